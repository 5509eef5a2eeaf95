// Stand-in for the platform: the platform's relocated copy of Jackson's @JsonRootName. The
// relocated ObjectMapper (and so the relocated JAX-RS provider) honours it like the real one.
package com.lanvebex.platform.ven.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonRootName {

    String value();
}
