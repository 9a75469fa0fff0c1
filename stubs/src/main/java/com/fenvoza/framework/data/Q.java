/* Stand-in for the platform: SQL with ? parameters, run on the platform's database. */
package com.fenvoza.framework.data;

import com.fenvoza.platform.Platform;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Q {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> params = new ArrayList<>();
    private boolean batchMode;
    private final List<List<Object>> batch = new ArrayList<>();

    public Q() {
    }

    public Q(String sql, Object... params) {
        append(sql, params);
    }

    public Q append(String part, Object... values) {
        sql.append(part);
        params.addAll(Arrays.asList(values));
        return this;
    }

    public Q where() {
        return append(" where ");
    }

    public Q in(String column, String ids) {
        return in(column, ids, String.class);
    }

    /** Appends "column in (?,...)" with each comma-separated ID as a parameter of the given type. */
    public Q in(String column, String ids, Class<?> type) {
        String[] list = ids.split(",");
        sql.append(column).append(" in (").append("?,".repeat(list.length - 1)).append("?)");
        for (String id : list) {
            params.add(type == Long.class ? (Object) Long.valueOf(id.trim()) : id.trim());
        }
        return this;
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    /** Adds one parameter; in batch mode, to the row that addBatch closes. */
    public void add(Object value) {
        params.add(value);
    }

    /** Closes the parameters added since the last call as one batch row. */
    public void addBatch() {
        batch.add(new ArrayList<>(params));
        params.clear();
    }

    public String getSQL() {
        return sql.toString();
    }

    public List<Object> getParams() {
        return params;
    }

    public DataTable fetch() {
        return query(sql.toString(), params);
    }

    public DataTable fetch(int pageSize, int pageIndex) {
        List<Object> all = new ArrayList<>(params);
        all.add(pageSize);
        all.add(pageSize * pageIndex);
        return query(sql + " limit ? offset ?", all);
    }

    public DataTable executeDataTable() {
        return fetch();
    }

    public String executeString() {
        DataTable dt = fetch();
        return dt.getRowCount() == 0 ? null : dt.getString(0, 0);
    }

    /** The first value of a query, or the update count of any other statement. */
    public int executeInt() {
        if (!sql.toString().trim().toLowerCase().startsWith("select")) {
            return executeNoQuery();
        }
        String v = executeString();
        return v == null ? 0 : Integer.parseInt(v);
    }

    public int executeNoQuery() {
        try (PreparedStatement ps = Platform.connection().prepareStatement(sql.toString())) {
            if (!batchMode) {
                bind(ps, params);
                return ps.executeUpdate();
            }
            for (List<Object> row : batch) {
                bind(ps, row);
                ps.addBatch();
            }
            return Arrays.stream(ps.executeBatch()).sum();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in " + sql, e);
        }
    }

    private static DataTable query(String sql, List<Object> params) {
        try (PreparedStatement ps = Platform.connection().prepareStatement(sql)) {
            bind(ps, params);
            return new DataTable(ps.executeQuery());
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in " + sql, e);
        }
    }

    private static void bind(PreparedStatement ps, List<Object> params) throws SQLException {
        for (int i = 0; i < params.size(); i++) {
            Object v = params.get(i);
            ps.setObject(i + 1, v instanceof Date d && !(v instanceof Timestamp) ? new Timestamp(d.getTime()) : v);
        }
    }
}
