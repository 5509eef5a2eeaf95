/*
 * Enumerates five magnitude kinds: each, volume, length, weight and area.
 */
package com.lanvebex.delmia.crud.bytype.utils;

public enum WorkOrderMagnitude {
    each, volume, length, weight, area
}
