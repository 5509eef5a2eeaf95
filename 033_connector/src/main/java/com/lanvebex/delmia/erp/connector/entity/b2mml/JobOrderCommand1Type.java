package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for JobOrderCommand1Type complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType name="JobOrderCommand1Type">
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
@XmlType(name = "JobOrderCommand1Type")
@XmlSeeAlso({
    // Registers the subtype so that a JAXB context built from this class also binds
    // JobOrderCommandType and can read and write it via xsi:type.
    JobOrderCommandType.class
})
public class JobOrderCommand1Type
    extends CodeType
{


}
