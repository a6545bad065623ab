package com.didi.map.core;

import com.tencent.tencentmap.navisdk.adapt.NavUtils;

/**
 * Reports a wrong use of the passenger route view (OrderRouteManager): a missing context or map,
 * an order without id, a show without order, an order-route response that is empty, unreadable or
 * refused. The reports go to the navigation log, as NavReporter's do.
 */
public final class ErrorReporter {

    public enum ErrorType {
        init,
        setOrderProperty,
        show,
        setOrderRes
    }

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(ErrorType type, String message) {
        NavUtils.logError("error " + type + " " + message);
    }
}
