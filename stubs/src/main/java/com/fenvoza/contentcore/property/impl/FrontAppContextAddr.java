/* Stand-in for the platform: the front application's address, a setting ending in "/". */
package com.fenvoza.contentcore.property.impl;

import com.fenvoza.platform.Platform;

public class FrontAppContextAddr {
    public static String getValue(long siteID, boolean isPreview) {
        return Platform.setting("frontAppContext");
    }
}
