/*
 * Computes an operative time for each operation reference in a map from physical id to property
 * map, and writes it back into that reference's own property map. BuildOpeOperativeTime runs two
 * passes in a fixed order. The first sorts every entry by its grouped kind into a set of operation
 * references, a parent-and-reference link map and an operation-to-time-analysis map. The second
 * reads only those collections and the original properties to pick and sum times, so it depends on
 * the first having finished.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELPPRAdvOpeTimeServices {
	private static final XLogger LOGGER =  XLoggerFactory.getXLogger(DELPPRAdvOpeTimeServices.class);
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static void BuildOpeOperativeTime(Context context, Map<String, Map<String, Object>> tempOpePLMInstId) throws Exception{
		try{
			LOGGER.debug("------BuildOpeOperativeTime---------");
			Map<String, String> timeAnalysisRef = new HashMap<String, String>();
			Set<String> opeSet = new HashSet<String>();			
			Map<String, Set<String>> mapOpeRefInstPId = new HashMap<String, Set<String>>();
			
			RetrieveAllOpeAndTimeAnalysisRep(context, tempOpePLMInstId, opeSet, mapOpeRefInstPId, timeAnalysisRef);
			AddOperativeTimeOnOpe(opeSet, timeAnalysisRef, mapOpeRefInstPId, tempOpePLMInstId);			
						
		}catch(Exception ex)
		{
			LOGGER.catching(ex);
			throw new Exception("BuildOpeOperativeTime "+ex.getMessage());
		}
	}
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void RetrieveAllOpeAndTimeAnalysisRep(Context context, Map<String, Map<String, Object>> tempOpePLMInstId
						, Set<String> opeSet, Map<String, Set<String>> mapOpeRefInstPId, Map<String, String> timeAnalysisRef) throws Exception{
		try{
			LOGGER.debug("------RetrieveAllOpeAndTimeAnalysisRep---------");	
			for(Map.Entry<String, Map<String, Object>> tempOpePLMInst : tempOpePLMInstId.entrySet()){
				String programmedOpeInstPId = tempOpePLMInst.getKey();
				// get operation instance properties
				Map<String, Object> opePLMInst = tempOpePLMInst.getValue();
				
				if( null != opePLMInst ){
						
					String componentType = null;
					if( opePLMInst.containsKey(DELPPRAdvExpandConstant.CONST_GROUPED_KIND) )
					{
						componentType = opePLMInst.get(DELPPRAdvExpandConstant.CONST_GROUPED_KIND).toString();
					}
					if( null == componentType ){
						continue;
					}
					
					// the component is either an operation reference, an operation instance or a time analysis instance
					if( componentType.equals(DELPPRAdvExpandConstant.CONST_CLASS_KIND_OPEREF) || 
						DELProcIndexExpandFilterUtility.isaKindOf(context, componentType, DELPPRAdvExpandConstant.CONST_TEMP_OPERATIONPPRREF, opePLMInst.get(DELPPRAdvExpandConstant.CONST_FLATTENEDTAXONOMIES))){
						// An exact kind match is tried first; otherwise the kind-check utility
						// decides from the entry's flattened taxonomies, so subtypes of the base
						// operation reference type also land in the set.
						opeSet.add(programmedOpeInstPId);
					}else if(componentType.equals(DELPPRAdvExpandConstant.CONST_CLASS_KIND_OPEINST) || 
							DELProcIndexExpandFilterUtility.isaKindOf(context, componentType, DELPPRAdvExpandConstant.CONST_TEMP_OPERATIONPPRINST, opePLMInst.get(DELPPRAdvExpandConstant.CONST_FLATTENEDTAXONOMIES))){
						// Both parent and reference values must be present here; a missing one
						// makes toString fail and aborts the whole build with an exception,
						// whereas the time analysis branch below checks for them first.
						String ParentRefPId = opePLMInst.get(DELPPRAdvExpandConstant.CONST_FROM).toString();
						String TargetRefPId = opePLMInst.get(DELPPRAdvExpandConstant.CONST_TO).toString();
						
						// add in operation instance and associated ref list
						Set<String> tempSet = mapOpeRefInstPId.get(ParentRefPId);
						if( null == tempSet){
							tempSet = new HashSet<String>();
							mapOpeRefInstPId.put(ParentRefPId, tempSet);
						}
						tempSet.add(programmedOpeInstPId);
						
						// add in operation ref and associated ref list
						tempSet = mapOpeRefInstPId.get(programmedOpeInstPId);
						if( null == tempSet){
							tempSet = new HashSet<String>();
							mapOpeRefInstPId.put(programmedOpeInstPId, tempSet);
						}
						tempSet.add(TargetRefPId);
						
						
					}else if(componentType.equals(DELPPRAdvExpandConstant.CONST_REL_TIMEANALYSISREPINSTANCE)){
						String ParentRefPId = null;
						String TargetRefPId = null;
						
						if( opePLMInst.containsKey(DELPPRAdvExpandConstant.CONST_FROM) )
						{
							ParentRefPId = opePLMInst.get(DELPPRAdvExpandConstant.CONST_FROM).toString();
						}
						if( opePLMInst.containsKey(DELPPRAdvExpandConstant.CONST_TO) )
						{
							TargetRefPId = opePLMInst.get(DELPPRAdvExpandConstant.CONST_TO).toString();
						}
						if( null != ParentRefPId && null != TargetRefPId){
							// Only entries with both ends are recorded, and a later entry for the
							// same parent replaces an earlier one, so each operation keeps one
							// time analysis target.
							timeAnalysisRef.put(ParentRefPId, TargetRefPId);
						}						
					}
				}	
			}
		}catch(Exception ex)
		{
			LOGGER.catching(ex);
			throw new Exception("RetrieveAllOpeAndTimeAnalysisRep "+ex.getMessage());
		}
	}
	
	
	private static void AddOperativeTimeOnOpe(Set<String> opeSet, Map<String, String> timeAnalysisRef,
							Map<String, Set<String>> mapOpeRefInstPId, Map<String, Map<String, Object>> tempOpePLMInstId) throws Exception{
		try{
			LOGGER.debug("------AddOperativeTimeOnOpe---------");	
			// Writing operativeTime back does not change later results, because the time lookups
			// read only timeMode and the time attributes, never operativeTime.
			for(String opeRefPId : opeSet){
				
				LOGGER.debug("------Start::BuildTimeOnOpeWithRollup()---------");
				String strTime = BuildTimeOnOpeWithRollup(opeRefPId, tempOpePLMInstId, mapOpeRefInstPId, timeAnalysisRef);
				LOGGER.debug("------END::BuildTimeOnOpeWithRollup()---------");

                // Ids in opeSet were added only for non-null property maps, so this check passes
                // for them; a reference with no rollup key still receives "0.0".
                Map<String, Object> plmInst = tempOpePLMInstId.get(opeRefPId);
                if(null != plmInst ){
                    plmInst.put(DELPPRAdvExpandConstant.CONST_ATTRNAME_OPERATIVETIME, strTime);
                }
            }
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("AddOperativeTimeOnOpe "+ex.getMessage());
		}		
	}
		
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String BuildTimeOnOpeWithRollup( String opeRefPId, Map<String, Map<String, Object>> tempOpePLMInstId, Map<String, Set<String>> mapOpeRefInstPId,
			Map<String, String> timeAnalysisRef) throws Exception{
		
		// Returned when the reference has no properties or no rollup value under any of the three
		// keys.
		String strTime = "0.0";
		
		try{
			LOGGER.debug("------BuildTimeOnOpeWithRollup---------");
			Map<String, Object> mapProPerties = tempOpePLMInstId.get(opeRefPId);
			if( null != mapProPerties ){
			
				// The rollup flag is looked up under the plain key, then the general operation
				// key, then the header operation key; the first non-null value wins.
				Object rollup = mapProPerties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_ROLLUP);
				
				if(null == rollup){
					rollup = mapProPerties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_OPEREF_ROLLUP);
				}
				
				if(null == rollup){
					rollup = mapProPerties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_HDROPEREF_ROLLUP);
				}
				
				
				
				if( null != rollup ){
					// Boolean.valueOf is true only for "true" in any letter case, so any other
					// value takes the non-rollup path.
					Boolean bRollUp = Boolean.valueOf(rollup.toString());
					
					Double dTime = 0d;
					
					if( bRollUp ){
						
						Set<String> childOpePIdSet = new HashSet<String>();
						RetrieveAllChildrenRefPId(opeRefPId, mapOpeRefInstPId, childOpePIdSet);
						
						// Only direct children's own times are summed, not their rolled-up totals.
						// A child reached through several instances counts once, because the set
						// drops duplicates. For example, C1 with mode "1" and estimatedTime "2.5"
						// plus C2 with mode "2" and a time analysis total of "4.0" give "6.5".
						// With no children, the operation's own time is used.
						if( childOpePIdSet.size() > 0 ){
							for( String childOpePId : childOpePIdSet){
								
								dTime += RetrieveTimeOnOpe(childOpePId, tempOpePLMInstId, timeAnalysisRef);								
							}
						}else{
							dTime = RetrieveTimeOnOpe(opeRefPId, tempOpePLMInstId, timeAnalysisRef);
						}
						
					}else{
						
						dTime = RetrieveTimeOnOpe(opeRefPId, tempOpePLMInstId, timeAnalysisRef);
					}	
					strTime = dTime.toString();				
				}
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("BuildTimeOnOpeWithRollup "+ex.getMessage());
		}
		
		return strTime;
	}
	
	
	/**
	 * Walks two hops in the shared map, from the reference to its instances and then from each
	 * instance to its target. An instance counts only when it maps to exactly one id; a key
	 * mapping to several ids contributes nothing.
	 */
	private static void RetrieveAllChildrenRefPId(String opeRefPId, Map<String, Set<String>> mapOpeRefInstPId, Set<String> childOpePIdSet) throws Exception{
		try{
			LOGGER.debug("------RetrieveAllChildrenRefPId---------");
			Set<String> childRefPIdSet = mapOpeRefInstPId.get(opeRefPId);
			
			if( null != childRefPIdSet){
				for( String childRefPId : childRefPIdSet){
					Set<String> temp = mapOpeRefInstPId.get(childRefPId);
					
					// a child instance with exactly one associated reference contributes that reference
					if( null != temp && 1 == temp.size()){
						childOpePIdSet.addAll(temp);
					}				
				}
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("RetrieveAllChildrenRefPId "+ex.getMessage());
		}
	}
	
	@SuppressWarnings("rawtypes")
	private static Double RetrieveTimeOnOpe(String childOpePId, Map<String, Map<String, Object>> tempOpePLMInstId,
			Map<String, String> timeAnalysisRef) throws Exception{		
	
		// Stays 0.0 when the id has no properties, no timeMode, a timeMode other than the four
		// handled, or lacks the attribute its mode selects.
		Double dTime = 0d;
		
		try{
			LOGGER.debug("------RetrieveTimeOnOpe---------");
			
			Map childOpeProperties = tempOpePLMInstId.get(childOpePId);
			
			if( null != childOpeProperties){
				String strTime = "0.0";
				String timeMode = null;
				
				if( childOpeProperties.containsKey(DELPPRAdvExpandConstant.CONST_ATTRNAME_TIMEMODE) )
				{
					timeMode = childOpeProperties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_TIMEMODE).toString();
				}
				
				// pick the time attribute according to the operation time specification mode
				if(null != timeMode){
					if( timeMode.equals("1")){
						if( childOpeProperties.containsKey(DELPPRAdvExpandConstant.CONST_ATTRNAME_ESTIMATEDTIME) )
						{
							strTime = childOpeProperties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_ESTIMATEDTIME).toString();
						}
					}else if( timeMode.equals("2")){
						// This mode reads the total from the linked time analysis entry instead of
						// from the operation's own attributes.
						strTime = RetrieveTimeAnalysisOnOpe(childOpePId, tempOpePLMInstId, timeAnalysisRef);
					}else if( timeMode.equals("6")){
						if( childOpeProperties.containsKey(DELPPRAdvExpandConstant.CONST_ATTRNAME_MEASUREDTIME) )
						{
							strTime = childOpeProperties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_MEASUREDTIME).toString();
						}
					}else if( timeMode.equals("7")) {
						if( childOpeProperties.containsKey(DELPPRAdvExpandConstant.CONST_ATTRNAME_TRACKTIME)){
							strTime = childOpeProperties.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_TRACKTIME).toString();
						}
					}
				}
				
				if(null != strTime){
					
					// Double.valueOf throws on non-numeric text; the exception is rethrown under
					// this method's name and aborts the whole computation.
					dTime = Double.valueOf(strTime);
				}
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("RetrieveTimeOnOpe "+ex.getMessage());
		}
		
		return dTime;
	}
	
	@SuppressWarnings("rawtypes")
	private static String RetrieveTimeAnalysisOnOpe( String opePId, Map<String, Map<String, Object>> tempOpePLMInstId,
			Map<String, String> timeAnalysisRef) throws Exception{
		
		String total = "0.0";
		
		try{
			LOGGER.debug("------RetrieveTimeAnalysisOnOpe---------");  
			
			// The operation id is the parent key recorded by the first pass. The target it maps to
			// must itself be an entry in the properties map, or the default "0.0" is kept.
			String analysisPid = timeAnalysisRef.get(opePId);
			if( null != analysisPid){
				Map mapTimeAnalysis = tempOpePLMInstId.get(analysisPid);
				if( null != mapTimeAnalysis ){
					if(mapTimeAnalysis.containsKey(DELPPRAdvExpandConstant.CONST_ATTRNAME_TOTALTIME)){
						total = mapTimeAnalysis.get(DELPPRAdvExpandConstant.CONST_ATTRNAME_TOTALTIME).toString();
					}
				}
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("RetrieveTimeAnalysisOnOpe "+ex.getMessage());
		}		
		return total;		
	}
	
}
