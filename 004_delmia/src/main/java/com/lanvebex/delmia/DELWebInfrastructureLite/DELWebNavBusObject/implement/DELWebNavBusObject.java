/*
 * Lazily resolves a navigation bus handle, its Oxid and its physical id from whichever of the
 * three was given at construction, keeping each in an instance field once found so it is looked up
 * only once. getINavBus and getOxid are the public entry points, and each fills a missing value on
 * first use through private methods that call one another. The nav bus is built from the Oxid. The
 * Oxid is read from the nav bus or looked up from the physical id. The physical id is derived from
 * the Oxid's string form.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.DELWebNavBusObject.implement;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELWebNavBusObject {

	private INavBus _iNavBus = null;
	private String _physicalid = null;
	private Oxid _oxid = null;
	
	public DELWebNavBusObject(INavBus iNavBus,Oxid oxid,String physicalid) throws DELWebInfrastructureException{
		// Construction fails only when all three are null; one non-null value is enough for the
		// others to be resolved later.
		if ((iNavBus == null) && (oxid == null) && (physicalid == null)){
			throw new DELWebInfrastructureException("Some information about the object are required!");
		}
		this._iNavBus = iNavBus;
		this._oxid = oxid;
		this._physicalid = physicalid;
	}
	
	public INavBus getINavBus(Context context) throws DELWebInfrastructureException{
		if (this._iNavBus == null){
			instantiateINavBus(context);
		}
		return this._iNavBus;
	}
	
	public Oxid getOxid(Context context) throws DELWebInfrastructureException{
		if (this._oxid == null){
			instantiateOxid(context);
		}
		return this._oxid;
	}
	
	
	private void instantiateINavBus(Context context) throws DELWebInfrastructureException{
		try {
			if (_oxid == null){
				instantiateOxid(context);
			}
			INavBusProvider iNavProvider = NavigationServicesProvider.getNavBusProvider();
			INavBus temp = null;
			try{
				// The Oxid is tried as a business object first; any exception here is dropped so
				// the connection lookup below still runs.
				temp = iNavProvider.createNavBusObject(context, _oxid);
			}catch (Exception e){}//for error
			if (temp == null){//try for connection
				temp = iNavProvider.createNavBusConnection(context, _oxid);
			}
			_iNavBus = temp;
		} catch (CommonWebException e) {
            WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException("Exception was thrown when getting the INavBus from the PLMxEntityDef");
		}
	}
	
	private void instantiateOxid(Context context) throws DELWebInfrastructureException{
		if (_iNavBus != null){
			// A nav bus that is already held carries its own Oxid, so no service call is needed.
			this._oxid = ((IOxIdentifiable)_iNavBus).getOxid();
			return;
		}
		else if (_physicalid == null){
			instantiatePhysicalID(context);
		}
		try {
			_oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, _physicalid);
		} catch (CommonWebException | MatrixException e) {
            WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException("Exception was thrown getting the oxid from the physical id");
		}
	}
	
	
	private void instantiatePhysicalID(Context context) throws DELWebInfrastructureException{
		if ((_iNavBus == null) && (_oxid == null)){
			// With neither a nav bus nor an Oxid there is nothing to derive the physical id from,
			// so _physicalid stays null.
			return;//can't find out
		}
		else if (_oxid == null){
			instantiateOxid(context);
		}
		// The physical id is taken from the Oxid's string form through IRPCLiteUtil.
		this._physicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(_oxid.toString());
	}
}
