/*
 * Links production plans to organizational resources by creating capable resource scope links.
 * Each input key names a production plan by temp or physical id. It maps to a map whose identifier
 * entry gives the resource's physical id and which may hold an HTTP session. Resources are
 * resolved as local VPMReference objects when the context tenant is empty, otherwise as remote
 * objects through the cross service link helper. Both lists then go to a single
 * createNewCapableResourceScopeLink call, and failures after input parsing return false with a
 * message instead of throwing.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.bytype.utils.CrossServiceLinkObjectInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import matrix.db.Context;

public class AttributeProductionPlanOrganizationalResourceSetter extends AttributeSettersServices {
	
	@Override
    public Pair<Boolean, String> setUpdateAttr(Context ctx, DELMIACRUDResultImpl crudResult, Map<String, Object> inputData) throws Exception {
		
		INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();
		IMdRemoteObjectServices mdRemoteObjectsProvider = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
    	ICapableAllocatedRscAuthItf iCapableAllocatedRscAuthItf		= CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
		
		List<INavBus> productionPlanBusList	= new ArrayList<INavBus>();	
		List<INavBus> orgResourcesNavBusList = new ArrayList<INavBus>();
		
	    List<String> orgResourcesiBusPId	= new ArrayList<String>();
	    
	    // This list starts empty and is passed as is to the remote object info helper.
	    List<String> remoteNavBusInfo1	=	new ArrayList<String>();
    	
	    // Only the last session found in the input is kept for the remote lookup; if no entry has
	    // one, it stays null.
	    HttpSession session=null;
	    
	    
    	for (String key : inputData.keySet()) {

    		String id = crudResult.GetIdFromTempId(key);
    		if (id == null) {
    			id = key;
    		}
    		// Every key is treated as a DELLmiProductionPlanReference business object, using its
    		// physical id when it maps from a temp id.
    		Oxid oxid			= new Oxid(id, "DELLmiProductionPlanReference", BaseKind.businessobject);
			INavBusObject pPInstance	= busProvider.createNavBusObject(ctx, oxid);
    		productionPlanBusList.add(pPInstance);
    		
			// Each value must be a map with an identifier entry; otherwise the cast or toString
			// throws out of this method, before any of the try blocks.
			Map<String,Object> org = (Map<String,Object>)inputData.get(key);
	         
	        String cloudPId = org.get("identifier").toString();	
	        
	        if( org.containsKey("session")){
	        	session	= (HttpSession) org.get("session");	        
	        }

	        orgResourcesiBusPId.add(cloudPId);	        
		}
    	
    	
    	try{
			// With an empty tenant, each resource id becomes a local VPMReference navigation
			// object, added in input order.
			if(ctx.getTenant().equalsIgnoreCase(""))
			{
				for( String iBusPhysicalid : orgResourcesiBusPId ){
					Oxid cResourceScopeOxid		= new Oxid(iBusPhysicalid, "VPMReference", BaseKind.businessobject);
					INavBusObject cResourceScope= busProvider.createNavBusObject(ctx, cResourceScopeOxid);
					orgResourcesNavBusList.add(cResourceScope);
				}
			}
			else 
			{
								
				/*
				 * Remote object
				 * */			
				List<IUniversalNavBus> remoteNavBusList = new ArrayList<IUniversalNavBus>();		
				try{
										
					// All resource ids are resolved remotely in one call, against 3DSpace, using
					// the session captured above.
					remoteNavBusList	=	mdRemoteObjectsProvider.createRemoteNavBus(
					ctx,	
					CrossServiceLinkObjectInfo.getRemoteObjectInfo( ctx, session, "3DSpace", orgResourcesiBusPId, remoteNavBusInfo1) );

				}catch(Exception e){
					// A failure in the remote lookup returns at once with the exception message,
					// and no link is created.
					return new Pair<Boolean, String>(false, "Failure encountered on remote object: " + e.getMessage());
				}
				
				
				for( String iBusPhysicalid:orgResourcesiBusPId )
					{					
					for( IUniversalNavBus remoteNavBusInfo : remoteNavBusList )
						{					  						
						// Remote objects are matched back to requested ids case-insensitively, so
						// the resource list can end up shorter or longer than the plan list. A
						// requested id with no match adds nothing, and one matching several remote
						// entries adds each of them.
						if(((IRemoteNavBusInfo)remoteNavBusInfo).getPhysicalid().equalsIgnoreCase( iBusPhysicalid ) ){ 
							orgResourcesNavBusList.add(remoteNavBusInfo);					
						}
					}
				}				
			
				
			}
    	}catch(Exception e){
			// Any other failure in resolution, such as a null tenant, is reported with a fixed
			// message that leaves out the exception.
			return new Pair<Boolean, String>(false, "Exception occured during validation of iBusPhysicalids.");
		}
    	
    	@SuppressWarnings("rawtypes")
    	List<Hashtable> relationshipAttributes	= new ArrayList<Hashtable>();
    	@SuppressWarnings("rawtypes")
    	List outputRelList	= new ArrayList();
    	
    	// A single empty attribute table is passed, so the links are created without relationship
    	// attribute values.
    	@SuppressWarnings({ "rawtypes", "unchecked" })
    	Hashtable relationshipAttr = new Hashtable();		
    	relationshipAttributes.add(relationshipAttr);
    	
    	try{
    		// The link service is called once with every production plan and every resolved
    		// resource.
    		iCapableAllocatedRscAuthItf.createNewCapableResourceScopeLink(ctx, productionPlanBusList, orgResourcesNavBusList, outputRelList, relationshipAttributes);
    	}catch(Exception e){
    		return new Pair<Boolean, String>(false, "Exception occured during creation of capable resource scope link.");
    	}
		return new Pair<Boolean, String>(true, "");			
	}

}
