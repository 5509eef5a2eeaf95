package com.lanvebex.delmia.ppr.nav.structure_view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is required because parameters are matched reflectively.
 */
@Target({ ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)

/**
 * An attribute that can be injected into method parameters. The value of the attribute accessed by the defined key in payload map.
 * For example @inputParamAttrKey (value="payloadMapKey") Map<String, Object> payloadMap
 */
public @interface inputParamAttrKey {
	// Payload map key whose value is injected.
	String value();
}
