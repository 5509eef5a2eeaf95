package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The type of relationship or group selection to use for the personnel
 * 			class.
 * 
 * <p>Java class for RelationshipTypeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RelationshipTypeType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>RelationshipType1Type">
 *       <attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationshipTypeType")
public class RelationshipTypeType
    extends RelationshipType1Type
{

    /**
     * This is an XML attribute, not an element; it sits on the element that carries the inherited
     * code value. Null means the attribute is not written.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Default no-arg constructor
     */
    public RelationshipTypeType() {
        // JAXB needs a no-arg constructor to instantiate this type while reading XML.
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
        // The text is not validated here. An empty string is written as an empty attribute, while
        // null drops the attribute.
        this.otherValue = value;
    }

}
