package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction Change (CHANGE).
 * 
 * <p>
 * Classe Java pour TransChangeType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransChangeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ActionCriteria" type="{http://www.mesa.org/xml/B2MML-V0600}TransActionCriteriaType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="responseCode" type="{http://www.mesa.org/xml/B2MML-V0600}TransResponseCodeType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransChangeType", propOrder = {
    "actionCriteria"
})
public class TransChangeType {

    // Filled directly by JAXB through field access. With no setter, callers modify it through
    // getActionCriteria.
    @XmlElement(name = "ActionCriteria")
    protected List<TransActionCriteriaType> actionCriteria;
    // Plain attribute with no default, so null leaves responseCode out of the output. Its XML name
    // starts in lower case, unlike the element names.
    @XmlAttribute(name = "responseCode")
    protected TransResponseCodeType responseCode;

    /**
     * Gets the value of the actionCriteria property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB,
     * {@link TransActionCriteriaType }, pour laquelle il n'y a pas d'accesseurs
     * <CODE>set</CODE> pour les modifications. Pour ajouter un objet à cette
     * propriété, utilisez la méthode <CODE>add()</CODE> comme illustré dans
     * l'exemple suivant : <PRE>
     * getActionCriteria().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link TransActionCriteriaType } sont autorisés
     * dans cette liste.
     * 
     * 
     * @return The value of the actionCriteria property.
     */
    public List<TransActionCriteriaType> getActionCriteria() {
        // Creates the list on first access, so callers never see null. An empty list writes no
        // ActionCriteria element.
        if (actionCriteria == null) {
            actionCriteria = new ArrayList<>();
        }
        // Live list, not a copy, so additions here are what gets marshalled.
        return this.actionCriteria;
    }

    /**
     * Obtient la valeur de la propriété responseCode.
     * 
     * @return possible object is {@link TransResponseCodeType }
     * 
     */
    public TransResponseCodeType getResponseCode() {
        return responseCode;
    }

    /**
     * Définit la valeur de la propriété responseCode.
     * 
     * @param value allowed object is {@link TransResponseCodeType }
     * 
     */
    public void setResponseCode(TransResponseCodeType value) {
        this.responseCode = value;
    }

}
