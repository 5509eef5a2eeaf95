package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Fully classified name of a physical asset class property that is tested or
 * being tested.
 * 
 * <p>
 * Classe Java pour TestedPhysicalAssetClassPropertyType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TestedPhysicalAssetClassPropertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PhysicalAssetClassID" type="{http://www.mesa.org/xml/B2MML-V0600}PhysicalAssetClassIDType"/>
 *         &lt;element name="PropertyID" type="{http://www.mesa.org/xml/B2MML-V0600}PropertyIDType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TestedPhysicalAssetClassPropertyType", propOrder = {
    "physicalAssetClassID",
    "propertyID"
})
public class TestedPhysicalAssetClassPropertyType {

    // With field access JAXB reads and writes this field directly and bypasses the accessors. The
    // propOrder entries are these field names, not the XML element names, so renaming a field
    // means updating propOrder too.
    @XmlElement(name = "PhysicalAssetClassID", required = true)
    protected PhysicalAssetClassIDType physicalAssetClassID;
    // Marked required, but unless a schema is set on the unmarshaller, a document lacking
    // PropertyID still unmarshals and this field stays null.
    @XmlElement(name = "PropertyID", required = true)
    protected PropertyIDType propertyID;

    /**
     * Obtient la valeur de la propriété physicalAssetClassID.
     * 
     * @return possible object is {@link PhysicalAssetClassIDType }
     * 
     */
    public PhysicalAssetClassIDType getPhysicalAssetClassID() {
        return physicalAssetClassID;
    }

    /**
     * Définit la valeur de la propriété physicalAssetClassID.
     * 
     * @param value allowed object is {@link PhysicalAssetClassIDType }
     * 
     */
    public void setPhysicalAssetClassID(PhysicalAssetClassIDType value) {
        // No check is made here, so null is stored as given.
        this.physicalAssetClassID = value;
    }

    /**
     * Obtient la valeur de la propriété propertyID.
     * 
     * @return possible object is {@link PropertyIDType }
     * 
     */
    public PropertyIDType getPropertyID() {
        return propertyID;
    }

    /**
     * Définit la valeur de la propriété propertyID.
     * 
     * @param value allowed object is {@link PropertyIDType }
     * 
     */
    public void setPropertyID(PropertyIDType value) {
        this.propertyID = value;
    }

}
