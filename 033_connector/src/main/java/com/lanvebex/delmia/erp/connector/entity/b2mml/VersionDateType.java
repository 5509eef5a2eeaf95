package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Date and time that a particular version is published.
 * 
 * <p>
 * Classe Java pour VersionDateType complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 * 
 * <pre>
 * &lt;complexType name="VersionDateType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML-V0600}DateTimeType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionDateType")
public class VersionDateType
    extends DateTimeType
{


}
