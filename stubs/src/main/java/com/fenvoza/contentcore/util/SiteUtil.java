/* Stand-in for the platform: sites by ID. */
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCSite;

public class SiteUtil {
    public static ZCSite getDAO(long siteID) {
        ZCSite site = new ZCSite();
        site.setID(siteID);
        return site.fill() ? site : null;
    }
}
