package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Property of a work alert definition.
 * 
 * <p>
 * Classe Java pour WorkAlertPropertyType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="WorkAlertPropertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.mesa.org/xml/B2MML-V0600}IdentifierType"/>
 *         &lt;element name="Description" type="{http://www.mesa.org/xml/B2MML-V0600}DescriptionType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Value" type="{http://www.mesa.org/xml/B2MML-V0600}ValueType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkAlertPropertyType", propOrder = {
    "id",
    "description",
    "value"
})
public class WorkAlertPropertyType {

    // Required in the schema, but without schema validation a missing ID unmarshals as null. Field
    // access and propOrder fix the output order as ID, Description, Value, and propOrder lists
    // field names, not element names.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;
    // The repeating elements have no setters. Their getters create the lists on demand, and
    // callers edit them in place.
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "Value")
    protected List<ValueType> value;

    /**
     * Obtient la valeur de la propriété id.
     * 
     * @return possible object is {@link IdentifierType }
     * 
     */
    public IdentifierType getID() {
        return id;
    }

    /**
     * Définit la valeur de la propriété id.
     * 
     * @param value allowed object is {@link IdentifierType }
     * 
     */
    public void setID(IdentifierType value) {
        // No check is made, so null is stored as is.
        this.id = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB,
     * {@link DescriptionType }, pour laquelle il n'y a pas d'accesseurs
     * <CODE>set</CODE> pour les modifications. Pour ajouter un objet à cette
     * propriété, utilisez la méthode <CODE>add()</CODE> comme illustré dans
     * l'exemple suivant : <PRE>
     * getDescription().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link DescriptionType } sont autorisés dans
     * cette liste.
     * 
     * 
     * @return The value of the description property.
     */
    public List<DescriptionType> getDescription() {
        // Never returns null. An empty list and an absent one both write no Description element.
        if (description == null) {
            description = new ArrayList<>();
        }
        return this.description;
    }

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB, {@link ValueType
     * }, pour laquelle il n'y a pas d'accesseurs <CODE>set</CODE> pour les
     * modifications. Pour ajouter un objet à cette propriété, utilisez la
     * méthode <CODE>add()</CODE> comme illustré dans l'exemple suivant : <PRE>
     * getValue().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link ValueType } sont autorisés dans cette
     * liste.
     * 
     * 
     * @return The value of the value property.
     */
    public List<ValueType> getValue() {
        // Same lazy creation as getDescription. The returned list is live, not a copy, so edits
        // through it change what gets marshalled.
        if (value == null) {
            value = new ArrayList<>();
        }
        return this.value;
    }

}
