package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction Synchronize (SYNC).
 * 
 * <p>
 * Classe Java pour TransSyncType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransSyncType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ActionCriteria" type="{http://www.mesa.org/xml/B2MML-V0600}TransActionCriteriaType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransSyncType", propOrder = {
    "actionCriteria"
})
public class TransSyncType {

    // Filled directly by JAXB through field access. There is no setter, so callers change the list
    // through the getter.
    @XmlElement(name = "ActionCriteria")
    protected List<TransActionCriteriaType> actionCriteria;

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
        // Lazy creation means callers never get null. An empty list and a null field both write no
        // ActionCriteria element.
        if (actionCriteria == null) {
            actionCriteria = new ArrayList<>();
        }
        // The same list instance is returned on every call, so changes through it are marshalled.
        return this.actionCriteria;
    }

}
