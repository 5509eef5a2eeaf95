/*
 * Four resource constraint options for a time constraint, including None.
 */
package com.lanvebex.delmia.crud.workorder.utils;

	public enum TimeConstraintResourceConstraint { 
		DifferentResources, 
		None, 
		SameResources, 
		SameResourcesWithReservation;
	}
