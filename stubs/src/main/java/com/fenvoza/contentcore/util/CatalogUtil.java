/* Stand-in for the platform: a catalog's properties. */
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.Platform;
import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
    /** The catalog's value of a property; with useDefault, a catalog without one gets the property's default. */
    public static String getProperty(long catalogID, String name, boolean useDefault) {
        ZCCatalog catalog = ContentCoreCache.getCatalog(catalogID);
        String value = catalog == null ? null : PropertyUtil.parse(catalog.getConfigProps()).getString(name);
        AbstractProperty property = Platform.properties.get(name);
        return StringUtil.isEmpty(value) && useDefault && property != null ? property.defaultValue() : value;
    }
}
