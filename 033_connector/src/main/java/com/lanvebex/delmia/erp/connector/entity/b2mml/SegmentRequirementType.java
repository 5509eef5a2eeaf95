/*
 * Holds one segment requirement as a JAXB-bound object tree; JAXB reads and writes the fields
 * directly, and the propOrder list fixes the order in which the twelve child elements are written.
 * Single-valued elements have plain getter and setter pairs and stay null when absent. Repeated
 * elements are lists created on first access by their getter, so callers fill them by adding to
 * the returned list rather than through a setter. The SegmentRequirement list holds instances of
 * this same class, so trees of any depth can be built or read.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.Duration;

/**
 * B2MML V0600 SegmentRequirementType: the requirements of one segment of a production request,
 * with nested segment requirements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SegmentRequirementType", propOrder = {
    "id",
    "processSegmentID",
    "description",
    "hierarchyScope",
    "earliestStartTime",
    "latestEndTime",
    "duration",
    "productionParameter",
    "equipmentRequirement",
    "materialRequirement",
    "materialConsumedRequirement",
    "segmentRequirement"
})
public class SegmentRequirementType {

    // Element names must match the schema exactly, including the upper-case ID, while propOrder
    // refers to the Java field names instead.
    @XmlElement(name = "ID")
    protected IdentifierType id;

    @XmlElement(name = "ProcessSegmentID")
    protected ProcessSegmentIDType processSegmentID;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;

    @XmlElement(name = "EarliestStartTime")
    protected EarliestStartTimeType earliestStartTime;

    @XmlElement(name = "LatestEndTime")
    protected LatestEndTimeType latestEndTime;

    // Typed as javax.xml.datatype.Duration so JAXB reads and writes the XML Schema duration form,
    // for example PT2H30M for two and a half hours.
    @XmlElement(name = "Duration")
    protected Duration duration;

    @XmlElement(name = "ProductionParameter")
    protected List<ProductionParameterType> productionParameter;

    @XmlElement(name = "EquipmentRequirement")
    protected List<EquipmentRequirementType> equipmentRequirement;

    @XmlElement(name = "MaterialRequirement")
    protected List<MaterialRequirementType> materialRequirement;

    @XmlElement(name = "MaterialConsumedRequirement")
    protected List<MaterialConsumedRequirementType> materialConsumedRequirement;

    @XmlElement(name = "SegmentRequirement")
    protected List<SegmentRequirementType> segmentRequirement;

    // A null ID means the ID element is left out when the object is marshalled.
    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    public ProcessSegmentIDType getProcessSegmentID() {
        return processSegmentID;
    }

    public void setProcessSegmentID(ProcessSegmentIDType value) {
        this.processSegmentID = value;
    }

    // Returns the live list, never null; an empty list writes no Description elements, and
    // anything added to it is marshalled in list order.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
    }

    public HierarchyScopeType getHierarchyScope() {
        return hierarchyScope;
    }

    public void setHierarchyScope(HierarchyScopeType value) {
        this.hierarchyScope = value;
    }

    public EarliestStartTimeType getEarliestStartTime() {
        return earliestStartTime;
    }

    public void setEarliestStartTime(EarliestStartTimeType value) {
        this.earliestStartTime = value;
    }

    public LatestEndTimeType getLatestEndTime() {
        return latestEndTime;
    }

    public void setLatestEndTime(LatestEndTimeType value) {
        this.latestEndTime = value;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration value) {
        this.duration = value;
    }

    public List<ProductionParameterType> getProductionParameter() {
        if (productionParameter == null) {
            productionParameter = new ArrayList<>();
        }
        return productionParameter;
    }

    public List<EquipmentRequirementType> getEquipmentRequirement() {
        if (equipmentRequirement == null) {
            equipmentRequirement = new ArrayList<>();
        }
        return equipmentRequirement;
    }

    public List<MaterialRequirementType> getMaterialRequirement() {
        if (materialRequirement == null) {
            materialRequirement = new ArrayList<>();
        }
        return materialRequirement;
    }

    public List<MaterialConsumedRequirementType> getMaterialConsumedRequirement() {
        if (materialConsumedRequirement == null) {
            materialConsumedRequirement = new ArrayList<>();
        }
        return materialConsumedRequirement;
    }

    // Unmarshalling fills this list with child segments in document order; a recursive walk
    // through this getter creates empty lists on leaf segments as a side effect.
    public List<SegmentRequirementType> getSegmentRequirement() {
        if (segmentRequirement == null) {
            segmentRequirement = new ArrayList<>();
        }
        return segmentRequirement;
    }

}
