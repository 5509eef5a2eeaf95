/*
 * Handles create, read, update and delete requests for instance relations by passing each one to
 * helpers inherited from the relations adapter. A request is a list of maps from key name to value
 * list. Create hands that list straight to createRelations, and read and update go to the
 * attribute-preparation helpers. Delete first reduces the list to plain ids and removes them in
 * one batch. Both ends of these relations are declared as objects, and the custom
 * relation-creation hook forwards to its instantiation variant.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDInstanceExecutionImpl extends DELMIACRUDRelationsAbstractAdapter {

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

		// The collected info and the result object go to the inherited createRelations unchanged,
		// and its pair is returned as it is.
		return createRelations(iContext, oCrudResult, iLstCollectInfoToCreate);

	}

	@Override
	public Pair<Boolean, String> read(Context iContext,
										  List<Map<String, List<Object>>> iLstCollectInfo,
										  DELMIACRUDResultImpl oCrudResult) {

		return prepareReadAttrData(iContext, iLstCollectInfo, oCrudResult);

	}

	@Override
	public Pair<Boolean, String> update(Context iContext,
											List<Map<String, List<Object>>> iLstCollectInfoToUpdate,
											DELMIACRUDResultImpl oCrudResult) {

		return prepareUpdateAttrData(iContext, iLstCollectInfoToUpdate, oCrudResult);

	}

	@Override
	public Pair<Boolean, String> delete(Context iContext,
											List<Map<String, List<Object>>> iLstCollectInfoToDelete,
											DELMIACRUDResultImpl oCrudResult) {

		// Ids are gathered first so that deleteRelations runs once with the whole batch instead of
		// once per map.
		List<String> iletsIdToDelete = new ArrayList<String>();
		try {

			for (Map<String, List<Object>> collectInfo : iLstCollectInfoToDelete) {

				final List<Object> collectInfoList = collectInfo
						.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString());
				// Only the first value under the ID key is used. A map without that key, or with
				// an empty list there, throws, and the catch below turns that into a DELETE_FAILED
				// error.
				String idToDelete = collectInfoList.get(0).toString();
				iletsIdToDelete.add(idToDelete);
			}

			Pair<Boolean, String> outputMapResult = deleteRelations(iContext,
					oCrudResult, iletsIdToDelete);
			// A failed deletion pair is passed back with its own message. A successful one is
			// replaced by the plain true, empty-string pair at the end.
			if (!outputMapResult.getKey())
				return outputMapResult;

		}
		catch (Exception exc) {

			// The error text is the DELETE_FAILED code, a semicolon, then the exception details
			// built by getExceptionInfo.
			String error = CRUDCommonError.DELETE_FAILED.getString() + ";"
			+ getExceptionInfo(iContext, exc);
			return new Pair<Boolean, String>(false, error);
		}
		return new Pair<Boolean, String>(true, "");

	}

	// ************************************************************************************************************
	// //
	// ******************************************* Mandatory Implementation
	// ************************************* //
	// *************************************************************************************************************
	// //

	@Override
	public From_To_Type getFromType() {

		// Declares that the source end of these relations is an object.
		return From_To_Type.OBJECTS;
	}

	@Override
	public From_To_Type getToType() {

		// Declares that the target end of these relations is also an object.
		return From_To_Type.OBJECTS;
	}


	@Override
	public Pair<Boolean, String> CustomCreatingRelationMethod(
				final Context iContext,
				final List<Object> iLSTFromObject,
				final List<Object> iLSTToObject,
				final List<IPLMDictionaryPublicInterfaceItf> iLstRelType,
				final List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iLstAttrValue,
				final List<INavBus> oLstBusRel) {

		// Every argument is forwarded unchanged to the inherited instantiation variant of relation
		// creation, and the pair it returns becomes this method's result.
		Pair<Boolean, String> result = CustomCreatingRelationMethodInstantiation(
				iContext,
				iLSTFromObject,
				iLSTToObject,
				iLstRelType,
				iLstAttrValue,
				oLstBusRel);

		return result;
	}




}
