/*
 * Gives the creation date its own XML type name, with the value and the format attribute inherited
 * unchanged from DateTimeType.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateDateType")
public class CreateDateType
    extends DateTimeType
{


}
