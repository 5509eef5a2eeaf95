package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The product definition specifies information about a specified product. .
 * 
 * <p>Classe Java pour ProductDefinitionType complex type.
 * <p>
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ProductDefinitionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ID"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Version" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Location" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}HierarchyScope" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}PublishedDate" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProductProductionRule" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}BillOfMaterialsID" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}BillOfResourcesID" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ManufacturingBill" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProductSegment" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductDefinitionType", propOrder = {
        "id",
        "version",
        "description",
        "location",
        "hierarchyScope",
        "publishedDate",
        "productProductionRule",
        "billOfMaterialsID",
        "billOfResourcesID",
        "manufacturingBill",
        "productSegment"
})
public class ProductDefinitionType {

    // ID is the only mandatory element of this type, so every other field may be null after
    // unmarshalling. Field names must stay in step with the eleven propOrder entries, because JAXB
    // binds the fields directly.
    @XmlElement(name = "ID", required = true)
    protected IdentifierType id;
    // Optional. It is written second, between ID and the Description elements.
    @XmlElement(name = "Version")
    protected VersionType version;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "Location")
    protected LocationType location;
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;
    @XmlElement(name = "PublishedDate")
    protected PublishedDateType publishedDate;
    // ProductProductionRuleType extends IdentifierType with no added content, so this field
    // carries an identifier only. It is a single value even though the field name might suggest
    // more.
    @XmlElement(name = "ProductProductionRule")
    protected ProductProductionRuleType productProductionRule;
    // Holds a single bill of materials ID. Full bills go into the manufacturingBill list further
    // down.
    @XmlElement(name = "BillOfMaterialsID")
    protected BillOfMaterialsIDType billOfMaterialsID;
    // Holds a single bill of resources ID. It is written just before the ManufacturingBill
    // elements.
    @XmlElement(name = "BillOfResourcesID")
    protected BillOfResourcesIDType billOfResourcesID;
    // Stays null until first read through its getter or filled by unmarshalling. Direct field
    // reads inside this class can therefore see null.
    @XmlElement(name = "ManufacturingBill")
    protected List<ManufacturingBillType> manufacturingBill;
    // Written last in the sequence. It stays null until first accessed, like the other lists here.
    @XmlElement(name = "ProductSegment")
    protected List<ProductSegmentType> productSegment;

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
     * Obtient la valeur de la propri√©t√© version.
     * 
     * @return
     *     possible object is
     *     {@link VersionType }
     *     
     */
    public VersionType getVersion() {
        return version;
    }

    /**
     * D√©finit la valeur de la propri√©t√© version.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionType }
     *     
     */
    public void setVersion(VersionType value) {
        this.version = value;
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
        // Never returns null. An empty list adds no Description elements to the output.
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
     * Obtient la valeur de la propri√©t√© productProductionRule.
     * 
     * @return
     *     possible object is
     *     {@link ProductProductionRuleType }
     *     
     */
    public ProductProductionRuleType getProductProductionRule() {
        return productProductionRule;
    }

    /**
     * D√©finit la valeur de la propri√©t√© productProductionRule.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductProductionRuleType }
     *     
     */
    public void setProductProductionRule(ProductProductionRuleType value) {
        this.productProductionRule = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© billOfMaterialsID.
     * 
     * @return
     *     possible object is
     *     {@link BillOfMaterialsIDType }
     *     
     */
    public BillOfMaterialsIDType getBillOfMaterialsID() {
        return billOfMaterialsID;
    }

    /**
     * D√©finit la valeur de la propri√©t√© billOfMaterialsID.
     * 
     * @param value
     *     allowed object is
     *     {@link BillOfMaterialsIDType }
     *     
     */
    public void setBillOfMaterialsID(BillOfMaterialsIDType value) {
        this.billOfMaterialsID = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© billOfResourcesID.
     * 
     * @return
     *     possible object is
     *     {@link BillOfResourcesIDType }
     *     
     */
    public BillOfResourcesIDType getBillOfResourcesID() {
        return billOfResourcesID;
    }

    /**
     * D√©finit la valeur de la propri√©t√© billOfResourcesID.
     * 
     * @param value
     *     allowed object is
     *     {@link BillOfResourcesIDType }
     *     
     */
    public void setBillOfResourcesID(BillOfResourcesIDType value) {
        this.billOfResourcesID = value;
    }

    /**
     * Ajoutez une instance compl√®te du bill associ√© √† une d√©finition de produit.
     * 
     * Gets the value of the manufacturingBill property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the manufacturingBill property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getManufacturingBill().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ManufacturingBillType }
     * 
     * 
     */
    public List<ManufacturingBillType> getManufacturingBill() {
        // Lazy creation means callers can add bills straight away with no null check. Entries are
        // written in the order they were added.
        if (manufacturingBill == null) {
            manufacturingBill = new ArrayList<>();
        }
        return manufacturingBill;
    }

    /**
     * Gets the value of the productSegment property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the productSegment property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProductSegment().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProductSegmentType }
     * 
     * 
     */
    public List<ProductSegmentType> getProductSegment() {
        // Never returns null. Product segments are written after all manufacturing bills, whatever
        // order the two lists were filled in.
        if (productSegment == null) {
            productSegment = new ArrayList<>();
        }
        return productSegment;
    }

}
