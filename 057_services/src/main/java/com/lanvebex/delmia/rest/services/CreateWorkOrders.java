/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lanvebex.delmia.rest.services;

public class CreateWorkOrders {
	}
