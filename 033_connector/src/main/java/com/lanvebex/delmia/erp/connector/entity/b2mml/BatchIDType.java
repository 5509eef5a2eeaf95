package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * ID of the batch being produced from a list entry
 * 
 * <p>Java class for BatchIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="BatchIDType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML}IdentifierType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchIDType")
public class BatchIDType
    extends IdentifierType
{


}
