package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for EquipmentRequirementType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="EquipmentRequirementType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}EquipmentClassID" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EquipmentID" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}Description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}Location" minOccurs="0"/>
 *         &lt;element ref="{}HierarchyScope" minOccurs="0"/>
 *         &lt;element ref="{}Quantity" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EquipmentRequirementProperty" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}RequiredByRequestedSegmentResponse" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EquipmentRequirementType", propOrder = {
    "equipmentClassID",
    "equipmentID",
    "description",
    "location",
    "hierarchyScope",
    "quantity",
    "equipmentRequirementProperty",
    "requiredByRequestedSegmentResponse"
})
public class EquipmentRequirementType {

    // Fields are bound directly because of FIELD access, so each field name must match its entry
    // in propOrder. Renaming one without the other makes building the JAXB context fail.
    // Marshalled elements follow propOrder, not the order the fields are declared in.
    @XmlElement(name = "EquipmentClassID")
    protected List<EquipmentClassIDType> equipmentClassID;
    // Repeatable element: each EquipmentID in the document becomes one list entry in document
    // order, and duplicates are kept as separate entries.
    @XmlElement(name = "EquipmentID")
    protected List<EquipmentIDType> equipmentID;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // Single optional element. When it is null the element is left out on marshal rather than
    // written empty.
    @XmlElement(name = "Location")
    protected LocationType location;
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;
    @XmlElement(name = "Quantity")
    protected List<QuantityValueType> quantity;
    @XmlElement(name = "EquipmentRequirementProperty")
    protected List<EquipmentRequirementPropertyType> equipmentRequirementProperty;
    // Last element of the sequence, so it is always written after every
    // EquipmentRequirementProperty entry.
    @XmlElement(name = "RequiredByRequestedSegmentResponse")
    protected RequiredByRequestedSegmentResponseType requiredByRequestedSegmentResponse;

    /**
     * Gets the value of the equipmentClassID property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the equipmentClassID property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getEquipmentClassID().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link EquipmentClassIDType }
     * </p>
     *
     *
     */
    public List<EquipmentClassIDType> getEquipmentClassID() {
        // Creates the list on first call and stores it in the field, so this getter never returns
        // null and later calls return that same list. Reading through it cannot tell an absent
        // element from an empty list: both give an empty list, and both marshal to no element.
        if (equipmentClassID == null) {
            equipmentClassID = new ArrayList<>();
        }
        return this.equipmentClassID;
    }

    /**
     * Gets the value of the equipmentID property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the equipmentID property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getEquipmentID().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link EquipmentIDType }
     * </p>
     *
     *
     */
    public List<EquipmentIDType> getEquipmentID() {
        // Same lazy creation as the other list getters. Entries added to the returned list are
        // written as EquipmentID elements on the next marshal.
        if (equipmentID == null) {
            equipmentID = new ArrayList<>();
        }
        return this.equipmentID;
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
        // Never returns null. Even a read-only call leaves an empty list in the field.
        if (description == null) {
            description = new ArrayList<>();
        }
        return this.description;
    }

    /**
     * Gets the value of the location property.
     *
     * possible object is
     * {@link LocationType }
     *
     */
    public LocationType getLocation() {
        // Returns null when the document had no Location element or none was set.
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * allowed object is
     * {@link LocationType }
     *
     */
    public void setLocation(LocationType value) {
        // Passing null drops Location from the next marshal output.
        this.location = value;
    }

    /**
     * Gets the value of the hierarchyScope property.
     *
     * possible object is
     * {@link HierarchyScopeType }
     *
     */
    public HierarchyScopeType getHierarchyScope() {
        return hierarchyScope;
    }

    /**
     * Sets the value of the hierarchyScope property.
     *
     * allowed object is
     * {@link HierarchyScopeType }
     *
     */
    public void setHierarchyScope(HierarchyScopeType value) {
        this.hierarchyScope = value;
    }

    /**
     * Gets the value of the quantity property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the quantity property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getQuantity().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QuantityValueType }
     * </p>
     *
     *
     */
    public List<QuantityValueType> getQuantity() {
        // Never returns null. Entries marshal as Quantity elements in list order.
        if (quantity == null) {
            quantity = new ArrayList<>();
        }
        return this.quantity;
    }

    /**
     * Gets the value of the equipmentRequirementProperty property.
     *
     * <p>This accessor method returns a reference to the live list,
 not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
 This is why there is not a <CODE>set</CODE> method for the equipmentRequirementProperty property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getEquipmentRequirementProperty().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link EquipmentRequirementPropertyType }
     * </p>
     *
     *
     */
    public List<EquipmentRequirementPropertyType> getEquipmentRequirementProperty() {
        // Never returns null. Removing entries from the returned list removes them from this
        // object too.
        if (equipmentRequirementProperty == null) {
            equipmentRequirementProperty = new ArrayList<>();
        }
        return this.equipmentRequirementProperty;
    }

    /**
     * Gets the value of the requiredByRequestedSegmentResponse property.
     *
     * possible object is
     * {@link RequiredByRequestedSegmentResponseType }
     *
     */
    public RequiredByRequestedSegmentResponseType getRequiredByRequestedSegmentResponse() {
        // Returns null when the element was absent.
        return requiredByRequestedSegmentResponse;
    }

    /**
     * Sets the value of the requiredByRequestedSegmentResponse property.
     *
     * allowed object is
     * {@link RequiredByRequestedSegmentResponseType }
     *
     */
    public void setRequiredByRequestedSegmentResponse(RequiredByRequestedSegmentResponseType value) {
        this.requiredByRequestedSegmentResponse = value;
    }

}
