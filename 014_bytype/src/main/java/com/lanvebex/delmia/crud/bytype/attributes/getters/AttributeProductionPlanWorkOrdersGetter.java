/*
 * Lists, for each input PID, the physical IDs of the objects directly under it in an expansion
 * limited to production plan and work order references linked by work order instances. That list
 * is stored under the attribute name in the pair's key. Each PID is handled on its own: it becomes
 * a navigation object and an expand profile is built from the public dictionary. The expansion's
 * root children are then read, and the result is merged into the shared crud result.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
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

public class AttributeProductionPlanWorkOrdersGetter extends DELMIACRUDAttrGetterAdapter {

	public Pair<Boolean, String> getAttribute(Context ctx, DELMIACRUDResultImpl crudResult,
			Pair<String, List<String>> attPIDs) throws Exception {
		try {

			IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();

			// Services, dictionary classes and the profile are fetched again for every PID,
			// although none of them depends on the PID.
			for (String id : attPIDs.getValue()) {
				// get the oxid from PID
				Oxid oxid_discrete = iOxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject);
				// get the business object with the id
				INavBusObject busobject_discrete = busProvider.createNavBusObject(ctx, oxid_discrete);
				// get the profile factory services
				IProcessExpandProfileFactory profileFactory = ProcessServicesProvider.getExpandProfileFactory();
				// get the public dictionary
				IPLMDictionaryPublicItf dictionaryPublic = new IPLMDictionaryPublicFactory().getDictionary();
				List<IPLMDictionaryPublicClassItf> column_Type = new ArrayList<IPLMDictionaryPublicClassItf>();
				List<IPLMDictionaryPublicRelationClassItf> link_Type = new ArrayList<IPLMDictionaryPublicRelationClassItf>();

				// The two classes are passed as the profile's object types and the relation as its
				// link type.
				IPLMDictionaryPublicClassItf Column1 = dictionaryPublic.getClass(ctx, "DELLmiProductionPlanReference");
				IPLMDictionaryPublicClassItf Column2 = dictionaryPublic.getClass(ctx, "DELLmiWorkOrderReference");
				IPLMDictionaryPublicRelationClassItf link1 = dictionaryPublic.getRelationClass(ctx,
						"DELLmiWorkOrderInstance");

				column_Type.add(Column1);
				column_Type.add(Column2);
				link_Type.add(link1);
				// get the expand content profile
				IExpandProfile expandProfile = profileFactory.getExpandProfile(ctx, column_Type, link_Type,
						null, null, (short) 0);
				// expand with the base services and extract the root object
				INavBusObject rootObject = MdExpandBaseServicesProvider.getMdExpandBaseServices()
						.expand(ctx, busobject_discrete, expandProfile).getTreeRoot();
				// List children from root
				List<INavBusConnection> listChildrens = rootObject.listChildren();

				// Each connection's target contributes its physical ID, in listing order; a root
				// with no children still writes an empty list.
				List<String> workPlanId = new ArrayList<String>();
				for (INavBusConnection con : listChildrens) {
					INavBusObject currentObject = con.getTo();
					// The cast assumes every child implements IOxIdentifiable; a
					// ClassCastException is caught below and fails the whole read.
					IOxIdentifiable identifiableObject = (IOxIdentifiable) currentObject;
					workPlanId.add(identifiableObject.getOxid().getPhysicalid());
				}

				// A temporary ID, when present, is the storage key, and the existing attribute map
				// is reused so other attributes of the object are kept.
				String tempID = crudResult.getTempIdFromPId(id);
				if (tempID == null) {
					tempID = id;
				}
				Map<String, Object> attributesMap = crudResult.getAttributes(tempID);
				if (attributesMap == null) {
					attributesMap = new HashMap<String, Object>();
				}

				attributesMap.put(attPIDs.getKey(), workPlanId);
				crudResult.setAttributes(tempID, attributesMap);
			}
		} catch (Exception err_expand) {
			// The first exception stops the loop: PIDs handled before it keep their written lists,
			// later ones get none, and false is returned with the exception text.
			return new Pair<Boolean, String>(false, "Read failed " + err_expand.toString());
		}

		return new Pair<Boolean, String>(true, "");
	}

}
