/*
 * Supplies virtual navigation content by expanding one level from an object and collecting the
 * physical ids it reaches. The name passed as the first relationship type decides whether it
 * filters connections or object types. setAttributes accepts calls and does nothing.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXVirtualContent;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class GenericVirtualNavContent implements IENOXVirtualContent {

	/**
	 * Returns the physical ids of items connected directly from objectId. A name containing
	 * virtual_ has that text removed first; for example, virtual_Foo becomes Foo.
	 */
	@Override
	public Set<String> getAllContentIds(ENOXContext mxContext, String objectId, String firstRelType, String isFrom,
			String parentOID) throws ENOXException {
		Set<String> setContentIds = new HashSet<>();
		matrix.db.Context context = (matrix.db.Context)mxContext.getContext();
		String instanceJPO = "*";
		String connectionJPO = "*";
		String relPattern = null;
		String bopPattern = null;
		boolean getFrom =  true;
		short recurseToLvl = (short)1;
		StringList busSelect = new StringList();
		StringList relSelect = new StringList();

		try { 
			if (firstRelType.indexOf("virtual_") > -1) {
				firstRelType = firstRelType.replace("virtual_" , "");
			}

			// If the name is a relationship type, it becomes the relationship pattern and
			// physicalid is selected on connections. Otherwise it is used as the object type
			// pattern and physicalid is selected on objects. The unused pattern stays the wildcard
			// *.
			if (!CommonMiscUtil.isRelType(context, firstRelType)) {
				instanceJPO = firstRelType;
				busSelect.add("physicalid");
				bopPattern= "";
			}
			else {
				connectionJPO = firstRelType;
				relSelect.add("physicalid");
				relPattern= "";
			}			

			DomainObject dom = new DomainObject(objectId);				

			// Expands from objectId in the from direction only, one level deep.
			MapList listObjRelatedAll = dom.getRelatedObjects (context,						//context
					connectionJPO,					//relationship pattern
					instanceJPO,					//bus pattern
					busSelect,							//busSelects
					relSelect,							//relSelects
					false,										//get To
					getFrom,										//get From
					recurseToLvl,								//Levels
					bopPattern,								//object where expression
					relPattern,								//relationship where expression
					0);
			
			// The set removes duplicates, so an id reached through several connections appears
			// once.
			for(Iterator i = listObjRelatedAll.iterator(); i.hasNext(); ) {
				Map m = (Map)i.next();
				String phyObjID = (String)m.get("physicalid");
				if(!setContentIds.contains(phyObjID)){
					setContentIds.add(phyObjID);
				}													
			}
		} catch (MatrixException e) {
			String message = e.getLocalizedMessage();
			System.out.println("Error ==> " + message);	
			throw new ENOXException(500, e.getLocalizedMessage(), e);
		} catch (Exception exc) {
			exc.printStackTrace();
			throw new ENOXException(500, exc.getLocalizedMessage(), exc);
		}
		return setContentIds;
	}

	@Override
	public void setAttributes(ENOXContext context, String objectId, String extensionName, Map<String, Object> attributesMap)
			throws ENOXException {
		// Intentionally empty.
	}

}
