/*
 * Wraps one control recipe together with the record data that identifies it, mapped to XML through
 * field access. Single children use getter and setter pairs, and the repeatable description list
 * is created lazily on first read.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlRecipeRecordType", propOrder = {
    "entryID",
    "objectType",
    "timeStamp",
    "externalReference",
    "description",
    "controlRecipe"
})
public class ControlRecipeRecordType {

    // required = true marks EntryID, ObjectType and ControlRecipe as mandatory in the schema
    // mapping, but the setters accept null and nothing in this class checks the fields.
    @XmlElement(name = "EntryID", required = true)
    protected IdentifierType entryID;
    @XmlElement(name = "ObjectType", required = true)
    protected RecordObjectTypeType objectType;
    @XmlElement(name = "TimeStamp")
    protected DateTimeType timeStamp;
    @XmlElement(name = "ExternalReference")
    protected IdentifierType externalReference;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "ControlRecipe", required = true)
    protected ControlRecipeType controlRecipe;

    public IdentifierType getEntryID() {
        return entryID;
    }

    public void setEntryID(IdentifierType value) {
        this.entryID = value;
    }

    public RecordObjectTypeType getObjectType() {
        return objectType;
    }

    public void setObjectType(RecordObjectTypeType value) {
        this.objectType = value;
    }

    public DateTimeType getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(DateTimeType value) {
        this.timeStamp = value;
    }

    public IdentifierType getExternalReference() {
        return externalReference;
    }

    public void setExternalReference(IdentifierType value) {
        this.externalReference = value;
    }

    // Returns the live list, created empty on the first call. Descriptions are added through it
    // because there is no setter.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public ControlRecipeType getControlRecipe() {
        return controlRecipe;
    }

    public void setControlRecipe(ControlRecipeType value) {
        this.controlRecipe = value;
    }

}
