package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GRecipeType1Type complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="GRecipeType1Type">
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
@XmlType(name = "GRecipeType1Type")
@XmlSeeAlso({
    // Registers the subtype so that a JAXB context built from this class also binds
    // GRecipeTypeType and can read and write it via xsi:type.
    GRecipeTypeType.class
})
public class GRecipeType1Type
    extends CodeType
{


}
