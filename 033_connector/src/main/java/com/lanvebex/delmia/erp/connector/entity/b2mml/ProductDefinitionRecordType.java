package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Define the description of a product definition record.
 * 
 * <p>Classe Java pour ProductDefinitionRecordType complex type.
 * <p>
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ProductDefinitionRecordType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}EntryID"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ObjectType"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}TimeStamp" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ExternalReference" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}Description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.mesa.org/xml/B2MML-V0600}ProductDefinition"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductDefinitionRecordType", propOrder = {
        "entryID",
        "objectType",
        "timeStamp",
        "externalReference",
        "description",
        "productDefinition"
})
public class ProductDefinitionRecordType {

    // required = true marks EntryID as mandatory in the schema, but setEntryID stores null without
    // complaint. A record built in code needs it set before the output can match the schema.
    @XmlElement(name = "EntryID", required = true)
    protected IdentifierType entryID;
    // ObjectType is mandatory in the same way and must be written second, right after EntryID, as
    // propOrder states.
    @XmlElement(name = "ObjectType", required = true)
    protected RecordObjectTypeType objectType;
    @XmlElement(name = "TimeStamp")
    protected DateTimeType timeStamp;
    // ExternalReference has the same Java type as EntryID. Only the element name tells the two
    // apart in XML, so mixing up the setters compiles without error.
    @XmlElement(name = "ExternalReference")
    protected IdentifierType externalReference;
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // Mandatory and written last. It holds exactly one definition, whereas ProductInformationType
    // keeps a list of them.
    @XmlElement(name = "ProductDefinition", required = true)
    protected ProductDefinitionType productDefinition;

    /**
     * Obtient la valeur de la propri√©t√© entryID.
     * 
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *     
     */
    public IdentifierType getEntryID() {
        return entryID;
    }

    /**
     * D√©finit la valeur de la propri√©t√© entryID.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *     
     */
    public void setEntryID(IdentifierType value) {
        this.entryID = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© objectType.
     * 
     * @return
     *     possible object is
     *     {@link RecordObjectTypeType }
     *     
     */
    public RecordObjectTypeType getObjectType() {
        return objectType;
    }

    /**
     * D√©finit la valeur de la propri√©t√© objectType.
     * 
     * @param value
     *     allowed object is
     *     {@link RecordObjectTypeType }
     *     
     */
    public void setObjectType(RecordObjectTypeType value) {
        this.objectType = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© timeStamp.
     * 
     * @return
     *     possible object is
     *     {@link DateTimeType }
     *     
     */
    public DateTimeType getTimeStamp() {
        return timeStamp;
    }

    /**
     * D√©finit la valeur de la propri√©t√© timeStamp.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTimeType }
     *     
     */
    public void setTimeStamp(DateTimeType value) {
        this.timeStamp = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© externalReference.
     * 
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *     
     */
    public IdentifierType getExternalReference() {
        return externalReference;
    }

    /**
     * D√©finit la valeur de la propri√©t√© externalReference.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *     
     */
    public void setExternalReference(IdentifierType value) {
        this.externalReference = value;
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
        // Never returns null. Calling it creates an empty list, and an empty list adds no
        // Description elements to the output.
        if (description == null) {
            description = new ArrayList<>();
        }
        return description;
    }

    /**
     * Obtient la valeur de la propri√©t√© productDefinition.
     * 
     * @return
     *     possible object is
     *     {@link ProductDefinitionType }
     *     
     */
    public ProductDefinitionType getProductDefinition() {
        return productDefinition;
    }

    /**
     * D√©finit la valeur de la propri√©t√© productDefinition.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductDefinitionType }
     *     
     */
    public void setProductDefinition(ProductDefinitionType value) {
        this.productDefinition = value;
    }

}
