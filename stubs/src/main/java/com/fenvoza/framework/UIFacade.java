/* Stand-in for the platform: base of the UI classes, reading the current request. */
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

public class UIFacade {
    protected Mapx<String, Object> Request = Current.getRequest();
    protected ResponseData Response = Current.getResponse();

    /** The response's values, with the status (1 success, 0 failure) and message of the call. */
    public static class ResponseData extends Mapx<String, Object> {
        private static final long serialVersionUID = 1L;
        public Integer status;
        public String message;
    }

    public String $V(String name) {
        return Request.getString(name);
    }

    public long $L(String name) {
        String v = $V(name);
        return StringUtil.isDigit(v) ? Long.parseLong(v) : 0;
    }

    public void $S(String name, Object value) {
        Response.put(name, value);
    }

    public void success(String message) {
        Response.status = 1;
        Response.message = message;
    }

    public void fail(String message) {
        Response.status = 0;
        Response.message = message;
    }
}
