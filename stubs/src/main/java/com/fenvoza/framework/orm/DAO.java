/* Stand-in for the platform: a row of the table named as the class, keyed by ID. */
package com.fenvoza.framework.orm;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.LogUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DAO<T extends DAO<T>> implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, List<String>> COLUMNS = new HashMap<>();
    private final Mapx<String, Object> values = new Mapx<>();

    private String table() {
        return getClass().getSimpleName();
    }

    private String column(String name) {
        List<String> columns = COLUMNS.computeIfAbsent(table(),
                t -> new ArrayList<>(new Q("select * from " + t + " where 1=0").fetch().getColumnNames()));
        return columns.stream().filter(name::equalsIgnoreCase).findFirst().orElse(null);
    }

    protected Object get(String name) {
        return values.get(column(name));
    }

    /** Sets a column; names that are no column of the table are left out. */
    protected void set(String name, Object value) {
        String column = column(name);
        if (column != null) {
            values.put(column, value);
        }
    }

    protected long longValue(String name) {
        Object v = get(name);
        return v instanceof Number n ? n.longValue() : v == null || v.toString().isEmpty() ? 0 : Long.parseLong(v.toString());
    }

    protected String stringValue(String name) {
        Object v = get(name);
        return v == null ? null : v.toString();
    }

    protected Date dateValue(String name) {
        Object v = get(name);
        return v == null || v instanceof Date ? (Date) v : Timestamp.valueOf(v.toString());
    }

    /** Takes the columns of the table from a request map; an empty text stands for no value. */
    public void setValue(Map<String, ?> map) {
        map.forEach((k, v) -> set(k, "".equals(v) ? null : v));
    }

    public void setValue(DataRow row) {
        setValue(row.toMapx());
    }

    public Mapx<String, Object> toMapx() {
        Mapx<String, Object> map = new Mapx<>();
        map.putAll(values);
        return map;
    }

    public boolean fill() {
        DataTable dt = new Q("select * from " + table() + " where ID=?", get("ID")).fetch();
        if (dt.getRowCount() == 0) {
            return false;
        }
        setValue(dt.get(0));
        return true;
    }

    /** The rows whose columns equal every value set on this DAO. */
    public DAOSet<T> query() {
        Q q = new Q("where 1=1");
        values.forEach((k, v) -> q.append(" and " + k + "=?", v));
        return query(q);
    }

    public DAOSet<T> query(Q where) {
        return toSet(select(where).fetch());
    }

    public DAOSet<T> query(Q where, int pageSize, int pageIndex) {
        return toSet(select(where).fetch(pageSize, pageIndex));
    }

    private Q select(Q where) {
        return new Q("select * from " + table() + " " + where.getSQL(), where.getParams().toArray());
    }

    @SuppressWarnings("unchecked")
    private DAOSet<T> toSet(DataTable dt) {
        DAOSet<T> set = new DAOSet<>();
        for (DataRow row : dt) {
            try {
                T dao = (T) getClass().getDeclaredConstructor().newInstance();
                dao.setValue(row);
                set.add(dao);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return set;
    }

    public boolean insert() {
        return now(Transaction.INSERT);
    }

    public boolean update() {
        return now(Transaction.UPDATE);
    }

    public boolean deleteAndBackup() {
        return now(Transaction.DELETE_AND_BACKUP);
    }

    private boolean now(int op) {
        try {
            execute(op);
            return true;
        } catch (RuntimeException e) {
            LogUtil.info(e.getMessage());
            return false;
        }
    }

    /** Runs one write: Transaction.INSERT, UPDATE or DELETE_AND_BACKUP. */
    public void execute(int op) {
        Q q;
        if (op == Transaction.INSERT) {
            q = new Q("insert into " + table() + "(" + String.join(",", values.keySet()) + ") values("
                    + "?,".repeat(values.size() - 1) + "?)", values.values().toArray());
        } else if (op == Transaction.UPDATE) {
            Q update = new Q("update " + table() + " set ");
            values.forEach((k, v) -> update.append((update.getParams().isEmpty() ? "" : ",") + k + "=?", v));
            q = update.append(" where ID=?", get("ID"));
        } else if (op == Transaction.DELETE_AND_BACKUP) {
            q = new Q("delete from " + table() + " where ID=?", get("ID"));
        } else {
            throw new IllegalArgumentException("operation " + op);
        }
        q.executeNoQuery();
    }
}
