/* Stand-in for the platform: an attribute that a template tag takes, as its edit page shows it. */
package com.fenvoza.framework.template;

public class TagAttr {
    public final String name;
    public final boolean editable;
    public final int dataType;
    public final String description;

    public TagAttr(String name, boolean editable, int dataType, String description) {
        this.name = name;
        this.editable = editable;
        this.dataType = dataType;
        this.description = description;
    }
}
