/*
 * Reads, for each requested work order operation, the physical id of the object at the source end
 * of its first incoming DELLmiExecHeaderOperationInstance connection. It stores that id in the
 * shared CRUD result under the requested attribute name. Each item id is resolved to an oxid and a
 * navigation object, and its incoming connections of that relation class are fetched. The value is
 * then merged into the item's attribute map. Any exception ends the loop and is reported as a
 * failed pair, and items already written stay in the result.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOperationParentWOGetter extends DELMIACRUDAttrGetterAdapter
{

    /**
     * The attribute key is the attribute name to fill and its value is the list of physical ids to
     * read; the method returns true with an empty message once every id is processed.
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
                // Each item id is taken as the physical id of a business object, and the oxid
                // service resolves it before the navigation object is built.
                INavBusObject woBusObjectInstance = navBusProvider.createNavBusObject(iContext, oxidService.getOxidFromPidAndKind(iContext, itemId, BaseKind.businessobject));
                IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
            	IPLMDictionaryPublicItf dictionary = factory.getDictionary();
        		// Only connections pointing to the operation and of the relation class looked up
        		// by name in the dictionary are fetched; the result map is keyed by the navigation
        		// object passed in, which is why that same object is used for the lookup below.
        		Map<INavBusObject, List<INavBusConnection>> connections = MdExpandBaseServicesProvider.getMdExpandBaseServices().getConnectionsTo(iContext, Arrays.asList(woBusObjectInstance), dictionary.getRelationClass(iContext, "DELLmiExecHeaderOperationInstance"));
        		List<INavBusConnection> navConnections = connections.get(woBusObjectInstance);
        		// An operation with no such connection gets no entry, so the attribute stays
        		// absent rather than empty.
        		if (!navConnections.isEmpty()) {
        			// only the first parent connection is used
        			IOxIdentifiable parentOperationInstance = (IOxIdentifiable) navConnections.get(0).getFrom();
        			String value = parentOperationInstance.getOxid().getPhysicalid();
        			// Results are stored under the temp id when the item was created in this
        			// request, otherwise under its physical id.
        			String id = impl.getTempIdFromPId(itemId);
        			if (id==null) id=itemId;
        			Map<String,Object> attributes = impl.getAttributes(id);
        			// Attributes already stored for this item are kept; only this attribute's key
        			// is added or overwritten.
        			if (attributes==null) attributes = new HashMap<String,Object>();
                    attributes.put(attribute.getKey(), value);
                    impl.setAttributes(id, attributes);
        		}
            }
		} catch (Exception e) {
			return new Pair<Boolean,String>(Boolean.FALSE,"Read failed "+e.toString());
		}
        return new Pair<Boolean,String>(Boolean.TRUE,"");
    }
}
