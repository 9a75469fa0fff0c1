/* Stand-in for the platform: a data grid's request (params, paging) and what the UI binds to it. */
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class DataGridAction {
    private final Mapx<String, Object> params;
    private int total;
    private DataTable data;

    public DataGridAction(Mapx<String, Object> params) {
        this.params = params;
    }

    public String getParam(String name) {
        return params.getString(name);
    }

    public int getPageSize() {
        return params.containsKey("PageSize") ? params.getInt("PageSize") : 20;
    }

    /** Zero-based. */
    public int getPageIndex() {
        return params.getInt("PageIndex");
    }

    /** " order by" the grid's sort column (OrderBy, a column with an optional asc or desc), or empty. */
    public String getSortString() {
        String order = getParam("OrderBy");
        return order != null && order.matches("\\w+( (?i)(asc|desc))?") ? " order by " + order : "";
    }

    public void setTotal(Q q) {
        total = new Q("select count(*) from (" + q.getSQL() + ") t", q.getParams().toArray()).executeInt();
    }

    public int getTotal() {
        return total;
    }

    public void bindData(DataTable dt) {
        data = dt;
    }

    public DataTable getData() {
        return data;
    }
}
