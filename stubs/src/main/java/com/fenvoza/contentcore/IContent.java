/* Stand-in for the platform: a content being saved. */
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;

public interface IContent {
    Mapx<String, Object> getFields();

    long getID();

    long getSiteID();

    String getContentTypeID();

    String getAddUser();
}
