package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Most "high level" recipe element. Can have nested recipe elements of any type.
 * 
 * <p>Java class for RecipeElementType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecipeElementType", propOrder = {
    "id",
    "version",
    "versionDate",
    "description",
    "recipeElementType",
    "buildingBlockElementID",
    "buildingBlockElementVersion",
    "actualEquipmentID",
    "header",
    "equipmentRequirement",
    "parameter",
    "procedureLogic",
    "recipeElement",
    "otherInformation"
})
public class RecipeElementType {

    // JAXB binds these fields directly. propOrder fixes the output order by field name, so id is
    // always written first and otherInformation last, wherever the fields sit. id and
    // recipeElementType are marked required, yet they stay null when absent from the input.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "Version")
    protected VersionType version;
    @XmlElement(name = "VersionDate")
    protected VersionDateType versionDate;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // This element name matches the enclosing class name, but it holds a RecipeElementTypeType
    // code, not a nested element. Nested elements go in recipeElement.
    @XmlElement(name = "RecipeElementType", required = true)
    protected RecipeElementTypeType recipeElementType;
    @XmlElement(name = "BuildingBlockElementID")
    protected BuildingBlockElementIDType buildingBlockElementID;
    @XmlElement(name = "BuildingBlockElementVersion")
    protected BuildingBlockElementVersionType buildingBlockElementVersion;
    @XmlElement(name = "ActualEquipmentID")
    protected List<ActualEquipmentIDType> actualEquipmentID;
    @XmlElement(name = "Header")
    protected HeaderType header;
    @XmlElement(name = "EquipmentRequirement")
    protected List<BatchEquipmentRequirementType> equipmentRequirement;
    @XmlElement(name = "Parameter")
    protected List<BatchParameterType> parameter;
    // This is a single optional element; while it is null, no ProcedureLogic element is written.
    @XmlElement(name = "ProcedureLogic")
    protected ProcedureLogicType procedureLogic;
    // The list refers to its own type, so nesting depth has no limit here. Adding an element to
    // its own list, or to a descendant's list, makes a cycle that cannot be written out as XML.
    @XmlElement(name = "RecipeElement")
    protected List<RecipeElementType> recipeElement;
    @XmlElement(name = "OtherInformation")
    protected List<OtherInformationType> otherInformation;

    /**
     * Default no-arg constructor
     */
    public RecipeElementType() {
        // JAXB needs this no-arg constructor to build instances while unmarshalling.
        super();
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getID() {
        // The accessor is getID while the field is id. Binding and propOrder use the field name,
        // so renaming the field is what affects the XML mapping.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setID(IDType value) {
        this.id = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link VersionType }
     *     
     */
    public VersionType getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionType }
     *     
     */
    public void setVersion(VersionType value) {
        this.version = value;
    }

    /**
     * Gets the value of the versionDate property.
     * 
     * @return
     *     possible object is
     *     {@link VersionDateType }
     *     
     */
    public VersionDateType getVersionDate() {
        return versionDate;
    }

    /**
     * Sets the value of the versionDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionDateType }
     *     
     */
    public void setVersionDate(VersionDateType value) {
        this.versionDate = value;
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
        // The list is created lazily, so this getter never returns null. Reading it therefore sets
        // the field, but an empty list still writes no Description elements.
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
     *     {@link RecipeElementTypeType }
     *     
     */
    public RecipeElementTypeType getRecipeElementType() {
        // This returns null when the RecipeElementType element was absent from the input and no
        // value was set.
        return recipeElementType;
    }

    /**
     * Sets the value of the recipeElementType property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecipeElementTypeType }
     *     
     */
    public void setRecipeElementType(RecipeElementTypeType value) {
        this.recipeElementType = value;
    }

    /**
     * Gets the value of the buildingBlockElementID property.
     * 
     * @return
     *     possible object is
     *     {@link BuildingBlockElementIDType }
     *     
     */
    public BuildingBlockElementIDType getBuildingBlockElementID() {
        return buildingBlockElementID;
    }

    /**
     * Sets the value of the buildingBlockElementID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BuildingBlockElementIDType }
     *     
     */
    public void setBuildingBlockElementID(BuildingBlockElementIDType value) {
        this.buildingBlockElementID = value;
    }

    /**
     * Gets the value of the buildingBlockElementVersion property.
     * 
     * @return
     *     possible object is
     *     {@link BuildingBlockElementVersionType }
     *     
     */
    public BuildingBlockElementVersionType getBuildingBlockElementVersion() {
        return buildingBlockElementVersion;
    }

    /**
     * Sets the value of the buildingBlockElementVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link BuildingBlockElementVersionType }
     *     
     */
    public void setBuildingBlockElementVersion(BuildingBlockElementVersionType value) {
        this.buildingBlockElementVersion = value;
    }

    /**
     * Gets the value of the actualEquipmentID property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actualEquipmentID property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ActualEquipmentIDType }
     * 
     * 
     */
    public List<ActualEquipmentIDType> getActualEquipmentID() {
        // Creation is lazy, as with description. There is no setter, so callers fill or clear the
        // returned list in place.
        if (actualEquipmentID == null) {
            actualEquipmentID = new ArrayList<ActualEquipmentIDType>();
        }
        return this.actualEquipmentID;
    }

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderType }
     *     
     */
    public HeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderType }
     *     
     */
    public void setHeader(HeaderType value) {
        this.header = value;
    }

    /**
     * Gets the value of the equipmentRequirement property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the equipmentRequirement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEquipmentRequirement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchEquipmentRequirementType }
     * 
     * 
     */
    public List<BatchEquipmentRequirementType> getEquipmentRequirement() {
        // The returned list is the stored one, not a copy. getEquipmentRequirement().clear()
        // removes every requirement from this element.
        if (equipmentRequirement == null) {
            equipmentRequirement = new ArrayList<BatchEquipmentRequirementType>();
        }
        return this.equipmentRequirement;
    }

    /**
     * Gets the value of the parameter property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BatchParameterType }
     * 
     * 
     */
    public List<BatchParameterType> getParameter() {
        // After this call the field is never null. A missing Parameter element in the input and an
        // untouched field both appear as an empty list.
        if (parameter == null) {
            parameter = new ArrayList<BatchParameterType>();
        }
        return this.parameter;
    }

    /**
     * Gets the value of the procedureLogic property.
     * 
     * @return
     *     possible object is
     *     {@link ProcedureLogicType }
     *     
     */
    public ProcedureLogicType getProcedureLogic() {
        return procedureLogic;
    }

    /**
     * Sets the value of the procedureLogic property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcedureLogicType }
     *     
     */
    public void setProcedureLogic(ProcedureLogicType value) {
        this.procedureLogic = value;
    }

    /**
     * Gets the value of the recipeElement property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recipeElement property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RecipeElementType }
     * 
     * 
     */
    public List<RecipeElementType> getRecipeElement() {
        // Child elements are added through this list. Each child creates its own lists lazily in
        // the same way.
        if (recipeElement == null) {
            recipeElement = new ArrayList<RecipeElementType>();
        }
        return this.recipeElement;
    }

    /**
     * Gets the value of the otherInformation property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherInformation property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OtherInformationType }
     * 
     * 
     */
    public List<OtherInformationType> getOtherInformation() {
        // The same live-list rule applies. OtherInformation entries are written last, after all
        // nested recipe elements, as propOrder requires.
        if (otherInformation == null) {
            otherInformation = new ArrayList<OtherInformationType>();
        }
        return this.otherInformation;
    }

}
