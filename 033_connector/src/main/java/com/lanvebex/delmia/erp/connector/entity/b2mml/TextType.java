/*
 * Binds an element whose character content maps to value, while languageID and languageLocaleID
 * come from attributes on that same element. With field access, JAXB reads and writes the
 * annotated fields directly, so the plain getters and setters serve application code only.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * B2MML V0600 TextType: free text with an optional language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", propOrder = {
    "value"
})
public class TextType {

    // JAXB allows a single @XmlValue field per class, and with it the type can hold attributes but
    // no child elements.
    @XmlValue
    protected String value;

    @XmlAttribute(name = "languageID")
    protected String languageID;

    @XmlAttribute(name = "languageLocaleID")
    protected String languageLocaleID;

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

    public String getLanguageLocaleID() {
        return languageLocaleID;
    }

    public void setLanguageLocaleID(String value) {
        this.languageLocaleID = value;
    }

}
