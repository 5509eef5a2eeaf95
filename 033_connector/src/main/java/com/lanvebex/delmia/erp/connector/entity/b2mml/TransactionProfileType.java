package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.NormalizedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a transaction.
 * 
 * <p>
 * Classe Java pour TransactionProfileType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransactionProfileType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.mesa.org/xml/B2MML-V0600}IdentifierType" minOccurs="0"/>
 *         &lt;element name="Description" type="{http://www.mesa.org/xml/B2MML-V0600}DescriptionType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Location" type="{http://www.mesa.org/xml/B2MML-V0600}LocationType" minOccurs="0"/>
 *         &lt;element name="HierarchyScope" type="{http://www.mesa.org/xml/B2MML-V0600}HierarchyScopeType" minOccurs="0"/>
 *         &lt;element name="PublishedDate" type="{http://www.mesa.org/xml/B2MML-V0600}PublishedDateType" minOccurs="0"/>
 *         &lt;element name="SupportedAction" type="{http://www.mesa.org/xml/B2MML-V0600}SupportedActionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="releaseID" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="versionID" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionProfileType", propOrder = {
    "id",
    "description",
    "location",
    "hierarchyScope",
    "publishedDate",
    "supportedAction"
})
public class TransactionProfileType {

    // Field access with propOrder fixes the output order: ID, Description, Location,
    // HierarchyScope, PublishedDate, SupportedAction. propOrder names the fields, so a renamed
    // field must be renamed there too.
    @XmlElement(name = "ID")
    protected IdentifierType id;
    // Repeating element with no setter. The getter creates the list on demand and callers edit it
    // in place.
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // Optional element, like HierarchyScope and PublishedDate. A null value means the element is
    // not written.
    @XmlElement(name = "Location")
    protected LocationType location;
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;
    @XmlElement(name = "PublishedDate")
    protected PublishedDateType publishedDate;
    // Repeating element that follows the same lazy-list rule as Description.
    @XmlElement(name = "SupportedAction")
    protected List<SupportedActionType> supportedAction;
    // Required attribute, but nothing here enforces it: without schema validation, a missing
    // releaseID unmarshals as null. On input, tabs, carriage returns and line feeds each become a
    // space without trimming, so "R1\t" gives "R1 ".
    @XmlAttribute(name = "releaseID", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String releaseID;
    // Optional attribute with the same whitespace handling as releaseID. Null leaves it out of the
    // output.
    @XmlAttribute(name = "versionID")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String versionID;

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
        // Created on first call so callers never get null. An empty list and an absent one both
        // write no Description element.
        if (description == null) {
            description = new ArrayList<>();
        }
        // Live list, not a copy, so changes made here are marshalled.
        return this.description;
    }

    /**
     * Obtient la valeur de la propriété location.
     * 
     * @return possible object is {@link LocationType }
     * 
     */
    public LocationType getLocation() {
        return location;
    }

    /**
     * Définit la valeur de la propriété location.
     * 
     * @param value allowed object is {@link LocationType }
     * 
     */
    public void setLocation(LocationType value) {
        this.location = value;
    }

    /**
     * Obtient la valeur de la propriété hierarchyScope.
     * 
     * @return possible object is {@link HierarchyScopeType }
     * 
     */
    public HierarchyScopeType getHierarchyScope() {
        return hierarchyScope;
    }

    /**
     * Définit la valeur de la propriété hierarchyScope.
     * 
     * @param value allowed object is {@link HierarchyScopeType }
     * 
     */
    public void setHierarchyScope(HierarchyScopeType value) {
        this.hierarchyScope = value;
    }

    /**
     * Obtient la valeur de la propriété publishedDate.
     * 
     * @return possible object is {@link PublishedDateType }
     * 
     */
    public PublishedDateType getPublishedDate() {
        return publishedDate;
    }

    /**
     * Définit la valeur de la propriété publishedDate.
     * 
     * @param value allowed object is {@link PublishedDateType }
     * 
     */
    public void setPublishedDate(PublishedDateType value) {
        this.publishedDate = value;
    }

    /**
     * Gets the value of the supportedAction property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB,
     * {@link SupportedActionType }, pour laquelle il n'y a pas d'accesseurs
     * <CODE>set</CODE> pour les modifications. Pour ajouter un objet à cette
     * propriété, utilisez la méthode <CODE>add()</CODE> comme illustré dans
     * l'exemple suivant : <PRE>
     * getSupportedAction().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link SupportedActionType } sont autorisés dans
     * cette liste.
     * 
     * 
     * @return The value of the supportedAction property.
     */
    public List<SupportedActionType> getSupportedAction() {
        // Same lazy creation as getDescription, so this never returns null and an empty list
        // writes no SupportedAction element.
        if (supportedAction == null) {
            supportedAction = new ArrayList<>();
        }
        // Returns the live list, so edits through it change this object.
        return this.supportedAction;
    }

    /**
     * Obtient la valeur de la propriété releaseID.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReleaseID() {
        return releaseID;
    }

    /**
     * Définit la valeur de la propriété releaseID.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setReleaseID(String value) {
        // No check is made. If null is stored, the required attribute is simply missing from the
        // output.
        this.releaseID = value;
    }

    /**
     * Obtient la valeur de la propriété versionID.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVersionID() {
        return versionID;
    }

    /**
     * Définit la valeur de la propriété versionID.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setVersionID(String value) {
        this.versionID = value;
    }

}
