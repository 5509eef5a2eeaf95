/*
 * Finds the single object linked to an operation reference and returns its identifiers. It wraps
 * the PID in a navigation object, builds an expand profile that admits only two object classes and
 * one relation class, then expands from that root. The root's outgoing edges decide the result:
 * none gives null, more than one throws, and exactly one gives two maps. Under "reference" is the
 * PID and type of the edge's target, and under "instance" those of the edge itself.
 */
package com.lanvebex.delmia.webserviceshelper;

import com.lanvebex.delmia.ppr.nav.utils.NavBusUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class OperationExperienceHelper {
	/**
	 * Get the operation experience
	 * 
	 * @param context
	 * @param strPID
	 * @throws Exception
	 */
	public static Map<String, Map> getOperationExperienceMap(Context context, String strPID) throws Exception {
		Map<String, Map> result = new HashMap<>();

		String strInitialTypeName = "DELLmiOperationReference";
		String strTypeName = "3DWorkInstruction3DCom";
		String strRelationType = "3DWorkInstruction3DComRepInstance";

		IPLMDictionaryPublicItf plmFactory = new IPLMDictionaryPublicFactory().getDictionary();
		IProcessExpandProfileFactory processProfile = ProcessServicesProvider.getExpandProfileFactory();
		INavBusProvider navigationFactory = NavigationServicesProvider.getNavBusProvider();

		// Step 0 : get services
		IMdExpandBaseServices iExpand = MdExpandBaseServicesProvider.getMdExpandBaseServices();

		// The PID must belong to a "DELLmiOperationReference" object, since it is wrapped with
		// that type before expanding.
		INavBusObject root = navigationFactory.createNavBusObject(context, new Oxid(strPID, strInitialTypeName, BaseKind.businessobject));

		// Step 1 : creation of the expand filter
		// =============================
		// 1.1 list of object types
		List listIObjectTypes = new ArrayList<>();
		List listIRelTypes = new ArrayList<>();

		// add IObject types
		listIObjectTypes.add(plmFactory.getClass(context, strInitialTypeName));
		// The filter admits only the root's own class and the "3DWorkInstruction3DCom" class, so
		// other linked objects are left out of the tree.
		listIObjectTypes.add(plmFactory.getClass(context, strTypeName));
		// add IRelation types

		listIRelTypes.add(plmFactory.getRelationClass(context, strRelationType));

		// step 1.2 creation of process expand profile and Step 2 : run expand
		// -----------------------------------
		INavBusTree navBusTree = iExpand.expand(context, root,
				processProfile.getExpandProfile(context, listIObjectTypes, listIRelTypes, null, null, (short) 1));

		// Step3 : access the root
		INavBusObject originNavBusObject = navBusTree.getTreeRoot();

		// The edges are copied into a list so they can be counted and read by index below.
		List<INavBusConnection> edgeRoot = new ArrayList<INavBusConnection>();
		edgeRoot.addAll(navBusTree.outgoingEdgesOf(originNavBusObject));

		// A root with two or more matching links is treated as an error, not resolved by picking
		// one.
		if (edgeRoot.size() > 1) {
			throw new MatrixException("Error occured during expand.");
		}

		if (edgeRoot.isEmpty()) {
			// With no link the method returns null rather than an empty map, so callers must check
			// for null.
			return null;
		}
		INavBusConnection connection = edgeRoot.get(0);
		// The target object fills the "reference" entry, while the connection itself fills the
		// "instance" entry below.
		INavBusObject boTo = connection.getTo();

		Map<String, String> reference = new HashMap<String, String>();
		reference.put("PID", NavBusUtil.getPIDFromNavBus(boTo));
		reference.put("type", NavBusUtil.getTypeFromNavBus(boTo));
		result.put("reference", reference);

		Map<String, String> instance = new HashMap<String, String>();
		instance.put("PID", NavBusUtil.getPIDFromNavBus(connection));
		instance.put("type", NavBusUtil.getTypeFromNavBus(connection));
		result.put("instance", instance);

		return result;
	}
}
