package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Classifier tag for the current state of how the personnel information is
 * 			available or to be used.
 * 
 * <p>Java class for RequestStateType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RequestStateType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>RequestState1Type">
 *       <attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestStateType")
public class RequestStateType
    extends RequestState1Type
{

    /**
     * This is written as an attribute on the element holding the inherited code. While the field
     * is null, no OtherValue attribute is produced.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Default no-arg constructor
     */
    public RequestStateType() {
        // JAXB instantiates this class through the no-arg constructor during unmarshalling.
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
        // No check is made on the value. Any string is stored and written back unchanged, and null
        // omits the attribute.
        this.otherValue = value;
    }

}
