/*
 * Maps a B2MML code element with JAXB field access: the element's text content goes to value, and
 * each code-list attribute goes to its own String field. Subclasses such as ConnectionTypeType and
 * EquipmentElementLevelType inherit this mapping unchanged. The getters and setters read and write
 * the fields directly with no checks, so a field stays null whenever its attribute or text is
 * absent.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * B2MML V0600 CodeType: a normalized-string code with its code list attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodeType", propOrder = {
    "value"
})
public class CodeType {

    // This field holds the element's text. Because it is the @XmlValue, every other mapped field
    // must be an attribute, which is why propOrder lists only value.
    @XmlValue
    @XmlSchemaType(name = "normalizedString")
    protected String value;

    @XmlAttribute(name = "listID")
    protected String listID;

    @XmlAttribute(name = "listAgencyID")
    protected String listAgencyID;

    @XmlAttribute(name = "listAgencyName")
    protected String listAgencyName;

    @XmlAttribute(name = "listName")
    protected String listName;

    @XmlAttribute(name = "listVersionID")
    protected String listVersionID;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "languageID")
    protected String languageID;

    // listURI and listSchemeURI are plain Strings rather than URI objects, so their syntax is not
    // checked when they are set or unmarshalled.
    @XmlAttribute(name = "listURI")
    protected String listURI;

    @XmlAttribute(name = "listSchemeURI")
    protected String listSchemeURI;

    // Returns the stored reference as it is, with no default for a missing value.
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String value) {
        this.listID = value;
    }

    public String getListAgencyID() {
        return listAgencyID;
    }

    public void setListAgencyID(String value) {
        this.listAgencyID = value;
    }

    public String getListAgencyName() {
        return listAgencyName;
    }

    public void setListAgencyName(String value) {
        this.listAgencyName = value;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String value) {
        this.listName = value;
    }

    public String getListVersionID() {
        return listVersionID;
    }

    public void setListVersionID(String value) {
        this.listVersionID = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setLanguageID(String value) {
        this.languageID = value;
    }

    public String getListURI() {
        return listURI;
    }

    public void setListURI(String value) {
        this.listURI = value;
    }

    public String getListSchemeURI() {
        return listSchemeURI;
    }

    // Like every setter here, it overwrites the field without validation.
    public void setListSchemeURI(String value) {
        this.listSchemeURI = value;
    }

}
