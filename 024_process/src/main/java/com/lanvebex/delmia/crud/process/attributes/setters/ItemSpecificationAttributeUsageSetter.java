/*
 * Sets the implement-link usage on each listed object from its PLMEntity.V_usage value. A table
 * read from the deployed DigitalManufacturing parameters maps custom role names to standard names.
 * An input value is accepted only if it is a mapped custom role or the exact name of an
 * ImplLinkUsageEnum constant. The standard name selects the enum that is set as the usage, while
 * the raw input is stored as the custom usage. The usage extension is added first when it is
 * missing. Both a rejected value and any exception register an error on the corpus and end the
 * call.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessImplLink.services.DelImplLinkProvider;
import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IDelImplementLinkAuthoringItf;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ItemSpecificationAttributeUsageSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Obtained once at class load and shared by every call. A provider failure is only logged and
	 * leaves the field null, so later uses throw inside the per-key try.
	 */
	private static IDelImplementLinkAuthoringItf _implLinkAuthItf = null;
	static {
		try {
			_implLinkAuthItf = DelImplLinkProvider.getDelImplLinkAuthItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputIdsEntityAttrMap, DELCRUDDeclTypesInfoGraphWrapperItf mapCategoryTypeSet, DELCRUDCorpusResultItf corpus) {

		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpus.getContext());

		// Map each custom role to its OOTB role, read from the deployed parameters
		Map<String, String> roleCustoToOotb = new HashMap<>();
		// The raw double cast treats the returned list as rows of string maps. Each row supplies a
		// rolecusto and roleootb pair.
		List<Map<String,String>> roleMapping = (List<Map<String, String>>) (List) DELMIACRUD3DSpaceCommonServices.getDeployedXPParameters(ctx, "DigitalManufacturing", "OOTBRolesLayoutTreeListView", "OOTBRolesLayoutTreeListViewArg");
		for (Map<String, String> aMatrixCustoRole : roleMapping) {
			// When two rows share a rolecusto, the later row wins, because HashMap.put replaces
			// the earlier entry.
			roleCustoToOotb.put(aMatrixCustoRole.get("rolecusto"), aMatrixCustoRole.get("roleootb"));
		}
		//per identifier
		for (String idInputKey : inputIdsEntityAttrMap.keySet()) {
			try {
				String idTemp = corpus.getIdFromTempId(idInputKey);
				String id = (idTemp != null) ? idTemp : idInputKey;

				INavBusObject navObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, id);
				Object value = inputIdsEntityAttrMap.get(idInputKey).get("PLMEntity.V_usage");

				// A list is reduced to its first element. An empty list stays a list, so like null
				// and non-string values it fails the String test below and the object is left
				// untouched.
				if (null != value && value instanceof List && ((List) value).size() > 0) {
					value = ((List) value).get(0);
				}
				if ((value instanceof String)) {
					// Example: with a row rolecusto=A, roleootb=B, input A passes through the map.
					// Input that exactly names an enum constant passes through the lookup, and any
					// other string is rejected.
					if(!roleCustoToOotb.containsKey((String)value) &&  getImplLinkUsageEnum((String)value) == null) {
						Map input = corpus.getInput(idInputKey);
						// Unlike the catch path, this error uses a fixed invalid-value code and
						// carries the attribute key "usage" and the offending value as parameters.
						DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input),
								DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(),
								DELCRUDInputDataUtility.getIds(input).get(0).toString(),
								DELCRUDCommonError.ATTRIBUTE_INVALID.toString());
						exception.setParameterizedValue("attrKey", "usage");
						exception.setParameterizedValue("invalidAttrVal", (String)value);
						return clogger.logAndRegExcep(corpus, exception);
					}

					String implLinkUsageVal = roleCustoToOotb.get((String)value);
					// When the input is not a custom role, the input itself is used, since it
					// passed validation as an enum name.
					implLinkUsageVal= (implLinkUsageVal!=null)?implLinkUsageVal:(String)value;
					IDelImplementLinkAuthoringItf.ImplLinkUsageEnum implLinkUsageEnum = getImplLinkUsageEnum(implLinkUsageVal);
					// The usage extension must be present before the usage is set, so it is added
					// only when absent.
					if(!_implLinkAuthItf.isImplementLinkUsageExtExist(ctx, navObj)) {
						_implLinkAuthItf.addImplementLinkUsageExt(ctx, navObj);
					}
					_implLinkAuthItf.setImplLinkUsage(ctx, navObj, implLinkUsageEnum);
					// Stores the input exactly as given: for custom role A, A is kept here while
					// the enum derived from B was set above.
					_implLinkAuthItf.setImplLinkCustoUsage(ctx, navObj, (String) value);
				}
			} catch (Exception e) {
				clogger.catching(e);
				Map input = corpus.getInput(idInputKey);
				String errCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input);
				DELCRUDCorpusException exception = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(input),
						errCode,
						DELCRUDInputDataUtility.getIds(input).get(0).toString(),
						errCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(ctx, e),
						DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(ctx, e));
				// Returning stops the loop, so later keys are not processed.
				return clogger.logAndRegExcep(corpus, exception);
			}
		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Returns the constant whose name matches exactly, case-sensitive, or null otherwise. An
	 * unknown name or null makes valueOf throw, and that exception is logged and swallowed here.
	 */
	private IDelImplementLinkAuthoringItf.ImplLinkUsageEnum getImplLinkUsageEnum(String value) {
		IDelImplementLinkAuthoringItf.ImplLinkUsageEnum implLinkUsageEnum = null;
		try {
			implLinkUsageEnum = IDelImplementLinkAuthoringItf.ImplLinkUsageEnum.valueOf(value);
		} catch (Exception e) {
			clogger.catching(e);
		}
		return implLinkUsageEnum;
	}

}
