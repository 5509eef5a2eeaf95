/*
 * Gives access to a corpus's structure-view definitions for types, masks and fields. Only the
 * masks registry needs a database context to obtain.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewFieldsDefnRegistry;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewMasksDefnRegistry;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewTypesDefnRegistry;

import matrix.db.Context;

public interface ICorpusSpecificRegistry {

	public StructureViewTypesDefnRegistry getTypesDefnRegistry();

	public StructureViewMasksDefnRegistry getMasksDefnRegistry(Context context);

	public StructureViewFieldsDefnRegistry getFieldsDefnRegistry();
}
