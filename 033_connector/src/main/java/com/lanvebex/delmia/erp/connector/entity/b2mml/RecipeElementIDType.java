package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Type for RecipeElement identifier
 * 
 *                 A unique identifier for this version of a common recipe
 * 				element, such as a segment or procedure component.
 * 
 * 
 * <p>Java class for RecipeElementIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RecipeElementIDType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>IdentifierType">
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecipeElementIDType")
public class RecipeElementIDType
    extends IdentifierType
{


}
