package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Conveys expressions for client retrieval of application contents using display
 * criteria (GET).
 * 
 * <p>
 * Classe Java pour TransGetType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransGetType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Expression" type="{http://www.mesa.org/xml/B2MML-V0600}ExpressionStringType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransGetType", propOrder = {
    "expression"
})
public class TransGetType {

    // On unmarshal, each Expression value is trimmed and inner runs of whitespace become one
    // space, for example "  a   b " becomes "a b". Values added in Java are written out unchanged.
    @XmlElement(name = "Expression")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected List<String> expression;

    /**
     * Gets the value of the expression property.
     * 
     * <p>
     * Cet accesseur de la propriété utilise une classe JAXB,
     * {@link String }, pour laquelle il n'y a pas d'accesseurs <CODE>set</CODE>
     * pour les modifications. Pour ajouter un objet à cette propriété, utilisez
     * la méthode <CODE>add()</CODE> comme illustré dans l'exemple suivant : <PRE>
     * getExpression().add(newItem);
     * </PRE>
     * 
     * 
     * <p>
     * Les objets suivants de type {@link String } sont autorisés dans cette
     * liste.
     * 
     * 
     * @return The value of the expression property.
     */
    public List<String> getExpression() {
        // Created on first access, so callers never see null. An empty list writes no Expression
        // element.
        if (expression == null) {
            expression = new ArrayList<>();
        }
        // Live list, so edits through it are what gets marshalled.
        return this.expression;
    }

}
