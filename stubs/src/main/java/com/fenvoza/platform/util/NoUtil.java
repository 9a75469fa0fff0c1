/* Stand-in for the platform: IDs per name, kept in the database table ZDMaxNo. */
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;

public class NoUtil {
    public static long getMaxID(String name) {
        return getMaxID(name, 1);
    }

    /** Reserves count IDs under the name and returns the first of them. */
    public static synchronized long getMaxID(String name, long count) {
        count = Math.max(count, 1);
        if (new Q("update ZDMaxNo set MaxValue=MaxValue+? where NoType=?", count, name).executeNoQuery() == 0) {
            new Q("insert into ZDMaxNo(NoType,MaxValue) values(?,?)", name, count).executeNoQuery();
        }
        return Long.parseLong(new Q("select MaxValue from ZDMaxNo where NoType=?", name).executeString()) - count + 1;
    }
}
