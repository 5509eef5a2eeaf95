/*
 * Records an actual material with repeatable class, definition, description and quantity children
 * and one optional material-use code, written in propOrder sequence. The lists are created on
 * demand by their getters and edited through the returned instances, since they have no setters.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * B2MML V0600 OpMaterialActualType: a material actually used or produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpMaterialActualType", propOrder = {
    "materialClassID",
    "materialDefinitionID",
    "description",
    "materialUse",
    "quantity"
})
public class OpMaterialActualType {

    @XmlElement(name = "MaterialClassID")
    protected List<MaterialClassIDType> materialClassID;

    @XmlElement(name = "MaterialDefinitionID")
    protected List<MaterialDefinitionIDType> materialDefinitionID;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    // The only single-valued child; null means the element was absent on input and is omitted on
    // output.
    @XmlElement(name = "MaterialUse")
    protected MaterialUseType materialUse;

    @XmlElement(name = "Quantity")
    protected List<QuantityValueType> quantity;

    // Lazy creation means this getter never returns null, and repeated calls return the same list.
    public List<MaterialClassIDType> getMaterialClassID() {
        if (materialClassID == null) {
            materialClassID = new ArrayList<>();
        }
        return materialClassID;
    }

    public List<MaterialDefinitionIDType> getMaterialDefinitionID() {
        if (materialDefinitionID == null) {
            materialDefinitionID = new ArrayList<>();
        }
        return materialDefinitionID;
    }

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
    }

    public MaterialUseType getMaterialUse() {
        return materialUse;
    }

    public void setMaterialUse(MaterialUseType value) {
        this.materialUse = value;
    }

    // Quantities keep their document order after unmarshalling; entries added here are written
    // after any MaterialUse element on output.
    public List<QuantityValueType> getQuantity() {
        if (quantity == null) {
            quantity = new ArrayList<>();
        }
        return quantity;
    }

}
