package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Relationship of the assembly (hierarchy scope level and possibly more qualifications)
 * 
 * <p>Java class for AssemblyRelationship1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="AssemblyRelationship1Type">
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
@XmlType(name = "AssemblyRelationship1Type")
@XmlSeeAlso({
    // Listed so that a JAXB context built from this class also binds AssemblyRelationshipType.
    // This class adds nothing to CodeType and only gives the schema type its own Java name.
    AssemblyRelationshipType.class
})
public class AssemblyRelationship1Type
    extends CodeType
{


}
