/*
 * Parses a space-separated path string into lists of ids grouped by role token. A role token sets
 * the current role, PS and PE open and close a path section, and SEP clears the role. Any other
 * token is recorded only inside a section while a role is set.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PathSR{
	public static final String R_51="R_51";
	public static final String R_52="R_52";
	public static final String R_203="R_203";
	public static final String R_204="R_204";
	public static final String R_302="R_302";
	public static final String R_87="R_87";
	public static final String R_307="R_307";
	public static final String R_308="R_308";
	public static final String R_460="R_460";
	public static final String R_247="R_247";
	public static final String R_461="R_461";
	public static final String SEP="SEP";
	public static final String PE="PE";
	public static final String PS="PS";
	
	private HashMap<String,List<String>> roleIdMap = new HashMap<String,List<String>>();
	private void addId(String key,String id){
		List<String> idlist = roleIdMap.get(key);
		if (idlist==null)
		{
			idlist = new ArrayList<String>();
			roleIdMap.put(key, idlist);
		}
		idlist.add (id);
	}
	
	/**
	 * An unknown role yields an immutable empty list.
	 */
	public List<String> getIdsForRole(String key){
		List<String> idlist = roleIdMap.get(key);
		if (idlist==null) idlist=Collections.emptyList();
		return idlist;
	}
	
	/**
	 * Example: "R_51 PS a b SEP c R_87 d PE e" gives R_51 [a, b] and R_87 [d]. c is skipped
	 * because it has no role, and e is skipped because it lies outside PS/PE. Splitting on a
	 * single space turns double spaces into empty tokens, and those are recorded too.
	 */
	public PathSR(String stringPath)
	{
		String dataV[] = stringPath.split(" ");		
		boolean isPath    = false;
		String  currentRole = "";
		for(int i=0;i<dataV.length;i++){
			switch(dataV[i])
			{
			case R_52 : currentRole = R_52; break;
			case R_51:  currentRole = R_51; break;
			case R_203: currentRole = R_203;break;
			case R_204: currentRole = R_204;break;
			case R_247: currentRole = R_247;break;
			case R_307: currentRole = R_307;break;
			case R_308: currentRole = R_308;break;
			case R_460: currentRole = R_460;break;
			case R_461: currentRole = R_461;break;
			case R_302: currentRole = R_302; break;
			case R_87:  currentRole = R_87; break;
			case PS:    isPath = true;	break;
			case PE:    isPath = false;	break;
			case SEP:   currentRole = "";   break;
			default:
				if (isPath  && !currentRole.isEmpty() )
					addId(currentRole,dataV[i]);
				break;
			}			
		}

	}

}
