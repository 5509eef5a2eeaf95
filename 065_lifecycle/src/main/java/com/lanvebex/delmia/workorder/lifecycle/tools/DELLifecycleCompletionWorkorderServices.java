/*
 * Wraps the platform services the completion rules need. These cover resolving a physical id to a
 * navigation object and back, reading an object's type and current maturity, and listing a work
 * order's direct child operations. They also find an operation's parent and test type kinship. The
 * services are looked up once into static fields when the class loads, and every helper is static,
 * so callers share them without any setup call.
 */
package com.lanvebex.delmia.workorder.lifecycle.tools;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderNavProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELLifecycleCompletionWorkorderServices {

	/**
	 * Static service handles filled by the initializer below; a failed lookup there leaves that
	 * handle and the ones after it null.
	 */
	private static IAttributesAccess attrAccess;
	/**
	 * Dictionary created at class load, outside the guarded initializer.
	 */
	private static IPLMDictionaryPublicItf dico = (new IPLMDictionaryPublicFactory()).getDictionary();
	private static INavBusProvider provider;
	private static IOxidService oxidService;
	private static IMdExpandBaseServices expandServices;
	
	static{
		try {
			   //Gets the navigation bus provider
			   provider = NavigationServicesProvider.getNavBusProvider();
			   //Gets the oxid service
			   oxidService  = IdentificationServicesProvider.getOxidService();
			   expandServices   = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			   attrAccess = BrowseServicesProvider.getAttributesAccessServices();
		   } catch (CommonWebException e) {
			   e.printStackTrace();
		   }
	}

	/**
	 * Reads the Oxid that identifies the object. The cast requires an IOxIdentifiable, so any
	 * other object throws ClassCastException.
	 */
	private static Oxid getOxidFromReference(INavBusObject iNavBusObject){
			
		Oxid oxid = ((IOxIdentifiable) iNavBusObject).getOxid();
		
		if (null == oxid){
			// The checked exception is wrapped in an unchecked one, so the pid and type getters
			// report the missing Oxid without changing their signatures.
			try {
				throw new CommonWebException(CommonWebException.badInput_ErrorCode,new String[]{"iNavBusObject"},
								"iNavBusObject has no Oxid");
			} catch (CommonWebException e) {
				throw new IllegalArgumentException("iNavBusObject has no Oxid", e);
			}
		}
		
		return oxid;
	}

	public static String getPidFromINavBusObject(INavBusObject iNavBusObject) {
		return getOxidFromReference(iNavBusObject).getPhysicalid();
	}

	public static String getTypeFromINavBusObject(INavBusObject iNavBusObject) {
		return getOxidFromReference(iNavBusObject).getType();
	}

	/**
	 * Maps the pid to an Oxid and builds the navigation object; any failure is printed and null is
	 * returned.
	 */
	public static INavBusObject createINavBusFromPID(String pid, Context context) {
		try {
			Oxid oxid = oxidService.getOxidFromPid(context, pid);
			INavBusObject iNavBusObject = provider.createNavBusObject(context, oxid);
			return iNavBusObject;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Resolves the type's dictionary class, takes its "current" attribute and fetches it in bulk
	 * for a one-element list. The first value of the result is the object's attribute map, and
	 * that map's first entry holds the state name, such as FIRM. Any failure is printed and yields
	 * null.
	 */
	public static String getMaturity(INavBusObject iNavBusObject, Context context) {

		try {
			String type = getTypeFromINavBusObject(iNavBusObject);
			IPLMDictionaryPublicAttributeItf stateAttribute = dico.getClass(context, type).getAttribute(context, "current");
			Map currentAttributes = (Map) attrAccess
					.getNavBusPublicAttributes_bulk(context, Arrays.asList(new INavBus[]{iNavBusObject}),
							Arrays.asList(new IPLMDictionaryPublicAttributeItf[]{stateAttribute}))
					.values()
					.iterator().next();
			return (String) ((Map.Entry) currentAttributes.entrySet().iterator().next()).getValue();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;
	}
	
	/**
	 * Expands the work order one level and returns the target of each child connection, whatever
	 * its type. A work order without children gives an empty list, and a missing navigation
	 * interface throws.
	 */
	public static List<INavBusObject> getAllExecOperationsByWorkOrder(INavBusObject workOrder,  Context context) throws Exception {
			
		IVPLMProcessAndWorkOrderNav systemNav = IVPLMProcessAndWorkOrderNavProvider.getProcessAndWorkOrderNavItf();

		if (null == systemNav) {
			throw new Exception("systemNav is null");
		}

		List<INavBusObject> roots = new ArrayList<>();
		roots.add(workOrder);

		// expand one level below the work order
		INavBusTree expand = systemNav.expand(context, roots, 1, "", false, null,
				true,
				new HashMap<>(),
				new HashMap<>());

		ArrayList<INavBusObject> ret = new ArrayList<>();
						
		expand.getTreeRoot().listChildren().forEach(child -> {
			ret.add(child.getTo());		
		});

		return ret;
	}

	/**
	 * Takes the source end of the first where-used connection through the operation instance
	 * relation. With no such connection, get(0) throws IndexOutOfBoundsException.
	 */
	public static INavBusObject  getParentWorkOrder(INavBusObject iNavBusObject, Context context) throws Exception {
		
		IPLMDictionaryPublicRelationClassItf relation = dico.getRelationClass(context, DELLifeCycleServicesConstants.WO_OP_GENERIC_INSTANCE);

		return ((INavBusConnection) expandServices.whereUsed(context, iNavBusObject, relation).get(0)).getFrom();
	}
	
	/**
	 * Resolves the type in the knowledge dictionary and asks whether it derives from kindOf.
	 */
	public static boolean isaKindOf(Context context, String type, String kindOf) {
		return KweInterfacesServices.getKweDictionary().findType(context, type).isaKindOf(kindOf);
	}

}
