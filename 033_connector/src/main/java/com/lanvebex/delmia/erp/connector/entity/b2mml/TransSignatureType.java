package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.NormalizedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Conveys identifying information about the data object as defined by the
 * referenced business agency. For instance, an UL or ISO number for a fitting,
 * an electricity unit, or electronic component may pertain.
 * 
 * <p>
 * Classe Java pour TransSignatureType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransSignatureType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="qualifyingAgencyID" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransSignatureType", propOrder = {
    "any"
})
public class TransSignatureType {

    // Lax wildcard: child elements whose names the JAXB context knows are unmarshalled to their
    // bound classes, and any other element is kept as a DOM Element. Entries may therefore be of
    // either kind.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // On unmarshal, each tab, carriage return and line feed is replaced by a space, without
    // trimming or collapsing, so "a\tb\n" becomes "a b ". Values set in Java are written out
    // unchanged.
    @XmlAttribute(name = "qualifyingAgencyID")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String qualifyingAgencyID;

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB, {@link Object }, pour
     * laquelle il n'y a pas d'accesseurs <CODE>set</CODE> pour les modifications.
     * Pour ajouter un objet à cette propriété, utilisez la méthode
     * <CODE>add()</CODE> comme illustré dans l'exemple suivant : <PRE>
     * getAny().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link Object } sont autorisés dans cette liste.
     * 
     * 
     * @return The value of the any property.
     */
    public List<Object> getAny() {
        // Lazily created so the getter never returns null. There is no setter, so the list is
        // edited in place.
        if (any == null) {
            any = new ArrayList<>();
        }
        return this.any;
    }

    /**
     * Obtient la valeur de la propriété qualifyingAgencyID.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getQualifyingAgencyID() {
        return qualifyingAgencyID;
    }

    /**
     * Définit la valeur de la propriété qualifyingAgencyID.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setQualifyingAgencyID(String value) {
        this.qualifyingAgencyID = value;
    }

}
