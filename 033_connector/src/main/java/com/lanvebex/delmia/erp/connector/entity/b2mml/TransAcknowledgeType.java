package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction Acknowledge (ACKNOWLEDGE).
 * 
 * <p>
 * Classe Java pour TransAcknowledgeType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransAcknowledgeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OriginalApplicationArea" type="{http://www.mesa.org/xml/B2MML-V0600}TransApplicationAreaType" minOccurs="0"/>
 *         &lt;element name="ResponseCriteria" type="{http://www.mesa.org/xml/B2MML-V0600}TransResponseCriteriaType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransAcknowledgeType", propOrder = {
    "originalApplicationArea",
    "responseCriteria"
})
public class TransAcknowledgeType {

    // Optional element. It is null when the input has none, and then nothing is written for it.
    @XmlElement(name = "OriginalApplicationArea")
    protected TransApplicationAreaType originalApplicationArea;
    // Stays null until first read or until JAXB fills it through field access. There is no setter,
    // so callers change the contents through the getter.
    @XmlElement(name = "ResponseCriteria")
    protected List<TransResponseCriteriaType> responseCriteria;

    /**
     * Obtient la valeur de la propriété originalApplicationArea.
     * 
     * @return possible object is {@link TransApplicationAreaType }
     * 
     */
    public TransApplicationAreaType getOriginalApplicationArea() {
        return originalApplicationArea;
    }

    /**
     * Définit la valeur de la propriété originalApplicationArea.
     * 
     * @param value allowed object is {@link TransApplicationAreaType }
     * 
     */
    public void setOriginalApplicationArea(TransApplicationAreaType value) {
        this.originalApplicationArea = value;
    }

    /**
     * Gets the value of the responseCriteria property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB,
     * {@link TransResponseCriteriaType }, pour laquelle il n'y a pas
     * d'accesseurs <CODE>set</CODE> pour les modifications.
     * 
     * <p>
     * Pour modifier cette propriété, veuillez utiliser la méthode
     * <CODE>get</CODE> comme indiqué ci-dessous. <PRE>
     * getResponseCriteria().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link TransResponseCriteriaType } sont
     * autorisés dans cette liste.
     * 
     * 
     * @return The value of the responseCriteria property.
     */
    public List<TransResponseCriteriaType> getResponseCriteria() {
        // Creates the list on first call, so the getter never returns null. An empty list and an
        // absent one both marshal to no ResponseCriteria element.
        if (responseCriteria == null) {
            responseCriteria = new ArrayList<>();
        }
        // Returns the live list, not a copy, so additions and removals are what gets marshalled.
        return this.responseCriteria;
    }

}
