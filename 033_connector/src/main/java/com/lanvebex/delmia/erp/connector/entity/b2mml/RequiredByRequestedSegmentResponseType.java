package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Classifier tag for if the response is needed by the requested time period.
 * 
 * <p>Java class for RequiredByRequestedSegmentResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RequiredByRequestedSegmentResponseType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>RequiredByRequestedSegmentResponse1Type">
 *       <attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequiredByRequestedSegmentResponseType")
public class RequiredByRequestedSegmentResponseType
    extends RequiredByRequestedSegmentResponse1Type
{

    /**
     * This is bound as an attribute on the same element as the inherited code content, not as a
     * child element. A null value leaves the attribute out of the output.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Default no-arg constructor
     */
    public RequiredByRequestedSegmentResponseType() {
        // JAXB creates instances through this no-arg constructor while unmarshalling, so removing
        // it breaks reading.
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
        // The value is stored exactly as passed, without checks. An empty string produces an empty
        // attribute, and null produces none.
        this.otherValue = value;
    }

}
