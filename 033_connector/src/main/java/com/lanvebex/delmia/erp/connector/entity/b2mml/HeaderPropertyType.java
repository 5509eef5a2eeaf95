package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for HeaderPropertyType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="HeaderPropertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}ID"/>
 *         &lt;element ref="{}Description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}Value" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderPropertyType", propOrder = {
    "id",
    "description",
    "value"
})
public class HeaderPropertyType {

    // required = true feeds schema generation only. setID still accepts null, and unmarshalling
    // does not reject a missing ID unless a schema is set on the Unmarshaller.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;
    // Field names here must stay equal to the propOrder entries, or building the JAXB context
    // fails.
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "Value")
    protected List<ValueType> value;

    /**
     * Gets the value of the id property.
     *
     * possible object is
     * {@link IdentifierType }
     *
     */
    public IdentifierType getID() {
        // Can return null after unmarshalling a document that has no ID.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * allowed object is
     * {@link IdentifierType }
     *
     */
    public void setID(IdentifierType value) {
        this.id = value;
    }

    /**
     * Gets the value of the description property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the description property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DescriptionType }
     * </p>
     *
     *
     */
    public List<DescriptionType> getDescription() {
        // Never returns null. The first call stores a new empty list, and later calls return that
        // same list.
        if (description == null) {
            description = new ArrayList<>();
        }
        return this.description;
    }

    /**
     * Gets the value of the value property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the value property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ValueType }
     * </p>
     *
     *
     */
    public List<ValueType> getValue() {
        // Never returns null. Value entries keep document order, and duplicates are kept.
        if (value == null) {
            value = new ArrayList<>();
        }
        return this.value;
    }

}
