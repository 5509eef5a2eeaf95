/*
 * Holds one consumable expected requirement that Jakarta XML Binding reads from and writes to XML
 * through field access, so the annotated fields, not the accessors, carry the mapping. Repeatable
 * children are lists that are created on first read and filled in place through their getters,
 * because they have no setters. Single children use a plain getter and setter pair. Children are
 * written in the order given by propOrder, not in field order.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Each name in propOrder must match a mapped field, so renaming a field without updating this list
 * makes creating the binding context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumableExpectedRequirementType", propOrder = {
    "materialClassID",
    "materialDefinitionID",
    "description",
    "location",
    "hierarchyScope",
    "quantity",
    "consumableExpectedRequirementProperty",
    "requiredByRequestedSegmentResponse"
})
public class ConsumableExpectedRequirementType {

    @XmlElement(name = "MaterialClassID")
    protected List<MaterialClassIDType> materialClassID;
    @XmlElement(name = "MaterialDefinitionID")
    protected List<MaterialDefinitionIDType> materialDefinitionID;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // Location and hierarchy scope are single optional elements, and a null field leaves the
    // element out of the output.
    @XmlElement(name = "Location")
    protected LocationType location;
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;
    @XmlElement(name = "Quantity")
    protected List<QuantityValueType> quantity;
    @XmlElement(name = "ConsumableExpectedRequirementProperty")
    protected List<ConsumableExpectedRequirementPropertyType> consumableExpectedRequirementProperty;
    @XmlElement(name = "RequiredByRequestedSegmentResponse")
    protected RequiredByRequestedSegmentResponseType requiredByRequestedSegmentResponse;

    // Returns the live list and creates an empty one if the field is still null, so callers add
    // items with getMaterialClassID().add(x). A list that is never requested stays null. The other
    // list getters in this class work the same way.
    public List<MaterialClassIDType> getMaterialClassID() {
        if (materialClassID == null) {
            materialClassID = new ArrayList<MaterialClassIDType>();
        }
        return this.materialClassID;
    }

    public List<MaterialDefinitionIDType> getMaterialDefinitionID() {
        if (materialDefinitionID == null) {
            materialDefinitionID = new ArrayList<MaterialDefinitionIDType>();
        }
        return this.materialDefinitionID;
    }

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public LocationType getLocation() {
        return location;
    }

    public void setLocation(LocationType value) {
        this.location = value;
    }

    public HierarchyScopeType getHierarchyScope() {
        return hierarchyScope;
    }

    public void setHierarchyScope(HierarchyScopeType value) {
        this.hierarchyScope = value;
    }

    public List<QuantityValueType> getQuantity() {
        if (quantity == null) {
            quantity = new ArrayList<QuantityValueType>();
        }
        return this.quantity;
    }

    public List<ConsumableExpectedRequirementPropertyType> getConsumableExpectedRequirementProperty() {
        if (consumableExpectedRequirementProperty == null) {
            consumableExpectedRequirementProperty = new ArrayList<ConsumableExpectedRequirementPropertyType>();
        }
        return this.consumableExpectedRequirementProperty;
    }

    public RequiredByRequestedSegmentResponseType getRequiredByRequestedSegmentResponse() {
        return requiredByRequestedSegmentResponse;
    }

    public void setRequiredByRequestedSegmentResponse(RequiredByRequestedSegmentResponseType value) {
        this.requiredByRequestedSegmentResponse = value;
    }

}
