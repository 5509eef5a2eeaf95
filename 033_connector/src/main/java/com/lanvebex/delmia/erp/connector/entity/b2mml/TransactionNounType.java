package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Nouns used in transactions, for example, OPERATIONSRESPONSE.
 * 
 * <p>
 * Classe Java pour TransactionNounType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransactionNounType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML-V0600}TransactionNoun1Type">
 *       &lt;attribute name="OtherValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionNounType")
public class TransactionNounType
    extends TransactionNoun1Type
{

    /**
     * Maps to an XML attribute spelled "OtherValue" with a capital O, unlike the field. Null
     * leaves the attribute out of the output.
     */
    @XmlAttribute(name = "OtherValue")
    protected String otherValue;

    /**
     * Obtient la valeur de la propriété otherValue.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOtherValue() {
        // Null when the input carried no OtherValue attribute.
        return otherValue;
    }

    /**
     * Définit la valeur de la propriété otherValue.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOtherValue(String value) {
        this.otherValue = value;
    }

}
