/*
 * Resource properties for an assigned asset. The asset id goes to the parent constructor as the
 * resource id and is also kept in its own field, so the inherited resource id and getAssetId start
 * out with the same value.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.List;

public class AssignedAssetProperties extends CapableResourceProperties {

    private String assetId;

    /**
     * Passes null for all fifteen arguments; the parent then replaces the null secondary list with
     * an empty list.
     */
    public AssignedAssetProperties() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public AssignedAssetProperties(String id, String assetId, String name, String title, String description,
            String revision, String instanceId, Boolean isPreferred, Boolean isReservedFromFirstStep, String treeOrder,
            String groupId, String priority, List<String> tags, List<DocumentProperties> documents,
            List<SecondaryCapableResourceProperties> secondaryCapableResources) {
        super(id, assetId, name, title, description, revision, instanceId, isPreferred, isReservedFromFirstStep,
                treeOrder, groupId, priority, tags, documents, secondaryCapableResources);
        this.assetId = assetId;
    }

    public String getAssetId() {
        return assetId;
    }
}
