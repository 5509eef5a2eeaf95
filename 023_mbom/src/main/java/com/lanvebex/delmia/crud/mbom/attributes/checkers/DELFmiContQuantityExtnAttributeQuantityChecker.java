/*
 * Validates continuous quantity attributes, each given as a map with magnitude, inputValue and
 * inputUnit. For every key it first finds the expected magnitude. On Create, that is the dimension
 * type stored on the target business object. On Update, it comes from the relationship's quantity
 * attribute name, looked up in the shared name map. It then takes that magnitude's MKS unit from
 * the knowledge dictionary. Finally it checks that inputValue is positive and that magnitude and
 * inputUnit match, ignoring case. The first key that fails stops the loop and returns a registered
 * error.
 */
package com.lanvebex.delmia.crud.mbom.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.mbom.attributes.transforms.AttributePPRContinuousReferenceMagnitudeTransform;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Relationship;
import matrix.util.StringList;

public class DELFmiContQuantityExtnAttributeQuantityChecker extends DELMIACRUDAttrCheckerAdapter {
   static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
   /**
    * Attribute name to magnitude name, copied once from the transform's map when the class loads.
    */
   private static Map<String, String> _contQuantityAttrKeyItfAttrMap = new HashMap<String, String>();

   static{
      _contQuantityAttrKeyItfAttrMap.putAll(AttributePPRContinuousReferenceMagnitudeTransform.quantityAttributeNameDimTypeMap);
   }

