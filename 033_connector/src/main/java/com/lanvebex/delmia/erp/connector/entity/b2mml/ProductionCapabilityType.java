package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Classe Java pour ProductionCapabilityType complex type.
 * <p>
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ProductionCapabilityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ID" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Location" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}HierarchyScope" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}PublishedDate" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}CapabilityType"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Reason" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}EquipmentElementLevel" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}StartTime" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}EndTime" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}PersonnelCapability" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}EquipmentCapability" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}PhysicalAssetCapability" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}MaterialCapability" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProcessSegmentCapability" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductionCapabilityType", propOrder = {
        "id",
        "description",
        "location",
        "hierarchyScope",
        "publishedDate",
        "capabilityType",
        "reason",
        "equipmentElementLevel",
        "startTime",
        "endTime",
        "personnelCapability",
        "equipmentCapability",
        "physicalAssetCapability",
        "materialCapability",
        "processSegmentCapability"
})
public class ProductionCapabilityType {

    // Field access binds these fields directly, so all fifteen names must match the propOrder
    // entries exactly. A rename on one side only makes JAXB context creation fail. propOrder also
    // fixes the write order that the schema sequence requires.
    @XmlElement(name = "ID")
    protected IdentifierType id;
    // Stays null until first read through getDescription or filled by unmarshalling.
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    @XmlElement(name = "Location")
    protected LocationType location;
    @XmlElement(name = "HierarchyScope")
    protected HierarchyScopeType hierarchyScope;
    @XmlElement(name = "PublishedDate")
    protected PublishedDateType publishedDate;
    // CapabilityType is the only mandatory element of this type. The setter still accepts null, so
    // a capability built in code needs it set before the output can match the schema.
    @XmlElement(name = "CapabilityType", required = true)
    protected CapabilityTypeType capabilityType;
    // Optional single value. It is written directly after CapabilityType.
    @XmlElement(name = "Reason")
    protected ReasonType reason;
    // Stays null until first accessed. It is written between Reason and StartTime.
    @XmlElement(name = "EquipmentElementLevel")
    protected List<EquipmentElementLevelType> equipmentElementLevel;
    // StartTime and EndTime are separate optional fields with separate setters. Nothing here
    // relates one to the other, so either can be set or left null on its own.
    @XmlElement(name = "StartTime")
    protected StartTimeType startTime;
    // Written right after StartTime. It may be present when StartTime is absent.
    @XmlElement(name = "EndTime")
    protected EndTimeType endTime;
    // The five capability lists that follow are written in this fixed order: personnel, equipment,
    // physical asset, material, process segment. The write order does not depend on the order in
    // which they were filled.
    @XmlElement(name = "PersonnelCapability")
    protected List<PersonnelCapabilityType> personnelCapability;
    // Stays null until first accessed through its getter.
    @XmlElement(name = "EquipmentCapability")
    protected List<EquipmentCapabilityType> equipmentCapability;
    // Stays null until first accessed through its getter.
    @XmlElement(name = "PhysicalAssetCapability")
    protected List<PhysicalAssetCapabilityType> physicalAssetCapability;
    // Stays null until first accessed through its getter.
    @XmlElement(name = "MaterialCapability")
    protected List<MaterialCapabilityType> materialCapability;
    // Written last. It stays null until first accessed.
    @XmlElement(name = "ProcessSegmentCapability")
    protected List<ProcessSegmentCapabilityType> processSegmentCapability;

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
        // Never returns null. An empty list adds no Description elements.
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
     * Obtient la valeur de la propri√©t√© capabilityType.
     * 
     * @return
     *     possible object is
     *     {@link CapabilityTypeType }
     *     
     */
    public CapabilityTypeType getCapabilityType() {
        return capabilityType;
    }

