/*
 * Handles CRUD requests for references by forwarding them to the object adapter. Create goes to
 * createObjects, and read and update go to the inherited attribute-preparation helpers. Delete
 * reduces each collected-info map to its first id and removes all of them in one call to
 * deleteObjects. Every method reports its outcome as a Boolean-String pair, with the result object
 * passed along to the helpers.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDReferenceExecutionImpl extends DELMIACRUDObjectsAbstractAdapter {
	
	// ************************************************************************************************************
	// //
	// ******************************************* CRUD Method
	// ****************************************** //
	// *************************************************************************************************************
	// //

	@Override
	public Pair<Boolean, String> create(Context iContext,
										List<Map<String, List<Object>>> iLstCollectInfoToCreate,
										DELMIACRUDResultImpl oCrudResult) {

		// The collected info goes unchanged to the public createObjects, which groups it by type
		// and extension before creating anything.
		return createObjects(iContext, oCrudResult, iLstCollectInfoToCreate);
	}

	@Override
	public Pair<Boolean, String> read(Context iContext,
										  List<Map<String, List<Object>>> iLstCollectInfo,
										  DELMIACRUDResultImpl oCrudResult) {
		// Reading uses the same inherited attribute preparation as the instance adapter, and its
		// pair is returned unchanged.
		return prepareReadAttrData(iContext,
				iLstCollectInfo, oCrudResult);

	}

	@Override
	public Pair<Boolean, String> update(Context iContext,
											List<Map<String, List<Object>>> iLstCollectInfoToUpdate,
											DELMIACRUDResultImpl oCrudResult) {
		// Updates go through the inherited attribute preparation, and its pair is returned
		// unchanged.
		return prepareUpdateAttrData(iContext, iLstCollectInfoToUpdate, oCrudResult);


	}

	/**
	 *
	 * Delete the objects whose ids are given in the collected info
	 *
	 */
	@Override
	public Pair<Boolean, String> delete(Context iContext,
											List<Map<String, List<Object>>> iLstCollectInfoToDelete,
											DELMIACRUDResultImpl oCrudResult) {

		// Ids are gathered first so that a single deleteObjects call handles the whole batch and
		// writes its trace.
		List<String> iletsIdToDelete = new ArrayList<String>();

		try {

			for (Map<String, List<Object>> collectInfo : iLstCollectInfoToDelete) {

				final List<Object> collectInfoList = collectInfo
						.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString());
				// Only the first value under the ID key is taken. A missing key or an empty list
				// throws and is caught below.
				String idToDelete = collectInfoList.get(0).toString();
				iletsIdToDelete.add(idToDelete);
			}

			Pair<Boolean, String> outputMapResult = deleteObjects(iContext,
					oCrudResult, iletsIdToDelete);

			// A failed deletion pair is returned with its own DELETE_FAILED message and id list.
			if (!outputMapResult.getKey())
				return outputMapResult;

		}
		catch (Exception exc) {

			// This message carries no DELETE_FAILED code, only the fixed prefix and the exception
			// text.
			return new Pair<Boolean, String>(false,
					"Failed delete : " + exc.toString());
		}
		// A successful deleteObjects pair is replaced by a fresh success pair.
		return new Pair<Boolean, String>(true, "");
	}


}
