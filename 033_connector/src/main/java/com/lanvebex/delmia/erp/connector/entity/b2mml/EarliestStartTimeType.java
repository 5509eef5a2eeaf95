/*
 * Gives the earliest start time its own XML type name, with the value and format inherited
 * unchanged from DateTimeType.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestStartTimeType")
public class EarliestStartTimeType
    extends DateTimeType
{


}