    /**
     * D√©finit la valeur de la propri√©t√© capabilityType.
     * 
     * @param value
     *     allowed object is
     *     {@link CapabilityTypeType }
     *     
     */
    public void setCapabilityType(CapabilityTypeType value) {
        this.capabilityType = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© reason.
     * 
     * @return
     *     possible object is
     *     {@link ReasonType }
     *     
     */
    public ReasonType getReason() {
        return reason;
    }

    /**
     * D√©finit la valeur de la propri√©t√© reason.
     * 
     * @param value
     *     allowed object is
     *     {@link ReasonType }
     *     
     */
    public void setReason(ReasonType value) {
        this.reason = value;
    }

    /**
     * Gets the value of the equipmentElementLevel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the equipmentElementLevel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEquipmentElementLevel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EquipmentElementLevelType }
     * 
     * 
     */
    public List<EquipmentElementLevelType> getEquipmentElementLevel() {
        // Lazy creation means the getter never returns null. An empty list writes no
        // EquipmentElementLevel elements.
        if (equipmentElementLevel == null) {
            equipmentElementLevel = new ArrayList<>();
        }
        return equipmentElementLevel;
    }

    /**
     * Obtient la valeur de la propri√©t√© startTime.
     * 
     * @return
     *     possible object is
     *     {@link StartTimeType }
     *     
     */
    public StartTimeType getStartTime() {
        return startTime;
    }

    /**
     * D√©finit la valeur de la propri√©t√© startTime.
     * 
     * @param value
     *     allowed object is
     *     {@link StartTimeType }
     *     
     */
    public void setStartTime(StartTimeType value) {
        this.startTime = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© endTime.
     * 
     * @return
     *     possible object is
     *     {@link EndTimeType }
     *     
     */
    public EndTimeType getEndTime() {
        return endTime;
    }

    /**
     * D√©finit la valeur de la propri√©t√© endTime.
     * 
     * @param value
     *     allowed object is
     *     {@link EndTimeType }
     *     
     */
    public void setEndTime(EndTimeType value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the personnelCapability property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the personnelCapability property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPersonnelCapability().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PersonnelCapabilityType }
     * 
     * 
     */
    public List<PersonnelCapabilityType> getPersonnelCapability() {
        // Never returns null. Entries are written in the order they were added.
        if (personnelCapability == null) {
            personnelCapability = new ArrayList<>();
        }
        return personnelCapability;
    }

    /**
     * Gets the value of the equipmentCapability property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the equipmentCapability property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEquipmentCapability().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EquipmentCapabilityType }
     * 
     * 
     */
    public List<EquipmentCapabilityType> getEquipmentCapability() {
        // Never returns null. Entries are written in the order they were added.
        if (equipmentCapability == null) {
            equipmentCapability = new ArrayList<>();
        }
        return equipmentCapability;
    }

    /**
     * Gets the value of the physicalAssetCapability property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the physicalAssetCapability property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPhysicalAssetCapability().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PhysicalAssetCapabilityType }
     * 
     * 
     */
    public List<PhysicalAssetCapabilityType> getPhysicalAssetCapability() {
        // Never returns null. Entries are written in the order they were added.
        if (physicalAssetCapability == null) {
            physicalAssetCapability = new ArrayList<>();
        }
        return physicalAssetCapability;
    }

    /**
     * Gets the value of the materialCapability property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the materialCapability property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMaterialCapability().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MaterialCapabilityType }
     * 
     * 
     */
    public List<MaterialCapabilityType> getMaterialCapability() {
        // Never returns null. Entries are written in the order they were added.
        if (materialCapability == null) {
            materialCapability = new ArrayList<>();
        }
        return materialCapability;
    }

    /**
     * Gets the value of the processSegmentCapability property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processSegmentCapability property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessSegmentCapability().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessSegmentCapabilityType }
     * 
     * 
     */
    public List<ProcessSegmentCapabilityType> getProcessSegmentCapability() {
        // Never returns null. An empty list writes nothing, the same as an absent element.
        if (processSegmentCapability == null) {
            processSegmentCapability = new ArrayList<>();
        }
        return processSegmentCapability;
    }

}
