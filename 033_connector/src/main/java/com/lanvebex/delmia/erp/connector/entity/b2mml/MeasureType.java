/*
 * Binds a decimal as element text with its unit codes as attributes; the subclasses that add
 * nothing of their own inherit this shape.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import java.math.BigDecimal;

/**
 * B2MML V0600 MeasureType: a decimal value with its unit code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", propOrder = {
    "value"
})
public class MeasureType {

    // Carried as the element's text, so only this field appears in propOrder; a value of 12.5 with
    // unitCode set marshals as text 12.5 plus a unitCode attribute.
    @XmlValue
    protected BigDecimal value;

    // Null leaves the attribute out of the output.
    @XmlAttribute(name = "unitCode")
    protected String unitCode;

    @XmlAttribute(name = "unitCodeListVersionID")
    protected String unitCodeListVersionID;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String value) {
        this.unitCode = value;
    }

    public String getUnitCodeListVersionID() {
        return unitCodeListVersionID;
    }

    public void setUnitCodeListVersionID(String value) {
        this.unitCodeListVersionID = value;
    }

}
