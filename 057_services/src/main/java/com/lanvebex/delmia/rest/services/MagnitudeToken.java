/*
 * Declares an enum with no constants, so it has no values.
 */
package com.lanvebex.delmia.rest.services;

public enum MagnitudeToken {
	;
}
