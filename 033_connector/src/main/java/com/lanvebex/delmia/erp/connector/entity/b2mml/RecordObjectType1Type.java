package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the major value types that are possible
 *                 for defined object within a record
 * 
 * 
 * 			     Modifies the record or log object for record headings. Used to represent
 * 			     the elements of the recipe, personnel, equipment, material, etc.
 * 
 * 
 * <p>Java class for RecordObjectType1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RecordObjectType1Type">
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
@XmlType(name = "RecordObjectType1Type")
@XmlSeeAlso({
    // Registering the subclass here lets a JAXB context built from this base also handle
    // RecordObjectTypeType, which adds the OtherValue attribute. Without it, that context may not
    // know the subclass.
    RecordObjectTypeType.class
})
public class RecordObjectType1Type
    extends CodeType
{


}
