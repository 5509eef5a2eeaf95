/*
 * Models a data item as a tree: each node has a required identifier, repeatable descriptions and
 * values, nested nodes of its own type, and one optional single-valued element. Lists are created
 * on the first getter call and filled through the returned instances; id and the last element use
 * setters.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * B2MML V0600 OpSegmentDataType: an identified data item reported for a segment or job.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpSegmentDataType", propOrder = {
    "id",
    "description",
    "value",
    "segmentData",
    "requiredByRequestedSegmentResponse"
})
public class OpSegmentDataType {

    // required = true shapes the schema JAXB generates, but nothing here rejects a null, so the
    // field stays null until unmarshalling or setID fills it.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    @XmlElement(name = "Value")
    protected List<ValueType> value;

    // Recursive children; the depth is bounded only by the input, and each nested node has its own
    // lazily created lists.
    @XmlElement(name = "SegmentData")
    protected List<OpSegmentDataType> segmentData;

    @XmlElement(name = "RequiredByRequestedSegmentResponse")
    protected RequiredByRequestedSegmentResponseType requiredByRequestedSegmentResponse;

    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
    }

    public List<ValueType> getValue() {
        if (value == null) {
            value = new ArrayList<>();
        }
        return value;
    }

    // Returns the live child list, so a recursive walk that calls this on every node allocates an
    // empty list at each leaf.
    public List<OpSegmentDataType> getSegmentData() {
        if (segmentData == null) {
            segmentData = new ArrayList<>();
        }
        return segmentData;
    }

    public RequiredByRequestedSegmentResponseType getRequiredByRequestedSegmentResponse() {
        return requiredByRequestedSegmentResponse;
    }

    public void setRequiredByRequestedSegmentResponse(RequiredByRequestedSegmentResponseType value) {
        this.requiredByRequestedSegmentResponse = value;
    }

}
