/*
 * Binds one job response: its identity, the job order it answers, actual start and end times,
 * state, and the repeated response data and material actual entries. JAXB uses the fields
 * directly, and propOrder fixes the output element order; every mapped field must appear there, or
 * JAXB rejects the class when the context is built.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * B2MML V0600 JobResponseType: the response to one job order. The JobResponseData list keeps the
 * accessor name getJobResponsetData that the connector calls.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobResponseType", propOrder = {
    "id",
    "description",
    "hierarchyScope",
    "jobOrderID",
    "startTime",
    "endTime",
    "jobState",
    "jobResponsetData",
    "materialActual"
})
public class JobResponseType {

    // Required only in the schema sense; an unset ID is omitted rather than refused on output.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;

    // Same identifier type as ID, so it carries the scheme attributes too.
    @XmlElement(name = "JobOrderID")
    protected IdentifierType jobOrderID;

    @XmlElement(name = "StartTime")
    protected ActualStartTimeType startTime;

    @XmlElement(name = "EndTime")
    protected ActualEndTimeType endTime;

    @XmlElement(name = "JobState")
    protected ResponseStateType jobState;

    // propOrder refers to this field by its name, so renaming it means updating propOrder along
    // with the getter.
    @XmlElement(name = "JobResponseData")
    protected List<OpSegmentDataType> jobResponsetData;

    @XmlElement(name = "MaterialActual")
    protected List<OpMaterialActualType> materialActual;

    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    // Lists have no setters: each getter creates an empty list on first call and returns the live
    // list, so callers add to it directly, and a response without these elements yields an empty
    // list rather than null.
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

    public IdentifierType getJobOrderID() {
        return jobOrderID;
    }

    public void setJobOrderID(IdentifierType value) {
        this.jobOrderID = value;
    }

    public ActualStartTimeType getStartTime() {
        return startTime;
    }

    public void setStartTime(ActualStartTimeType value) {
        this.startTime = value;
    }

    public ActualEndTimeType getEndTime() {
        return endTime;
    }

    public void setEndTime(ActualEndTimeType value) {
        this.endTime = value;
    }

    public ResponseStateType getJobState() {
        return jobState;
    }

    public void setJobState(ResponseStateType value) {
        this.jobState = value;
    }

    public List<OpSegmentDataType> getJobResponsetData() {
        if (jobResponsetData == null) {
            jobResponsetData = new ArrayList<>();
        }
        return jobResponsetData;
    }

    public List<OpMaterialActualType> getMaterialActual() {
        if (materialActual == null) {
            materialActual = new ArrayList<>();
        }
        return materialActual;
    }

}
