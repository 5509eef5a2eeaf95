// Stand-in for the platform: marks a member of an xApps modeler that receives the context.
package com.lanvebex.enovia.xapps.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface context {
}
