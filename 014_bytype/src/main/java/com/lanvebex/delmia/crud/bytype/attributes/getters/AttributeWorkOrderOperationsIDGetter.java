/*
 * Collects, for each requested work order, the physical ids of the objects reached through its
 * DELLmiExecHeaderOperationInstance connections. It stores them as a list in the shared CRUD
 * result under the requested attribute name. Each id becomes a navigation object, and an expand
 * profile limited to that relation class drives an expand from it. The direct child connections of
 * the tree root give the target objects whose ids are read. An exception ends the loop and returns
 * a failed pair, while earlier items stay written.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWorkOrderOperationsIDGetter extends DELMIACRUDAttrGetterAdapter
{

    /**
     * The attribute key is the attribute name to fill and its value is the list of work order
     * physical ids; the method returns true with an empty message once all are processed.
     */
    @Override
    public Pair<Boolean,String> getAttribute(Context iContext,DELMIACRUDResultImpl impl,Pair<String,List<String>> attribute) throws Exception
    {
        try {
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
	        INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
	        List<String> itemIds = attribute.getValue();
	        for (String itemId:itemIds)
	        {
		        INavBusObject wOBusObjectInstance = navBusProvider.createNavBusObject(iContext, oxidService.getOxidFromPidAndKind(iContext, itemId, BaseKind.businessobject));
		        IProcessExpandProfileFactory profileFactory = ProcessServicesProvider.getExpandProfileFactory();
		        IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
	        	IPLMDictionaryPublicItf dictionary = factory.getDictionary();
	        	// No levels are excluded, so the only filter on the expand is the relation class
	        	// list below.
	        	List<String> levelsToExclude = new ArrayList<String>();
        		List targetRelationClasses = new ArrayList();     		
        		targetRelationClasses.add(dictionary.getRelationClass(iContext, "DELLmiExecHeaderOperationInstance"));       		 
        		// Only the relation class filter is set here; the remaining arguments are passed
        		// through to the factory unchanged.
        		IExpandProfile allRelationProfile = profileFactory.getExpandProfile(iContext, levelsToExclude, targetRelationClasses, null, null, (short) 0);
         		INavBusObject root = MdExpandBaseServicesProvider.getMdExpandBaseServices().expand(iContext, wOBusObjectInstance, allRelationProfile).getTreeRoot();
         		// Only the root's direct child connections are read, so just the first level of
         		// the expanded tree contributes ids, in the order listChildren returns them.
         		List<INavBusConnection> navConnections = (List<INavBusConnection>) root.listChildren();
         		List<String> childs = new ArrayList<String>();
         		for(INavBusConnection c:navConnections)
	            {
					// The variable called parentOperationInstance holds the target end of each
					// connection, the related object rather than the work order itself.
					IOxIdentifiable parentOperationInstance = (IOxIdentifiable) c.getTo();
					String value = parentOperationInstance.getOxid().getPhysicalid();
					childs.add(value);
	            }
				// A work order with no matching connections still gets the attribute, as an empty
				// list, stored under its temp id when one exists or else its physical id.
				String id = impl.getTempIdFromPId(itemId);
				if (id==null) id=itemId;
				Map<String,Object> attributes = impl.getAttributes(id);
				if (attributes==null) attributes = new HashMap<String,Object>();
				attributes.put(attribute.getKey(), childs);
			    impl.setAttributes(id, attributes);
	        }
		} catch (Exception e) {
			return new Pair<Boolean,String>(Boolean.FALSE,"Read failed "+e.toString());
		}
        return new Pair<Boolean,String>(Boolean.TRUE,"");
    }
}
