package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the form of the relationship.
 * 
 * <p>Java class for RelationshipFormType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RelationshipFormType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>RelationshipForm1Type">
 *       <attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationshipFormType")
public class RelationshipFormType
    extends RelationshipForm1Type
{

    /**
     * This is bound as an attribute beside the inherited code content. When the value is null, the
     * attribute is left out of the output.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Default no-arg constructor
     */
    public RelationshipFormType() {
        // The constructor is kept because JAXB creates instances through a no-arg constructor.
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
        // The value is stored as given, with no check. Setting null removes the attribute on the
        // next write.
        this.otherValue = value;
    }

}
