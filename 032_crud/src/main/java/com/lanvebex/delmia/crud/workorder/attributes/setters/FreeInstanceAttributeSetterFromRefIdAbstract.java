/*
 * Writes one free attribute onto the instance connection that links a work order or operation
 * reference to its parent. For each key of ioData, the instance id is found either through the
 * parent relation key in the input or by lookup from the reference id. The declared attribute name
 * is mapped to its 3DSpace name, and the value is written in bulk through IAttributesAccess.
 * Subclasses call setUpdateAttrsAbstract with the attribute name and TYPE.WorkOrder or another
 * TYPE for operations. A missing declaration, a failed connection lookup or any other exception
 * returns false.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.services.BrowseServicesProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Abstract Attributes setter for FreeInstance Attributes on sub WO.
 *
 */
public abstract class FreeInstanceAttributeSetterFromRefIdAbstract extends AttributeSettersServices {

  /**
   * iRefOrInstance selects both the reference type used for the attribute declaration and the
   * instance type used for the connection. Any value other than WorkOrder is treated as an
   * operation.
   */
  public SimpleImmutableEntry<Boolean, String> setUpdateAttrsAbstract(final String iAttributeName,
                                                                      final TYPE iRefOrInstance,
                                                                      Map<String, Map<String, List<Object>>> ioData,
                                                                      DELCRUDDeclTypesInfoGraphWrapperItf ioDeclTypes,
                                                                      DELCRUDCorpusResultItf ioResult)

  {
    try {
      Context ioContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(ioResult.getContext());
      SimpleImmutableEntry<Boolean, String> retValue = new SimpleImmutableEntry<>(true, "");

      // Because this map is created once before the loop, each bulk write receives the connection
      // of the current key plus those of all earlier keys.
      Map updateAttrsMap = new HashMap<>();

      INavBusConnection currNavBusConnection = null;
      String currInstanceId = null;
      String currPifId = null;
      Map<String, List<Object>> input;

      String lType = null;
      if (iRefOrInstance.equals(TYPE.WorkOrder)) {
        lType = "DELLmiWorkOrderReference";
      } else {
        lType = "DELLmiExecHeaderOperationReference";
      }

      String lParentType = null;
      String lParentRelType = null;
      // The relation key names the input entry that holds the parent instance id, for example
      // "Parent_Production_Plan_Of_Work_Order" for work orders.
      if (iRefOrInstance.equals(TYPE.WorkOrder)) {
        lParentType = "DELLmiWorkOrderInstance";
        lParentRelType = "Parent_Production_Plan_Of_Work_Order";
      } else {
        lParentType = "DELLmiOperationUPRInstance";
        lParentRelType = "Parent_Work_Order_Of_Work_Order_Operation";
      }

      Hashtable lAttributesUpdateMap;
      Object lValue = null;

      for (String iKey : ioData.keySet()) {


        // A new per-connection map for each key keeps one key's attribute from mixing with another
        // key's.
        lAttributesUpdateMap = new Hashtable<>();
        lValue = null;



        // Retrieve Instance Id
        currInstanceId = getInstanceIdFromInputData(input = ioResult.getInput(iKey), ioResult, lParentRelType, true);

        // When the input names no parent instance, the instance pid is derived from the reference
        // pid. Otherwise the instance id given may be a temp id, which is resolved to a physical
        // id when possible.
        if(currInstanceId==null) {
            currPifId=getInstancePidFromReferencePid(ioContext, input, ioResult, lParentType).toString();

        }else {
          currPifId=ioResult.getIdFromTempId(currInstanceId);

          if (currPifId==null) currPifId=currInstanceId ;
          
        }

        // The attribute declaration is looked up on the reference type, even though the value is
        // written on the instance connection type.
        DELCRUDDeclAttrInfoItf lDeclAttrInfoItf = ioDeclTypes
            .getDeclTypeInfoHnd(DELCRUDSupportedModeler._3DSpaceDB.toString(), ioContext, null,lType)
            .getDeclAttrInfoHnd(DELCRUDSupportedModeler._3DSpaceDB.toString(),iAttributeName);
        
        // The error message contains the whole ioData, not just the failing key.
        if (lDeclAttrInfoItf == null) {
          return new SimpleImmutableEntry<>(false,
              "Type not supported for entry : " + ioData.toString());
        }
        
        String lAttrName =lDeclAttrInfoItf.getMappedName(DELCRUDSupportedModeler._3DSpaceDB.toString());
        // Without a mapped name, the declared name is used unchanged.
        if ((lAttrName==null) || lAttrName.isEmpty()) {lAttrName=iAttributeName;}

        Object lNavAttribute = DELMIACRUD3DSpaceCommonServices.getAttribute(ioContext, DELMIACRUD3DSpaceCommonServices.getType(ioContext, lParentType, BaseKind.connection), lAttrName);
        // The input value is looked up under the mapped name, so ioData must be keyed by the
        // 3DSpace name. Only element 0 of that list is written.
        lAttributesUpdateMap.put(lNavAttribute, ioData.get(iKey).get(lAttrName).get(0));


        try {

          // The resolved pid is taken as a connection of the instance type, not as a business
          // object.
          Oxid currOxid = new Oxid(currPifId, lParentType, BaseKind.connection);
          currNavBusConnection = getNavBusProvider().createNavBusConnection(ioContext, currOxid);

        } catch (CommonWebException exception) {
          exception.printStackTrace();
          // The message reports the input key, not the resolved pid.
          return new SimpleImmutableEntry<>(false,
              "Can't create currOxid or currNavBus with physicalId : " + iKey + "; type = " + iRefOrInstance
                  + "; BaseKind : " + BaseKind.connection + " for entry : " + input);

        }
        updateAttrsMap.put(currNavBusConnection, lAttributesUpdateMap);

        IAttributesAccess lIAttributesAccess = BrowseServicesProvider.getAttributesAccessServices();
        long lTime = System.currentTimeMillis();
        // The elapsed time of this bulk call is written to the trace together with the attribute
        // name.
        lIAttributesAccess.setNavBusPublicAttributes_bulk(ioContext, updateAttrsMap);
        lTime = (System.currentTimeMillis() - lTime);
        ioResult.addToTraceln(
            "UpdateFreeAttr : " + lAttrName + " : setNavBusPublicAttributes_bulk time = " + lTime,
            DELCRUDTraceKind.LOG);
      }

      // retValue stays true, so any failure leaves through an earlier return or the catch.
      return retValue;

    } catch (Exception e) {
      e.printStackTrace();
      return new SimpleImmutableEntry<>(false, e.getMessage());
    }
  }
}
