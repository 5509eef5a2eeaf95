/*
 * Maps one production request element to and from XML through JAXB, which reads and writes the
 * fields directly, so the getters and setters serve only application code. Elements are written in
 * propOrder order, ID first and RequestState last, and a null single-valued field leaves its
 * element out. Repeating elements are reached only through list getters that create the list on
 * demand and have no matching setters.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * B2MML V0600 ProductionRequestType: one request of a production schedule.
 * The ProductProductionRuleIDGroup may repeat; its ProductProductionRuleID and
 * ProductProductionRuleVersion entries are kept in one list, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductionRequestType", propOrder = {
    "id",
    "description",
    "hierarchyScope",
    "productProductionRuleIDGroup",
    "startTime",
    "endTime",
    "priority",
    "segmentRequirement",
    "requestState"
})
public class ProductionRequestType {

    @XmlElement(name = "ID")
    protected IdentifierType id;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;

    // The runtime class of each entry picks its element name: a ProductProductionRuleIDType
    // instance is written as ProductProductionRuleID and a VersionType instance as
    // ProductProductionRuleVersion, so code reading this list must test each entry's class to tell
    // rule IDs from versions.
    @XmlElements({
        @XmlElement(name = "ProductProductionRuleID", type = ProductProductionRuleIDType.class),
        @XmlElement(name = "ProductProductionRuleVersion", type = VersionType.class)
    })
    protected List<IdentifierType> productProductionRuleIDGroup;

    @XmlElement(name = "StartTime")
    protected StartTimeType startTime;

    @XmlElement(name = "EndTime")
    protected EndTimeType endTime;

    @XmlElement(name = "Priority")
    protected PriorityType priority;

    @XmlElement(name = "SegmentRequirement")
    protected List<SegmentRequirementType> segmentRequirement;

    @XmlElement(name = "RequestState")
    protected RequestStateType requestState;

    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    // Creates the list on first call and returns the live field, so callers add descriptions to
    // the returned list. An empty list writes no Description elements, the same as never calling
    // this getter.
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

    // Like getDescription, this returns the live list, created if absent; entries are written in
    // list order, so a rule ID and its version must be appended in the order they should appear.
    public List<IdentifierType> getProductProductionRuleIDGroup() {
        if (productProductionRuleIDGroup == null) {
            productProductionRuleIDGroup = new ArrayList<>();
        }
        return productProductionRuleIDGroup;
    }

    public StartTimeType getStartTime() {
        return startTime;
    }

    public void setStartTime(StartTimeType value) {
        this.startTime = value;
    }

    public EndTimeType getEndTime() {
        return endTime;
    }

    public void setEndTime(EndTimeType value) {
        this.endTime = value;
    }

    public PriorityType getPriority() {
        return priority;
    }

    public void setPriority(PriorityType value) {
        this.priority = value;
    }

    // Uses the same lazy creation, and the order of entries here is the order of
    // SegmentRequirement elements in the output.
    public List<SegmentRequirementType> getSegmentRequirement() {
        if (segmentRequirement == null) {
            segmentRequirement = new ArrayList<>();
        }
        return segmentRequirement;
    }

    public RequestStateType getRequestState() {
        return requestState;
    }

    public void setRequestState(RequestStateType value) {
        this.requestState = value;
    }

}
