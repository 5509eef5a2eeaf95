/*
 * Exposes two POST endpoints that ask the platform remote-object service for the information
 * needed to create remote objects. One takes bus and relationship physical ids; the other takes
 * attribute records. Each opens an authenticated context in try-with-resources, so the context is
 * closed once the service call returns or throws. The service's string result is returned
 * unchanged as the JSON response.
 */
package com.lanvebex.delmia.remoteobjectinfo.nav.service;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

/*
 * RemoteObjectInfoServiceController, REST service returning the info needed to create remote objects
 */
public class RemoteObjectInfoServiceController extends RestService {

	@POST
	@Path("/invoke/getRemoteObjectInfo")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String getRemoteObjectInfoFromPhysicalIds(@Context HttpServletRequest request,
			@QueryParam("serviceName") String serviceName, RemoteObjectInfoRequestDTO remoteObjectInfoRequestDTO)
			throws CommonWebException, MatrixException {

		// The context stays open only for the single service call below.
		try (matrix.db.Context authenticatedContext = getAuthenticatedContext(request, true)) {
			IMdRemoteObjectServices mdRemoteObjectServices = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
			return mdRemoteObjectServices.getInfoToCreateRemoteObjects(authenticatedContext, serviceName,
					remoteObjectInfoRequestDTO.getBusPhysicalIds(), remoteObjectInfoRequestDTO.getRelPhysicalIds());
		}
	}

	
	@POST
	@Path("/invoke/getRemoteObjectInfoFromAttributes")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String getRemoteObjectInfoFromAttributes(@Context HttpServletRequest request, @QueryParam("serviceName") String serviceName, List<RemoteObjectAttribute> attributes)
            throws CommonWebException, MatrixException {
	    
	    try (matrix.db.Context authenticatedContext = getAuthenticatedContext(request, true)) {
            IMdRemoteObjectServices mdRemoteObjectServices = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
            
            // Create input data
            List<Map<String, String>> input = new ArrayList<Map<String, String>>();
            // Builds one map per record in request order, so the list passed on lines up index by
            // index with the request array.
            for (RemoteObjectAttribute roattr : attributes) {
                Map<String, String> attrmap = new HashMap<>();
                // getDeclaredFields returns only fields declared on RemoteObjectAttribute itself,
                // all of them private, hence setAccessible; their order does not matter because
                // they go into a map.
                for (Field field : roattr.getClass().getDeclaredFields()) {
                    try {
                        field.setAccessible(true);
                        // Example: a record with only physicalid and type set yields a map with
                        // just those two entries.
                        if (field.get(roattr) == null) {
                            continue; // an attribute the request leaves out is not passed on
                        }
                        // An annotated field takes its JSON name as key: interfaces becomes
                        // "interface", while other fields keep their own names, such as
                        // "physicalid".
                        JsonbProperty annotation = field.getAnnotation(JsonbProperty.class);
                        if (annotation != null) {
                            attrmap.put(annotation.value(), field.get(roattr).toString());
                        } else {
                            attrmap.put(field.getName(), field.get(roattr).toString());
                        }
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        // A field that cannot be read is printed to standard error and skipped,
                        // and the rest of the record's map is still built.
                        e.printStackTrace();
                    }
                }
                input.add(attrmap);
            }
            
            // This overload takes the list of attribute maps instead of the two id lists.
            return mdRemoteObjectServices.getInfoToCreateRemoteObjects(authenticatedContext, serviceName, input);
        }
    }
}
