package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 PublishedDateType, an extension of DateTimeType with no content of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishedDateType")
public class PublishedDateType
    extends DateTimeType
{

}
