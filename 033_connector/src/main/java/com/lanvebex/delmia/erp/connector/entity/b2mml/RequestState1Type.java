package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * State of the request (response only)
 * 
 * <p>Java class for RequestState1Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RequestState1Type">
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
@XmlType(name = "RequestState1Type")
@XmlSeeAlso({
    // Naming RequestStateType here lets JAXB bind that subclass, with its OtherValue attribute,
    // wherever this base type is in the context.
    RequestStateType.class
})
public class RequestState1Type
    extends CodeType
{


}
