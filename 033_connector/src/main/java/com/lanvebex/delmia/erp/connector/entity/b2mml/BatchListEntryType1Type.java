package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Defines the BatchListEntry type used when an operation produces more than one BatchListEntry type, based on equipment hierarchy scope. This is a user-defined value
 * 
 * <p>Java class for BatchListEntryType1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="BatchListEntryType1Type">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.mesa.org/xml/B2MML}CodeType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchListEntryType1Type")
@XmlSeeAlso({
    // Listed so that a JAXB context built from this class also binds BatchListEntryTypeType, the
    // subclass that adds the OtherValue attribute. This class adds nothing to CodeType.
    BatchListEntryTypeType.class
})
public class BatchListEntryType1Type
    extends CodeType
{


}
