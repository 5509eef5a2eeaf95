/*
 * Decides whether a parameter value must be converted to MKS units before storage and performs the
 * conversion. A static registry, filled once when the class loads, maps a type name to its
 * controlled attributes. For each attribute it records the attribute holding JSON edition info,
 * the key to read inside that JSON, and the stacks that need conversion. convertToMKS uses this
 * registry and the object's attribute values to return either the value unchanged or the result of
 * convertUnits, while getMinOrMaxMksStorage reads the storage flag from the object through the MKS
 * storage provider instead.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.PPRBase.itf.IParameterMKSStorageFlagMngt;
import com.lanvebex.platform.model.PPRBase.services.IMKSStorageProvider;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

//This is the class used to do:
//- MKS storage verification
//- unit conversion
public class ParameterMKSConverter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);


	/**
	 * Per controlled attribute: the name of the attribute whose value is JSON text, the top-level
	 * key read from that JSON, and the stack names for which conversion applies.
	 */
	public static class ConversionAttrsInfo {
		String clobAttrName;
		String keyToRead;
		List<String> stack;

		public ConversionAttrsInfo(String _clobAttrName, String _keyToRead, List<String> _stack) {
			clobAttrName = _clobAttrName;
			keyToRead = _keyToRead;
			stack = _stack;
		}
	}
	
	
	/**
	 * Points to the inner map of the type last passed to addTypeAttrMapping; convertToMKS declares
	 * a local of the same name and does not read this field.
	 */
	static Map<String, ConversionAttrsInfo> mapOfAttrsToConvert =  new HashMap<String, ConversionAttrsInfo>();

	/**
	 * Gets or creates the type's inner map, then stores the info under the attribute name, so
	 * registering the same type and attribute twice keeps only the second entry.
	 */
	public synchronized static void addTypeAttrMapping(String typeName, String controlledSystemAttrName, String clobAttrName, String keyToRead, List<String> stack) {
		mapOfAttrsToConvert = _typeAttrMapping.get(typeName);
		if (mapOfAttrsToConvert == null) {
			mapOfAttrsToConvert =  new HashMap<String, ConversionAttrsInfo>();
			_typeAttrMapping.put(typeName, mapOfAttrsToConvert);
		}

		mapOfAttrsToConvert.put(controlledSystemAttrName, new ConversionAttrsInfo(clobAttrName, keyToRead, stack));

	}

	
	protected  static final String  _interface_IndexAttrName = "interface";

	/**
	 * Must stay declared above the static block: static initializers run in textual order, so
	 * placing it below would leave it null when the block's addTypeAttrMapping calls run.
	 */
	private static Map<String, Map<String, ConversionAttrsInfo>>  _typeAttrMapping = new HashMap<String, Map<String, ConversionAttrsInfo>>(); //Map<typeName,Map<attrName,conversion info>>

	static {
		//Attributes whose values may need a conversion to MKS units
		addTypeAttrMapping( "dsprcs:ResourceParameterRow", "minValue", "DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt", "MinValueEditionInfo", Arrays.asList("WEB"));
		addTypeAttrMapping( "dsprcs:ResourceParameterRow", "maxValue", "DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt", "MaxValueEditionInfo", Arrays.asList("WEB"));
		addTypeAttrMapping( "dsprcs:ResourceParameterRow", "nominalValue", "DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt", "ValueEditionInfo", Arrays.asList("WEB"));
		
		//Control limits
		addTypeAttrMapping( "dsprcs:ResourceParameterRow", "controlMinValue", "DELExtControlLimitsAbstract.V_ControlLimitsMngt","MinValueEditionInfo", Arrays.asList("WEB") );
		addTypeAttrMapping( "dsprcs:ResourceParameterRow", "controlMaxValue", "DELExtControlLimitsAbstract.V_ControlLimitsMngt","MaxValueEditionInfo", Arrays.asList("WEB") );
		
		//Resource parameters
		addTypeAttrMapping( "dsrsc:ResourceParameter", "maxValue", "DELResourcePrmAbstract.V_PSTypeMagnitudeUnitOrFormat","MaxValueEditionInfo", Arrays.asList("WEB", "WIN") );
		addTypeAttrMapping( "dsrsc:ResourceParameter", "minValue", "DELResourcePrmAbstract.V_PSTypeMagnitudeUnitOrFormat","MinValueEditionInfo", Arrays.asList("WEB", "WIN") );
		
	}
	
	/**
	 * Returns dParamToStore unchanged unless both type and attribute are registered. Example: for
	 * "dsprcs:ResourceParameterRow" and "minValue", it parses the value of
	 * "DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt" and reads "MinValueEditionInfo";
	 * MKSStorage "true" or Stack "WIN" (not in ["WEB"]) keep the value, while Stack "WEB" converts
	 * it.
	 */
	public static Object convertToMKS(Context context,  String type, String controlledSystemAttrName, Map<String, Object> mapAttributes_Value, Double dParamToStore, String attrSrcUnit, String attrINIUnit) {
		
		
		Map<String, String> t_KeyValues = new HashMap<String, String>();
	
		
		//Check if attribute needs to be controlled
	
		if (_typeAttrMapping.get(type) == null) return dParamToStore;
		
		Map<String, ConversionAttrsInfo> mapOfAttrsToConvert =  _typeAttrMapping.get(type) ;
		
		
		
		if( mapOfAttrsToConvert.get(controlledSystemAttrName) != null ){
			ConversionAttrsInfo treeParam =	mapOfAttrsToConvert.get(controlledSystemAttrName);
			List<String> explodedStackName = treeParam.stack ; 
			
			try {
				//get attribute value
				Object clobValue = mapAttributes_Value.get(treeParam.clobAttrName);
				//-> get clob content
				
				if( clobValue != null && !clobValue.toString().isEmpty()) {
					ObjectMapper mapper = new ObjectMapper();
					@SuppressWarnings("unchecked")
					Map<String,Map<String, Object>> mapData = mapper.readValue((String) clobValue, Map.class);			
					
					//-> is there the right key
					if( mapData != null) {
						Map<String, Object> t_KeyVal = mapData.get(treeParam.keyToRead);
						if(t_KeyVal != null) {
							
							//no conversion if the value is already stored in MKS
							if(  t_KeyVal.containsKey("MKSStorage")) {
								// parseBoolean treats anything other than "true", ignoring case,
								// as false, so such values fall through to the stack check.
								Boolean storedInMKS = Boolean.parseBoolean( t_KeyVal.get("MKSStorage").toString());
								
								if (storedInMKS)
									return dParamToStore;
							}
							
							
							
							//convert only for the stacks requiring the unit conversion
							if( !explodedStackName.contains(t_KeyVal.get("Stack"))) {
								return dParamToStore; 
							}


							//check for destination unit
							//as INI units as the same MAGNITUDE as source
							//going to INI units will always resolve to using one macro with 1x conversion.
							return convertUnits(context, dParamToStore, attrSrcUnit, attrINIUnit);
						}
					}
				}
				
				// Reached when the JSON attribute is missing or empty, or lacks the key; objects
				// listing PLMCoreStreamStorage keep their value, all others are converted.
				if( isIntfPlmStorageExistFinder(mapAttributes_Value)) {// Check interface for Catolog
					return dParamToStore;
				}
				
				return convertUnits(context, dParamToStore, attrSrcUnit, attrINIUnit);
			}
			catch (Exception e ) {
				//forgiving: if something failed, keep the value as is
				clogger.catching(e);
				
        		// Any exception, including unparsable JSON or a non-String attribute value failing
        		// the cast, yields the input value unchanged.
        		return dParamToStore;
			}
		}
		
		
		return dParamToStore;
	}
	

	
	
	/**
	 * Accepts the interface value as a List, as a whitespace-separated String, or as any other
	 * single object wrapped into a one-element list, then checks for an exact, case-sensitive
	 * match.
	 */
	private static Boolean isIntfPlmStorageExistFinder(Map<String, Object> mapAttributes ) {

		final String PLMCoreStreamStorage = "PLMCoreStreamStorage";
		final String IntfName = "interface";

		Object interfaceNames   = mapAttributes.get(IntfName);

		if (interfaceNames == null )
			return false;

		//Explode list for analysis
		List<?> sl=null;

		if (interfaceNames instanceof List){
			sl = (List<String>) interfaceNames;
		}else if (interfaceNames instanceof String){
			String s=(String)interfaceNames;
			sl=new ArrayList<String>(Arrays.asList(s.split("\\s+")));
		}else{
			sl = Arrays.asList(interfaceNames);
		}

		//ISSUE : only the listed interface names are checked, an inherited PLMCoreStreamStorage is not detected.
		if( sl.contains( PLMCoreStreamStorage ) )
			return true;

		return false;

	}


	/**
	 * Each unit is looked up first by name, then by symbol. If the value or either unit is null,
	 * the value comes back unchanged; otherwise it is passed through the source unit's convert and
	 * then through the INI unit's value.
	 */
	public static Double convertUnits(Context ctx, Double value, String srcUnit, String iniUnit) {
		IKweUnit pSourcedUnit = KweInterfacesServices.getKweDictionary().findUnit(ctx, srcUnit) ;
		if( pSourcedUnit == null) {
			//try by symbols
			pSourcedUnit = KweInterfacesServices.getKweDictionary().findUnitBySymbol(ctx, srcUnit);
		}
		IKweUnit pINIUnit =KweInterfacesServices.getKweDictionary().findUnit(ctx, iniUnit) ;

		if( pINIUnit == null) {
			//try by symbols
			pINIUnit = KweInterfacesServices.getKweDictionary().findUnitBySymbol(ctx, iniUnit);
		}

		Double convertedVal = value;
		if(value != null && pSourcedUnit != null && pINIUnit != null ) {
			convertedVal = pINIUnit.value (pSourcedUnit.convert(value));
		}

		return convertedVal;
	}




	
	/**
	 * A name equal to "minValue" in any case asks for the Min flag; every other name, including
	 * "nominalValue", asks for the Max flag. A null name throws NullPointerException.
	 */
	public static Boolean getMinOrMaxMksStorage( Context ctx, INavBusObject navBusObject, String controlledAttributeName) throws Exception {

		IParameterMKSStorageFlagMngt mksStorageFlagMngt = IMKSStorageProvider.getIParameterMKSStorageFlagMngt();

		Boolean aStore = true;
		if( controlledAttributeName.equalsIgnoreCase("minValue")){
			aStore = mksStorageFlagMngt.GetMKSStorageFlag(ctx, navBusObject, IParameterMKSStorageFlagMngt.PrmValueKind.Min);
		}else {
			aStore = mksStorageFlagMngt.GetMKSStorageFlag(ctx, navBusObject, IParameterMKSStorageFlagMngt.PrmValueKind.Max);
		}

		return aStore;
	}

}
