/*
 * Checks the conceptual "usage" value against the authorized usages taken from the deployed
 * "RoleOnLinkLayoutTreeListView" XP parameters. Those values sit in a static map shared by every
 * instance and thread. The map is reloaded only when the parameters' time stamp differs from the
 * one seen last. The refresh and the lookup both run while holding the map's monitor. A missing
 * usage, an empty map or a known usage gives (true, ""); an unknown usage registers an
 * ATTRIBUTE_VALUES_NOT_AUTHORIZED exception through the logger and returns its result.
 */
package com.lanvebex.delmia.crud.mbom.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AssignedRequirementAttrUsageChecker extends DELMIACRUDAttrCheckerAdapter {

   static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

   /**
    * Maps each attributeValue from the parameters to its nbConsumption; only the keys are read
    * here, as the authorized usages.
    */
   public static final Map<String, String> _usage_nbConsumption_map = new HashMap<String, String>();
   /**
    * Time stamp of the last load; null means the map has never been filled.
    */
   private static String timeStamp = null;

   public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(final List<String> iAttrKeys,
         final Map<String, List<Object>> iConceptualData, final DELCRUDDeclTypeInfoItf iDeclTypeInfo,
         final DELCRUDCorpusResultItf oResult){

      // The mandatory TYPE entry is assumed present; its first value only feeds the error text.
      String type = iConceptualData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
      Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResult.getContext());

      //Get the time stamp of the XP parameters
      String argsTimeStamp = DELMIACRUD3DSpaceCommonServices.getXPParametersTimeStamp(ctx, "RoleOnLinkLayoutTreeListViewArg"); 

      // Locking on the map keeps one thread from reading it while another clears and refills it.
      synchronized (_usage_nbConsumption_map) {
         //If the timeStamp is null or the timeStamp is not same.
         //re-read usage and corresponding nbConsumption values from the XP parameters.
         if (timeStamp == null || !timeStamp.equals(argsTimeStamp)) {

            timeStamp = argsTimeStamp;

            List<Map<String, Object>> rolesOnLink = DELMIACRUD3DSpaceCommonServices.getDeployedXPParameters(ctx, "DigitalManufacturing", "RoleOnLinkLayoutTreeListView", "RoleOnLinkLayoutTreeListViewArg");
            // Clearing first drops usages removed from the parameters; if two entries share an
            // attributeValue, the later one's nbConsumption wins.
            _usage_nbConsumption_map.clear();
            Iterator<Map<String, Object>> iterator = rolesOnLink.iterator();
            while (iterator.hasNext()) {
               Map<String, Object> next = iterator.next();
               String attributeValue = (String) next.get("attributeValue");
               String nbConsumption = (String) next.get("nbConsumption");
               _usage_nbConsumption_map.put(attributeValue, nbConsumption);
            }
         }

         //If no usage is given, the then no need to validate usage and so don't try to read the attribute value as this will give null pointer exception also.
         if(iConceptualData.get("usage") == null) {
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
         }

         // Only the first value of the usage list is checked.
         String usage = iConceptualData.get("usage").get(0).toString();

         //if the usage map is not empty and it doesnot have the given usage; then throw error.
         if (!_usage_nbConsumption_map.isEmpty() && !_usage_nbConsumption_map.containsKey(usage)) {
            // Example: with authorized keys {A, B}, usage "C" fails and the message lists [A, B];
            // usage "A" passes, and an empty map lets any usage pass.
            DELCRUDCorpusException exep= new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(iConceptualData), 
                  DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), DELCRUDInputDataUtility.getIds(iConceptualData).get(0).toString(), 
                  DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString()+";'usage';"+type+";"+_usage_nbConsumption_map.keySet());
            exep.setParameterizedValue("attrKey", "'usage'");
            exep.setParameterizedValue("type", type);
            exep.setParameterizedValue("authorizedValues", _usage_nbConsumption_map.keySet());
            return clogger.logAndRegExcep(oResult, exep);
         }
      }//end of synchronized block

      return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
   }

}
