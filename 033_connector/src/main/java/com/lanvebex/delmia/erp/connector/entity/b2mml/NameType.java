/*
 * Binds a name string as element text with an optional languageID attribute; plain getters and
 * setters with no checks.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * B2MML V0600 NameType: a name with an optional language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameType", propOrder = {
    "value"
})
public class NameType {

    // The element's text content; it is the only entry in propOrder because the attributes are not
    // ordered there.
    @XmlValue
    protected String value;

    // Left off the output when null.
    @XmlAttribute(name = "languageID")
    protected String languageID;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setLanguageID(String value) {
        this.languageID = value;
    }

}
