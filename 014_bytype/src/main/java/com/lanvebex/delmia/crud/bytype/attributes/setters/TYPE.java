/*
 * The two kinds of object that the setters and transforms tell apart: work orders and execution
 * operations.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

public enum TYPE
{
    WorkOrder,
    ExecOperation
}
