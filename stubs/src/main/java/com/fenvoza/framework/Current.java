/* Stand-in for the platform: the request being served, its response and its transaction. */
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;

import java.lang.reflect.Method;

public class Current {
    private static Mapx<String, Object> request = new Mapx<>();
    private static UIFacade.ResponseData response = new UIFacade.ResponseData();
    private static Transaction transaction = new Transaction();
    private static Method method;

    /** Starts serving a request to the given UI method. */
    public static void begin(Mapx<String, Object> params, Method uiMethod) {
        request = params;
        response = new UIFacade.ResponseData();
        transaction = new Transaction();
        method = uiMethod;
    }

    public static Mapx<String, Object> getRequest() {
        return request;
    }

    public static UIFacade.ResponseData getResponse() {
        return response;
    }

    public static Transaction getTransaction() {
        return transaction;
    }

    public static Method getMethod() {
        return method;
    }
}
