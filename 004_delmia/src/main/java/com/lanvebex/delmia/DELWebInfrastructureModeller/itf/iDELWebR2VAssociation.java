/*
 * Declares the two point cloud identifier operations and the string keys they share. serviceIdKey
 * and objectIdKey name the fields of the stored JSON string, and the POINTCLOUD_ keys are the keys
 * of each inner map that getPCIdentifier returns.
 */
package com.lanvebex.delmia.DELWebInfrastructureModeller.itf;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface iDELWebR2VAssociation {

	public void updatePCIdentifier(Context context, INavBusObject navBusObject, String serviceID, String objectID) throws DELWebInfrastructureException;

	/**
	 * Returns one entry per input object, and an object whose stored value is empty maps to null
	 * rather than being left out.
	 */
	public Map<INavBusObject, Map<String, String>> getPCIdentifier(Context context, List<INavBusObject> listBus) throws DELWebInfrastructureException;
	
	// JSON Keys for the Point Cloud jsonString    		
	public static String serviceIdKey = "serviceId";
	public static String objectIdKey = "objectId";

	// Keys of the map returned by getPCIdentifier
	public static String POINTCLOUD_SERVICE_ID_KEY = "V_PointCloudIdentifier" + "." + serviceIdKey;
	/**
	 * Evaluates to "V_PointCloudIdentifier.objectId", and the service key likewise ends in
	 * ".serviceId".
	 */
	public static String POINTCLOUD_OBJECT_ID_KEY = "V_PointCloudIdentifier" + "." + objectIdKey;
}
