/* Stand-in for the platform: a checked exception of the platform's API. */
package com.fenvoza.framework.expression;

public class ExpressionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ExpressionException(String message) {
        super(message);
    }
}
