/* Stand-in for the platform: code lists of the registered code types. */
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.platform.FixedCodeType;
import com.fenvoza.platform.Platform;

public class PlatformUtil {
    /** Code to name, in the items' order; empty for an unknown code type. */
    public static Mapx<String, Object> getCodeMap(String codeType) {
        Mapx<String, Object> map = new Mapx<>();
        FixedCodeType type = Platform.codeTypes.get(codeType);
        if (type != null) {
            type.getItems().forEach((code, name) -> map.put(code, Lang.resolve(name)));
        }
        return map;
    }
}
