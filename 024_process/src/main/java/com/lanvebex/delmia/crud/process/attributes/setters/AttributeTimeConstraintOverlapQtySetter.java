/*
 * Writes the overlap quantity and its mode onto time constraint connections, one input id at a
 * time. For each id it reads the quantity either as a map holding a magnitude and an input value,
 * or as a plain double with a separate magnitude key. The magnitude selects a dictionary interface
 * that is added as an extension when the object lacks it. Both attributes are then written through
 * a business object. The first failure stops the loop and returns the logged error result.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttributeType;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsStaticAttributeChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceNavBusAuthoringServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMTimeConstraintLinkProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * 
 * 
 * Add new extension and set Attribute "V_OverlapQuantityMode" and "V_OverlapQty"
 * 
 */
public class AttributeTimeConstraintOverlapQtySetter extends DELMIACRUDAttrSetterAdapter 
{
     static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
             DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	 /**
	  * Names ending in FE are keys in the input map, names ending in DB are database attribute,
	  * type or extension names.
	  */
	 public static final String overlapQuantityFEName = "overlapQuantity";
	 public static final String overlapQuantityModeFEName = "overlapQuantityMode";
	 public static final String overlapQuantityDBName = "V_OverlapQty";
	 public static final String overlapQuantityModeDBName = "V_OverlapQuantityMode";
	 public static final String timeConstarintDBType = "DELLmiTimeConstraintCnx";
	 public static final String timeConstaintFEType = "dsprcs:TimeConstraint";
	 public static final String overlapQty_Abstart_DBExtension = "DELLmiTCOverlapQty_Abstract";

	/**
	 * Returns true with an empty message once every id is processed, or the logger's result for
	 * the first id that throws.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> idInputMap,
			DELCRUDDeclTypesInfoGraphWrapperItf relData, DELCRUDCorpusResultItf moRes) 
	{
		// The active context is resolved once and shared by all ids in the loop.
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(moRes.getContext());

		for (String id : idInputMap.keySet()) 
		{
			try 
			{
				// A temporary id is mapped to its persisted id, and the id itself is used when no
				// mapping exists.
				String pid = moRes.getIdFromTempId(id);
				pid = pid != null ? pid : id;
				// The object id is always typed as a time constraint connection, whatever the
				// input says.
				Oxid oxid = new Oxid(pid, timeConstarintDBType, BaseKind.businessobject);
				INavBusObject busObject = NavigationServicesProvider.getNavBusProvider()
						.createNavBusObject(context, oxid);

				Map<String, List<Object>> input = moRes.getInput(id);
				String action = DELCRUDInputDataUtility.getAction(input);
				
				HashMap<String, Object> overlapQty = new HashMap<String, Object>();
				List<Object> list = input.get(overlapQuantityFEName);
				// Only a single-element list holding a map is treated as the structured form,
				// otherwise overlapQty stays an empty map and the flat form below is used.
				if (list != null && list.size() == 1 && list.get(0) instanceof Map) {
					overlapQty = (HashMap<String, Object>) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(input, action, pid,
							overlapQuantityFEName, DELCRUDCorpus3DSpaceToolsAttributeType.MAP, true);
				}
				
				/*
				 * Take input value as String
				 */
				String overlapQuantityMode = (String) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(input, action, pid,
						overlapQuantityModeFEName, DELCRUDCorpus3DSpaceToolsAttributeType.STRING, true);

				Double overlapQuantityValue = null;
				String magnitude = null;

				IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();
				IVPLMTimeConstraintLinkAuthoring tclinkAuth = IVPLMTimeConstraintLinkProvider.getTimeConstraintLinkAuthoringItf();
				IKweValueFactory valueFactory = KweInterfacesServices.getKweValueFactory();
				
				// Structured form, for example {magnitude=Mass, inputValue=2.5}, gives magnitude
				// "Mass" and value 2.5. A map with no inputValue throws and ends in the generic
				// catch.
				if (overlapQty != null && overlapQty.containsKey("magnitude")) {
					magnitude = overlapQty.get("magnitude").toString();
					overlapQuantityValue = Double.valueOf(overlapQty.get("inputValue").toString());

					// The mode falls back to MinQuantity only in the structured form.
					if (overlapQuantityMode == null)
						overlapQuantityMode = "MinQuantity";

				} else {
					// Flat form, where the magnitude comes from its own input key and the quantity
					// is read as a double.
					if (moRes.getInput(id).containsKey("magnitude"))
						magnitude = ((List<?>) moRes.getInput(id).get("magnitude")).get(0).toString();
					overlapQuantityValue = (Double) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(input, action, pid,
							overlapQuantityFEName, DELCRUDCorpus3DSpaceToolsAttributeType.DOUBLE, true);
				}

