/* Stand-in for the platform's table of catalogs. */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCCatalog extends DAO<ZCCatalog> {
    private static final long serialVersionUID = 1L;

    public long getID() {
        return longValue("ID");
    }

    public void setID(long id) {
        set("ID", id);
    }

    public String getConfigProps() {
        return stringValue("ConfigProps");
    }

    public void setConfigProps(String configProps) {
        set("ConfigProps", configProps);
    }
}
