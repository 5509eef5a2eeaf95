/*
 * Creates resource-flow relations between two existing connections and routes updates to the
 * shared attribute-update path. Creation is handed to the inherited createRelations. The
 * overridden CustomCreatingRelationMethod takes the first source and first target, reads their
 * Oxids and asks ResourceFlowUtil to build the flow, turning the outcome into a success flag and
 * message. Reading does no work and reports success.
 */
package com.lanvebex.delmia.crud.bytype.impl;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDFlowCnx extends DELMIACRUDRelationsAbstractAdapter
{
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDFlowCnx.class);

	/**
	 * Both ends are declared as connections; CustomCreatingRelationMethod casts its first source
	 * and target to INavBusConnection to match, and any other type raises a ClassCastException
	 * that is caught and reported as a failure.
	 */
	private From_To_Type _fromType	= From_To_Type.CONNECTIONS;
	private From_To_Type _toType	= From_To_Type.CONNECTIONS;

	/**
	 * Hands the work to the inherited createRelations, passing the result object before the input
	 * list.
	 */
	public Pair<Boolean, String> create(Context context, List<Map<String, List<Object>>> listConnectionsInformation, DELMIACRUDResultImpl mapTempIDtoCreatedPIDConn)
	{
		_log.info("DELMIACRUDFlowCnx::create");
		_log.entry(context, listConnectionsInformation, mapTempIDtoCreatedPIDConn);

		return createRelations(context, mapTempIDtoCreatedPIDConn, listConnectionsInformation);
	}

	/**
	 * Attribute data is prepared and applied through the inherited prepareUpdateAttrData; this
	 * class adds no flow-specific step.
	 */
	public Pair<Boolean, String> update(Context context, List<Map<String, List<Object>>> listConnectionsInformation, DELMIACRUDResultImpl mapTempIDtoCreatedPIDConn)
	{
		_log.info("DELMIACRUDFlowCnx::update");
		_log.entry(context, listConnectionsInformation, mapTempIDtoCreatedPIDConn);

		return prepareUpdateAttrData(context, listConnectionsInformation, mapTempIDtoCreatedPIDConn);
	}

	@Override
	public From_To_Type getFromType()
	{
		return _fromType;
	}

	@Override
	public From_To_Type getToType()
	{
		return _toType;
	}

	/**
	 * Only element 0 of each succeeded list is used; attrEdgeObj, listAttr and objects are not
	 * read, so attributes passed for the edge are not set here.
	 */
	@Override
	public Pair<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> listContexts_Succeded, List<Object> listTargetsObjec_Succeded, List<IPLMDictionaryPublicInterfaceItf> attrEdgeObj,	List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttr, List<INavBus> objects)
	{
		_log.info("DELMIACRUDFlowCnx::CustomCreatingRelationMethod");
		_log.entry(context, listContexts_Succeded, listTargetsObjec_Succeded, attrEdgeObj, listAttr, objects);

		String sResult = CRUDCommonError.CREATE_FAILED.getString();
		boolean bCreated = false;

		// Either list being null or empty yields false with the create-failed text before any
		// service is touched.
		if(listContexts_Succeded == null ||listContexts_Succeded.size() == 0 ||listTargetsObjec_Succeded == null || listTargetsObjec_Succeded.size() == 0)
			return new Pair<Boolean, String>(false, sResult);

		try
		{
			//Prerequisite
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			ResourceFlowUtil cResourceFlowUtil = new ResourceFlowUtil(context, null);

			if (oxidService != null && cResourceFlowUtil != null)
			{
				Oxid oxidSourceFlowResource = ((IOxIdentifiable)(INavBusConnection)listContexts_Succeded.get(0)).getOxid();
				Oxid oxidTargetFlowResoure = ((IOxIdentifiable)(INavBusConnection)listTargetsObjec_Succeded.get(0)).getOxid();

				_log.debug("Debug : oxidSourceResource = {}, oxidTargetResource = {}", oxidSourceFlowResource, oxidTargetFlowResoure);
				// If either oxid is null, or the util returns null, sResult keeps the
				// create-failed text and the method returns false.
				if (oxidSourceFlowResource!= null && oxidTargetFlowResoure != null)
				{
					// A null result map leaves sResult at the create-failed text with bCreated
					// false, while a non-empty map marks success.
					Map<?, ?> createdResourceFlow = cResourceFlowUtil.createResourceFlow(oxidSourceFlowResource, oxidTargetFlowResoure,"", false);
					if (createdResourceFlow != null)
					{
						_log.debug("Debug : createdResourceFlow = {}", createdResourceFlow.toString());
						// An empty result map returns false with a failure message.
						if (createdResourceFlow != null && createdResourceFlow.keySet().size()>0)
						{
							sResult = "Resource Flow creation successful";
							bCreated = true;
						}
						else
							sResult = "Resource Flow creation  fail";
					}
				}
			}
			else
				return new Pair<Boolean, String>(false, sResult);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// A recognized exception is returned as mapped by getCommonErrorCode; otherwise the
			// message becomes the create-failed text, a semicolon, then the exception's toString,
			// for example the failure text followed by ;java.lang.ClassCastException and its
			// detail.
			Pair<Boolean, String> errorCode = getCommonErrorCode(e);
			if (errorCode != null)
				return errorCode;

			sResult = CRUDCommonError.CREATE_FAILED.getString() + ";" + e.toString();
			return new Pair<Boolean, String>(false,sResult);
		}

		// bCreated is true here only when the util returned a non-empty map.
		return new Pair<Boolean, String>(bCreated, sResult);
	}

	/**
	 * Returns success with a placeholder message and leaves crudResult untouched.
	 */
	@Override
	public Pair<Boolean, String> read(Context context, List<Map<String, List<Object>>> listFilter, DELMIACRUDResultImpl crudResult)
	{
		return new Pair<Boolean, String>(true, "Empty implementation");
	}
}
