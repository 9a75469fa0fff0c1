/* Stand-in for the platform: a menu's privilege items. */
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.collection.Mapx;

public abstract class AbstractMenuPriv {
    private final String menuID;
    private final Mapx<String, String> items = new Mapx<>();

    public AbstractMenuPriv(String menuID, String memo) {
        this.menuID = menuID;
    }

    public void addItem(String id, String name) {
        items.put(id, name);
    }

    public String getMenuID() {
        return menuID;
    }

    public Mapx<String, String> getItems() {
        return items;
    }
}
