package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GRecipeTypeType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="GRecipeTypeType">
 *   &lt;complexContent>
 *     &lt;extension base="{}GRecipeType1Type">
 *       &lt;attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GRecipeTypeType")
public class GRecipeTypeType
    extends GRecipeType1Type
{

    /**
     * The only addition over the parent type. A null value writes no OtherValue attribute, and an
     * absent attribute unmarshals to null, while an empty attribute gives an empty string.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Gets the value of the otherValue property.
     *
     * possible object is
     * {@link String }
     *
     */
    public String getOtherValue() {
        return otherValue;
    }

    /**
     * Sets the value of the otherValue property.
     *
     * allowed object is
     * {@link String }
     *
     */
    public void setOtherValue(String value) {
        this.otherValue = value;
    }

}
