package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Verbs used in transactions, for example, GET.
 * 
 * <p>
 * Classe Java pour TransactionVerb1Type complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="TransactionVerb1Type">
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
@XmlType(name = "TransactionVerb1Type")
@XmlSeeAlso({
    // Lists the subclass so that a JAXB context built from this type also knows
    // TransactionVerbType and can handle it where this type is declared.
    TransactionVerbType.class
})
public class TransactionVerb1Type
    extends CodeType
{


}
