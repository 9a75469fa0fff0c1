/* Stand-in for the platform: rows of a query; columns are found in any case. */
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Mapx;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTable implements Iterable<DataRow>, Serializable {
    private static final long serialVersionUID = 1L;
    final List<String> columns = new ArrayList<>();
    final List<DataRow> rows = new ArrayList<>();

    public DataTable() {
    }

    DataTable(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            columns.add(md.getColumnLabel(i));
        }
        while (rs.next()) {
            Object[] values = new Object[columns.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = rs.getObject(i + 1);
            }
            rows.add(new DataRow(this, Arrays.asList(values)));
        }
    }

    int columnIndex(String column) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).equalsIgnoreCase(column)) {
                return i;
            }
        }
        return -1;
    }

    public List<String> getColumnNames() {
        return columns;
    }

    /** Adds the rows of a table with the same columns. */
    public void union(DataTable other) {
        for (DataRow row : other.rows) {
            rows.add(new DataRow(this, row.values));
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public DataRow get(int i) {
        return rows.get(i);
    }

    public String getString(int i, String column) {
        return rows.get(i).getString(column);
    }

    public String getString(int i, int column) {
        return rows.get(i).getString(column);
    }

    public int getInt(int i, String column) {
        return (int) rows.get(i).getLong(column);
    }

    public long getLong(int i, String column) {
        return rows.get(i).getLong(column);
    }

    public void set(int i, String column, Object value) {
        rows.get(i).set(column, value);
    }

    public void insertColumn(String column) {
        insertColumn(column, null);
    }

    public void insertColumn(String column, Object value) {
        columns.add(column);
        for (DataRow row : rows) {
            row.values.add(value);
        }
    }

    /** Replaces each value that the map holds a name for. */
    public void decodeColumn(String column, Map<?, ?> names) {
        for (DataRow row : rows) {
            Object name = names.get(row.getString(column));
            if (name != null) {
                row.set(column, name);
            }
        }
    }

    public Mapx<String, Object> toMapx(String keyColumn, String valueColumn) {
        Mapx<String, Object> map = new Mapx<>();
        for (DataRow row : rows) {
            map.put(row.getString(keyColumn), row.get(valueColumn));
        }
        return map;
    }

    /** Sorts ascending: numbers by value, other values by their text in any case. */
    public void sort(String column) {
        sort(column, "asc");
    }

    public void sort(String column, String order) {
        Comparator<DataRow> c = (a, b) -> {
            Object x = a.get(column), y = b.get(column);
            if (x instanceof Number m && y instanceof Number n) {
                return Double.compare(m.doubleValue(), n.doubleValue());
            }
            return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(x), String.valueOf(y));
        };
        rows.sort("desc".equalsIgnoreCase(order) ? c.reversed() : c);
    }

    @Override
    public Iterator<DataRow> iterator() {
        return rows.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.join("\t", columns));
        for (DataRow row : rows) {
            sb.append('\n');
            for (int i = 0; i < row.values.size(); i++) {
                sb.append(i == 0 ? "" : "\t").append(row.values.get(i));
            }
        }
        return sb.toString();
    }
}
