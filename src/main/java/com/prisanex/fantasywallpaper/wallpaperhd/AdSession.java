/*
 * Pairs one AdConfig with a start time held as a long; no behaviour.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

public class AdSession {
    public AdConfig config;
    public long startTime;
}
