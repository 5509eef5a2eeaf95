/*
 * Serves GET at /v1/plm/getSpecializedTypes and returns the subtypes of the PLM dictionary class
 * named by the "plmbasetype" parameter. doGetJSON tags the argument map with WebServiceType "get"
 * and passes it to authenticationCheck. doAuthenticationWork dispatches that tag to doGetWork.
 * doGetWork looks up the class, creates the root map and calls makeHierarchy, which in turn calls
 * makeElement for each entry. Subclasses override the root key, makeElement and makeHierarchy. The
 * instance field _Types records the type names visited during one doGetWork run.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *Rest Web service to get list of all specialized types
 */
@Path("/v1/plm/getSpecializedTypes")
public class SpecializedTypesServiceV1  extends DELWebInfrastructureBaseRestService {
	
	/**
	 * Logger objet
	 */
	private static final Logger LOGGER  = LoggerFactory.getLogger(SpecializedTypesServiceV1.class);
	/**
	 * plm type
	 */
	public static final String PLMBaseTypeKey ="plmbasetype";
	
	/**
	 * Names of types already expanded in the current doGetWork run; it is replaced with a new list
	 * at the start of each run and read and extended by makeHierarchy.
	 */
	protected List<String> _Types;
	/**
	 * Type of the service to be executed
	 */
	public static final String webServiceKey="WebServiceType";
	/**
	 * Defines if the parent has to be included or not in the results
	 */
	public static final String parentIncludeInResultsKey="blnIncludeParent";



