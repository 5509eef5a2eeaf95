/*
 * Carries the two id lists for the physical-id endpoint: bus object ids and relationship ids. The
 * controller passes both lists unchanged to the remote-object service.
 */
package com.lanvebex.delmia.remoteobjectinfo.nav.service;

import java.util.ArrayList;
import java.util.List;

public class RemoteObjectInfoRequestDTO {

    /**
     * Both lists start empty, so a body that omits either key yields an empty list rather than
     * null.
     */
    private List<String> busPhysicalIds = new ArrayList<String>();
    private List<String> relPhysicalIds = new ArrayList<String>();

    public List<String> getBusPhysicalIds() {
        return busPhysicalIds;
    }

    public void setBusPhysicalIds(List<String> busPhysicalIds) {
        this.busPhysicalIds = busPhysicalIds;
    }

    public List<String> getRelPhysicalIds() {
        return relPhysicalIds;
    }

    public void setRelPhysicalIds(List<String> relPhysicalIds) {
        this.relPhysicalIds = relPhysicalIds;
    }

}
