package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Actual time the batch started
 * 
 * <p>Java class for ActualStartTimeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ActualStartTimeType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML}DateTimeType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualStartTimeType")
public class ActualStartTimeType
    extends DateTimeType
{


}
