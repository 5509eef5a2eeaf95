package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Taxonomy for Batch List Entry
 * 
 * <p>Java class for BatchListEntryTypeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="BatchListEntryTypeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.mesa.org/xml/B2MML>BatchListEntryType1Type">
 *       &lt;attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchListEntryTypeType")
public class BatchListEntryTypeType
    extends BatchListEntryType1Type
{

    /**
     * Written as an attribute on the same element as the inherited code content, not as a child
     * element. Null leaves the attribute out of the output.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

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
        // Free text. Nothing ties it to the inherited code value, so it is accepted whatever the
        // code holds.
        this.otherValue = value;
    }

}
