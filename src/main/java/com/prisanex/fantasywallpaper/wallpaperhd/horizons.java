package com.prisanex.fantasywallpaper.wallpaperhd;

/**
 * One ad placement's settings, parsed from a config variant string. The string holds
 * comma-separated parts in this order:
 * network,adUnitId,timeoutMillis,dailyShows,dailyClicks,startCount,interval,limit
 * for example "admob,ca-app-pub-1/2,0,5,3,0,1,10". Unity's ad unit id is "gameId#placementId".
 * Missing or empty parts leave numbers at 0 and texts at "", so "" stops every ad.
 */
public class horizons {
    public String powerpc = "";
    public String rust = "";
    public Long basistha;
    public long allowed;
    public long principe;
    public Long reinforce;
    public Long providers;
    public Long britney;

    public horizons(String variant) {
        String[] parts = variant.split(",", -1);
        powerpc = parts[0].trim();
        if (parts.length > 1) {
            rust = parts[1].trim();
        }
        basistha = number(parts, 2);
        allowed = number(parts, 3);
        principe = number(parts, 4);
        reinforce = number(parts, 5);
        providers = number(parts, 6);
        britney = number(parts, 7);
    }

    private static long number(String[] parts, int index) {
        if (parts.length <= index || parts[index].trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(parts[index].trim());
    }
}
