/* Stand-in for the platform: rows of one table as DAOs. */
package com.fenvoza.framework.orm;

import com.fenvoza.framework.data.Transaction;

import java.util.ArrayList;

public class DAOSet<T extends DAO<T>> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    public boolean deleteAndBackup() {
        Transaction tran = new Transaction();
        tran.deleteAndBackup(this);
        return tran.commit();
    }
}
