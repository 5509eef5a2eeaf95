package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the MaterialType used when an operation produces more than one assembly type, based on equipment hierarchy scope. This is a user-defined value
 * 
 * <p>Java class for AssemblyType1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="AssemblyType1Type">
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
@XmlType(name = "AssemblyType1Type")
@XmlSeeAlso({
    // Listed so that a JAXB context built from this class also binds AssemblyTypeType. This class
    // adds no fields of its own to CodeType and only mirrors the schema type.
    AssemblyTypeType.class
})
public class AssemblyType1Type
    extends CodeType
{


}
