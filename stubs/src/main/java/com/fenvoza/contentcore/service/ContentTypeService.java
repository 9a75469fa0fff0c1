/* Stand-in for the platform: its one content type, Article. */
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.Lang;

import java.util.List;
import java.util.Map;

public class ContentTypeService {
    private static final IContentType ARTICLE = new IContentType() {
        public String getExtendItemID() {
            return "Article";
        }

        public String getExtendItemName() {
            return Lang.get("Contentcore.Article");
        }
    };

    public static List<IContentType> getAllContentType() {
        return List.of(ARTICLE);
    }

    public static IContentType getContentType(String id) {
        return getAllContentType().stream().filter(t -> t.getExtendItemID().equals(id)).findFirst().orElse(null);
    }

    /** Replaces content type IDs in a column with their names. */
    public static void decode(DataTable dt, String column) {
        for (IContentType t : getAllContentType()) {
            dt.decodeColumn(column, Map.of(t.getExtendItemID(), t.getExtendItemName()));
        }
    }
}
