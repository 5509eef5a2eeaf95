/*
 * Holds one B2MML generic value as a JAXB-bound string: field access maps the element's text
 * content to value and eight optional attributes to the other fields. The getters and setters only
 * read or replace each field, with no checks or conversion.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * B2MML V0600 AnyGenericValueType: a string value with the common descriptive attributes
 * (a compact subset of the schema's attribute list).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnyGenericValueType", propOrder = {
    "value"
})
public class AnyGenericValueType {

    // Bound with @XmlValue, so the element carries this string as plain text and has no child
    // elements.
    @XmlValue
    protected String value;

    // Any attribute field left null is omitted when the element is marshalled, and on
    // unmarshalling it stays null unless the attribute is present.
    @XmlAttribute(name = "currencyID")
    protected String currencyID;

    @XmlAttribute(name = "format")
    protected String format;

    @XmlAttribute(name = "languageID")
    protected String languageID;

    @XmlAttribute(name = "listID")
    protected String listID;

    @XmlAttribute(name = "mimeCode")
    protected String mimeCode;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "schemeID")
    protected String schemeID;

    @XmlAttribute(name = "unitCode")
    protected String unitCode;

    public String getValue() {
        return value;
    }

    // With field access, JAXB writes the fields directly, so logic added to these setters would
    // not run during unmarshalling.
    public void setValue(String value) {
        this.value = value;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(String value) {
        this.currencyID = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setLanguageID(String value) {
        this.languageID = value;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String value) {
        this.listID = value;
    }

    public String getMimeCode() {
        return mimeCode;
    }

    public void setMimeCode(String value) {
        this.mimeCode = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSchemeID() {
        return schemeID;
    }

    public void setSchemeID(String value) {
        this.schemeID = value;
    }

    public String getUnitCode() {
        return unitCode;
    }

    // Stores the code as given, without checking it against any list of units.
    public void setUnitCode(String value) {
        this.unitCode = value;
    }

}
