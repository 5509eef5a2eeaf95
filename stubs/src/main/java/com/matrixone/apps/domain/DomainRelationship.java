// Stand-in for the platform: com.matrixone.apps.domain.DomainRelationship, a connection of the
// store addressed by its physical id.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;
import matrix.db.Relationship;
import standin.Store;

public class DomainRelationship extends Relationship {
    public DomainRelationship(String id) {
        super(id);
    }

    public boolean exists(Context context) throws FrameworkException {
        return Store.get().connection(id) != null;
    }
}
