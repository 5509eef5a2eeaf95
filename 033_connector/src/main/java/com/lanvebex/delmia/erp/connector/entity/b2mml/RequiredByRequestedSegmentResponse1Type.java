package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * States if the response is required by the requested time period
 * (response only)
 * 
 * <p>Java class for RequiredByRequestedSegmentResponse1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RequiredByRequestedSegmentResponse1Type">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>CodeType">
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequiredByRequestedSegmentResponse1Type")
@XmlSeeAlso({
    // Registering RequiredByRequestedSegmentResponseType here lets a JAXB context built from this
    // base also read and write the subclass with its OtherValue attribute.
    RequiredByRequestedSegmentResponseType.class
})
public class RequiredByRequestedSegmentResponse1Type
    extends CodeType
{


}
