/*
 * Works out which actions the current context may perform on a business object or a relationship,
 * and packs them into a map for callers. getContextInfoForOxid takes the physical id and reference
 * flag from an Oxid and passes them to getTrueAccessesMap. That method gets the action names from
 * getAccessibleActionsForContext, which takes one of two paths: for a business object it reads an
 * access mask and matches it against a name table, and for a relationship it makes one checkAccess
 * call per code. The names become a name-to-"1" map, stored with the context's role under a key
 * that tells a reference result from an instance result. Every method is static.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.platform.model.Oxid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Access;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Relationship;

public class AccessCheckerLiteUtil 
{
	  
	/**
	 * Key used by getTrueAccessesMap when the checked id is a reference;
	 * S_InstanceAccessesForContext below is used for everything else.
	 */
	public static final String S_ReferenceAccessesForContext = "referenceaccessesforcontext"; 
    public static final String S_InstanceAccessesForContext = "instantaccessesforcontext"; 

	/**
	 * Each entry's position is the index passed to Access.has, so reordering or inserting names
	 * changes which name is reported for each index. For example, "Promote" sits at index 11 and
	 * is listed only when access.has(11) is true. The 39 entries cover indices 0 to 38.
	 */
	private static String[] BO_ACCESS_ALIASES = {"Read", "Modify", "Delete", "Checkout", "Checkin", "Lock", "UnLock", "Grant", "Revoke", "ChangeOwner",
        "Create", "Promote", "Demote", "Enable", "Disable", "Override", "Schedule", "MinorRevise", "ChangeLattice", "ChangeName",
        "ChangePolicy", "ChangeType", "FromConnect", "ToConnect", "FromDisconnect", "ToDisconnect", "Freeze", "Thaw",
        "Execute", "ModifyForm", "ViewForm", "Show", "MajorRevise","Approve","Reject","Ignore","Reserve","UnReserve"
        ,"ChangeSOV"};
	
    /*
     * Utility to create a complete access map from the accesses available in a BO / Rel.
     */
    public static Map getContextInfoForOxid(matrix.db.Context context,Oxid boid) throws DELWebInfrastructureException 
    {
    	Map contextInfo = new HashMap();
    	
    	return getTrueAccessesMap(boid.getPhysicalid(),IRPCLiteUtil.isReference(boid),context,contextInfo);
    }
	
    /**
     * Mutates and returns the caller's map rather than a new one, so a null accessesMap fails at
     * the final put. For actions [Read, Modify] on a reference, the map gains
     * "referenceaccessesforcontext" -> {"access": {"Read":"1","Modify":"1"}, "context": the role}.
     */
    public static Map getTrueAccessesMap(String oid, boolean isBO, Context context, Map accessesMap) throws DELWebInfrastructureException 
    {  
    	List accessibleActions = getAccessibleActionsForContext(oid, isBO, context);
    	
    	Map accessesMapForAction = new HashMap();
    	for(int i=0; i<accessibleActions.size(); i++)
    	{
    		// Each name becomes a key with the value "1", so a name that appears twice in the list
    		// still gives a single entry.
    		accessesMapForAction.put(accessibleActions.get(i),"1");
    	}
    	Map contextData = new HashMap();
    	contextData.put("access",accessesMapForAction);
    	contextData.put("context", context.getRole());
    	// A second call for the same kind of object on the same map replaces the earlier entry,
    	// while a reference result and an instance result can sit side by side.
    	accessesMap.put(isBO? S_ReferenceAccessesForContext : S_InstanceAccessesForContext,contextData);
    	
    	return accessesMap;
    }    
    
    
    /**
     * Builds the matrix.db handle from the id and delegates to the matching helper. Any failure is
     * wrapped in a new DELWebInfrastructureException, even one a helper has already wrapped, so
     * the helper's exception arrives as the cause.
     */
    public static List<String> getAccessibleActionsForContext(String oid, boolean isReference, Context context) throws DELWebInfrastructureException 
    {
    	try
    	{   		
    		return isReference ? getBOAccessibleActions(new BusinessObject(oid), context) : getRelAccessibleActions(new Relationship(oid), context);    		
    	}
    	catch (Exception e)
    	{
    		throw new DELWebInfrastructureException(e);
    	}
    }
    
    private static List<String> getBOAccessibleActions(BusinessObject BO, Context context) throws DELWebInfrastructureException 
    { 
    	List<String> boAccessibleActions = new ArrayList<String>();
    	
			try 
			{
				// The mask is read once, and every alias index is tested against it, so names are
				// added in array order. "All" and "No" are appended after the per-action names.
				Access access = BO.getAccessMask(context);
				for(int i=0; i<BO_ACCESS_ALIASES.length; i++)
				{
					if(access.has(i))
						boAccessibleActions.add(BO_ACCESS_ALIASES[i]);
				}
					
				if(access.hasAllAccess())
					boAccessibleActions.add("All");
				
				if(access.hasNoAccess())
					boAccessibleActions.add("No");
			} 
			catch (Exception e) 
			{
				throw new DELWebInfrastructureException(e);
			}
    	    	
    	return boAccessibleActions;
    }
    
    
    private static List<String> getRelAccessibleActions(Relationship rel, Context context) throws DELWebInfrastructureException 
    {
    	List<String> relAccessibleActions = new ArrayList<String>();
    	try
    	{
	    	// Unlike the business-object path, each code needs its own checkAccess call. Names are
	    	// appended in the order of these checks.
	    	if(rel.checkAccess(context, (short)0)) {
	    		relAccessibleActions.add("Read");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)1)){
	    		relAccessibleActions.add("Modify");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)2)){
	    		relAccessibleActions.add("Delete");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)3)){
	    		relAccessibleActions.add("Checkout");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)4)){
	    		relAccessibleActions.add("Checkin");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)5)){
	    		relAccessibleActions.add("Lock");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)6)){
	    		relAccessibleActions.add("UnLock");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)7)){
	    		relAccessibleActions.add("Grant");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)8)){
	    		relAccessibleActions.add("Revoke");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)9)){
	    		relAccessibleActions.add("ChangeOwner");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)10)){
	    		relAccessibleActions.add("Create");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)11)){
	    		relAccessibleActions.add("Promote");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)12)){
	    		relAccessibleActions.add("Demote");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)13)){
	    		relAccessibleActions.add("Enable");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)14)){
	    		relAccessibleActions.add("Disable");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)15)){
	    		relAccessibleActions.add("Override");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)16)){
	    		relAccessibleActions.add("Schedule");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)17)){
	    		relAccessibleActions.add("Revise");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)18)){
	    		relAccessibleActions.add("ChangeVault");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)18)){
	    		relAccessibleActions.add("ChangeLattice");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)19)){
	    		relAccessibleActions.add("ChangeName");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)20)){
	    		relAccessibleActions.add("ChangePolicy");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)21)){
	    		relAccessibleActions.add("ChangeType");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)22)){
	    		relAccessibleActions.add("FromConnect");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)23)){
	    		relAccessibleActions.add("ToConnect");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)24)){
	    		relAccessibleActions.add("FromDisconnect");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)25)){
	    		relAccessibleActions.add("ToDisconnect");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)26)){
	    		relAccessibleActions.add("Freeze");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)27)){
	    		relAccessibleActions.add("Thaw");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)28)){
	    		relAccessibleActions.add("Execute");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)29)){
	    		relAccessibleActions.add("ModifyForm");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)30)){
	    		relAccessibleActions.add("ViewForm");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)31)){
	    		relAccessibleActions.add("Show");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)32)){
	    		relAccessibleActions.add("MajorRevise");
	    	}
	    	
	    	// Codes 52 and 53 are checked after the sequential codes, so "All" or "None" always
	    	// comes last in the list.
	    	if (rel.checkAccess(context, (short)52)){
	    		relAccessibleActions.add("All");
	    	}
	    	
	    	if (rel.checkAccess(context, (short)53)){
	    		relAccessibleActions.add("None");
	    	}
    	}
    	catch (Exception e)
    	{
    		throw new DELWebInfrastructureException(e);
    	}
    	
    	return relAccessibleActions;
    }
}
