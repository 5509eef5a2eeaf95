/*
 * Pairs two navigation objects as a directed link and reports each end by its physical id, which
 * is read through EntityAbstract.readPhysicalId on every call rather than stored.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

public class AssetConnection implements IAssetConnection {

	INavBusObject startAsset;
	INavBusObject endAsset;
	
	public AssetConnection(INavBusObject start,INavBusObject end) {
		startAsset = start;
		endAsset = end;
	}

	@Override
	public String getStartAssetId() {
		return EntityAbstract.readPhysicalId(startAsset);
	}

	@Override
	public String getEndAssetId() {
		return EntityAbstract.readPhysicalId(endAsset);
	}

}
