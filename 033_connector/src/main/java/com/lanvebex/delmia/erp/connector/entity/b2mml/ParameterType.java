/*
 * Models a parameter tree: each node carries a required identifier, repeatable values and
 * descriptions, and nested parameters of the same type, marshalled with values before descriptions
 * as propOrder sets. Lists are created by their getters on first use.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * B2MML V0600 ParameterType: an identified parameter with its values and nested parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterType", propOrder = {
    "id",
    "value",
    "description",
    "parameter"
})
public class ParameterType {

    // required = true shapes the generated schema, but nothing here rejects null.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;

    @XmlElement(name = "Value")
    protected List<ValueType> value;

    @XmlElement(name = "Description")
    protected List<DescriptionType> description;

    @XmlElement(name = "Parameter")
    protected List<ParameterType> parameter;

    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    public List<ValueType> getValue() {
        if (value == null) {
            value = new ArrayList<>();
        }
        return value;
    }

    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
    }

    // Live list of child parameters; adding a node here nests it under this one, and a recursive
    // walk allocates an empty list at every leaf it visits.
    public List<ParameterType> getParameter() {
        if (parameter == null) {
            parameter = new ArrayList<>();
        }
        return parameter;
    }

}
