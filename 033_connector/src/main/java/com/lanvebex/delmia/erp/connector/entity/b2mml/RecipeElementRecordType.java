package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The common recipe element type includes information that defines a common
 * 			recipe element. Includes the EntryID, Description, ObjectType and
 * 			TimeStamp for the recipe element entry.
 * 
 * <p>Java class for RecipeElementRecordType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecipeElementRecordType", propOrder = {
    "entryID",
    "objectType",
    "timeStamp",
    "externalReference",
    "description",
    "recipeElementType"
})
public class RecipeElementRecordType {

    // With field access JAXB binds these fields directly, and propOrder names them by field name.
    // A renamed field must be renamed in propOrder as well. Elements are written in propOrder
    // sequence, not in declaration order.
    @XmlElement(name = "EntryID", required = true)
    protected IdentifierType entryID;
    // This element is marked required, but nothing in this class checks it. The field stays null
    // when ObjectType is missing from the input.
    @XmlElement(name = "ObjectType", required = true)
    protected RecordObjectTypeType objectType;
    @XmlElement(name = "TimeStamp")
    protected DateTimeType timeStamp;
    @XmlElement(name = "ExternalReference")
    protected IdentifierType externalReference;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // The XML element is called RecipeElementType and holds a whole RecipeElementType. Inside
    // RecipeElementType, the same element name holds a RecipeElementTypeType code instead.
    @XmlElement(name = "RecipeElementType", required = true)
    protected RecipeElementType recipeElementType;

    /**
     * Default no-arg constructor
     */
    public RecipeElementRecordType() {
        // JAXB creates instances through this no-arg constructor while reading XML, so it has to
        // stay.
        super();
    }

    /**
     * Gets the value of the entryID property.
     * 
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *     
     */
    public IdentifierType getEntryID() {
        return entryID;
    }

    /**
     * Sets the value of the entryID property.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *     
     */
    public void setEntryID(IdentifierType value) {
        this.entryID = value;
    }

    /**
     * Gets the value of the objectType property.
     * 
     * @return
     *     possible object is
     *     {@link RecordObjectTypeType }
     *     
     */
    public RecordObjectTypeType getObjectType() {
        return objectType;
    }

    /**
     * Sets the value of the objectType property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecordObjectTypeType }
     *     
     */
    public void setObjectType(RecordObjectTypeType value) {
        this.objectType = value;
    }

    /**
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link DateTimeType }
     *     
     */
    public DateTimeType getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTimeType }
     *     
     */
    public void setTimeStamp(DateTimeType value) {
        this.timeStamp = value;
    }

    /**
     * Gets the value of the externalReference property.
     * 
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *     
     */
    public IdentifierType getExternalReference() {
        return externalReference;
    }

    /**
     * Sets the value of the externalReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *     
     */
    public void setExternalReference(IdentifierType value) {
        this.externalReference = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DescriptionType }
     * 
     * 
     */
    public List<DescriptionType> getDescription() {
        // The list is created on first read, so callers never get null. An element absent from the
        // input leaves the field null until then. Null and empty both write no Description
        // elements.
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    /**
     * Gets the value of the recipeElementType property.
     * 
     * @return
     *     possible object is
     *     {@link RecipeElementType }
     *     
     */
    public RecipeElementType getRecipeElementType() {
        return recipeElementType;
    }

    /**
     * Sets the value of the recipeElementType property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecipeElementType }
     *     
     */
    public void setRecipeElementType(RecipeElementType value) {
        this.recipeElementType = value;
    }

}
