package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Classifier tag for the type of common equipment element (e.g. segment,
 * 			procedure component).
 * 
 * <p>Java class for RecipeElementTypeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RecipeElementTypeType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>RecipeElementType1Type">
 *       <attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecipeElementTypeType")
public class RecipeElementTypeType
    extends RecipeElementType1Type
{

    /**
     * This is written as an XML attribute on the same element as the inherited code content. A
     * null value leaves the attribute out.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Default no-arg constructor
     */
    public RecipeElementTypeType() {
        // JAXB needs this no-arg constructor to create instances when reading XML.
        super();
    }

    /**
     * Gets the value of the otherValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOtherValue() {
        return otherValue;
    }

    /**
     * Sets the value of the otherValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOtherValue(String value) {
        // The string is not checked; any text, including an empty string, is stored and written as
        // given.
        this.otherValue = value;
    }

}
