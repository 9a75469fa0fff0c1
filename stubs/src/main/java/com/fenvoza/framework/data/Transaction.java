/* Stand-in for the platform: queued writes, run in one JDBC transaction on commit. */
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.platform.Platform;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Transaction {
    public static final int INSERT = 1;
    public static final int UPDATE = 2;
    /** Deletes; the backup is the platform's own, so the stand-in only deletes. */
    public static final int DELETE_AND_BACKUP = 5;
    private final List<Runnable> queue = new ArrayList<>();

    public void add(DAO<?> dao, int op) {
        queue.add(() -> dao.execute(op));
    }

    public void add(DAOSet<?> set, int op) {
        for (DAO<?> dao : set) {
            add(dao, op);
        }
    }

    public void insert(DAO<?> dao) {
        add(dao, INSERT);
    }

    public void update(DAO<?> dao) {
        add(dao, UPDATE);
    }

    public void update(DAOSet<?> set) {
        add(set, UPDATE);
    }

    public void deleteAndBackup(DAOSet<?> set) {
        add(set, DELETE_AND_BACKUP);
    }

    /** Runs the queue; on any failure rolls it all back and returns false. The queue is emptied. */
    public boolean commit() {
        Connection conn = Platform.connection();
        try {
            conn.setAutoCommit(false);
            for (Runnable op : queue) {
                op.run();
            }
            conn.commit();
            return true;
        } catch (Exception e) {
            LogUtil.info("transaction rolled back: " + e.getMessage());
            try {
                conn.rollback();
            } catch (SQLException ignored) {
                // the failure above is the one reported
            }
            return false;
        } finally {
            queue.clear();
            try {
                conn.setAutoCommit(true);
            } catch (SQLException e) {
                LogUtil.info(e.getMessage());
            }
        }
    }
}
