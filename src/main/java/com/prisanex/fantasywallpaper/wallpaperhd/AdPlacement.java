package com.prisanex.fantasywallpaper.wallpaperhd;

/**
 * One ad placement's settings, parsed from a config variant string. The string holds
 * comma-separated parts in this order:
 * network,adUnitId,timeoutMillis,maxDailyShows,maxDailyClicks,startCount,interval,limit
 * for example "admob,ca-app-pub-1/2,0,5,3,0,1,10". Unity's ad unit id is "gameId#placementId".
 * Missing or empty parts leave numbers at 0 and texts at "", so "" stops every ad.
 */
public class AdPlacement {
    public String network = "";
    public String adUnitId = "";
    public Long timeoutMillis;
    public long maxDailyShows;
    public long maxDailyClicks;
    public Long startCount;
    public Long interval;
    public Long limit;

    public AdPlacement(String variant) {
        String[] parts = variant.split(",", -1);
        network = parts[0].trim();
        if (parts.length > 1) {
            adUnitId = parts[1].trim();
        }
        timeoutMillis = number(parts, 2);
        maxDailyShows = number(parts, 3);
        maxDailyClicks = number(parts, 4);
        startCount = number(parts, 5);
        interval = number(parts, 6);
        limit = number(parts, 7);
    }

    private static long number(String[] parts, int index) {
        if (parts.length <= index || parts[index].trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(parts[index].trim());
    }
}
