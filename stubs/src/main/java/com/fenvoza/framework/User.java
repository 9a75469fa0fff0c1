/* Stand-in for the platform's sign-in: the user is a setting and is always logged in. */
package com.fenvoza.framework;

import com.fenvoza.platform.Platform;

public class User {
    public static String getUserName() {
        return Platform.setting("user");
    }

    public static boolean isLogin() {
        return true;
    }
}
