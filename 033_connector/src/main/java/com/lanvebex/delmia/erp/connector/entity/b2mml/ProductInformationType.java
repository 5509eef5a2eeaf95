package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Classe Java pour ProductInformationType complex type.
 * <p>
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ProductInformationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ID" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Location" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}HierarchyScope" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}PublishedDate" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProductDefinition" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductInformationType", propOrder = {
        "id",
        "description",
        "location",
        "hierarchyScope",
        "publishedDate",
        "productDefinition"
})
public class ProductInformationType {

    // Field access binds these fields directly, so each name must match its propOrder entry.
    // propOrder also fixes the write order that the schema sequence expects. ID is optional here
    // and may be null.
    @XmlElement(name = "ID")
    protected IdentifierType id;
    // Stays null until getDescription is called or unmarshalling meets a Description element. Code
    // in this class should go through the getter.
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "Location")
    protected LocationType location;
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;
    @XmlElement(name = "PublishedDate")
    protected PublishedDateType publishedDate;
    // Holds ProductDefinitionType objects directly. ProductDefinitionsType instead wraps each
    // definition in a ProductDefinitionRecordType.
    @XmlElement(name = "ProductDefinition")
    protected List<ProductDefinitionType> productDefinition;

    /**
     * Obtient la valeur de la propri√©t√© id.
     * 
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *     
     */
    public IdentifierType getID() {
        return id;
    }

    /**
     * D√©finit la valeur de la propri√©t√© id.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *     
     */
    public void setID(IdentifierType value) {
        this.id = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DescriptionType }
     * 
     * 
     */
    public List<DescriptionType> getDescription() {
        // Never returns null. An absent element and an empty list both produce no Description
        // elements.
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
    }

    /**
     * Obtient la valeur de la propri√©t√© location.
     * 
     * @return
     *     possible object is
     *     {@link LocationType }
     *     
     */
    public LocationType getLocation() {
        return location;
    }

    /**
     * D√©finit la valeur de la propri√©t√© location.
     * 
     * @param value
     *     allowed object is
     *     {@link LocationType }
     *     
     */
    public void setLocation(LocationType value) {
        this.location = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© hierarchyScope.
     * 
     * @return
     *     possible object is
     *     {@link HierarchyScopeType }
     *     
     */
    public HierarchyScopeType getHierarchyScope() {
        return hierarchyScope;
    }

    /**
     * D√©finit la valeur de la propri√©t√© hierarchyScope.
     * 
     * @param value
     *     allowed object is
     *     {@link HierarchyScopeType }
     *     
     */
    public void setHierarchyScope(HierarchyScopeType value) {
        this.hierarchyScope = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© publishedDate.
     * 
     * @return
     *     possible object is
     *     {@link PublishedDateType }
     *     
     */
    public PublishedDateType getPublishedDate() {
        return publishedDate;
    }

    /**
     * D√©finit la valeur de la propri√©t√© publishedDate.
     * 
     * @param value
     *     allowed object is
     *     {@link PublishedDateType }
     *     
     */
    public void setPublishedDate(PublishedDateType value) {
        this.publishedDate = value;
    }

    /**
     * Gets the value of the productDefinition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the productDefinition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProductDefinition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProductDefinitionType }
     * 
     * 
     */
    public List<ProductDefinitionType> getProductDefinition() {
        // Definitions keep the order in which they were added or read. That order is the order in
        // which they are written.
        if (productDefinition == null) {
            productDefinition = new ArrayList<>();
        }
        return productDefinition;
    }

}
