package com.lanvebex.delmia.lifecycle.tools;

import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.CapableRscPositioningMngtItf.i3DxMdCapableRscPositioningNavItf;
import com.lanvebex.vplm.ProcessManagementItf.services.i3DxMdCapableRscPositioningProvider;

import java.util.Arrays;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifecycleCompletionProcessServices extends DELLifeCycleCouplingCommonServices {
	
	private static final XLogger _log = XLoggerFactory.getXLogger(DELLifecycleCompletionProcessServices.class);
	protected static i3DxMdCapableRscPositioningNavItf processCapRscNav;
	
	static {
		try {
			// If the provider throws, the error is only printed, the class still loads, and the
			// field stays null.
			processCapRscNav= i3DxMdCapableRscPositioningProvider.getCapableRscPositioningNavItf();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retrieves the organisational resource used to complete the Organisational Resource attribute.
	 * 
	 * @param context
	 * @param physicalid
	 * @return Resource Id, or an empty string if none is found
	 * @throws Exception
	 */
	public static String getOrganisationalResourceUsage(Context context, String physicalid) throws Exception {
		_log.info("DELLifecycleCompletionProcessServices::getOrganisationalResourceUsage");
		_log.entry(context, physicalid);
		// This empty default is returned when the process is not found, has no resources, or its
		// first entry is null. Callers test for "", not null.
		String rscPid = "";

		try {
			_log.debug("Debug : physicalid = {}", physicalid);
			
		//Retrieve the Process from its physical id
			INavBusObject processNavBus = createINavBusFromPID(physicalid, context);
			_log.debug("Debug : processNavBus = {}", processNavBus);

			if (processNavBus != null)
			{
			//Retrieve the organisational resources of the Process
				List<INavBusObject> lstRscNavBus = processCapRscNav.GetOrgResourceFromProcess(context, Arrays.asList(processNavBus));
				_log.debug("Debug : lstRscNavBus = {}", lstRscNavBus);
	
				if (lstRscNavBus != null && lstRscNavBus.size() > 0)
				{
				// Retrieve only the first Resource
					INavBusObject rscNavBus = lstRscNavBus.get(0);
					_log.debug("Debug : rscNavBus = {}", rscNavBus);

					if (rscNavBus != null)
						rscPid = getPidFromINavBusObject(rscNavBus);
					_log.debug("Debug : rscPid = {}", rscPid);
				}
			}
		} 
		catch (MatrixException e) {
			// Only a MatrixException is caught here; it is printed and rethrown. Other exceptions
			// reach the caller through the throws clause.
			e.printStackTrace();
			throw e;
		}

		return rscPid;
	}
}
