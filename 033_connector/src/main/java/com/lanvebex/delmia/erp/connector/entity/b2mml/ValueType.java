/*
 * Binds a parameter value as a sequence in propOrder order: a ValueString element first, then
 * optional DataType, UnitOfMeasure and Key elements. DataType and UnitOfMeasure are held as
 * JAXBElement wrappers resolved by element reference. Their setters therefore take a wrapper that
 * carries an element name rather than the bare DataTypeType or UnitOfMeasureType. The other
 * accessors just read or store their field.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

/**
 * B2MML V0600 ValueType: one value of a parameter or property. DataType and UnitOfMeasure are
 * held as JAXBElements, matching the scoped declarations in ObjectFactory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueType", propOrder = {
    "valueString",
    "dataType",
    "unitOfMeasure",
    "key"
})
public class ValueType {

    @XmlElement(name = "ValueString", required = true)
    protected ValueStringType valueString;

    // @XmlElementRef resolves this field against an element declared with this name and namespace;
    // null means DataType is absent, and the wrapper's name is the tag written.
    @XmlElementRef(name = "DataType", namespace = "http://www.mesa.org/xml/B2MML-V0600", type = JAXBElement.class, required = false)
    protected JAXBElement<DataTypeType> dataType;

    // Same element-reference binding as dataType; a null wrapper leaves UnitOfMeasure out of the
    // output.
    @XmlElementRef(name = "UnitOfMeasure", namespace = "http://www.mesa.org/xml/B2MML-V0600", type = JAXBElement.class, required = false)
    protected JAXBElement<UnitOfMeasureType> unitOfMeasure;

    @XmlElement(name = "Key")
    protected IdentifierType key;

    public ValueStringType getValueString() {
        return valueString;
    }

    public void setValueString(ValueStringType value) {
        this.valueString = value;
    }

    public JAXBElement<DataTypeType> getDataType() {
        return dataType;
    }

    public void setDataType(JAXBElement<DataTypeType> value) {
        this.dataType = value;
    }

    public JAXBElement<UnitOfMeasureType> getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(JAXBElement<UnitOfMeasureType> value) {
        this.unitOfMeasure = value;
    }

    public IdentifierType getKey() {
        return key;
    }

    public void setKey(IdentifierType value) {
        this.key = value;
    }

}