				// Without both a value and a magnitude nothing is written for this id.
				if (overlapQuantityValue != null && magnitude != null) {
					
					// An unknown magnitude maps to a null interface name.
					IPLMDictionaryPublicInterfaceItf interfaceItf = dico.getInterface(context, getTimeConstraintOverlapQuantityMagnitude(magnitude));
					// The extension is added only when the object does not already carry it.
					if (! DELMIACRUD3DSpaceNavBusAuthoringServices.isExtensionAddedOnNavBus(context, busObject, getTimeConstraintOverlapQuantityMagnitude(magnitude))) {
						List<LinkOutputAndErrorInfo> cr = tclinkAuth.
								addOverLapQuantityExtensionOnTimeConstraints(context, Arrays.asList(busObject), interfaceItf, Arrays.asList( new Hashtable<>()));	
						
						// A single object is passed, so only the first result is checked, and a
						// null result counts as failure.
						LinkOutputAndErrorInfo.status crStatus = cr == null ? null : cr.get(0).getStatusValue();
						if(cr == null || crStatus!=LinkOutputAndErrorInfo.status.succeeded) {
							String errorCode = DELCRUDCommonError.CREATE_FAILED.toString();
							// The action is read from the input under the persisted id, which can
							// differ from the loop key when a temporary id was mapped.
							DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwErrorCodeException(DELCRUDInputDataUtility.getAction(moRes.getInput(pid)), 
									pid, errorCode, String.valueOf(crStatus), "Failed addOverLapQuantityExtensionOnTimeConstraints(..)");
						}
					}					
					
					// Attributes are written through a business object opened on the physical id
					// of the same object id.
					BusinessObject busObj = new BusinessObject(oxid.getPhysicalid());
					Hashtable<IPLMDictionaryPublicAttributeItf, IKweValue> hash = new Hashtable<IPLMDictionaryPublicAttributeItf, IKweValue>();
					String extName = getTimeConstraintOverlapQuantityMagnitude(magnitude);
					IPLMDictionaryPublicInterfaceItf itf = dico.getInterface(context, extName);
					// The quantity attribute is qualified with the magnitude-specific interface
					// name, while the mode attribute below is qualified with the abstract
					// extension name, both looked up through the same interface.
					hash.put(itf.getAttribute(context, extName +"."+overlapQuantityDBName),
							valueFactory.createReal(context, overlapQuantityValue));
					if (overlapQuantityMode != null)
						hash.put(itf.getAttribute(context, overlapQty_Abstart_DBExtension +"."+overlapQuantityModeDBName),
								valueFactory.createString(context, overlapQuantityMode));
					for (Map.Entry<IPLMDictionaryPublicAttributeItf, IKweValue> entry : hash.entrySet()) { 
						// Each value is written as its string form under the attribute's full
						// name.
						busObj.setAttributeValue(context, 
								entry.getKey().getFullName(context), entry.getValue().asString()); 
					} 
				}
			}
			catch(DELCRUDCorpusException cex) 
			{
				// Returning here stops the loop, so ids after the failing one are not processed.
				return(clogger.logAndRegExcep(moRes,cex));
			}
			catch(Exception ex) 
			{
				return clogger.logAndRegExcep(moRes,ex);
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
	
	/**
	 * Maps a magnitude, ignoring case, to its interface name: VOLUME, MASS, LENGTH, AREA and EACH
	 * map to the Volume, Weight, Length, Area and Each interfaces. Any other value gives null, and
	 * a null magnitude throws.
	 */
	private String getTimeConstraintOverlapQuantityMagnitude(String magnitude) {
		String itfName = null;
		switch (magnitude.toUpperCase()) {
		case "VOLUME":
				itfName= "DELLmiTCOverlapQty_Volume";
			break;
		case "MASS":
			itfName= "DELLmiTCOverlapQty_Weight";
		break;
		case "LENGTH":
			itfName="DELLmiTCOverlapQty_Length";
			break;
		case "AREA":
			itfName="DELLmiTCOverlapQty_Area";
			break;
		case "EACH":
			itfName="DELLmiTCOverlapQty_Each";
			break;	
		}
		return itfName;
	}
}
