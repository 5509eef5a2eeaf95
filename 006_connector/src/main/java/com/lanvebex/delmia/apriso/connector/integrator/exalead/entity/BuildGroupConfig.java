/*
 * JAXB-bound record of one build group, with each public field read from the XML attribute of the
 * same name.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import jakarta.xml.bind.annotation.XmlAttribute;

public class BuildGroupConfig {
    @XmlAttribute
    public String buildGroup;
    @XmlAttribute
    public String dataModel;
    @XmlAttribute
    public String indexingConfig;
}
