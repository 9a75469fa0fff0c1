/* Stand-in for the platform's table of sites. */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCSite extends DAO<ZCSite> {
    private static final long serialVersionUID = 1L;

    public long getID() {
        return longValue("ID");
    }

    public void setID(long id) {
        set("ID", id);
    }

    public String getName() {
        return stringValue("Name");
    }
}
