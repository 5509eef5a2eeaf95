/*
 * Creates and removes historization links that attach an asset resource to a job-step resource,
 * using the generic-and-asset resource authoring service. Creation goes through the inherited
 * createRelations. CustomCreatingRelationMethod checks that the target is a serialized asset and
 * the source is not before calling the associate operation. Delete resolves each entry's PIDs to
 * navigation objects and calls the dissociate operation. Updates go to the inherited attribute
 * path, and reading reports success without doing anything.
 */
package com.lanvebex.delmia.crud.bytype.impl;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDHistoLinkCnx extends DELMIACRUDRelationsAbstractAdapter
{
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDHistoLinkCnx.class);

	/**
	 * Both ends are plain objects, which is why CustomCreatingRelationMethod casts its first
	 * source and target straight to INavBusObject.
	 */
	private From_To_Type _fromType	= From_To_Type.OBJECTS;
	private From_To_Type _toType	= From_To_Type.OBJECTS;

	/**
	 * Hands creation to the inherited createRelations, with the result object passed ahead of the
	 * input list.
	 */
	public Pair<Boolean, String> create(Context context, List<Map<String, List<Object>>> listConnectionsInformation, DELMIACRUDResultImpl mapTempIDtoCreatedPIDConn)
	{
		_log.info("DELMIACRUDHistoLinkCnx::create");
		_log.entry(context, listConnectionsInformation, mapTempIDtoCreatedPIDConn);

		return createRelations(context, mapTempIDtoCreatedPIDConn, listConnectionsInformation);
	}

	/**
	 * Link attributes are updated through the inherited prepareUpdateAttrData; nothing here
	 * touches the link itself.
	 */
	public Pair<Boolean, String> update(Context context, List<Map<String, List<Object>>> listInputData, DELMIACRUDResultImpl mapUIDtoCreatedPID)
	{
		_log.info("DELMIACRUDHistoLinkCnx::update");
		_log.entry(context, listInputData, mapUIDtoCreatedPID);

		return prepareUpdateAttrData(context, listInputData, mapUIDtoCreatedPID);
	}

	/**
	 * Each entry names the job step PID as the first FROM_IDS value and the asset PID as the first
	 * TO_IDS value. The message reflects only the last entry, and false is returned as soon as a
	 * dissociation yields nothing.
	 */
	public Pair<Boolean, String> delete(Context context, List<Map<String, List<Object>>> allDeleteIN, DELMIACRUDResultImpl mapPIDtoSucceeded)
	{
		_log.info("DELMIACRUDHistoLinkCnx::delete");
		_log.entry(context, allDeleteIN, mapPIDtoSucceeded);

		// Kept as the message when a service is missing, or when allDeleteIN is empty, in which
		// case the loop never runs and true is returned with this failure text.
		String sResult = CRUDCommonError.DELETE_FAILED.getString();

		try
		{
			//Prerequisite
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusFactory = NavigationServicesProvider.getNavBusProvider();
			IVPLMGenericAndAssetResourceAuthoring genericAndAssetResourceAuthoringFactory = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();

			// All three services are checked once, before any entry is processed; a missing one
			// returns false without touching any link.
			if (oxidService != null && navBusFactory != null && genericAndAssetResourceAuthoringFactory != null)
			{
				for(Map<String, List<Object>> mapDELInformations : allDeleteIN)
				{
					_log.debug("Debug : data = {}", mapDELInformations.toString());

					//Input of the community
					List<List<INavBusObject>> iAssetResourceReferenceList = new ArrayList<List<INavBusObject>>();
					// The dissociation takes a list of asset lists; each entry builds one inner
					// list holding its single asset.
					List<INavBusObject> iNavAssetResourceReference = new ArrayList<INavBusObject>();

					//Resource Ref
					String sAssetResourceRefPID = mapDELInformations.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TO_IDS.toString()).get(0).toString();
					_log.debug("Debug : sAssetResourceRefPID = {}",sAssetResourceRefPID.toString());
					Oxid oxidAssetResource = oxidService.getOxidFromPid(context, sAssetResourceRefPID );
					// If the PID resolves to no Oxid or no navigation object, the outer list stays
					// empty and the dissociation is still called with it.
					if(oxidAssetResource!=null)
					{
						_log.debug("Debug : oxidAssetResource = {}",oxidAssetResource.toString());
						INavBusObject navBusAssetResource	= navBusFactory.createNavBusObject(context,oxidAssetResource);
						if(navBusAssetResource!=null)
						{
							_log.debug("Debug : navBusAssetResource = {}",navBusAssetResource.toString());
							iNavAssetResourceReference.add(navBusAssetResource);
							iAssetResourceReferenceList.add(iNavAssetResourceReference);
						}
					}
					_log.debug("Debug : iAssetResourceReferenceList = {}",iAssetResourceReferenceList.toString());

					//Input of the aggregation
					List<INavBusObject> iGenericResourceReferenceList = new ArrayList<INavBusObject>();
					//Job Step (source context)
					Oxid oxidGenericResourceJS = oxidService.getOxidFromPid(context, mapDELInformations.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.FROM_IDS.toString()).get(0).toString());
					if(oxidGenericResourceJS!=null)
					{
						_log.debug("Debug : oxidGenericResource = {}",oxidGenericResourceJS.toString());
						INavBusObject navBusGenericJS	= navBusFactory.createNavBusObject(context,oxidGenericResourceJS);
						if(navBusGenericJS!=null)
						{
							iGenericResourceReferenceList.add(navBusGenericJS);
						}
						_log.debug("Debug : navBusGenericResource = {}",navBusGenericJS);
					}
					_log.debug("Debug : iGenericResourceReferenceList = {}",iGenericResourceReferenceList.toString());

					// Called once per entry, so N entries make N separate dissociations; the
					// returned list is only logged and checked for size.
					List<?> listLinkInfo = genericAndAssetResourceAuthoringFactory.dissociateAssetResourceFromGenericResource(context, iGenericResourceReferenceList, iAssetResourceReferenceList);
					_log.debug("Debug : listLinkInfo = {}",listLinkInfo);

					// A null or empty link list stops the loop and returns false with the fail
					// message.
					if(listLinkInfo != null && listLinkInfo.size()>0)
						sResult = "Detach of historization link successful";
					else
						return new Pair<Boolean, String>(false, "Detach of historization link fail");
				}
			}
			else
				return new Pair<Boolean, String>(false, sResult);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Pair<Boolean, String> errorCode = getCommonErrorCode(e);
			if (errorCode != null)
				return errorCode;

			// sResult holds either the delete-failed text or, once an earlier entry succeeded, the
			// detach-success text, so the message starts with whichever was set last, followed by
			// a semicolon and the exception text.
			sResult = sResult + ";" + e.toString();
			return new Pair<Boolean, String>(false,sResult);
		}

		// True here means every entry's dissociation returned a non-empty list.
		return new Pair<Boolean, String>(true, sResult);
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
	 * Uses only element 0 of each succeeded list; attrEdgeObj, listAttr and objects are not read.
	 */
	@Override
	public Pair<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> listContexts_Succeded, List<Object> listTargetsObjec_Succeded, List<IPLMDictionaryPublicInterfaceItf> attrEdgeObj, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttr, List<INavBus> objects)
	{
		_log.info("DELMIACRUDHistoLinkCnx::CustomCreatingRelationMethod");
		_log.entry(context, listContexts_Succeded, listTargetsObjec_Succeded, attrEdgeObj, listAttr, objects);

		String sResult = CRUDCommonError.CREATE_FAILED.getString();

		// A null or empty list on either side fails at once with the create-failed text.
		if(listContexts_Succeded == null ||listContexts_Succeded.size() == 0 ||listTargetsObjec_Succeded == null || listTargetsObjec_Succeded.size() == 0)
			return new Pair<Boolean, String>(false, sResult);

		try
		{
			//Prerequisite
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusFactory = NavigationServicesProvider.getNavBusProvider();
			IVPLMGenericAndAssetResourceAuthoring genericAndAssetResourceAuthoringFactory = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();

			if (oxidService != null && navBusFactory != null && genericAndAssetResourceAuthoringFactory != null && new SerializedAssetLiteUtil(context, null) != null)
			{
				INavBusObject navBusJobStep			= (INavBusObject)listContexts_Succeded.get(0);
				INavBusObject navBusAssetResource	= (INavBusObject)listTargetsObjec_Succeded.get(0);

				// The target must be a serialized asset and the source must not be one; either
				// mismatch returns false with its own message before any link is made.
				if(SerializedAssetLiteUtil.isSerializedAsset(context, ((IOxIdentifiable)navBusAssetResource).getOxid()) == false)//Target keyin is not an asset
					return new Pair<Boolean, String>(false,"Resource is not an asset");

				if(SerializedAssetLiteUtil.isSerializedAsset(context, ((IOxIdentifiable)navBusJobStep).getOxid()) == true)//Source keyin is an asset
					return new Pair<Boolean, String>(false,"Resource is an asset");

				//Input of the community
				List<INavBusObject> iResourceReferenceList =  new ArrayList<INavBusObject>();
				// Generic side: a one-element list with the job step, matched by a one-element
				// list of asset lists built next.
				iResourceReferenceList.add((INavBusObject)listContexts_Succeded.get(0)); 	//Job Step (source context)

				List<List<INavBusObject>> iInputList =  new ArrayList<List<INavBusObject>>();
				List<INavBusObject> iAssetResourceList = new ArrayList<INavBusObject>();
				iAssetResourceList.add((INavBusObject)listTargetsObjec_Succeded.get(0)); 	//Asset Resource (target context)
				iInputList.add(iAssetResourceList);

				// A non-empty returned list is the only sign of success; the link information
				// itself is only logged.
				List<?> listLinkInfo = genericAndAssetResourceAuthoringFactory.associateAssetResourceToGenericResource(context, iResourceReferenceList, iInputList);
				_log.debug("Debug : listLinkInfo = {}",listLinkInfo);

				// An empty link list returns false with the failure message.
				if(listLinkInfo != null && listLinkInfo.size()>0)
					sResult = "Attach historization link successful";
				else
					return new Pair<Boolean, String>(false, "Attach historization link fail");
			}
			else
				return new Pair<Boolean, String>(false, sResult);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// Exceptions, including a ClassCastException from the casts above, are first mapped by
			// getCommonErrorCode; unmapped ones return the create-failed text joined to the
			// exception text by a semicolon.
			Pair<Boolean, String> errorCode = getCommonErrorCode(e);
			if (errorCode != null)
				return errorCode;

			sResult = CRUDCommonError.CREATE_FAILED.getString() + ";" + e.toString();
			return new Pair<Boolean, String>(false,sResult);
		}

		return new Pair<Boolean, String>(true, sResult);
	}

	/**
	 * Returns success with a placeholder message without reading listFilter or filling crudResult.
	 */
	@Override
	public Pair<Boolean, String> read(Context context, List<Map<String, List<Object>>> listFilter, DELMIACRUDResultImpl crudResult)
	{
		return new Pair<Boolean, String>(true, "Empty implementation");
	}
}
