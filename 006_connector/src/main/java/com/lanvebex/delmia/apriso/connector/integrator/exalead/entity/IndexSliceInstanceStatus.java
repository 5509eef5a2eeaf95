/*
 * JAXB-bound status of one index slice instance, with each public field read from the XML
 * attribute of the same name.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import jakarta.xml.bind.annotation.XmlAttribute;

public class IndexSliceInstanceStatus {
    /**
     * Primitive fields keep their Java defaults, 0 or false, when the attribute is missing, so an
     * absent value cannot be told apart from a real zero or false.
     */
    @XmlAttribute
    public int indexSlice;
    @XmlAttribute
    public String sliceInstance;
    @XmlAttribute
    public String host;
    @XmlAttribute
    public String install;
    @XmlAttribute
    public boolean valid;
    @XmlAttribute
    public long serial;
    @XmlAttribute
    public String status;
    @XmlAttribute
    public boolean replicating;
    @XmlAttribute
    public long replicationFilesToDownload;
    @XmlAttribute
    public long replicationSizeToDownload;
    @XmlAttribute
    public boolean replicationAttached;
    @XmlAttribute
    public boolean replicationPaused;
    @XmlAttribute
    public long lastCommit;
    @XmlAttribute
    public long nbDocs;
}
