/* Stand-in for the platform: the stand-in publishes to one platform, "pc". */
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class PublishPlatformUtil {
    public static String getPlatformID(AbstractExecuteContext context) {
        return "pc";
    }
}
