/*
 * Tests DELDBQueryUtil against objects seeded in the Store singleton: searchItems matching a
 * V_Name that contains a double quote, and getAllContentIds on an object deleted from the Store.
 */
package com.lanvebex.delmia.ppr.nav.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Store;

/** The locate search's query on a seeded store. */
class DELDBQueryUtilTest {

    @Test
    void searchValueWithADoubleQuoteFindsItsObject() {
        Store s = Store.get();
        Store.BusObj inch = s.createObject("VPMReference", "pipe-inch", "A", null, "IN_WORK", "admin_platform");
        // Two objects whose names differ only by the double quote; only the quoted one must match,
        // so the quote is neither dropped nor taken as a delimiter.
        s.setAttribute(inch, "V_Name", "Pipe 12\" DN300");
        s.setAttribute(s.createObject("VPMReference", "pipe-plain", "A", null, "IN_WORK", "admin_platform"), "V_Name", "Pipe 12 DN300");
        // The attribute map key takes the form attribute[V_Name]; the answer is a list of physical
        // ids.
        List<String> found = DELDBQueryUtil.searchItems(new Context(""), List.of(), "VPMReference",
                Map.of("attribute[V_Name]", "Pipe 12\" DN300"), 0, 0, null, null, 50);
        assertEquals(List.of(inch.physicalId), found);
    }

    @Test
    void contentOfAnObjectTheDatabaseNoLongerHoldsIsAnError() {
        Store s = Store.get();
        Store.BusObj gone = s.createObject("VPMReference", "part-gone", "A", null, "IN_WORK", "admin_platform");
        // The object is deleted from the Store before the call, so getAllContentIds must throw
        // MatrixException instead of answering.
        s.delete(gone.physicalId);
        assertThrows(MatrixException.class, () -> DELDBQueryUtil.getAllContentIds(new Context(""), gone.physicalId, "VPMReference"));
    }
}
