package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * ID of the equipment actually used to perform an operation
 * 
 * <p>Java class for ActualEquipmentIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ActualEquipmentIDType">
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
@XmlType(name = "ActualEquipmentIDType")
public class ActualEquipmentIDType
    extends IdentifierType
{


}
