/*
 * Serves CRS navigation requests by handing each one to a CRUD navigation, locate or
 * structure-expand helper. The constructor stores a CRUD version, a resource handler and a corpus
 * registry, and each operation passes these on. Content-type fetches and single fetches collect
 * identifiers and route them through fetchCompleteResponseWithDB, which reads them from the
 * 3DSpace backend. Bulk fetch and locate go to the index backend instead. progressiveExpandItem
 * checks the type and the mask, resolves the expand mask and path limit from the type registry,
 * and enforces the occurrence count before it builds the response.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewCVExpandV2;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewCVExpandV2ResultBuilderImpl;
import com.lanvebex.delmia.ppr.nav.utils.DELDBQueryUtil;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CRSCommonNavigationImpl implements ICommonNavigation {
	
	/*
	 * Constructors
	 */
	
	// Default constructor
	public CRSCommonNavigationImpl(CommonCRUDProvider.CRUDVersion version, CommonResourceHandler rh, ICorpusSpecificRegistry csReg) {
		_crudVersion = version;
		_resourceHandler = rh;
		_corpusSpecificReg = csReg;	
	}
	
	/*
	 * Members
	 */
	protected static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");
	
	/**
	 * Registry read by progressiveExpandItem through getCorpusSpecificRegistry for expand
	 * operation values and mask definitions; it holds whatever the constructor was given.
	 */
	private ICorpusSpecificRegistry _corpusSpecificReg = null;
	
	private CommonResourceHandler _resourceHandler = null;
	private CommonCRUDProvider.CRUDVersion _crudVersion = null;

	/**
	 * Builds a CRUD navigation helper bound to the index backend (DB_Index) for the given ids and
	 * returns its filled item data.
	 */
	@Override
	public Object invokeBulkfetch(Context ctx, HttpServletRequest request, JsonArray idsArray, String corpus, String mtype, Set<String> fieldsSelected) throws Exception{
		CRUDNavigationUtil crudNav = new CRUDNavigationUtil( ctx, request, _crudVersion, CommonCRUDProvider.DB_Index, _resourceHandler, corpus,
				idsArray, mtype,fieldsSelected);
		return crudNav.fillUpAllItemsData();  
	}

	@Override
	public Object readAllContentTypes(Context ctx, String id, String corpus, String mtype, int limit, int offset, String locale, Set<String> fieldsSelected, int maskId) 
			throws Exception{
		// Pure delegation that adds the stored resource handler; paging, locale and mask handling
		// all live in CommonMiscUtil.
		return CommonMiscUtil.readAllContentTypes(ctx, id, corpus, mtype, limit, offset, locale, fieldsSelected, maskId, _resourceHandler);		
	}

	/**
	 * Two-step fetch: the index query yields the content ids for the requested limit/offset
	 * window, and those ids are then read in full from 3DSpace in the given locale.
	 */
	@Override
	public Object fetchAllContentTypesWithDB(Context ctx, HttpServletRequest request, String id, String corpus, String mtype, int limit, int offset, String locale, Set<String> fieldsSelected) throws Exception{
		// Call the DB Index code
		List<String> usedIds = DELDBQueryUtil.getAllContentIds(ctx, id, corpus, mtype, limit, offset, 10, _resourceHandler);
		return fetchCompleteResponseWithDB(ctx, request, usedIds, mtype, locale, fieldsSelected);
	}

	@Override
	public Object indexLocate(Context ctx, HttpServletRequest request, JsonObject jsonObj, 
			String corpus, String mtype, Set<String> fieldsSelected, ICorpusSpecificRegistry corpusSpecificRegistry) throws Exception{
		// Uses the registry passed as an argument rather than the one stored at construction.
		CRUDLocateUtil crudLocate = new CRUDLocateUtil(ctx, request, _crudVersion, CommonCRUDProvider.DB_Index, _resourceHandler, corpus,
				jsonObj, mtype, fieldsSelected, corpusSpecificRegistry);
		return crudLocate.fillUpAllItemsData();
	}

	public CommonResourceHandler getResourceHandler() {
		return _resourceHandler;
	}

	public CommonCRUDProvider.CRUDVersion getCRUDVersion() {
		return _crudVersion;
	}

	public ICorpusSpecificRegistry getCorpusSpecificRegistry() {
		return _corpusSpecificReg;
	}	

	@Override
	public Object fetchWithDB(Context ctx, HttpServletRequest request,
			String corpus, String id, String mtype, String displayName , String locale, Set<String> fieldsSelected) throws Exception{
		// Without a meta type, fetch the id within the corpus; otherwise fetch the display name
		List<String> usedIds = new ArrayList<String>();
		// In the null branch the corpus stands in as meta type, so corpus "C" with id "A" sends
		// ids ["A"] under meta type "C"; in the other branch id is not used and mtype is passed on
		// unchanged.
		if(mtype == null){
			usedIds.add(id);
			mtype = corpus;
		} else {
			usedIds.add(displayName);
		}

		return fetchCompleteResponseWithDB(ctx, request, usedIds, mtype, locale, fieldsSelected);
	}

	/**
	 * Copies the ids in list order, duplicates included, into a JsonArray and has a 3DSpace-bound
	 * navigation helper fill the item data that becomes the response.
	 */
	public Response fetchCompleteResponseWithDB(Context ctx, HttpServletRequest request, 
			List<String> ids, String mtype, String locale, Set<String> fieldsSelected) throws Exception{
		// Call the 3DSpace
		JsonArrayBuilder idsArrayBuilder = Json.createArrayBuilder();
		for(String identifier : ids){
			idsArrayBuilder.add(identifier);
		}
		CRUDNavigationUtil crudNav = new CRUDNavigationUtil( ctx, request, _crudVersion, CommonCRUDProvider.DB_3DSpace, _resourceHandler, mtype,
				idsArrayBuilder.build(), locale, fieldsSelected);
		return crudNav.fillUpAllItemsData();  
	}

	@Override
	public Response progressiveExpandItem(Context ctx, HttpServletRequest request, String id, String metaType, String mask,
			Set<String> fieldsSelected, JsonObject inputJson) throws Exception {
		long start = System.currentTimeMillis();
		// An unsupported id/type pair fails fast with a translated 404 before any registry or mask
		// lookups are made.
		if (!CommonMiscUtil.checkSupportedType(ctx, id, metaType)) {
			String traduction = CommonResourceUtil.getENOInternalResourceHandler()
					.getTranslation(ctx, "CRS.internal.URINotFound",new String[]{});
			throw new ENOXException(404, traduction);
		}

		long maxCount = 10000; //fallback
		String defaultMask = CRSMetaTypeUtil.getDefaultMask(ctx, metaType);
		// The type registry's "expand" operation supplies the mask that replaces the default one,
		// the deprecated mask name and the path count ceiling used below.
		String expandDefaultMask = getCorpusSpecificRegistry().getTypesDefnRegistry().getOperationValue(metaType, "expand", "defaultMask", String.class);
		String expandDeprecatedMask = getCorpusSpecificRegistry().getTypesDefnRegistry().getOperationValue(metaType, "expand", "deprecatedMask", String.class);
		Long maxPathCount = getCorpusSpecificRegistry().getTypesDefnRegistry().getOperationValue(metaType, "expand", "maxPathCount", Long.class);
		maxCount = maxPathCount.longValue();
		// A missing, empty or default mask becomes the expand default mask; the resulting mask
		// must then pass isMaskAllowed, otherwise a translated 400 is thrown.
		if (mask == null || mask.isEmpty() || mask.equals(defaultMask))
			mask = expandDefaultMask; // and continue
		if(getCorpusSpecificRegistry().getMasksDefnRegistry(ctx).isMaskAllowed(mask)==false){
			String traduction = CommonResourceUtil.getENOInternalResourceHandler()
					.getTranslation(ctx, "CRS.internal.MaskNotFound",new String[]{});
			throw new ENOXException(400, traduction);
		}
		
		// The deprecated mask takes the older expand engine and returns its response directly, so
		// the timing debug line at the end is not logged on this path.
		if (mask.equals(expandDeprecatedMask)) { //transient before deprecation of mask
			StructureViewCVExpandV2 cvexpand = new StructureViewCVExpandV2(ctx, request, mask, getCorpusSpecificRegistry().getMasksDefnRegistry(ctx), getResourceHandler(),
					Arrays.asList(id), inputJson);
			
			cvexpand.checkTotalOccCountIsLessThanAllowed(maxCount);
			Response resultResponse = cvexpand.getResponseFromCVExpandV2();
			return resultResponse;
		}
			
		StructureViewCVExpandV2ResultBuilderImpl cvexpand = new StructureViewCVExpandV2ResultBuilderImpl(ctx, request, mask, getCorpusSpecificRegistry().getMasksDefnRegistry(ctx), getResourceHandler(),
						Arrays.asList(id), inputJson);
			
		// Runs before the expand so a structure above the path ceiling is refused before any
		// result is built.
		cvexpand.checkTotalOccCountIsLessThanAllowed(maxCount);
		ENOXJsonObjectBuilder jsonResultBuilder = cvexpand.getExpandResult(null, null);
		// The HTTP status comes from the builder, and the body is the serialized JSON string.
		Response resultResponse = Response.status(cvexpand.getStatusCode()).entity(jsonResultBuilder.getJSONObjectString()).build();
		long end = System.currentTimeMillis();
		_logger.debug("CRSCommonNavigationImpl::progressiveExpandItem(): Total time : "+ (end - start));
		return resultResponse;
	}
}
