/* Stand-in for the platform: a plug-in's part in site export, import and delete. */
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;

public abstract class AbstractCoreDataUser {
    /** A column rewritten through the old-to-new ID map of another table, such as "ZCSite.ID". */
    public static class VerifyMapping {
        final String idMap;
        final boolean keepUnmapped;

        /** keepUnmapped: a value that the map does not hold stays as it is, else it is cleared. */
        public VerifyMapping(String idMap, boolean keepUnmapped) {
            this.idMap = idMap;
            this.keepUnmapped = keepUnmapped;
        }
    }

    public abstract String getExtendItemID();

    public abstract String getExtendItemName();

    public abstract String[] getTableNames();

    public abstract void onSiteCreate(ZCSite site, Transaction tran);

    public abstract void onSiteDelete(ZCSite site, Transaction tran);

    public abstract void onCatalogCreate(ZCCatalog catalog, Transaction tran);

    public abstract void onCatalogEdit(ZCCatalog catalog, Transaction tran);

    public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

    public abstract void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran);

    public abstract void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran);

    public abstract void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt,
            Transaction tran);

    public abstract void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog,
            String tableName, DataTable dt, Transaction tran);

    public abstract void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf);

    public abstract void onDataExport(long siteID, RandomAccessFile braf);

    /** The index of the last page of total rows, or -1 when there are none. */
    protected int getStartIndex(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize - 1;
    }

    /** Rewrites each mapped column of dt through its ID map. */
    protected void setChangeData(Mapx<String, Mapx<String, String>> map, DataTable dt, Mapx<String, VerifyMapping> mapping) {
        mapping.forEach((column, m) -> {
            Mapx<String, String> ids = map.get(m.idMap);
            for (DataRow dr : dt) {
                String old = dr.getString(column);
                if (ids != null && ids.containsKey(old)) {
                    dr.set(column, ids.get(old));
                } else if (!m.keepUnmapped) {
                    dr.set(column, null);
                }
            }
        });
    }
}