	/**
	 * Only the "get" tag set by doGetJSON is accepted; any other value, including a missing one,
	 * throws.
	 */
	@Override
	public Response doAuthenticationWork(Map<Object, Object> args)
			throws DELWebInfrastructureException, IOException {
		String webServiceName=(String)args.get(webServiceKey);
		if ("get".equals(webServiceName))
			return doGetWork(args);
		else
			throw new DELWebInfrastructureException("Invalid web service key for SpecializedTypesServiceV1");
	}

	
	public SpecializedTypesServiceV1() {
		super();
	}


	
	/**
	 * Get all the specialized classes for the specified class
	 */
	@SuppressWarnings("unchecked")
	@GET
	@Produces({ MediaType.APPLICATION_JSON})
	public Response doGetJSON(@Context HttpServletRequest request) {
		Map<Object, Object> map=null;

		try {
			map=InitArguments(request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// The tag is added after InitArguments so that doAuthenticationWork routes this request to
		// doGetWork.
		map.put(webServiceKey, "get");
		return authenticationCheck(map);
	}

	/**
	 * 
	 * @return the specialized classes
	 * @throws DELWebInfrastructureException
	 * @throws IOException 
	 */
	public Response doGetWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest) args.get("Request");

		String aPLMBaseTypeKey = getStringParameter(request, PLMBaseTypeKey);
		// The "blnIncludeParent" parameter decides whether each expanded type also lists itself
		// after its children.
		boolean isIncludeParent=evaluateBoolean(getStringParameter(request, parentIncludeInResultsKey));

		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
		// This empty map is handed to getJsonWithAuth, which returns the map the reply is built
		// on.
		HashMap authenticationMap = new HashMap();

		Map<String, Object> outMessage;
		try {
				outMessage=ContextUtil.getJsonWithAuth(context, request, authenticationMap);
	            // A fresh list per call means that leftovers from an earlier failed run, which
	            // skips the clear below, do not hide any types.
	            _Types=new ArrayList<String>();
			com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory factory=new com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory();


			com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicDictionaryItf pDict=factory.getDictionary();
			com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf  plmBaseClass=pDict.getClass(context, aPLMBaseTypeKey);
			// An unknown class is only logged; the reply is still sent with the authentication
			// data but without any root entry.
			if (plmBaseClass==null) {
				LOGGER.info(aPLMBaseTypeKey+ "doesn't exists.");
			}
			else
			{
				Map<String, Object> rootMap = new HashMap <String, Object>();
				// The root map is attached before it is filled, and the subclass decides the key
				// ("Data" here, "rootClass" in V0).
				outMessage.put(_getRootElementForReturnData(), rootMap);
				rootMap.put("name", plmBaseClass.getName());
				String lang=com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil.getLanguage(context, request, false);
				// A null or empty language falls back to "en", and the language is copied into
				// every element.
				if(null == lang || lang.isEmpty() )
					lang = "en";
				makeHierarchy(request, context, plmBaseClass, rootMap, lang, isIncludeParent);
			}


			_Types.clear();

		} catch (Exception e1) {
			WebAppLog.logStackTrace(e1);
			// On failure the response is closed with endResponse(args) before the wrapped
			// exception is rethrown, so no JSON body is returned.
			endResponse(args);
			throw new DELWebInfrastructureException(e1);
		}	
		return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap( outMessage).toString(), args)).build();

	}

	String _getRootElementForReturnData() {
		return "Data";
	}


	/**
	 * @param entity element
	 * @param outMessage result map
	 * @throws DELWebInfrastructureException 
	 */
	void makeElement(HttpServletRequest request,matrix.db.Context context,IPLMDictionaryPublicEntityItf entity,Map<String, Object> outMessage, String lang) throws DELWebInfrastructureException {
		try{
			boolean isCusto=entity.isCusto(context);
			boolean isSpecialization=entity.isSpecialization(context);


			String iconPath = IRPCUtil.getSmallIconPathForEntity(context,entity,request);
			String largeIconPath = IRPCUtil.getLargeIconPathForEntity(context,entity,request);



			outMessage.put("IconPath",iconPath);
			outMessage.put("LargeIconPath",largeIconPath);

			outMessage.put("name", entity.getName());
			outMessage.put("nlsName", entity.getNLSValue(context));
			outMessage.put("lang", lang);
			

			outMessage.put("PackName", entity.getPackageName(context));
			
			outMessage.put("IsCusto", String.valueOf(isCusto));
			outMessage.put("IsSpecialization", String.valueOf(isSpecialization));


		}
		catch(Exception e){
			throw new DELWebInfrastructureException(e);
		}
	}



	/**
	 * Fill the return data with all the child specialized classes,
	 * walking the hierarchy breadth-first
	 * @throws DELWebInfrastructureException 
	 */
	void makeHierarchy(HttpServletRequest request,matrix.db.Context context,IPLMDictionaryPublicEntityItf entity,Map<String, Object> outMessage, String lang, boolean isParentIncluded) throws DELWebInfrastructureException {
		// Breadth-first walk using pendingEntities as a queue. Each entity not yet in _Types is
		// stored in outMessage under its name, with an array of its children's element maps,
		// followed by its own map when isParentIncluded is set. Example: root A has children B and
		// C, and B also has child C; the result is A:[B,C], B:[C], C:[], and the second queued C
		// is skipped.
		if (entity != null) {
			try {
				List<IPLMDictionaryPublicEntityItf> pendingEntities = new ArrayList<IPLMDictionaryPublicEntityItf>();
				pendingEntities.add(entity);
				while (!pendingEntities.isEmpty()) {
					IPLMDictionaryPublicEntityItf currentEntity=pendingEntities.get(0);
					List<IPLMDictionaryPublicEntityItf> children=currentEntity.getChildren(context);
					List<Map<String, Object>> childrenList=new ArrayList<Map<String, Object>>();
					String entityName = currentEntity.getName();
					// The name check prevents repeated output and looping, but getChildren is
					// still called for entities that are skipped.
					if (_Types.indexOf(entityName)<0) {
						_Types.add(entityName);
						for (IPLMDictionaryPublicEntityItf child:children) 
						{
							Map<String, Object> aTypeElemMap=new HashMap <String, Object>();

							makeElement(request, context, child, aTypeElemMap, lang);
							childrenList.add(aTypeElemMap);
						}
						if (isParentIncluded) {
							Map<String, Object> aTypeElemMap = new HashMap <String, Object>();
							makeElement(request, context, currentEntity, aTypeElemMap, lang);
							childrenList.add(aTypeElemMap);
						}
						// A leaf type still gets an entry, holding an empty array, or only itself
						// when the parent is included.
						outMessage.put(currentEntity.getName(), childrenList.toArray(new Map[childrenList.size()]));
					}
					pendingEntities.remove(0);
					// Children are queued even if already seen; the name check above discards the
					// duplicates when they are dequeued.
					pendingEntities.addAll(children);
				}
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
		}
	}

}
