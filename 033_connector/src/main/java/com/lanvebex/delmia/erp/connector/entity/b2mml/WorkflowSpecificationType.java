/*
 * JAXB-bound holder for a workflow specification: a required ID, an optional version, and lists of
 * descriptions, nodes and connections. Field access means JAXB reads and writes the fields
 * directly, not through the accessors, and the elements are written in the order ID, Version,
 * Description, Node, Connection.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)  
@XmlType(name = "WorkflowSpecificationType", propOrder = {
	"id",
	"version",
	"description",
	"node",
	"connection"
})

public class WorkflowSpecificationType {

    // Marked required for the schema, but neither the setter nor the getter checks for null.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;
    
    @XmlElement(name = "Version")
    protected VersionType version;
    
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    
    @XmlElement(name = "Node")
    protected List<WorkflowSpecificationNodeType> node;
    
    @XmlElement(name = "Connection")
    protected List<WorkflowSpecificationConnectionType> connection;
    
    public IdentifierType getID() {
        return id;
    }

    public void setID(IdentifierType value) {
        this.id = value;
    }

    public VersionType getVersion() {
        return version;
    }

    public void setVersion(VersionType value) {
        this.version = value;
    }
    
    // Each list getter creates an empty list on first call and returns the live list. There is no
    // setter for the lists, so callers add or remove items through the returned list.
    public List<DescriptionType> getDescription() {
    	if (description == null) {
    		description = new ArrayList<DescriptionType>();
    	}
    	return this.description;
    }
    
    public List<WorkflowSpecificationNodeType> getNode() {
    	if (node == null) {
    		node = new ArrayList<WorkflowSpecificationNodeType>();
    	}
        return this.node;
    }
    
    public List<WorkflowSpecificationConnectionType> getConnection() {
    	if (connection == null) {
    		connection = new ArrayList<WorkflowSpecificationConnectionType>();
    	}
        return this.connection;
    }    
    
}
