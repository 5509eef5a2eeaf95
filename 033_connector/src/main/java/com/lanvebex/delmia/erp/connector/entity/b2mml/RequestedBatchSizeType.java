package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Quantity of the batch identified for this job order
 * 
 * <p>Java class for RequestedBatchSizeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RequestedBatchSizeType">
 *   <simpleContent>
 *     <extension base="<http://www.mesa.org/xml/B2MML-V0600>MeasureType">
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedBatchSizeType")
public class RequestedBatchSizeType
    extends MeasureType
{


}
