/*
 * Maps one control recipe element and its children to and from XML through field access. Single
 * children such as the header, formula and procedure logic use getter and setter pairs. The
 * repeating children are lists built empty on first read and changed in place. Children are
 * written in the order that propOrder gives.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlRecipeType", propOrder = {
    "id",
    "version",
    "versionDate",
    "description",
    "batchID",
    "header",
    "equipmentRequirement",
    "formula",
    "procedureLogic",
    "recipeElement",
    "otherInformation"
})
public class ControlRecipeType {

    // The field is named id while the accessors are getID and setID. With field access, only the
    // field name matters to propOrder and only the element name matters to the XML.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "Version")
    protected VersionType version;
    // VersionDateType is one of the classes listed in DateTimeType's XmlSeeAlso.
    @XmlElement(name = "VersionDate")
    protected VersionDateType versionDate;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "BatchID")
    protected BatchIDType batchID;
    @XmlElement(name = "Header")
    protected HeaderType header;
    // Equipment requirements are held as BatchEquipmentRequirementType, so items added through
    // getEquipmentRequirement must be of that type.
    @XmlElement(name = "EquipmentRequirement")
    protected List<BatchEquipmentRequirementType> equipmentRequirement;
    @XmlElement(name = "Formula")
    protected FormulaType formula;
    @XmlElement(name = "ProcedureLogic")
    protected ProcedureLogicType procedureLogic;
    @XmlElement(name = "RecipeElement")
    protected List<RecipeElementType> recipeElement;
    @XmlElement(name = "OtherInformation")
    protected List<OtherInformationType> otherInformation;

    public IDType getID() {
        return id;
    }

    public void setID(IDType value) {
        this.id = value;
    }

    public VersionType getVersion() {
        return version;
    }

    public void setVersion(VersionType value) {
        this.version = value;
    }

    public VersionDateType getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(VersionDateType value) {
        this.versionDate = value;
    }

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public BatchIDType getBatchID() {
        return batchID;
    }

    public void setBatchID(BatchIDType value) {
        this.batchID = value;
    }

    public HeaderType getHeader() {
        return header;
    }

    public void setHeader(HeaderType value) {
        this.header = value;
    }

    // Like every list getter here, it returns the field itself after creating it when null. Two
    // calls therefore see the same list, and an item added to it is written on the next marshal.
    public List<BatchEquipmentRequirementType> getEquipmentRequirement() {
        if (equipmentRequirement == null) {
            equipmentRequirement = new ArrayList<BatchEquipmentRequirementType>();
        }
        return this.equipmentRequirement;
    }

    public FormulaType getFormula() {
        return formula;
    }

    public void setFormula(FormulaType value) {
        this.formula = value;
    }

    public ProcedureLogicType getProcedureLogic() {
        return procedureLogic;
    }

    public void setProcedureLogic(ProcedureLogicType value) {
        this.procedureLogic = value;
    }

    public List<RecipeElementType> getRecipeElement() {
        if (recipeElement == null) {
            recipeElement = new ArrayList<RecipeElementType>();
        }
        return this.recipeElement;
    }

    public List<OtherInformationType> getOtherInformation() {
        if (otherInformation == null) {
            otherInformation = new ArrayList<OtherInformationType>();
        }
        return this.otherInformation;
    }

}
