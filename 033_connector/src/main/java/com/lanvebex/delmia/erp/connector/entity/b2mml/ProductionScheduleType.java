/*
 * Maps a production schedule element through JAXB field access, with the header fields first in
 * propOrder and the ProductionRequest elements last. Each request is a ProductionRequestType that
 * carries its own identifiers, times and segment requirements. A null header field leaves its
 * element out, and the repeating Description and ProductionRequest elements are reached only
 * through getters that create their lists on demand.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * B2MML V0600 ProductionScheduleType: a schedule of production requests.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductionScheduleType", propOrder = {
    "id",
    "description",
    "location",
    "hierarchyScope",
    "publishedDate",
    "startTime",
    "endTime",
    "equipmentElementLevel",
    "productionRequest"
})
public class ProductionScheduleType {

    @XmlElement(name = "ID")
    protected IdentifierType id;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    @XmlElement(name = "Location")
    protected LocationType location;

    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;

    @XmlElement(name = "PublishedDate")
    protected PublishedDateType publishedDate;

    // The schedule's StartTime and EndTime are separate from each request's own StartTime and
    // EndTime, and nothing here checks that the two ranges agree.
    @XmlElement(name = "StartTime")
    protected StartTimeType startTime;

    @XmlElement(name = "EndTime")
    protected EndTimeType endTime;

    @XmlElement(name = "EquipmentElementLevel")
    protected EquipmentElementLevelType equipmentElementLevel;

    // Holds one entry per ProductionRequest element, filled in document order when reading and
    // written in list order.
    @XmlElement(name = "ProductionRequest")
    protected List<ProductionRequestType> productionRequest;

    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    // Returns the live list, creating it on first call, so edits to the returned list change this
    // schedule directly.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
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

    public PublishedDateType getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(PublishedDateType value) {
        this.publishedDate = value;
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

    public EquipmentElementLevelType getEquipmentElementLevel() {
        return equipmentElementLevel;
    }

    public void setEquipmentElementLevel(EquipmentElementLevelType value) {
        this.equipmentElementLevel = value;
    }

    // Requests are added by appending to the returned list, since no setter exists; a schedule
    // never touched keeps this field null, and an empty list also writes no ProductionRequest
    // elements.
    public List<ProductionRequestType> getProductionRequest() {
        if (productionRequest == null) {
            productionRequest = new ArrayList<>();
        }
        return productionRequest;
    }

}
