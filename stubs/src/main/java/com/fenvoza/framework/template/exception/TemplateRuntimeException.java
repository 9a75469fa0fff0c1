/* Stand-in for the platform: a checked exception of the platform's API. */
package com.fenvoza.framework.template.exception;

public class TemplateRuntimeException extends Exception {
    private static final long serialVersionUID = 1L;

    public TemplateRuntimeException(String message) {
        super(message);
    }
}
