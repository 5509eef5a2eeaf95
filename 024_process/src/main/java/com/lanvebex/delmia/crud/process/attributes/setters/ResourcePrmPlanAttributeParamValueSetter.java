/*
 * Writes new parameter values into resource parameter plan rows. setUpdateAttrs resolves each
 * input id to a navigation object and collects one "inputValue" string per row. It asks the shared
 * plan interface for each row's type or magnitude, then sorts the rows into integer, text and
 * double ParamValueInputInfo buckets. Each non-empty bucket goes to setExtPrmSetValuePSValue,
 * which stores the value on the row's business object in the V_PSValue attribute of an interface
 * chosen by that type. The plan interface is a static field loaded once when the class is
 * initialised.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * ResourcePrmPlanAttributeParamValueSetter class - updates the values
 * of resource parameter plan rows according to their type or magnitude
 */
public final class ResourcePrmPlanAttributeParamValueSetter extends DELMIACRUDAttrSetterAdapter
{

    /**
     * Cloger instance
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * RscParamPlanItf
     */
    private static IVPLMResourceParameterPlan rscparamPlanItf;
    /**
     * If the provider throws here, the failure is only logged and rscparamPlanItf stays null.
     * Later calls then throw a NullPointerException inside setUpdateAttrs's try block, and that
     * exception is registered there as an error.
     */
    static
    {
        try
        {
            rscparamPlanItf = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf();
        }
        catch (Exception e1)
        {
            clogger.catching(e1);
        }
    }

    /**
     * Update the parameter values of the resource parameter plan rows
     * 
     * @param tInputs per row id, the attributes holding a map with "inputValue"
     * @param tIP
     * @param oRes
     * @return true on success, otherwise the registered error
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> tInputs,
            DELCRUDDeclTypesInfoGraphWrapperItf tIP, DELCRUDCorpusResultItf oRes)
    {
    	clogger.entry(new Object[]{tInputs, tIP, oRes});
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oRes.getContext());
        try
        {
            // Set Resource Param Values
            List<INavBusObject> navBusLst = new ArrayList<>();
            List<String> paramValuesToSet = new ArrayList<>();
            for (String rscTempId : tInputs.keySet())
            {
                // Ids the result knows as temporary ids are mapped to their stored id; any other
                // key is used as given.
                String rscId = oRes.getIdFromTempId(rscTempId);
                if (rscId == null)
                    rscId = rscTempId;

                INavBusObject iNavBusObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, rscId);
                if (iNavBusObj == null)
                {
                    // An id that resolves to no object is skipped silently, so it gets neither a
                    // value nor an error.
                    continue;
                }

                navBusLst.add(iNavBusObj);
                
                // Add the Param Values to set
                Map<String, List<Object>> rscProperties = tInputs.get(rscTempId);
                // One value is added per attribute. The pairing by index below only holds when
                // each resolved row carries exactly one attribute whose first element is a map
                // with "inputValue". A row that yields no value is taken out again.
                int valuesBefore = paramValuesToSet.size();
                for (String pAttr : rscProperties.keySet())
                {
                    try
                    {
                    	// Casting the first element to a Map can fail, the list can be empty or
                    	// missing, and the element can be null. Each of these cases is logged and
                    	// adds no value. A map without "inputValue" still adds the string "null"
                    	// through String.valueOf.
                    	Map paramValues = (Map) rscProperties.get(pAttr).get(0);
                    	if(paramValues != null)
                    		paramValuesToSet.add(String.valueOf(paramValues.get("inputValue")));
                    }
                    catch (Exception e1)
                    {
                        clogger.catching(e1);
                    }
                }
                // Taking the row back out keeps navBusLst and paramValuesToSet the same length,
                // which the index loop below relies on.
                if (paramValuesToSet.size() == valuesBefore)
                    navBusLst.remove(navBusLst.size() - 1);
                
            }
            clogger.debug("navBusLst: \t\t\t\t\t" + navBusLst);
    	    // One type or magnitude is returned per row, and it is read by the same index i as
    	    // navBusLst and paramValuesToSet.
    	    List<String> typesOrMagnitudes = rscparamPlanItf.getParameterTypeOrMagnitude(context, navBusLst);

    	    // Separate buckets keep each value in its parsed Java type until it is written.
    	    ParamValueInputInfo<Integer> intRscPrmParamValuesInput = new ParamValueInputInfo<>();
            ParamValueInputInfo<String> stringRscPrmParamValuesInput = new ParamValueInputInfo<>();
            ParamValueInputInfo<Double> floatRscPrmParamValuesInput = new ParamValueInputInfo<>();
            for(int i=0; i < navBusLst.size(); i++)
            {	
            	// The type is compared case-insensitively. An "Integer" value "42" becomes 42, and
            	// a "Text" value is kept as given. Any other type, such as a magnitude, is parsed
            	// as a double, so "2.5" becomes 2.5. A NumberFormatException aborts before any
            	// bucket is written.
            	if(typesOrMagnitudes.get(i).equalsIgnoreCase("Integer")){
            		intRscPrmParamValuesInput.addResourceParamToUpdate(navBusLst.get(i), Integer.parseInt(paramValuesToSet.get(i)));
            	}
       	    	else if(typesOrMagnitudes.get(i).equalsIgnoreCase("Text")){
            		stringRscPrmParamValuesInput.addResourceParamToUpdate(navBusLst.get(i), paramValuesToSet.get(i));
            	}
       	    	else{
       	    		floatRscPrmParamValuesInput.addResourceParamToUpdate(navBusLst.get(i), Double.parseDouble(paramValuesToSet.get(i)));
            	}
       	    }
            // The buckets are written in the order integer, text, double. A failure in a later
            // bucket leaves the earlier buckets already written.
            if(intRscPrmParamValuesInput.size() >0){
            	clogger.debug("Integers to set: "+ intRscPrmParamValuesInput);
            	setExtPrmSetValuePSValue(context, intRscPrmParamValuesInput);
			}
            if(stringRscPrmParamValuesInput.size() >0){
            	clogger.debug("String to set: "+ stringRscPrmParamValuesInput);
            	setExtPrmSetValuePSValue(context, stringRscPrmParamValuesInput);
            }
            if(floatRscPrmParamValuesInput.size() >0){
            	clogger.debug("Double values to set: "+ floatRscPrmParamValuesInput);
            	setExtPrmSetValuePSValue(context, floatRscPrmParamValuesInput);
            }
            
        }
        catch (Exception e)
        {
            clogger.catching(e);
            // The loop returns during its first pass, so an error is registered only for the first
            // input key, identified by the first id of its input data.
            for (String tempId : tInputs.keySet())
            {
                Map<String, List<Object>> inputData = oRes.getInput(tempId);
                String errCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputData);
                DELCRUDCorpusException delE = new DELCRUDCorpusException(
                        DELCRUDInputDataUtility.getAction(inputData),
                        errCode,
                        DELCRUDInputDataUtility.getIds(inputData).get(0).toString(),
                        errCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(context, e),
        				DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(context, e));
              
                return clogger.logAndRegExcep(oRes, delE);
            }
        }
        clogger.exit(new Object[]{oRes});
        // Success carries an empty message.
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

    /**
     * @param <T>
     * 
     *            {@link #i_RscParamPlanRefList} contain the ResourceParameterPlan
     *            RefObject and {@link #i_ValueToSetList} contain the value to set
     *            for the same parameter at the same index.
     * 
     *            <LI>For Example:@param i_RscParamPlanRefList contain ResourceParamPlan1
     *            and i_ValueToSetList contain 50 that means Value 50 will be set
     *            with ResourceParamPlan1(RSC-PRMS-1).
     */
    private final class ParamValueInputInfo<T>
    {
        /**
         * Parallel lists: the reference at index i receives the value at index i. The add method
         * checks the two for null separately. In this file neither argument is ever null, so both
         * lists grow together.
         */
        List<INavBusObject> i_RscParamPlanRefList   = new ArrayList<INavBusObject>();
        List<T>          i_ValueToSetList       = new ArrayList<T>();

