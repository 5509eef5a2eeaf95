/*
 * Adds an optional OtherValue attribute, held as an unchecked string, to the dependency code.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependencyType")
public class DependencyType
    extends Dependency1Type
{

    /**
     * Mapped as an attribute on the element itself, so leaving it null omits it from the output.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    public String getOtherValue() {
        return otherValue;
    }

    public void setOtherValue(String value) {
        this.otherValue = value;
    }

}
