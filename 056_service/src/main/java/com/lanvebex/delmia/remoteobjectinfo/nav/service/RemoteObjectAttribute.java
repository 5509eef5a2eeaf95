/*
 * Holds one remote object's identity strings (ids, update stamp, type, kind, interface) as bound
 * from a JSON request body. The controller reads these fields by reflection, so every field that
 * is not null becomes one map entry sent to the remote-object service.
 */
package com.lanvebex.delmia.remoteobjectinfo.nav.service;

import jakarta.json.bind.annotation.JsonbProperty;

public class RemoteObjectAttribute {

    /**
     * Field names double as map keys in the controller, so renaming a field changes the key passed
     * downstream.
     */
    private String physicalid;
    private String logicalid;
    private String majorid;
    private String updatestamp;
    private String type;
    private String kind;

    /**
     * The field is bound to the JSON key "interface", and the controller uses this same annotation
     * value as the map key, so changing it changes both the request format and the key sent on.
     */
    @JsonbProperty("interface")
    private String interfaces;

    public String getPhysicalid() {
        return physicalid;
    }

    public void setPhysicalid(String physicalid) {
        this.physicalid = physicalid;
    }

    public String getLogicalid() {
        return logicalid;
    }

    public void setLogicalid(String logicalid) {
        this.logicalid = logicalid;
    }

    public String getMajorid() {
        return majorid;
    }
    
    public void setMajorid(String majorid) {
        this.majorid = majorid;
    }
    
    public String getUpdatestamp() {
        return updatestamp;
    }
    
    public void setUpdatestamp(String updatestamp) {
        this.updatestamp = updatestamp;
    }
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(String interfaces) {
        this.interfaces = interfaces;
    }

}
