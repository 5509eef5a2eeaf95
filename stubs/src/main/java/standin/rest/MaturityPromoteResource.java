// Stand-in for the platform: the lifecycle maturity promote REST service at its platform path
// /resources/lifecycle/maturity/promote (the work done by com.lanvebex.rest.service.lifecycle.MaturityResource).
package standin.rest;

import com.lanvebex.rest.service.lifecycle.MaturityResource;

import jakarta.ws.rs.Path;

@Path("/resources/lifecycle/maturity")
public class MaturityPromoteResource extends MaturityResource {
}
