/*
 * Two POST endpoints read a JSON body whose "types" list names dictionary entries, look up each
 * name first as an interface, then as a class, then as a relation class, and merge the attribute
 * maps that DELMfgParamConfigurationModelServices returns into one JSON object sent back with
 * status 200. A name that none of the three lookups finds is replaced by its subtypes, which are
 * appended to the same list so the loop reaches them too. The two endpoints differ only in which
 * helper collects the attributes. Any exception gives a 500 with no body.
 */
package com.lanvebex.delmia.mfgparam.model;

import com.lanvebex.delmia.mfgparam.payload.DELMfgParamPayloadServices;
import com.lanvebex.delmia.mfgparam.payload.DELMfgParamTypesPayload;
import com.lanvebex.delmia.mfgparam.rest.DELMfgParamRestServiceContext;
import com.lanvebex.delmia.mfgparam.services.DELMfgParamConfigurationModelServices;
import com.lanvebex.delmia.mfgparam.services.DELMfgParamJSONService;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;

import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.ResponseBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/configuration")
public class DELMfgParamConfigurationModel extends DELMfgParamRestServiceContext {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELMfgParamConfigurationModel.class);

	/**
	 * Collects attributes through getAllChildrenEntityAttributes for every resolved name,
	 * including subtypes found on the way. Example: types ["A"], where A is not in the dictionary
	 * and has subtypes B and C, returns the merged maps of B and C.
	 */
	@POST
	@Path("/getlistofDELMIATypes")
	@Consumes({ MediaType.APPLICATION_JSON, "application/ds-json" })
	@Produces({ MediaType.APPLICATION_JSON, "application/ds-json" })
	public Response getlistofDELMIATypes(@Context HttpServletRequest request, String lPayload)
			throws WebApplicationException {

		_log.info("DELMfgParamConfigurationModel::getlistofDELMIATypes");
		_log.entry(new Object[] { lPayload });
		ResponseBuilder rspBuilder = null;
		// One map is shared by every name in the list, so when two entities give the same key, the
		// one processed later overwrites the earlier value.
		Map<String, Object> result = new HashMap<String, Object>();
		DELMfgParamTypesPayload lObject = null;

		rspBuilder = Response.status(500);
		try {
			// Under ODT this is the context stored through setContextODT; otherwise it is an
			// authenticated context built from the request.
			matrix.db.Context context = getContext(request);
			_log.debug("Debug : context = {}", new Object[] { context });

			// A body that does not map onto the payload class throws, so the answer is 500; a
			// body of JSON null gives null and all lookups are then skipped.
			lObject = (DELMfgParamTypesPayload) DELMfgParamPayloadServices.JSONToPayload(lPayload,
					DELMfgParamTypesPayload.class);
			if (lObject != null) {
				_log.debug("Debug : lPayload = {}", new Object[] { lObject });
				List<String> listOfTypes = lObject.getTypes();
				// With a null or empty list the loop is skipped, and the response is 200 with a
				// JSON object built from the empty map.
				if ((listOfTypes != null) && (listOfTypes.size() > 0)) {
					_log.debug("Debug : listOfTypes = {}", new Object[] { listOfTypes });

					// sub types appended below are visited by later iterations
					for (int m = 0; m < listOfTypes.size(); m++) {

						_log.debug("Debug : listOfTypes.get(m) = {}", new Object[] { listOfTypes.get(m) });

						// A new factory and dictionary are obtained for each name; if the
						// dictionary is null, that name adds nothing and raises no error.
						IPLMDictionaryPublicFactory oIPLMDictionaryPublicFactory = new IPLMDictionaryPublicFactory();
						IPLMDictionaryPublicItf dico = oIPLMDictionaryPublicFactory.getDictionary();
						if (dico != null) {
							_log.debug("Debug : dico = {}", new Object[] { dico });
							// The first lookup that returns non-null wins, so a name known as an
							// interface is never also read as a class or a relation class.
							IPLMDictionaryPublicInterfaceItf dicoEntity = dico.getInterface(context, listOfTypes.get(m));
							if (dicoEntity != null) {
								_log.debug("Debug : dicoEntity = {}", new Object[] { dicoEntity });
								Map<String, Object> resultTMP = DELMfgParamConfigurationModelServices
										.getAllChildrenEntityAttributes(context, dicoEntity);
								result.putAll(resultTMP);
								_log.debug("Debug : resultTMP = {}, result = {}", new Object[] { resultTMP, result });
							} else {
								IPLMDictionaryPublicClassItf dicoClass = dico.getClass(context, listOfTypes.get(m));
								if (dicoClass != null) {
									_log.debug("Debug : dicoClass = {}", new Object[] { dicoClass });
									Map<String, Object> resultTMP = DELMfgParamConfigurationModelServices
											.getAllChildrenEntityAttributes(context, dicoClass);
									result.putAll(resultTMP);
									_log.debug("Debug : resultTMP = {}, result = {}", new Object[] { resultTMP, result });
								} else {
									IPLMDictionaryPublicRelationClassItf dicoRelTest = dico.getRelationClass(context, listOfTypes.get(m));
									_log.debug("Debug : dicoRelTest = {}", new Object[] { dicoRelTest });
									if(dicoRelTest != null) {
										Map<String, Object> resultTMP = DELMfgParamConfigurationModelServices
												.getAllChildrenEntityAttributes(context, dicoRelTest);
										result.putAll(resultTMP);
										_log.debug("Debug : resultTMP = {}, result = {}", new Object[] { resultTMP, result });
									} else {
										// Example: the list is ["A"], A fails all three lookups,
										// and getSubTypes returns ["B","C"]. The list becomes
										// ["A","B","C"] and its size becomes 3, so iterations m=1
										// and m=2 look up B and C in turn.
										List<String> listOfSubType = DELMfgParamConfigurationModelServices.getSubTypes(context, listOfTypes.get(m));
										listOfTypes.addAll(listOfSubType);
									}
								}
							}
						}
					}
				}
			}

			// The merged map becomes the JSON object, written as a string entity with status 200.
			JsonObjectBuilder lJSONBuilder = DELMfgParamJSONService.newJsonObjectBuilder(result);
			rspBuilder = Response.status(200).entity(lJSONBuilder.build().toString());

		} catch (Exception e) {
			// The stack trace goes to standard error and the response is a bare 500, so the caller
			// gets no detail about the failure.
			e.printStackTrace();
			rspBuilder = Response.status(500);
		}

		return rspBuilder.build();
	}
	
	/**
	 * Runs the same lookup walk as getlistofDELMIATypes, including the subtype expansion, but
	 * collects attributes with getAllChildrenEntityAttributesOOTBandCUSTO.
	 */
	@POST
	@Path("/getlistofAttributes")
	@Consumes({ MediaType.APPLICATION_JSON, "application/ds-json" })
	@Produces({ MediaType.APPLICATION_JSON, "application/ds-json" })
	public Response getlistofAttributes(@Context HttpServletRequest request, String lPayload)
			throws WebApplicationException {

		_log.info("DELMfgParamConfigurationModel::getlistofAttributes");
		_log.entry(new Object[] { lPayload });
		ResponseBuilder rspBuilder = null;
		Map<String, Object> result = new HashMap<String, Object>();
		DELMfgParamTypesPayload lObject = null;

		rspBuilder = Response.status(500);
		try {
			matrix.db.Context context = getContext(request);
			_log.debug("Debug : context = {}", new Object[] { context });

			// A body that does not map onto the payload class throws, giving a 500. A JSON null
			// body skips every lookup and gives 200 with an empty object.
			lObject = (DELMfgParamTypesPayload) DELMfgParamPayloadServices.JSONToPayload(lPayload,
					DELMfgParamTypesPayload.class);
			if (lObject != null) {
				_log.debug("Debug : lPayload = {}", new Object[] { lObject });
				List<String> listOfTypes = lObject.getTypes();
				if ((listOfTypes != null) && (listOfTypes.size() > 0)) {
					_log.debug("Debug : listOfTypes = {}", new Object[] { listOfTypes });

					// sub types appended below are visited by later iterations
					for (int m = 0; m < listOfTypes.size(); m++) {

						_log.debug("Debug : listOfTypes.get(m) = {}", new Object[] { listOfTypes.get(m) });

						IPLMDictionaryPublicFactory oIPLMDictionaryPublicFactory = new IPLMDictionaryPublicFactory();
						IPLMDictionaryPublicItf dico = oIPLMDictionaryPublicFactory.getDictionary();
						if (dico != null) {
							_log.debug("Debug : dico = {}", new Object[] { dico });
							IPLMDictionaryPublicInterfaceItf dicoEntity = dico.getInterface(context, listOfTypes.get(m));
							if (dicoEntity != null) {
								_log.debug("Debug : dicoEntity = {}", new Object[] { dicoEntity });
								Map<String, Object> resultTMP = DELMfgParamConfigurationModelServices
										.getAllChildrenEntityAttributesOOTBandCUSTO(context, dicoEntity);
								// Same overwrite rule as the other endpoint: a later name's key
								// replaces an earlier one in the shared map.
								result.putAll(resultTMP);
								_log.debug("Debug : resultTMP = {}, result = {}", new Object[] { resultTMP, result });
							} else {
								IPLMDictionaryPublicClassItf dicoClass = dico.getClass(context, listOfTypes.get(m));
								if (dicoClass != null) {
									_log.debug("Debug : dicoClass = {}", new Object[] { dicoClass });
									Map<String, Object> resultTMP = DELMfgParamConfigurationModelServices
											.getAllChildrenEntityAttributesOOTBandCUSTO(context, dicoClass);
									result.putAll(resultTMP);
									_log.debug("Debug : resultTMP = {}, result = {}", new Object[] { resultTMP, result });
								} else {
									IPLMDictionaryPublicRelationClassItf dicoRelTest = dico.getRelationClass(context, listOfTypes.get(m));
									_log.debug("Debug : dicoRelTest = {}", new Object[] { dicoRelTest });
									if(dicoRelTest != null) {
										Map<String, Object> resultTMP = DELMfgParamConfigurationModelServices
												.getAllChildrenEntityAttributesOOTBandCUSTO(context, dicoRelTest);
										result.putAll(resultTMP);
										_log.debug("Debug : resultTMP = {}, result = {}", new Object[] { resultTMP, result });
									} else {
										List<String> listOfSubType = DELMfgParamConfigurationModelServices.getSubTypes(context, listOfTypes.get(m));
										// The subtypes go onto the end of the list being looped
										// over, so a subtype that also fails the three lookups is
										// expanded in turn.
										listOfTypes.addAll(listOfSubType);
									}
								}
							}
						}
					}
				}
			}

			JsonObjectBuilder lJSONBuilder = DELMfgParamJSONService.newJsonObjectBuilder(result);
			rspBuilder = Response.status(200).entity(lJSONBuilder.build().toString());

		} catch (Exception e) {
			e.printStackTrace();
			rspBuilder = Response.status(500);
		}

		return rspBuilder.build();
	}
}
