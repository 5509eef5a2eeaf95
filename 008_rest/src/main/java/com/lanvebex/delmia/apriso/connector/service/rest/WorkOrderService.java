/*
 * Serves the work-order endpoint by turning a path identifier into a generated order message. The
 * GET handler hands the base class a topic, the query parameters and a callback. The base class
 * runs that callback inside an authenticated, license-checked context and feeds the returned
 * integrator map to message generation. The callback builds a fresh graph of integrator services
 * on each call. Those services share one executor, one search service and one serializer factory,
 * so no state is kept between requests.
 */
package com.lanvebex.delmia.apriso.connector.service.rest;

import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.ExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.AlertService;
import com.lanvebex.delmia.apriso.connector.integrator.order.DataCollectPlanService;
import com.lanvebex.delmia.apriso.connector.integrator.order.DataCollectService;
import com.lanvebex.delmia.apriso.connector.integrator.order.DocumentMetadataService;
import com.lanvebex.delmia.apriso.connector.integrator.order.InstructionService;
import com.lanvebex.delmia.apriso.connector.integrator.order.ItemSpecificationService;
import com.lanvebex.delmia.apriso.connector.integrator.order.OrderService;
import com.lanvebex.delmia.apriso.connector.integrator.order.SignOffService;
import com.lanvebex.delmia.apriso.connector.integrator.order.StepService;
import com.lanvebex.delmia.apriso.connector.integrator.order.UsageService;
import com.lanvebex.delmia.apriso.connector.integrator.order.WorkOperationService;
import com.lanvebex.delmia.apriso.connector.integrator.resource.ResourceService;
import com.lanvebex.delmia.apriso.connector.integrator.space.CsrfService;
import com.lanvebex.delmia.apriso.connector.serializer.MessageSerializerFactory;
import com.lanvebex.delmia.apriso.connector.serializer.json.JsonMessageSerializer;
import com.lanvebex.delmia.apriso.connector.web.ServiceRegistryFactory;
import com.lanvebex.delmia.apriso.connector.web.TransientServiceExecutor;
import com.lanvebex.delmia.apriso.connector.web.TransientSessionHandler;
import com.lanvebex.delmia.apriso.connector.web.UrlLoader;
import com.google.common.collect.ImmutableMap;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Map;

import matrix.db.Context;

/**
 * Combined with the application path, the full route is
 * /resources/delmia/apriso/connector/v1/work_orders/{physicalId}.
 */
@Path("/work_orders")
public class WorkOrderService 
	extends
		BaseService
{
	// Constructors
	public WorkOrderService()
	{
		// Passes this class so the base class creates its logger for it.
		super(WorkOrderService.class);
	}
	
	/**
	 * Request to get the work order
	 * 
	 * @param physicalId Work order identifier
	 * @return GET Work order result
	 */
	@GET
	@Path("/{physicalId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response Get(@PathParam("physicalId") String physicalId)
	{
        // For example, a request for id X becomes the query map {OrderId: X} under topic GetOrder.
        // The base class runs the lambda only after authentication and the license check succeed.
        // Any failure, in the lambda or in generation, ends as a JSON error response rather than a
        // normal return.
        return this.HandleGetRequest("WorkOrderService.Get",
				MessageTopic.GetOrder,
				ImmutableMap.of("OrderId",
				physicalId),
				(Context context) -> {
    				// The executor carries the caller's session, through the servlet request, and
    				// the value of the securityContext header, so downstream calls run under that
    				// caller's context.
    				TransientServiceExecutor serviceExecutor = new TransientServiceExecutor(new TransientSessionHandler(new UrlLoader(), this.Request),
														  new ServiceRegistryFactory(context),
														  this.Request.getHeader(this._securityContextHeader));
    				MessageSerializerFactory serializerFactory = new MessageSerializerFactory();
    				CsrfService csrfService = new CsrfService(serviceExecutor, new JsonMessageSerializer());
    				// This single instance is the dependency of every order sub-service built
    				// below, so they all go through the same executor and serializer factory.
    				ExaleadService exaleadService = new ExaleadService(serviceExecutor, serializerFactory);
    				DocumentMetadataService documentMetadataService = new DocumentMetadataService(exaleadService);
    				// The resource and usage services receive the same document-metadata instance.
    				ResourceService resourceService = new ResourceService(exaleadService, documentMetadataService);
    				UsageService usageService = new UsageService(exaleadService, documentMetadataService);
    				ItemSpecificationService itemSpecificationService = new ItemSpecificationService(exaleadService);
    				DataCollectPlanService dataCollectPlanService = new DataCollectPlanService(exaleadService);
    				DataCollectService dataCollectService = new DataCollectService(exaleadService);
    				AlertService alertService = new AlertService(exaleadService);
    				InstructionService instructionService = new InstructionService(exaleadService);
    				SignOffService signOffService = new SignOffService(exaleadService);
    				WorkOperationService workOperationService = new WorkOperationService(exaleadService);
    				// Only the WORK_ORDER integrator is supplied, so message generation receives
    				// an output map with exactly one entry.
    				return ImmutableMap.of(MessageIntegratorType.WORK_ORDER, new OrderService(serviceExecutor,
							serializerFactory,
							csrfService,
							resourceService,
							usageService,
							itemSpecificationService,
							dataCollectPlanService,
							dataCollectService,
							alertService,
							instructionService,
							signOffService,
							workOperationService,
							new StepService(exaleadService) ) );
    			});
	}
	
	
}
