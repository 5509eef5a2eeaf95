package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.lang.reflect.Method;
import java.util.Hashtable;

import matrix.db.Context;

/**
 * Sets enterprise item numbers through the part number services, reached by reflection so this
 * class has no compile-time dependency on them.
 */
public class EnterpriseItemNumberUtil
{

	/**
     * Sets the enterprise part number for PartSpecification.
     * @param context the user cxt
     * @param partOxidId Oxid of the part whose physical ID is used
     * @param enterprisePartNumber enterprise part number value to set
     * @return string containing the partnumber is success
     * @throws DELWebInfrastructureException
     */
    public static String  setPartNumber(Context context, Oxid partOxidId,String enterprisePartNumber ) throws DELWebInfrastructureException
    {
    	// The same empty Hashtable is passed to both getService and setPartNumbers.
    	Hashtable hModificationMode = new Hashtable();
		JsonObjectBuilder objBuilder = Json.createObjectBuilder();

    	// Below block : Building JSON for sending the enterprise part
		{
			// The request holds one entry keyed by the part's physical id, with the new number as
			// its value.
			objBuilder.add(partOxidId.getPhysicalid(),enterprisePartNumber);
		}
		JsonObject enterprisePartNumbers=objBuilder.build();// used to hold Physical ID & Enterprise part number
    	Class partNumberServiceClass;
    	String eeValue="";
		try {
			partNumberServiceClass = Class
					.forName("com.lanvebex.partnumbermanagement.serviceprovider.PartNumberServicesProvider");
		} catch (Exception e1) {
			WebAppLog.logStackTrace(e1);
			throw new DELWebInfrastructureException("The class " + "com.lanvebex.partnumbermanagement.serviceprovider.PartNumberServicesProvider" + " was not found in the classloader",e1);
		}
		Method getServiceMethod = null;
		try {
			getServiceMethod = partNumberServiceClass.getDeclaredMethod("getService", new Class[] { Context.class,Hashtable.class });
		} catch (Exception e1) {
			WebAppLog.logStackTrace(e1);
			throw new DELWebInfrastructureException("The method 'getService' was not found",e1);
		}

		// instantiate PartNumberServicesProvider class
		Object partNumberServicesProviderObj = null;
		String genericServicesClassQualifiedName = null;
		try {
			// Needs a no-argument constructor. getService is invoked on that instance, and its
			// result becomes the target of setPartNumbers.
			partNumberServicesProviderObj = partNumberServiceClass.newInstance();
			// Now invoke that method
			partNumberServicesProviderObj = getServiceMethod.invoke(partNumberServicesProviderObj, new Object[] { context,hModificationMode	});
			genericServicesClassQualifiedName = "com.lanvebex.partnumbermanagement.services.IPartNumberServices";

		} catch (Exception e1) {
			WebAppLog.logStackTrace(e1);
			throw new DELWebInfrastructureException("Error invoking getService method",e1);
		}

		Class genericServicesClass = null;
		try {
			genericServicesClass = Class.forName(genericServicesClassQualifiedName);
		} catch (Exception e1) {
			WebAppLog.logStackTrace(e1);
			throw new DELWebInfrastructureException("The class " + genericServicesClassQualifiedName + " was not found in the classloader",e1);
		}

		Method setPartNumber = null;
		try {
			setPartNumber = genericServicesClass.getDeclaredMethod("setPartNumbers", new Class[] { Context.class,JsonObject.class,Hashtable.class });
			
		} catch (Exception e1) {
			WebAppLog.logStackTrace(e1);
			throw new DELWebInfrastructureException("The method 'setPartNumbers' was not found",e1);
		}

		// Now invoke that method
		/******************************************************************* 
		The variale "result" is the JO received from IPartNumberServices.setPartNumbers method .
		Once the action executes successfully, it gets & parses EE value from the response and
		 returns the same to the view. Otherwise, appropriate exception is thrown.		
		 ******************************************************************/
		JsonObject result = null;
		try {
			result = (JsonObject) setPartNumber.invoke(partNumberServicesProviderObj,new Object[] { context,enterprisePartNumbers,hModificationMode });
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			// Reflective invoke wraps the service's exception, so its message is on getCause(). A
			// "No 'modify' access" message becomes a permissions error with no cause attached.
			Throwable cause = e.getCause();
			String errorMsg = cause != null ? cause.getMessage() : null;
			if(errorMsg != null && errorMsg.contains("No 'modify' access")) {
				throw new DELWebInfrastructureException("Insufficient permissions for modifying EIN");
			}
			throw new DELWebInfrastructureException("Error invoking setPartNumbers method",e);
		}
		// Only the first entry of "references" is read. A missing key or an empty array throws an
		// unchecked exception here.
		JsonObject reference = result.getJsonArray("references").getJsonObject(0);
		
		eeValue = reference.getString("partNumber");
		return eeValue;
    }   
}
