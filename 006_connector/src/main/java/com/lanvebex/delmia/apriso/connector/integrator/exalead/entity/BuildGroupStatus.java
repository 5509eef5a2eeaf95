/*
 * JAXB root that wraps a single IndexSliceInstanceStatus child element; the field stays null when
 * that element is absent.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BuildGroupStatus {
    @XmlElement(name = "IndexSliceInstanceStatus")
    public IndexSliceInstanceStatus indexSliceInstanceStatus;
}
