// Stand-in for the platform: engineering authoring procedures, here the enterprise reference
// (part number) of an item, on the store (standin.PartNumbers). Called by reflection.
package com.lanvebex.enovia.xapps.dseng.V1.procedures;

import matrix.db.Context;
import standin.PartNumbers;

public class dsengAuthoring {

    /** Gives the item its first part number; refused when it already has one. */
    public void addEnterpriseReference(Context context, String id, String partNumber) {
        PartNumbers.set(id, partNumber, true);
    }

    /** Replaces the item's part number. */
    public void updateEnterpriseReference(Context context, String id, String partNumber) {
        PartNumbers.set(id, partNumber, false);
    }
}
