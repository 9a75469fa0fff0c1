/* Stand-in for the platform: the log, on standard error. */
package com.fenvoza.framework.utility;

public class LogUtil {
    public static void info(Object message) {
        System.err.println("[INFO] " + message);
    }
}
