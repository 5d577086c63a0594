/*
 * Plain holder of public configuration values, mostly longs and strings including four primary and
 * secondary variant pairs, with no methods or defaults, so any checking of the values falls to the
 * code that fills or reads them.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

public class AdConfig {
    public long limit;
    public String buildName;
    public String description;
    public long expiry;
    public long homeId;
    public long version;
    public String  url;
    public String variant1Primary;
    public String  variant1Secondary;
    public String  variant2Primary;
    public String  variant2Secondary;
    public String  variant3Primary;
    public String  variant3Secondary;
    public String  variant4Primary;
    public String  variant4Secondary;
    public long intervalMillis;
    public String errorText;
}
