/*
 * Binds a decimal as element text with an optional format attribute, stored and returned unchanged
 * by plain accessors.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import java.math.BigDecimal;

/**
 * B2MML V0600 NumericType: a decimal value with an optional format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumericType", propOrder = {
    "value"
})
public class NumericType {

    // BigDecimal keeps the scale of the text, so text 1.50 reads back with scale 2 rather than as
    // 1.5.
    @XmlValue
    protected BigDecimal value;

    // Null leaves the format attribute off the element.
    @XmlAttribute(name = "format")
    protected String format;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

}
