/*
 * Declares one operation, copyInstAttrToRef, which receives a database context, a corpus result
 * and a list of attribute maps, and which may throw any exception.
 */
package com.lanvebex.delmia.crud.workorder.bytype.interfaces;

import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IDELMIACRUDReferenceCreation {

	public void copyInstAttrToRef(Context iContext, DELCRUDCorpusResultItf corpusResult, List<Map<String, List<Object>>> execHeaderOperationAttributes) throws Exception;

}
