package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Nouns used in transactions, for example, OPERATIONSRESPONSE.
 * 
 * <p>
 * Classe Java pour TransactionNoun1Type complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransactionNoun1Type">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML-V0600}CodeType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionNoun1Type")
@XmlSeeAlso({
    // Lists the subclass so that a JAXB context built from this type also knows
    // TransactionNounType and can handle it where this type is declared.
    TransactionNounType.class
})
public class TransactionNoun1Type
    extends CodeType
{


}
