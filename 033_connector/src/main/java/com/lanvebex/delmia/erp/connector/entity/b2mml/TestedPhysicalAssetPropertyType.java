package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Fully classified name of a physical asset property that is tested or being
 * tested.
 * 
 * <p>
 * Classe Java pour TestedPhysicalAssetPropertyType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TestedPhysicalAssetPropertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PhysicalAssetID" type="{http://www.mesa.org/xml/B2MML-V0600}PhysicalAssetIDType"/>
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
@XmlType(name = "TestedPhysicalAssetPropertyType", propOrder = {
    "physicalAssetID",
    "propertyID"
})
public class TestedPhysicalAssetPropertyType {

    // JAXB binds this field directly through field access, not through the getter and setter.
    // propOrder refers to field names, so a renamed field must be renamed there as well.
    @XmlElement(name = "PhysicalAssetID", required = true)
    protected PhysicalAssetIDType physicalAssetID;
    // Required only in the schema. Without schema validation, input missing PropertyID unmarshals
    // with this field null.
    @XmlElement(name = "PropertyID", required = true)
    protected PropertyIDType propertyID;

    /**
     * Obtient la valeur de la propriété physicalAssetID.
     * 
     * @return possible object is {@link PhysicalAssetIDType }
     * 
     */
    public PhysicalAssetIDType getPhysicalAssetID() {
        return physicalAssetID;
    }

    /**
     * Définit la valeur de la propriété physicalAssetID.
     * 
     * @param value allowed object is {@link PhysicalAssetIDType }
     * 
     */
    public void setPhysicalAssetID(PhysicalAssetIDType value) {
        // No check is made, so null is stored as is.
        this.physicalAssetID = value;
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