   public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> iAttrKeys,
         Map<String, List<Object>> iConceptualData, DELCRUDDeclTypeInfoItf iDeclTypeInfo, DELCRUDCorpusResultItf iResults){
      clogger.entry("Checker for quantity attributes: " + iAttrKeys);

      Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResults.getContext());
      String type = DELCRUDInputDataUtility.getType(iConceptualData);

      // magnitudeName and magnitudeMKSUnit restart empty for each key, so a failure message shows
      // only what was found for that key.
      for(String attrKey: iAttrKeys) {
         String magnitudeName = "";
         String magnitudeMKSUnit = "";
         try {
            String action = iConceptualData.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0).toString();
            if(action.equals(DELCRUDAction.Create.toString())) {
               // Create validates against the first TO_IDS object, which must be a
               // DELFmiContinuousFunctionReference kind.
               String businessObjectId = iConceptualData.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString()).get(0).toString();
               String busName =  DELMIACRUD3DSpaceCommonServices.getTypeName(ctx, businessObjectId);
               //check if the expected expand rule type is used to connect to process; otherwise fail here.
               boolean isaKindOf = DELMIACRUD3DSpaceCommonServices.isaKindOf(ctx, busName, "DELFmiContinuousFunctionReference");
               // This type failure returns ATTRIBUTE_INVALID directly, without going through the
               // catch that builds the expected-value template.
               if(!isaKindOf) {
                  DELCRUDCorpusException exp = 
                        new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(iConceptualData),
                              DELCRUDCommonError.ATTRIBUTE_INVALID.getString(),
                              DELCRUDInputDataUtility.getIds(iConceptualData).get(0).toString(), 
                              DELCRUDCommonError.ATTRIBUTE_INVALID.getString()+";"+attrKey+";"+type);
                  exp.setParameterizedValue("attrKey", attrKey);
                  exp.setParameterizedValue("type", type);
                  return clogger.logAndRegExcep(iResults, exp);
               }
               BusinessObject bomExtnBO = new BusinessObject(businessObjectId);

               // Only V_DimensionType is requested; the loop keeps the last value, upper-cased so
               // it compares with the uppercased input magnitude.
               AttributeList attrList = bomExtnBO.getAttributes(ctx, new StringList(Arrays.asList(new String[] {
                     "DELFmiMagnitudeExt.V_DimensionType"})) );
               Iterator it = attrList.iterator();

               while(it.hasNext()) {
                  Attribute attr = (Attribute)it.next();
                  magnitudeName = attr.getValue().toUpperCase();
               }
            }else if(action.equals(DELCRUDAction.Update.toString())) {
               // Update validates against the ID entry, read as a relationship that must be a
               // ProcessInstanceContinuous kind.
               String relId = iConceptualData.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
               String relName = DELMIACRUD3DSpaceCommonServices.getTypeName(ctx, relId);

               boolean isaKindOf = DELMIACRUD3DSpaceCommonServices.isaKindOf(ctx, relName, "ProcessInstanceContinuous");
               if(!isaKindOf) {
                  DELCRUDCorpusException exp = 
                        new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(iConceptualData),
                              DELCRUDCommonError.ATTRIBUTE_INVALID.getString(),
                              DELCRUDInputDataUtility.getIds(iConceptualData).get(0).toString(), 
                              DELCRUDCommonError.ATTRIBUTE_INVALID.getString()+";"+attrKey+";"+type);
                  exp.setParameterizedValue("attrKey", attrKey);
                  exp.setParameterizedValue("type", type);
                  return clogger.logAndRegExcep(iResults, exp);
               }
               Relationship rel = new Relationship(relId);

               // Only attributes named in the map are fetched; the magnitude is the map value for
               // the last one the iterator returns.
               AttributeList attrList = rel.getAttributesWithUnits(ctx, new StringList(_contQuantityAttrKeyItfAttrMap.keySet().toArray(new String[0])) );
               Iterator it = attrList.iterator();
               while(it.hasNext()) {
                  Attribute attr = (Attribute)it.next();
                  magnitudeName = _contQuantityAttrKeyItfAttrMap.get(attr.getName());
               }//end of while
            }

            // With an action other than Create or Update, magnitudeName is still "" here.
            IKweMagnitude findMagnitude = KweInterfacesServices.getKweDictionary().findMagnitude(ctx, magnitudeName);
            
            // An unknown magnitude leaves the unit null; the inputUnit comparison further down
            // then throws, and the catch reports it like any other mismatch.
            IKweUnit mksUnit = findMagnitude != null ? findMagnitude.getMKSUnit() : null;
            magnitudeMKSUnit = mksUnit != null ? mksUnit.getName().toUpperCase() : null;

            List<Object> attrValue = iConceptualData.get(attrKey);
            // The value must be a one-element list holding a Map; anything else falls to the "not
            // a map" branch.
            if(attrValue != null && attrValue.size()==1 && attrValue.get(0) instanceof Map) {
               Map<String, Object> valueMap = (Map<String, Object>) attrValue.get(0);

               Object inputValue_Double = valueMap.get("inputValue");
               if( inputValue_Double == null ) {
                  throw new Exception(attrKey+" inputValue is missing");
               }
               // The -1 default makes any inputValue that is neither String nor Double fail the
               // positive test. Examples: "2.5" gives 2.5 and passes, an Integer 3 stays -1, and
               // an unparsable string throws NumberFormatException.
               double value = -1;
               if(inputValue_Double instanceof String) {
                  value = Double.parseDouble((String) inputValue_Double);
               }else if(inputValue_Double instanceof Double) {
                  value = (Double) inputValue_Double;
               }
               // Zero is rejected as well as negatives.
               if(value <= 0 ) {
                  throw new Exception(attrKey+" inputValue is less than 0");
               }

               Object magnitudeObj = valueMap.get("magnitude");
               // The comparison ignores case, so "length" matches a stored "LENGTH".
               if( magnitudeObj == null || !(magnitudeObj instanceof String) || 
                     !magnitudeName.equals(((String)magnitudeObj).toUpperCase()) ) {
                  throw new Exception(attrKey+" magnitude is not as expected. Expected is a string.");
               }

               //Though inputUnit is not read, it must match the expected unit.
               Object inputUnitObj = valueMap.get("inputUnit");
               if( inputUnitObj == null || !(inputUnitObj instanceof String) || 
                     !magnitudeMKSUnit.equals(((String)inputUnitObj).toUpperCase()) ) {
                  throw new Exception(attrKey+" inputUnit is not as expected. Expected is "+magnitudeMKSUnit);
               }

            }else {
               throw new Exception(attrKey+" value is not a map");
            }

         }catch(Exception e) {
            // Every exception thrown above lands here, including runtime ones from the database or
            // dictionary calls.
            clogger.error("Data validation failed for the data : " + iConceptualData.toString());
            clogger.catching(e);
            clogger.error(attrKey+" checker failed with error: " + e.getMessage());

            // Placeholders fill in the template when the magnitude or unit could not be determined
            // before the failure.
            magnitudeName = magnitudeName != null && !magnitudeName.isEmpty() ? magnitudeName : "[AREA/LENGTH/MASS/VOLUME]";
            magnitudeMKSUnit = magnitudeMKSUnit != null && !magnitudeMKSUnit.isEmpty() ? magnitudeMKSUnit : "[MKS value]";

            // The expected shape is embedded as JSON-like text, e.g. {"magnitude": "LENGTH",
            // "inputValue": [Positive double value], "inputUnit": "[MKS value]"} when the unit was
            // not found.
            String expectedValue = "{"
                  + "\"magnitude\": \"" + magnitudeName + "\","
                  + " \"inputValue\": [Positive double value],"
                  + " \"inputUnit\": \"" + magnitudeMKSUnit + "\""
                  +"}";

            DELCRUDCorpusException coreExep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(iConceptualData),
                  DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), DELCRUDInputDataUtility.getIds(iConceptualData).get(0).toString(),
                  DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + attrKey + ";"  + type + ";"+ expectedValue );

            coreExep.setParameterizedValue("attrKey", attrKey);
            coreExep.setParameterizedValue("type", type);
            coreExep.setParameterizedValue("authorizedValues", expectedValue);

            return clogger.logAndRegExcep(iResults, coreExep);
         }

      }//end of for

      clogger.exit("Checker for quantity attributes: " + iAttrKeys);
      // Reached only when every key passed.
      return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

   }

}
