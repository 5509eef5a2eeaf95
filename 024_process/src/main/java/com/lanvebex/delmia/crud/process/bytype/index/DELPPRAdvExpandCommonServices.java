/*
 * Helpers that take a path, given either as a List of elements or as one string joined by
 * CONST_DELIMITER_ARRAY, and return its last element, its first element, or the whole path as one
 * delimited string. Each method logs any exception and rethrows it as a new Exception whose
 * message starts with a method name; only the original message is carried over.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELPPRAdvExpandCommonServices {
	private static final XLogger LOGGER =  XLoggerFactory.getXLogger(DELPPRAdvExpandCommonServices.class);

	protected static String RetrieveEndPathPId(Object objPathList) throws Exception{
		String result = null;
		
		try{
			LOGGER.debug("------RetrieveEndPathPId---------");
			
			if( null != objPathList){
				List<Object> lstVal = null;
				if( objPathList instanceof List){
					lstVal = (List<Object>)objPathList;
				}else{
					lstVal = new ArrayList<Object>();
					String strPathList = objPathList.toString();
					lstVal.addAll(Arrays.asList(strPathList.split(DELPPRAdvExpandConstant.CONST_DELIMITER_ARRAY)));
				}
				
				int nsize = lstVal.size();
				if ( nsize >=1 ){
					result = lstVal.get(nsize-1).toString();
				}
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("RetrieveEndPathPId "+ex.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Unlike RetrieveEndPathPId, a non-list value is not split: its whole toString is returned, so
	 * a delimited string comes back unchanged. For a list, the first element's toString is
	 * returned; null or an empty list gives null.
	 */
	protected static String RetrieveBeginPathPId(Object objPathList) throws Exception{
		String result = null;
		
		try{
			LOGGER.debug("------RetrieveBeginPathPId---------");
			
			if( null != objPathList){
				List<String> lstVal = new ArrayList<String>();
				
				if( objPathList instanceof List){
					for (Object pathvalue : (List)objPathList) {
						lstVal.add(pathvalue.toString());
					}
				}else{
					lstVal.add(objPathList.toString());
				}
				
				int nsize = lstVal.size();
				if ( nsize >=1 ){
					result = lstVal.get(0);
				}
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("RetrieveBeginPathPId "+ex.getMessage());
		}
		
		return result;
	}
	
	protected static String ConvertPathSRObjToString(Object objPathList) throws Exception{
		String result = null;
		
		try{
			LOGGER.debug("------RetrieveBeginPathPId---------");
			
			if( null != objPathList){
				List<String> lstVal = new ArrayList<String>();
				if( objPathList instanceof List){
					for (Object pathvalue : (List)objPathList) {
						if (result == null)
						{
							result = pathvalue.toString() ;
						}
						else
						{
							result = result + DELPPRAdvExpandConstant.CONST_DELIMITER_ARRAY + pathvalue.toString() ;
						}
					}
				}else{
					lstVal.add(objPathList.toString());
					result = objPathList.toString();
				}				
			}
		}catch(Exception ex){
			LOGGER.catching(ex);
			throw new Exception("RetrieveBeginPathPId "+ex.getMessage());
		}
		
		return result;
	}    
}
