/*
 * Binds the HierarchyScope element to an object through direct field access, so JAXB reads and
 * writes the annotated fields and the accessors serve only Java callers; propOrder fixes the
 * element order on output.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 HierarchyScopeType: the equipment that scopes an object, optionally nested.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HierarchyScopeType", propOrder = {
    "equipmentID",
    "equipmentElementLevel",
    "hierarchyScope"
})
public class HierarchyScopeType {

    // Marked required for schema purposes only; a null value is left out when marshalling rather
    // than rejected.
    @XmlElement(name = "EquipmentID", required = true)
    protected EquipmentIDType equipmentID;

    @XmlElement(name = "EquipmentElementLevel")
    protected EquipmentElementLevelType equipmentElementLevel;

    // Same type as the enclosing class, so scopes nest as a chain that ends at the first null
    // inner scope.
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;

    public EquipmentIDType getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(EquipmentIDType value) {
        this.equipmentID = value;
    }

    public EquipmentElementLevelType getEquipmentElementLevel() {
        return equipmentElementLevel;
    }

    public void setEquipmentElementLevel(EquipmentElementLevelType value) {
        this.equipmentElementLevel = value;
    }

    public HierarchyScopeType getHierarchyScope() {
        return hierarchyScope;
    }

    public void setHierarchyScope(HierarchyScopeType value) {
        this.hierarchyScope = value;
    }

}
