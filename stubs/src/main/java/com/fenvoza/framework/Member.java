/* Stand-in for the platform's front-end members: no member signs in to the console. */
package com.fenvoza.framework;

public class Member {
    public static String getUserName() {
        return null;
    }
}
