/*
 * JAXB root element whose BuildGroupConfig child elements each unmarshal into one entry of the
 * list.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

@XmlRootElement
public class BuildGroupConfigList {
    @XmlElement(name = "BuildGroupConfig")
    public List<BuildGroupConfig> buildGroupConfig;
}
