package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the form of a relationship
 * 
 * <p>Java class for RelationshipForm1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RelationshipForm1Type">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>CodeType">
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationshipForm1Type")
@XmlSeeAlso({
    // This makes RelationshipFormType known to any JAXB context built from this base, so the
    // subclass carrying OtherValue can be read and written.
    RelationshipFormType.class
})
public class RelationshipForm1Type
    extends CodeType
{


}
