/*
 * Holds an identifier as element text, qualified by up to seven optional string attributes that
 * describe its scheme. Unmarshalling puts the text into value and each attribute into its
 * same-named field; everything else is plain get and set.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * B2MML V0600 IdentifierType: a normalized-string identifier with its scheme attributes.
 * schemeID says which identification scheme the value belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierType", propOrder = {
    "value"
})
public class IdentifierType {

    // Bound as the element's character content, so the class may carry only attributes besides it:
    // JAXB rejects a class that mixes @XmlValue with element fields. The schema type is declared
    // as normalizedString, and no adapter is attached here.
    @XmlValue
    @XmlSchemaType(name = "normalizedString")
    protected String value;

    // None of the attributes is marked required, so each stays null when absent from the input and
    // is omitted from the output when null.
    @XmlAttribute(name = "schemeID")
    protected String schemeID;

    @XmlAttribute(name = "schemeName")
    protected String schemeName;

    @XmlAttribute(name = "schemeAgencyID")
    protected String schemeAgencyID;

    @XmlAttribute(name = "schemeAgencyName")
    protected String schemeAgencyName;

    @XmlAttribute(name = "schemeVersionID")
    protected String schemeVersionID;

    // Both URI attributes are kept as plain strings; nothing here parses or checks them.
    @XmlAttribute(name = "schemeDataURI")
    protected String schemeDataURI;

    @XmlAttribute(name = "schemeURI")
    protected String schemeURI;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSchemeID() {
        return schemeID;
    }

    public void setSchemeID(String value) {
        this.schemeID = value;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String value) {
        this.schemeName = value;
    }

    public String getSchemeAgencyID() {
        return schemeAgencyID;
    }

    public void setSchemeAgencyID(String value) {
        this.schemeAgencyID = value;
    }

    public String getSchemeAgencyName() {
        return schemeAgencyName;
    }

    public void setSchemeAgencyName(String value) {
        this.schemeAgencyName = value;
    }

    public String getSchemeVersionID() {
        return schemeVersionID;
    }

    public void setSchemeVersionID(String value) {
        this.schemeVersionID = value;
    }

    public String getSchemeDataURI() {
        return schemeDataURI;
    }

    public void setSchemeDataURI(String value) {
        this.schemeDataURI = value;
    }

    public String getSchemeURI() {
        return schemeURI;
    }

    public void setSchemeURI(String value) {
        this.schemeURI = value;
    }

}
