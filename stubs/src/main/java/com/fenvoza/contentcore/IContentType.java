/* Stand-in for the platform: a content type. */
package com.fenvoza.contentcore;

public interface IContentType {
    String getExtendItemID();

    String getExtendItemName();
}
