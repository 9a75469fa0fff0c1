/* Stand-in for the platform: a tree's root text and rows as the UI binds them. */
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.data.DataTable;

public class TreeAction {
    private String rootText;
    private DataTable data;

    public void setRootText(String rootText) {
        this.rootText = rootText;
    }

    public String getRootText() {
        return rootText;
    }

    public void bindData(DataTable dt) {
        data = dt;
    }

    public DataTable getData() {
        return data;
    }
}
