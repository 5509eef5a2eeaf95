package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RecipeElementType1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RecipeElementType1Type">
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
@XmlType(name = "RecipeElementType1Type")
@XmlSeeAlso({
    // Listing the subclass here lets JAXB know RecipeElementTypeType whenever this base is bound.
    // A value can then be read or written as the subclass with its OtherValue attribute.
    RecipeElementTypeType.class
})
public class RecipeElementType1Type
    extends CodeType
{


}
