package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction Confirm (CONFIRM).
 * 
 * <p>
 * Classe Java pour TransConfirmType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransConfirmType">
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
@XmlType(name = "TransConfirmType", propOrder = {
    "originalApplicationArea",
    "responseCriteria"
})
public class TransConfirmType {

    // Optional element. A null value means nothing is written, and absent input leaves it null.
    @XmlElement(name = "OriginalApplicationArea")
    protected TransApplicationAreaType originalApplicationArea;
    // Null until the getter or JAXB creates it. There is no setter, so the contents are edited
    // through getResponseCriteria.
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
     * d'accesseurs <CODE>set</CODE> pour les modifications. Pour ajouter un
     * objet à cette propriété, utilisez la méthode <CODE>add()</CODE> comme
     * illustré dans l'exemple suivant : <PRE>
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
        // Lazy creation means this getter never returns null. An empty list and a null field both
        // produce no ResponseCriteria element.
        if (responseCriteria == null) {
            responseCriteria = new ArrayList<>();
        }
        // The live list is returned, not a copy, so changes made through it change this object and
        // its marshalled output.
        return this.responseCriteria;
    }

}
