/* Stand-in for the platform: reads and writes the stand-in's own site data file. */
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

public class CoreDataUserBL {
    /** Queues an insert of each row as a row of the class's table. */
    public static void importDataTable(Class<? extends DAO<?>> type, DataTable dt, Transaction tran) {
        for (DataRow row : dt) {
            try {
                DAO<?> dao = type.getDeclaredConstructor().newInstance();
                dao.setValue(row);
                tran.insert(dao);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Writes one block: the table's name, then the rows, serialized. */
    public static void writeToBraf(DataTable dt, Class<? extends DAO<?>> type, RandomAccessFile braf) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(dt);
            }
            braf.writeUTF(type.getSimpleName());
            braf.writeInt(bytes.size());
            braf.write(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the rows of the block whose table name was just read. */
    public static DataTable readFromBraf(RandomAccessFile braf) throws IOException, ClassNotFoundException {
        byte[] bytes = new byte[braf.readInt()];
        braf.readFully(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (DataTable) in.readObject();
        }
    }
}
