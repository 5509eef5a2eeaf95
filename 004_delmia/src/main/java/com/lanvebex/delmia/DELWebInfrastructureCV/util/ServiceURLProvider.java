/*
 * Resolves platform and service registry data for the current tenant. The constructor fixes the
 * tenant id first. It then loads a `PlatformsDTO` for every enum service, taking each from the
 * request cache or from the registry client, and stores it in an instance map keyed by tenant plus
 * service name. `GetPlatforms` only reads that map, so no registry call happens after
 * construction. `GetPlatformUrl` picks the first service URL of the first platform.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.CacheManagerUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.PlatformsDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ServiceURLProvider {

	private final Context _context;
	private final HttpServletRequest _request;
	/**
	 * "OnPremise" when the context is not a tenant, its tenant is empty, or reading it throws.
	 */
	private String _tenantId;

	/**
	 * Key is the tenant id joined to the service `Name`, e.g. "OnPremise" + "r2vsurvey" gives
	 * "OnPremiser2vsurvey". Values may be null.
	 */
	private Map<String, PlatformsDTO> platformCache = new HashMap<String, PlatformsDTO>();
	private static final String REGISTRY_URL = "REGISTRY_URL";

	private static final String _onPremiseId = "OnPremise";

	/**
	 * The tenant must be cached before loading, because every cache key starts with it.
	 */
	public ServiceURLProvider(Context context, HttpServletRequest request) throws DELWebInfrastructureException {
		if (context == null) {
			throw new IllegalArgumentException();
		}
		_context = context;
		_request = request;

		cacheTenantId();
		loadLocalCacheDTO();
	}

	private void cacheTenantId() {
		String tenant = _onPremiseId;

		try {
			String contextTenant = _context.getTenant();
			tenant = (_context.isTenant() && !StringUtils.isNullOrEmpty(contextTenant)) ? contextTenant : _onPremiseId;
		} catch (MatrixException e) {
			WebAppLog.Catch(e);
		}

		_tenantId = tenant;
	}

	public String GetTenantId() {
		return _tenantId;
	}

	public PlatformsDTO GetPlatforms(_3DExperienceService service) throws DELWebInfrastructureException {
		return GetPlatforms(GetTenantId(), service);
	}

	/**
	 * Returns null for an unknown tenant, or where loading failed for that service.
	 */
	public PlatformsDTO GetPlatforms(String tenantGUID, _3DExperienceService service) throws DELWebInfrastructureException {
		PlatformsDTO platforms = platformCache.get(tenantGUID + service.Name);

		return platforms;
	}

	private void loadLocalCacheDTO() throws DELWebInfrastructureException {
		String tenantId = GetTenantId();
		RegistryClient client = RegistryClient.getInstance();
		try {
			// If the registry URL property cannot be read, loading stops with the map empty, so
			// every later lookup returns null.
			client.setUrl(PropertyUtil.getEnvironmentProperty(_context, REGISTRY_URL));
		} catch (FrameworkException e) {
			WebAppLog.Catch(e);
			return;
		}

		for (_3DExperienceService service : _3DExperienceService.values()) {
			PlatformsDTO dto = null;
			String cacheKey = tenantId + service.Name;

			//Check the cache first
			if(_request != null) {
				// With no request, every service is queried from the registry.
				dto = (PlatformsDTO) CacheManagerUtil.get(_request, cacheKey);
			}

			//Go get the dto if it was not found in the cache
			if(dto == null) {		
				try {
					// A thrown exception skips the request cache, so a later request retries the
					// registry. A null result, though, is cached.
					dto = client.getServicesByPlatformNoAuth(tenantId, service.Name);
					this.cachePlatformsDTO(tenantId, service, dto);
				} catch (Exception ex) {
					//Do nothing and just pass back a null.  The client can throw an exception if it cant contact the registry
					//In this case just ignore and pass back a null platforms dto to the caller.
				}
			}			
			
			platformCache.put(cacheKey, dto);
		}
	}

	private void cachePlatformsDTO(String tenantId, _3DExperienceService service, PlatformsDTO dto) throws DELWebInfrastructureException {

		if(_request != null) {	
			String cacheKey = tenantId + service.Name;
			CacheManagerUtil.put(_request, cacheKey, dto);
		}
	}

	/**
	 * Returns null if any level is missing or empty. Later platforms and services are never
	 * considered.
	 */
	public String GetPlatformUrl(PlatformsDTO platformsDTO) {
		return platformsDTO == null ||
				platformsDTO.getPlatforms() == null ||
				platformsDTO.getPlatforms().size() == 0||
				((PlatformDTO) platformsDTO.getPlatforms().get(0)).getServices() == null ||
				((PlatformDTO) platformsDTO.getPlatforms().get(0)).getServices().size() == 0 ? null : ((ServiceDTO) ((PlatformDTO) platformsDTO.getPlatforms().get(0)).getServices().get(0)).getUrl(); 
	}
}
