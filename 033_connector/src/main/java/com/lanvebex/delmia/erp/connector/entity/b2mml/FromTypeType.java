package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 FromTypeType, an extension of FromType1Type with no content of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FromTypeType")
public class FromTypeType
    extends FromType1Type
{

}
