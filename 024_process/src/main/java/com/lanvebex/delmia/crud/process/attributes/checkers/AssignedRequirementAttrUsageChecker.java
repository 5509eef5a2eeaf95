/*
 * Checks the "usage" value of an incoming object against the authorized usages read from deployed
 * XP parameters, and keeps those usages in a static map that every instance and thread shares.
 * Each call first reads the current parameter timestamp. Under a lock on the map, it reloads the
 * map when that timestamp differs from the cached one, then looks up the supplied usage among the
 * map's keys. A missing usage entry or an empty authorized set lets the check pass. An unknown
 * usage is turned into an exception that is registered through the logger.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * this class is used to check the attribute "usage" for assigned requirements
 * against the deployed XP parameters.
 */

public class AssignedRequirementAttrUsageChecker extends DELMIACRUDAttrCheckerAdapter
{
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Keys are the authorized usage values and values are the nbConsumption strings from the same
	 * parameter row. A usage that appears in two rows keeps the last row's value. Only the key set
	 * is read in this file.
	 */
	public static final Map<String, String> _usage_nbConsumption_map = new HashMap<String, String>();
	/**
	 * Timestamp of the XP parameters the map was last built from. It starts as null, so the first
	 * call always loads the map.
	 */
	private static String timeStamp = null;

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames, Map<String, List<Object>> mapDataValues, DELCRUDDeclTypeInfoItf usage_Attrdecltypeifc,
	        DELCRUDCorpusResultItf crudresult)
	{
		String errorMsg = "";

		String type = mapDataValues.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crudresult.getContext());
		// Fetched on every call, outside the lock; the comparison below decides whether the cached
		// usages are stale.
		String currentTimeStamp = DELMIACRUD3DSpaceCommonServices.getXPParametersTimeStamp(ctx, "RoleOnLinkLayoutTreeListViewArg");
		// The lock covers both the reload (clear, then refill) and the lookup, so another thread
		// never sees a half-rebuilt map or a timestamp that is out of step with its contents.
		synchronized(_usage_nbConsumption_map)
		{
			// reload the authorized usages only when the XP parameters have changed
			if(timeStamp == null || !(timeStamp.equals(currentTimeStamp)))
			{
				timeStamp = currentTimeStamp;
				List<Map<String, String>> usageParameters = (List) DELMIACRUD3DSpaceCommonServices.getDeployedXPParameters(ctx, "DigitalManufacturing", "RoleOnLinkLayoutTreeListView",
				        "RoleOnLinkLayoutTreeListViewArg");
				// Clearing first means a usage dropped from the deployed parameters stops being
				// authorized after the reload.
				_usage_nbConsumption_map.clear();
				for(Map<String, String> param : usageParameters)
				{
					String usage = param.get("attributeValue");
					String nbConsumption = param.get("nbConsumption");
					_usage_nbConsumption_map.put(usage, nbConsumption);
				}
			}
			
			// verification du usage
			if(mapDataValues.get("usage") == null)
			{
				// we bypass the verification
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, errorMsg);
			}
			else
			{
				String usage = mapDataValues.get("usage").get(0).toString();
				// An empty map means no usages are deployed, so any usage value is accepted.
				if(!_usage_nbConsumption_map.isEmpty())
				{
					if(!_usage_nbConsumption_map.containsKey(usage))
					{
						// The detail text joins error code, quoted attribute name, type and key
						// set with semicolons, e.g. "<code>;'usage';<type>;[UsageA, UsageB]".
						DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(mapDataValues),
						        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(),
						        DELCRUDInputDataUtility.getIds(mapDataValues).get(0).toString(), DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + "\'usage\'" + ";" + type
						                + ";" + _usage_nbConsumption_map.keySet());

						ex.setParameterizedValue("attrKey", "\'usage\'");
						ex.setParameterizedValue("type", type);
						ex.setParameterizedValue("authorizedValues", _usage_nbConsumption_map.keySet());
						// The logger registers the exception on crudresult and builds the entry
						// returned to the caller.
						return clogger.logAndRegExcep(crudresult, ex);
					}
				}
				else
				{
					// we bypass the check
				}
			}
		}
		// Reached when the usage is among the authorized keys or when the authorized set is empty.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, errorMsg);
	}
}
