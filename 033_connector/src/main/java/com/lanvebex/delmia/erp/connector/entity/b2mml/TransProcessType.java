package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction Process (PROCESS).
 * 
 * <p>
 * Classe Java pour TransProcessType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransProcessType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ActionCriteria" type="{http://www.mesa.org/xml/B2MML-V0600}TransActionCriteriaType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="acknowledgeCode" type="{http://www.mesa.org/xml/B2MML-V0600}TransResponseCodeType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransProcessType", propOrder = {
    "actionCriteria"
})
public class TransProcessType {

    // Filled directly by JAXB through field access. With no setter, the list is changed in place
    // through the getter.
    @XmlElement(name = "ActionCriteria")
    protected List<TransActionCriteriaType> actionCriteria;
    // Optional attribute with no default, so null leaves acknowledgeCode out of the output. Its
    // XML name starts in lower case.
    @XmlAttribute(name = "acknowledgeCode")
    protected TransResponseCodeType acknowledgeCode;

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
        // Creates the list on first call so the getter never returns null. Empty and absent both
        // marshal to no ActionCriteria element.
        if (actionCriteria == null) {
            actionCriteria = new ArrayList<>();
        }
        // Returns the same live list every time, so edits through it change this object.
        return this.actionCriteria;
    }

    /**
     * Obtient la valeur de la propriété acknowledgeCode.
     * 
     * @return possible object is {@link TransResponseCodeType }
     * 
     */
    public TransResponseCodeType getAcknowledgeCode() {
        return acknowledgeCode;
    }

    /**
     * Définit la valeur de la propriété acknowledgeCode.
     * 
     * @param value allowed object is {@link TransResponseCodeType }
     * 
     */
    public void setAcknowledgeCode(TransResponseCodeType value) {
        this.acknowledgeCode = value;
    }

}
