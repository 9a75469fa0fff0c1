/* Stand-in for the platform: a code list whose items are fixed in code. */
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;

public class FixedCodeType {
    private final String codeType;
    private final Mapx<String, String> items = new Mapx<>();

    public FixedCodeType(String codeType, String codeName, boolean allowAddItem, boolean multiLevel) {
        this.codeType = codeType;
    }

    public void addFixedItem(String code, String name, String icon) {
        items.put(code, name);
    }

    public String getCodeType() {
        return codeType;
    }

    public Mapx<String, String> getItems() {
        return items;
    }
}
