/*
 * Sets the V_X2DPos value of the operation instance behind each entry in the update map. The
 * instance id comes from the entry's input under the parent work order key or, when none is found
 * there, from the operation reference. It is opened as a DELLmiOperationInstance connection, and
 * the value is converted to double before VPLMProcessAttributesAccess.setX2DPos writes it.
 * Exceptions propagate; otherwise the method returns (true, "").
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPInstX2DPosSetter extends AttributeSettersServices {
	
	 /**
	  * Overwritten in each loop pass, so after a call these fields hold the last entry's id and
	  * connection.
	  */
	 Oxid currOxid;
	 INavBusObject currNavBus;
	 INavBusConnection currNavBusConnection;

	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl resInstance, Map<String, Object> currSetUpdateMap) throws Exception {
		
		resInstance.addToTraceln("====> AttributeWOOPInstX2DPosSetter");
		
		Pair<Boolean, String> resP = new Pair<>(true, "");		
		
		for (String pid : currSetUpdateMap.keySet()) {

			Map wrAttr = resInstance.getCrudInputFromId(pid);
			
			String currInstUpdatePid = getInstanceIdFromInputData(wrAttr, resInstance, "Parent_Work_Order_Of_Work_Order_Operation", true);
			
			
			String InstancePid = "";
			if (currInstUpdatePid == null) {
				// Fallback that derives the instance id from the reference, looked up as a
				// DELLmiOperationUPRInstance.
				InstancePid = getInstancePidFromReferencePid(context, wrAttr, resInstance ,"DELLmiOperationUPRInstance").toString();
			}
			else {
				InstancePid = resInstance.GetIdFromTempId(currInstUpdatePid); // Resolve a temp id to its real id
				if (InstancePid == null)
					InstancePid = currInstUpdatePid;
			}
			
			currOxid = new Oxid(InstancePid, "DELLmiOperationInstance", BaseKind.connection);
			currNavBusConnection = getNavBusProvider().createNavBusConnection(context, currOxid);

            
            double value = 0;
            if(currSetUpdateMap.get(pid) instanceof Double) {
                value = (double) currSetUpdateMap.get(pid);
            }
            else {
                // Non-Double values are parsed from their text: Integer 5 becomes 5.0 and "12.5"
                // becomes 12.5. Text that is not a number throws NumberFormatException out of the
                // method.
                value = Double.parseDouble(currSetUpdateMap.get(pid).toString());
            }
            long t0 = System.currentTimeMillis();
            VPLMProcessAttributesAccess.setX2DPos(context, currNavBusConnection, value);
            resInstance.addToTraceln("     Update Non Free Attr V_X2DPos On : "+InstancePid+" : VPLMProcessAttributesAccess.setX2DPos time = "+ (System.currentTimeMillis()-t0));
		}

		resInstance.addToTraceln("====< AttributeWOOPInstX2DPosSetter");
		
		return resP;
	}
}
