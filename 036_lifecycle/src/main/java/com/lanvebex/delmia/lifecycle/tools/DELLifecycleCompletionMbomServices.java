package com.lanvebex.delmia.lifecycle.tools;

import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.mbom.itf.IMBOMDataMaterializationCnxNavItf;
import com.lanvebex.platform.model.mbom.itf.IMBOMExpandProfileFactory;
import com.lanvebex.platform.model.mbom.services.MBOMDataMaterializationCnxProvider;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.product.itf.IProductExpandProfileFactory;
import com.lanvebex.platform.model.product.services.ProductBrowseProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * This class is used in order
 * to implement services for the lifecycle completion of the manufacturing (MBOM) model
 */
public class DELLifecycleCompletionMbomServices extends DELLifeCycleCouplingCommonServices {


	/**
	 * These are set once when the class loads. If either provider throws, the trace is printed and
	 * the fields stay null for every later call.
	 */
	protected static IMBOMDataMaterializationCnxNavItf mbomCnxNav;
	protected static IMBOMExpandProfileFactory        mbomexpandFactory;

	static 
	{
		try 
		{
			mbomCnxNav			=  MBOMDataMaterializationCnxProvider.getMBOMDataMaterializationCnxNavItf();
			mbomexpandFactory     = MBOMServicesProvider.getExpandProfileFactory();

		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/** 
	 * Query the data materialization connection and its target.
	 * This methods returns the resulting product reference, or null if none is found.
	 */
	public static INavBusObject getResultingProductReferenceFromMfgItemReference(Context ctx, INavBusObject navBus) throws  Exception
	{
		 INavBusObject root = null;
		try {
			
			boolean[] infos = { true , true };


			List<INavBusObject> dataMatCnx = DELLifecycleCompletionMbomServices.getDataMaterializationCnx(ctx,navBus);
			List<LinkRelationInformation> LinkToTarget = mbomCnxNav.getTargetRefListFromDataMaterializationCnx(ctx, dataMatCnx, infos);
			// Only the first pointed object of the first link is kept. An empty list gives null,
			// which the solver checks before adding.
			List<INavBusObject> collectedObjects = LinkToTarget.get(0).<INavBusObject>getPointedObjects().get(0);
			root = collectedObjects.get(0);
			
		}
		catch (IndexOutOfBoundsException e) {
		}
		return root;

	}
	
	/** 
	 * This method returns the DELAsmProcessOutputStatusExt.V_GeneratedFlag value
	 * of the data materialization connection of an object
	 */
	public static boolean getComputationStatus(Context ctx, INavBusObject navBus) throws  Exception
	{

		// The attribute is read from the first data materialization connection, not from the
		// object passed in.
		navBus	= getDataMaterializationCnx(ctx,navBus).get(0);
		String pid=getPidFromINavBusObject(navBus);
		String statusCmd	= String.format("print bus %s select attribute[%s]",pid,"DELAsmProcessOutputStatusExt.V_GeneratedFlag");
		String status = "";
		
		try {
			status = MqlUtil.mqlCommand(ctx, statusCmd);
		} catch (MatrixException e) {
			throw e;
		}
		
		// The output has the form "attribute[...] = TRUE", and the text after the first "=" is
		// parsed regardless of case. A failed command throws to the caller, and the solver's
		// catch absorbs that.
		return Boolean.valueOf(status.split("=")[1].trim());
		
	}
	
	/** Get data materialization connection objects */
	public static List<INavBusObject> getDataMaterializationCnx(Context ctx, INavBusObject navBus) throws  Exception
	{
		// One source is passed in, so only the first entry of the result is returned.
		return (List<INavBusObject>) mbomCnxNav.getDataMaterializationCnxfromSourceRef(ctx, Arrays.asList(navBus)).get(0);

	}
	
	/**
	 * This method is used in order
	 * to expand a particular structure
	 * according to the input parameters
	 * @param ctx        : the user context
	 * @param startPid   : the root object
	 * @param depth      : depth index
	 * @param type       : the type to expand
	 * @return the navigation tree
	 * @throws Exception
	 */
	private static INavBusTree _expandStructure(Context ctx,
											    String startPid,
											    int depth,
											    String type) throws Exception
	{
		// Get the start object from pid
		INavBusObject startObject = DELLifeCycleCouplingCommonServices.createINavBusFromPID(startPid,ctx);
		IMdExpandBaseServices md = MdExpandBaseServicesProvider.getMdExpandBaseServices();
		IExpandProfile eProfile = null;

		//lookup the profile according to the criteria
		if (!type.equals("PLMDocConnection")){
			List types = new ArrayList<>();
			List<String> rels = new ArrayList<>();
			types.add(DELLifecycleCompletionMbomServices.dico.getClass(ctx,type));
			eProfile = DELLifecycleCompletionMbomServices.mbomexpandFactory.getExpandProfile(ctx, types, rels,null,null,(short)depth);
		} else {
			eProfile =  DELLifecycleCompletionMbomServices.getDocumentExpandProfile(ctx,depth);
		}

		//perform the expand
		INavBusTree navTree = md.expand(ctx, startObject, eProfile);
		return navTree;
	}

	/**
	 * This method is used in order
	 * to expand a particular mbom structure
	 * based on the input parameters resp.
	 * the root object and the depth index
	 * @param ctx        : the user context
	 * @param startPid   : the root object
	 * @param depth      : depth index
	 * @return the sub-objects by pid, the root object excluded
	 * @throws Exception
	 */
	public static Map<String, INavBusObject> expandMbomStructure(Context ctx,
            String startPid, int depth) throws  Exception
	{
		INavBusTree navTree = _expandStructure(ctx,startPid,depth,"DELFmiFunctionReference");

		Map<String, INavBusObject> children = new HashMap<>();
		navTree.getAll().forEach(bus -> {
		  // Connections in the tree are skipped. Keying by pid collapses duplicates.
		  if(bus instanceof INavBusObject childBus) {
				String pid =getPidFromINavBusObject(childBus);
				// The start object comes back in the tree and is left out here.
				if (!pid.equals(startPid)){
					children.put(pid, childBus);
				}
			}
		  });
		return children;        
	}

	/**
	 * This method is used in order to collect the documents
	 * connected to the root object
	 * 
	 * @param  ctx      	 : the user context
	 * @param  startPid  : the root object
	 * @return the documents by pid, the root object excluded
	 * @throws Exception
	 */

	public static Map<String, INavBusObject> expandDocuments(Context ctx,
			String startPid)
					throws  Exception
	{
		//hashmap to store docPid -> document
		Map<String, INavBusObject> docMap = new HashMap<>();

		// A depth of 1 limits the expansion to documents connected directly to the start object.
		INavBusTree navTree = _expandStructure(ctx,startPid,1,"PLMDocConnection");


		navTree.getAll().forEach(bus -> {
			// Here only connections count. Each target is replaced by the physical id found
			// through its semantic relation path.
			if (bus instanceof INavBusConnection link){
				//get the document through the semantic relation
				String docPid = getPidFromINavBusObject(link.getTo());
				// If the MQL call fails, this returns "", and the connection is skipped.
				docPid = navigateSR(ctx, docPid);
				if (docPid.isEmpty()) return;

				INavBusObject doc = DELLifeCycleCouplingCommonServices.createINavBusFromPID(docPid,ctx);

				if (!docPid.equals(startPid)) docMap.put(docPid, doc);
			}
		});
		return docMap;
	}



	public static String navigateSR(Context ctx, String pid){

		// "dump" prints bare values without the select label, so the output is used directly as a
		// pid.
		String command = String.format("print bus %s select paths[SemanticRelation].path.element.physicalid dump",pid);
		String srPid = "";
		try {
			srPid = MqlUtil.mqlCommand(ctx, command);
		} catch (MatrixException e) {
			e.printStackTrace();
		}

		return srPid;
	}

	public static IExpandProfile getDocumentExpandProfile(Context ctx, int depth) throws Exception{
		final IProductExpandProfileFactory factory = ProductBrowseProvider.getExpandProfileFactory();

		// The cis, id and exclusion options are passed as null and the version list is empty; only
		// PLMDocConnection is listed for expansion.
		String cisListOption = null;
		String cisIdsListOption = null;
		String excludedProductsDocumentOption = null;
		List<String> expandVersion = new ArrayList<>();
		List<String> expandRelationship = new ArrayList<>();

		expandRelationship.add("PLMDocConnection");

		return factory.getProductExpandProfile((short) depth, cisListOption, 
				cisIdsListOption, excludedProductsDocumentOption, expandVersion, expandRelationship);
	}

}
