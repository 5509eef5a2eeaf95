/*
 * Write-side Asset built from a context alone, with no navigation instance. Its time calendar
 * exception list starts empty, and the getter hands out the live list so callers can add entries
 * directly.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ITimeCalendarExceptionPost;

import java.util.ArrayList;
import java.util.List;

public class AssetPost extends Asset implements IAssetPost {

	public AssetPost(MFContext context){
		super(context);
	}
	private List<ITimeCalendarExceptionPost> timeCalendarExceptions = new ArrayList<ITimeCalendarExceptionPost>();
	
	@Override
	public List<ITimeCalendarExceptionPost> getTimeCalendarExceptions() {
		return timeCalendarExceptions;
	}

}
