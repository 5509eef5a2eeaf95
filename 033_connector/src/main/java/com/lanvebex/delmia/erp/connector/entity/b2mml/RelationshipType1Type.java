package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The type of relationship or group selection type.
 * 
 * <p>Java class for RelationshipType1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RelationshipType1Type">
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
@XmlType(name = "RelationshipType1Type")
@XmlSeeAlso({
    // Listing RelationshipTypeType here means a JAXB context that knows this base also binds the
    // subclass and its OtherValue attribute.
    RelationshipTypeType.class
})
public class RelationshipType1Type
    extends CodeType
{


}
