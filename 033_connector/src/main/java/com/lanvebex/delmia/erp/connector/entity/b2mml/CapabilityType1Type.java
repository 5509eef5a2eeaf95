package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the Capability type used when an operation produces more than one Capability type, based on equipment hierarchy scope. This is a user-defined value
 * 
 * <p>Java class for CapabilityType1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="CapabilityType1Type">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML}CodeType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CapabilityType1Type")
@XmlSeeAlso({
    // Listed so that a JAXB context built from this class also binds CapabilityTypeType. This
    // class adds no fields of its own to CodeType.
    CapabilityTypeType.class
})
public class CapabilityType1Type
    extends CodeType
{


}
