// Stand-in for the platform: the platform's relocated copy of Jackson's @JsonInclude. The
// relocated ObjectMapper (and so the relocated JAX-RS provider) honours it like the real one.
package com.lanvebex.platform.ven.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonInclude {

    Include value() default Include.ALWAYS;

    /** Same names as com.fasterxml.jackson.annotation.JsonInclude.Include. */
    enum Include {
        ALWAYS, NON_NULL
    }
}
