/* Stand-in for the platform: one row of a DataTable; columns are found in any case. */
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Mapx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataRow implements Serializable {
    private static final long serialVersionUID = 1L;
    final DataTable table;
    final List<Object> values;

    DataRow(DataTable table, List<Object> values) {
        this.table = table;
        this.values = new ArrayList<>(values);
    }

    public Object get(String column) {
        int i = table.columnIndex(column);
        return i < 0 ? null : values.get(i);
    }

    public String getString(String column) {
        Object v = get(column);
        return v == null ? null : v.toString();
    }

    public String getString(int index) {
        Object v = values.get(index);
        return v == null ? null : v.toString();
    }

    public long getLong(String column) {
        Object v = get(column);
        return v instanceof Number n ? n.longValue() : v == null ? 0 : Long.parseLong(v.toString());
    }

    public void set(String column, Object value) {
        values.set(table.columnIndex(column), value);
    }

    public Mapx<String, Object> toMapx() {
        Mapx<String, Object> map = new Mapx<>();
        for (int i = 0; i < values.size(); i++) {
            map.put(table.columns.get(i), values.get(i));
        }
        return map;
    }
}
