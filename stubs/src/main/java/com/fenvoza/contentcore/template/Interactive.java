/* Stand-in for the platform: the template that an interactive UI method renders. */
package com.fenvoza.contentcore.template;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Interactive {
    String value();
}
