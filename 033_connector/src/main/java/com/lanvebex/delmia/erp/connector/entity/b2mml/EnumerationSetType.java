/*
 * Maps an enumeration set as a required ID followed by any number of descriptions and
 * enumerations, written in that order. Only the ID has a setter, so the two lists are created
 * empty on first read and changed in place.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumerationSetType", propOrder = {
    "id",
    "description",
    "enumeration"
})
public class EnumerationSetType {

    // required = true is not enforced here, because setID accepts null and a set without an ID is
    // still held.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "Enumeration")
    protected List<EnumerationType> enumeration;

    public IDType getID() {
        return id;
    }

    public void setID(IDType value) {
        this.id = value;
    }

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public List<EnumerationType> getEnumeration() {
        if (enumeration == null) {
            enumeration = new ArrayList<EnumerationType>();
        }
        return this.enumeration;
    }

}
