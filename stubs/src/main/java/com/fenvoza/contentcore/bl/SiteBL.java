/* Stand-in for the platform: the site the console works on. */
package com.fenvoza.contentcore.bl;

public class SiteBL {
    private static long currentSite;

    public static long getCurrentSite() {
        return currentSite;
    }

    public static void setCurrentSite(long siteID) {
        currentSite = siteID;
    }
}
