/*
 * Five lowercase magnitude constants: each, volume, length, weight, area.
 */
package com.lanvebex.delmia.crud.workorder.utils;

	public enum WorkOrderMagnitude {
		each,
		volume,
		length,
		weight,
		area
	}