        void addResourceParamToUpdate(INavBusObject navBusObj, T valueToSet){
        	if (navBusObj != null)
        		i_RscParamPlanRefList.add(navBusObj);
        	if (valueToSet != null)
        		i_ValueToSetList.add(valueToSet);
		}
        /**
         * The count covers references only and is used to skip empty buckets.
         */
        int size(){
        	return i_RscParamPlanRefList.size();
        }
    }

    /**
     * Writes each value into the V_PSValue attribute of an interface chosen by type, adding the
     * interface first when the object lacks it. Errors are logged and rethrown, so setUpdateAttrs
     * registers them.
     */
    private void setExtPrmSetValuePSValue(Context ctx, ParamValueInputInfo<? extends Object> iInputparamValues)
    {

        String strBusInterface = "";
        try
        {
        	// Types are fetched again for just this bucket's rows so that their indices line up
        	// with the bucket's lists.
        	List<String> typesOrMagnitudes = rscparamPlanItf.getParameterTypeOrMagnitude(ctx, iInputparamValues.i_RscParamPlanRefList);
        	
            for (int i = 0; i < iInputparamValues.i_RscParamPlanRefList.size(); i++)
            {
                INavBusObject iRscParamPlanRef = iInputparamValues.i_RscParamPlanRefList.get(i);
                Object iValue = iInputparamValues.i_ValueToSetList.get(i);
                String strType = typesOrMagnitudes.get(i);

                String strPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iRscParamPlanRef);
                // Rows without a physical id are skipped without an error.
                if (null != strPhysicalId && !strPhysicalId.isEmpty())
                {
                    BusinessObject busObj = new BusinessObject(strPhysicalId);

                    if ("Text".equals(strType)) {
                        strBusInterface = "DELExtPrmSetTextValue";
                    }
                    else if ("Integer".equals(strType)) {
                        strBusInterface = "DELExtPrmSetIntegerValue";
                    }
                    else
                    {
                        // Any other type is appended to the prefix; for a type X the interface is
                        // "DELExtPrmSetValue_X".
                        strBusInterface = "DELExtPrmSetValue_" + strType;
                    }

                    boolean isBusInterface = false;
                    BusinessInterface busItf = null;
                    // The object's interfaces are matched by name, ignoring case. The interface is
                    // added only when none matches, so the attribute write below targets an
                    // interface the object carries.
                    for (Iterator iterator = busObj.getBusinessInterfaces(ctx).iterator(); iterator.hasNext();)
                    {
                        busItf = (BusinessInterface) iterator.next();
                        if (strBusInterface.equalsIgnoreCase(busItf.getName()))
                        {
                            isBusInterface = true;
                            break;
                        }
                    }
                    if (!isBusInterface)
                        busObj.addBusinessInterface(ctx, new BusinessInterface(strBusInterface, ctx.getVault()));
                    // The value is stored as text, so a Double 2.5 is written as "2.5" into
                    // "<interface>.V_PSValue".
                    busObj.setAttributeValue(ctx, strBusInterface + ".V_PSValue", String.valueOf(iValue));
                }
            }
        }
        catch (Exception e1)
        {
            clogger.catching(e1);
            // Rethrowing unchecked lets setUpdateAttrs's catch register the error. Rows written
            // before the failure stay written.
            throw new RuntimeException(e1);
        }
    }

}
