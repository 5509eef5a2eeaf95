/*
 * Process entity that adds a list of resource usages to AbstractProcessEntity.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public final class Step extends AbstractProcessEntity {
    public List<Usage> ResourceUsage;
}
