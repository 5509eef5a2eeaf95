package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines requirements for equipment to be used to produce the product(s)
 * 
 * <p>Java class for BatchEquipmentRequirementType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="BatchEquipmentRequirementType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.mesa.org/xml/B2MML}IDType"/>
 *         &lt;element name="Constraint" type="{http://www.mesa.org/xml/B2MML}ConstraintType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Description" type="{http://www.mesa.org/xml/B2MML}DescriptionType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchEquipmentRequirementType", propOrder = {
    "id",
    "constraint",
    "description"
})
public class BatchEquipmentRequirementType {

    // The schema requires exactly one ID. Nothing here rejects null, so a caller must set it
    // before marshalling, or the output lacks a required element.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Stays null until getConstraint() is first called. A null list and an empty list both marshal
    // to no Constraint elements, so callers need not tell them apart.
    @XmlElement(name = "Constraint")
    protected List<ConstraintType> constraint;
    // Optional and single here. Per propOrder it is written after every Constraint element.
    @XmlElement(name = "Description")
    protected DescriptionType description;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setID(IDType value) {
        this.id = value;
    }

    /**
     * Gets the value of the constraint property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the constraint property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getConstraint().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ConstraintType }
     * 
     * 
     * @return
     *     The value of the constraint property.
     */
    public List<ConstraintType> getConstraint() {
        // Creating the list on first access lets callers add through the getter, which stands in
        // for a setter. Code holding the returned list sees later additions.
        if (constraint == null) {
            constraint = new ArrayList<ConstraintType>();
        }
        return this.constraint;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link DescriptionType }
     *     
     */
    public DescriptionType getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link DescriptionType }
     *     
     */
    public void setDescription(DescriptionType value) {
        this.description = value;
    }

}
