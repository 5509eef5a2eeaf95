/*
 * Read-side Asset built from an existing navigation instance, optionally with the check flag. It
 * carries a time calendar exception list that starts empty, and the getter returns the live list
 * itself, so callers fill it in place.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ITimeCalendarException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.util.ArrayList;
import java.util.List;

public class AssetGet extends Asset implements IAssetGet {

	public AssetGet(MFContext context, INavBus instance) throws Exception{
		super(context,instance);
	}
	
	public AssetGet(MFContext context, INavBus instance, boolean check) throws Exception{
		super(context,instance,check);
	}
	
	private List<ITimeCalendarException> timeCalendarExceptions = new ArrayList<ITimeCalendarException>();

	@Override
	public List<ITimeCalendarException> getTimeCalendarExceptions() {
		return timeCalendarExceptions;
		
	}
}
