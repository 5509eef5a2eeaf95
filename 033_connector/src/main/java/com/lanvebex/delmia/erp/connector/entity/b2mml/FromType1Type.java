package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FromType1Type complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="FromType1Type">
 *   &lt;complexContent>
 *     &lt;extension base="{}CodeType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FromType1Type")
@XmlSeeAlso({
    // Registers the subtype so that a JAXB context built from this class also binds FromTypeType
    // and can read and write it via xsi:type.
    FromTypeType.class
})
public class FromType1Type
    extends CodeType
{


}
