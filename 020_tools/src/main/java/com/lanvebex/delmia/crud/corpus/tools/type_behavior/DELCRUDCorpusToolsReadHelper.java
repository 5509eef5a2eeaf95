package com.lanvebex.delmia.crud.corpus.tools.type_behavior;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys.ExpandKey;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys.NavigateKey;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys.ReadKey;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsDeclInfoUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys.MandKey;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class acts as a read helper for <u><b>CRUD Corpus Core Services(Read, Expand and Navigate)</b></u>. The main purpose of this
 * class is to delegate the operations like <br>
 * <li>i.e, handling most of the controlling and filtering operations which are common for these
 * services
 * 
 *
 */
public class DELCRUDCorpusToolsReadHelper
{

  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
  DELCRUDCorpusResultItf     m_CRUDResult;
  List<Map<String, List<Object>>> m_InputDataList;
  DELCRUDDeclTypesInfoGraphWrapperItf m_DeclTypeInfoWrapper;

  /**
   * Read info is keyed by the whole ID list value of an input, compared with List.equals. Two
   * inputs with equal ID lists share one entry, and the later one replaces the earlier at
   * construction. The public methods depend on each other's output in this order:
   * reorganizeSelectChildren, prepareDataForExecution, executedGettersAndReverseTransforms, then
   * parseBehaviorResponse.
   */
  Map<Object, DELCRUDCorpusToolsReadInfo> m_ReadInfoMapping = new HashMap<Object, DELCRUDCorpusToolsReadInfo>();

  static String    type_kind_key  = ExpandKey.TYPE_KIND.toString();
  static String    grouped_kind_key = ExpandKey.GROUPED_KIND.toString();
  /**
   * These prefixes come before a type name in dotted attribute names, as in "bo.Sub.len", so the
   * owner is the second segment.
   */
  static Set<String> attrPrefixSet = new HashSet<String>(
      Arrays.asList(
        "bo",
        "ro",
        "itf"
      ));

  /**
   * Constructor creating the read info for each of the input data passed
   * 
   * @param aT_InputDataList is the list of input data to be processed
   * @param aT_DeclTypesInfoGraphWrapper is the declarative type info wrapper
   * @param aT_CRUDResult the {@link DELCRUDCorpusResultItf} result interface corresponding to the current
   *                        service being called
   * @throws Exception
   */
  public DELCRUDCorpusToolsReadHelper(List<Map<String, List<Object>>> aT_InputDataList,
                                      DELCRUDDeclTypesInfoGraphWrapperItf aT_DeclTypesInfoGraphWrapper, 
                                      DELCRUDCorpusResultItf aT_CRUDResult) 
                                        throws Exception {
    //Initialize the members
    m_CRUDResult = aT_CRUDResult;
    m_InputDataList = aT_InputDataList;
    m_DeclTypeInfoWrapper = aT_DeclTypesInfoGraphWrapper;
    
    //Create the read info mapping for each inputDataList
    for (Map<String,List<Object>> lT_CurIDLInputData:m_InputDataList)
    {
      DELCRUDCorpusToolsReadInfo lT_CurRDInfo = new DELCRUDCorpusToolsReadInfo(getAction(lT_CurIDLInputData) , lT_CurIDLInputData);
      m_ReadInfoMapping.put(lT_CurIDLInputData.get(MandKey.ID.toString()), lT_CurRDInfo);
    }
  }

  /**
   * Method that returns the prepared input data for execution
   * 
   * @return the input data to be executed on
   */
  public List<Map<String,List<Object>>> getPreparedDataListForExecution()
  {
    List<Map<String,List<Object>>> lT_PreparedDataListForExecution = new ArrayList<Map<String,List<Object>>>();
    for (Map<String,List<Object>> lT_CurIDLInputData:m_InputDataList)
    {
      // The DB-side maps get their TYPE, ID and select keys in prepareDataForExecution, so call
      // this after that method. Entries follow the order of the input list.
      lT_PreparedDataListForExecution.add(m_ReadInfoMapping.get(lT_CurIDLInputData.get(MandKey.ID.toString())).m_InputDataDB);
    }
    return lT_PreparedDataListForExecution;
  }
 
  /**
   * Method to reorganize the list of attributes to be selected by filtering and formatting them based on the InputTypes
   * Also it filters based on the declaration files provided
   * 
   * @return a {@link SimpleImmutableEntry} with flag(true - no issues, false - issues) and status message
   */
  public SimpleImmutableEntry<Boolean, String> reorganizeSelectChildren() throws Exception
  {
    //Prepare all of the arguments required for executing the read services
    Object lT_Context = m_CRUDResult.getContext();
    String lT_Modeler = m_CRUDResult.getModeler();
    Map<String, Object> lT_Options = m_CRUDResult.getOptions();    
    
    for (Map<String,List<Object>> lT_CurIDLInputData:m_InputDataList)
    {
      // Getting all the necessary maps required for computation
      DELCRUDCorpusToolsReadInfo lT_CurReadInfo = m_ReadInfoMapping.get(lT_CurIDLInputData.get(MandKey.ID.toString()));
      DELCRUDAction lT_CurAction = lT_CurReadInfo.m_Action;
      Set<String> lT_CurInputDBTypes = lT_CurReadInfo.m_InputDBTypes;
      Map<String,String> lT_CurDBTypeKindMapping = lT_CurReadInfo.m_GroupKind;
      Map<String, List<Object>> lT_CurInputData = lT_CurReadInfo.m_InputData;
      Map<String, String> lT_CurDBTypeNameMapping = lT_CurReadInfo.m_DBTypeNameMapping;
      
      //Get all the required attributes for the type and id from input data
      List<SimpleImmutableEntry<String,List<String>>> lT_SelectList = new ArrayList<SimpleImmutableEntry<String, List<String>>>();
      //If its read or navigate service, the attrs for its own type must be calculated and added 
      if (lT_CurAction == DELCRUDAction.Read || lT_CurAction == DELCRUDAction.Navigate)
      {
        List<String> lT_SelectAttrs = new ArrayList<String>();
        // SELECT_ATTRS must be present for Read and Navigate, since a missing key throws
        // NullPointerException here.
        for (Object lT_Attr:lT_CurInputData.get(ReadKey.SELECT_ATTRS.toString()))
        {
          lT_SelectAttrs.add(lT_Attr.toString());
        }
        // The list is wrapped in an ArrayList because the loop below removes entries through its
        // iterator, and the fixed-size list from Arrays.asList would throw
        // UnsupportedOperationException on remove.
        lT_SelectList = new ArrayList(Arrays.asList(new SimpleImmutableEntry<String,List<String>>(getType(lT_CurInputData),lT_SelectAttrs)));
      }
      else
      {
        for (SimpleImmutableEntry<String,List<String>> lT_Entry:(List<SimpleImmutableEntry<String,List<String>>>)(List)lT_CurInputData.get(ExpandKey.SELECT_CHILDREN.toString()))
        {
          // Each attribute list is copied so that the removals below touch only this helper's copy
          // and never the lists held in the SELECT_CHILDREN entries of the input.
          lT_SelectList.add(new SimpleImmutableEntry<String,List<String>>(lT_Entry.getKey(),new ArrayList<String>(lT_Entry.getValue())));
        }
      }
      Map<String,List<String>> lT_SelectChildrenMap = new HashMap<String,List<String>>();
      Iterator<SimpleImmutableEntry<String,List<String>>> lT_CurSelectIter = lT_SelectList.iterator();
      Map<String, Set<String>> lT_TypeParentHierarchyMapping = new HashMap<String, Set<String>>();
      DELCRUDTypeHierarchyItf lT_HierarchyItf = m_DeclTypeInfoWrapper.getParentHierarchyItf(lT_Modeler);
      String lT_CurTypeName;
      Set<String> lT_CurParentHier;
      while (lT_CurSelectIter.hasNext())
      {        
        SimpleImmutableEntry<String,List<String>> lT_CurEntry = lT_CurSelectIter.next();
        lT_CurTypeName = lT_CurEntry.getKey();

        //Get DeclTypeInfoHandle
        DELCRUDDeclTypeInfoItf lT_CurTypeInfoHnd = DELCRUDCorpusToolsDeclInfoUtility
            .getDeclTypeInfoHnd(m_DeclTypeInfoWrapper, m_CRUDResult, lT_CurTypeName);

        // A type without a declaration handle is dropped from the request together with all of its
        // attributes.
        if (lT_CurTypeInfoHnd == null)
        {
          lT_CurSelectIter.remove();
          continue;
        }

        String lT_CurDBTypeName = lT_CurTypeName;
        // The mapped name is used only when the given name is the conceptual one. A name already
        // in DB form is kept as is.
        if (lT_CurTypeName.equals(lT_CurTypeInfoHnd.getConceptualName()))
        {
          lT_CurDBTypeName = lT_CurTypeInfoHnd.getMappedName(lT_Modeler);
        }

        //In case mapped name is null, revert it back to original name
        if (lT_CurDBTypeName == null)
        {
          lT_CurDBTypeName = lT_CurTypeName;
        }

        // Populating the corresponding entries
        if (!lT_CurDBTypeNameMapping.containsKey(lT_CurDBTypeName)||!lT_CurDBTypeName.equals(lT_CurTypeName))
        {
          lT_CurDBTypeNameMapping.put(lT_CurDBTypeName, lT_CurTypeName);
        }
        
        //get the parent hierarchy for the current type
        if (lT_TypeParentHierarchyMapping.containsKey(lT_CurDBTypeName))
        {
          lT_CurParentHier = lT_TypeParentHierarchyMapping.get(lT_CurDBTypeName);
        }
        else
        {
          lT_CurParentHier = new HashSet(lT_HierarchyItf.getParentHierarchy(lT_Context, lT_Options, lT_CurDBTypeName));
          lT_TypeParentHierarchyMapping.put(lT_CurDBTypeName, lT_CurParentHier);
        }
        
        //Add the current key to the grouped kind if no entry present for it
        if (!lT_CurDBTypeKindMapping.containsKey(lT_CurDBTypeName))
        {
          lT_CurDBTypeKindMapping.put(lT_CurDBTypeName, lT_CurDBTypeName);
        }
        
        // Move the attributes owned by other types to their owner's entry
        Iterator<String> lT_CurAttrListIter = lT_CurEntry.getValue().iterator();
        String lT_CurAttrName, lT_CurOwnerName, lT_CurOwnerDBName;
        DELCRUDDeclTypeInfoItf lT_OwnerDeclTypeInfoHnd;
        while (lT_CurAttrListIter.hasNext())
        {       
          lT_CurAttrName = lT_CurAttrListIter.next();
          
          lT_CurOwnerName = lT_CurTypeName;
          lT_CurOwnerDBName = lT_CurDBTypeName;
          lT_OwnerDeclTypeInfoHnd = lT_CurTypeInfoHnd;
          
          // A dotted name is read as owner-qualified only when the current type does not declare
          // it. For example, "bo.Sub.len" gives owner "Sub" because "bo" is in attrPrefixSet, and
          // "Sub.len" gives owner "Sub" directly.
          if ((lT_CurTypeInfoHnd.getDeclAttrInfoHnd(lT_Modeler, lT_CurAttrName) == null) &&
              lT_CurAttrName.contains("."))
          {
            //Get the part of the attr that might refer to type name
            String[] lT_SplitArray = lT_CurAttrName.split("\\.");
            //Check if it is in the prefix set, if it is then increment by an index
            //i.e, in case of bo.{typeName}.{AttrName}
            if (attrPrefixSet.contains(lT_SplitArray[0]))
            {
              lT_CurOwnerName = lT_SplitArray[1];
            }
            else 
            {
              lT_CurOwnerName = lT_SplitArray[0];
            }
            
            //Get the typeinfo hnd of attribute's owner.
            if ((lT_OwnerDeclTypeInfoHnd = DELCRUDCorpusToolsDeclInfoUtility
              .getDeclTypeInfoHnd(m_DeclTypeInfoWrapper, m_CRUDResult, lT_CurOwnerName)) == null)
            {
              //If no type info hnd available for the attribute, reset to parent name and hnd
              lT_CurOwnerName = lT_CurTypeName;
              lT_OwnerDeclTypeInfoHnd = lT_CurTypeInfoHnd;
            }
            else
            {
              //If type info hnd available, change to mappedname.
              lT_CurOwnerDBName = lT_CurOwnerName;
              if (lT_CurOwnerName.equals(lT_OwnerDeclTypeInfoHnd.getConceptualName()))
              {
                lT_CurOwnerDBName = lT_OwnerDeclTypeInfoHnd.getMappedName(lT_Modeler);            
              }
              
              //In case mapped name is null, revert it back to original name
              if (lT_CurOwnerDBName == null)
              {
                lT_CurOwnerDBName = lT_CurOwnerName;
              }
              
              //If the owner type is a parent of the current type, revert to current name and hnd
              if (lT_CurParentHier.contains(lT_CurOwnerDBName))
              {
                lT_CurOwnerName = lT_CurTypeName;
                lT_CurOwnerDBName = lT_CurDBTypeName;
                lT_OwnerDeclTypeInfoHnd = lT_CurTypeInfoHnd;
              }
            }
          }
          
          // An owner that differs from the current type is kept only if it is a descendant, i.e.
          // the current DB type appears in the owner's parent hierarchy. Otherwise the attribute
          // is dropped from the request. A kept attribute moves to the owner's entry, keyed by the
          // owner's given name, and the owner's DB type is grouped under the current DB type.
          if (!lT_CurDBTypeName.equals(lT_CurOwnerDBName))
          {
            //If the hierarchy is not present for owner, calculate it and store
            Set<String> lT_OwnerParentHier;
            if (lT_TypeParentHierarchyMapping.containsKey(lT_CurOwnerDBName))
            {
              lT_OwnerParentHier = lT_TypeParentHierarchyMapping.get(lT_CurOwnerDBName);
            }
            else
            {
              lT_OwnerParentHier = new HashSet<String>(lT_HierarchyItf.getParentHierarchy(lT_Context, lT_Options, lT_CurOwnerDBName));
              lT_TypeParentHierarchyMapping.put(lT_CurOwnerDBName, lT_OwnerParentHier);
            }
            
            //In case, current type is not in the parent hierarchy of owner, remove the attr and continue.
            if (!lT_OwnerParentHier.contains(lT_CurDBTypeName))
            {
              lT_CurAttrListIter.remove();
              continue;
            }
            //Group the owner's type under the current type
            lT_CurDBTypeKindMapping.put(lT_CurOwnerDBName, lT_CurDBTypeName);
            
            //Add the attr to the list of attrs for its owner and remove it from current pallet
            if (!lT_SelectChildrenMap.containsKey(lT_CurOwnerName))
            {
              lT_SelectChildrenMap.put(lT_CurOwnerName, new ArrayList<String>());
            }
            lT_SelectChildrenMap.get(lT_CurOwnerName).add(lT_CurAttrName);
            lT_CurAttrListIter.remove();
          }
        }

        // Attributes left over belong to the current type. Two entries with the same type name
        // merge into one list.
        if (!lT_SelectChildrenMap.containsKey(lT_CurTypeName))
        {
          lT_SelectChildrenMap.put(lT_CurTypeName, new ArrayList<String>());
        }
        lT_SelectChildrenMap.get(lT_CurTypeName).addAll(lT_CurEntry.getValue());
      }

      // Update the input data with respective input types
      List<SimpleImmutableEntry<String,List<String>>> lT_SelectChildrenList = new ArrayList<SimpleImmutableEntry<String, List<String>>>();
      
      //If read or navigate, we need to rewrite into SelectAttrs. So create an equivalent list
      List<String> lT_SelectAttrsList = new ArrayList<String>();
      
      // Read and Navigate flatten all per-type lists back into one SELECT_ATTRS list, including
      // attributes moved to descendants. The order follows HashMap iteration and is not stable.
      if (lT_CurAction == DELCRUDAction.Read || lT_CurAction == DELCRUDAction.Navigate)
      {
        for (String lT_CurChildType:lT_SelectChildrenMap.keySet())
        {
          lT_SelectAttrsList.addAll(lT_SelectChildrenMap.get(lT_CurChildType)); 
        }
        lT_CurInputData.put(ReadKey.SELECT_ATTRS.toString(), (List)lT_SelectAttrsList);
      }
      //Otherwise, rewrite the childrenMapping to input data
      else
      {
        for (String lT_CurChildType:lT_SelectChildrenMap.keySet())
        {
          lT_SelectChildrenList.add(new SimpleImmutableEntry(lT_CurChildType,lT_SelectChildrenMap.get(lT_CurChildType))); 
        }
        lT_CurInputData.put(ExpandKey.SELECT_CHILDREN.toString(), (List)lT_SelectChildrenList);
      }
      
      // Add the types to input db types        
      lT_CurInputDBTypes.addAll(lT_CurDBTypeKindMapping.values());
    }
    // This method always reports success. Problems surface only as exceptions.
    return new SimpleImmutableEntry<Boolean, String>(true, "");
  }
  
  /**
   * Method for preparing the DB specific data for execution.
   * 
   * @return a {@link SimpleImmutableEntry} with flag(true - no issues, false - issues) and status message
   */
  public SimpleImmutableEntry<Boolean, String> prepareDataForExecution() throws Exception
  {
    //Prepare all of the arguments required for executing the services
    String lT_Modeler = m_CRUDResult.getModeler();
    Object lT_Context = m_CRUDResult.getContext();
    Map<String, Object> lT_Options = m_CRUDResult.getOptions();    
    
    for (Map<String,List<Object>> lT_CurIDLInputData:m_InputDataList)
    {      
      // Getting all the necessary maps required for computation
      DELCRUDCorpusToolsReadInfo lT_CurReadInfo = m_ReadInfoMapping.get(lT_CurIDLInputData.get(MandKey.ID.toString()));
      DELCRUDAction lT_CurAction = lT_CurReadInfo.m_Action;
      Map<String, List<Object>> lT_CurInputData = lT_CurReadInfo.m_InputData;
      Map<String, List<Object>> lT_CurInputDB = lT_CurReadInfo.m_InputDataDB;
      Map<String, String> lT_CurDBTypeNameMapping = lT_CurReadInfo.m_DBTypeNameMapping;
      Map<String, Map<String, List<String>>> lT_CurDBAttrNameMappingByType = lT_CurReadInfo.m_DBAttrNameMappingByType;
      Map<String, Map<Constructor, List<String>>> lT_CurGetterMappingByType = lT_CurReadInfo.m_GetterCnstMappingByType;
      Map<String, Map<String, List<String>>> lT_CurTransformedKeysMappingByType = lT_CurReadInfo.m_TransformedKeysMappingByType;
      Map<String, Map<Constructor, List<String>>> lT_CurTransformMappingByType = lT_CurReadInfo.m_TransformCnstMappingByType;
      
      
      //Get all the required attributes for the type and id from input data
      List<SimpleImmutableEntry<String,List<String>>> lT_SelectList;
      //If its read or navigate service, the attrs for its own type must be calculated and added 
      if (lT_CurAction == DELCRUDAction.Read || lT_CurAction == DELCRUDAction.Navigate)
      {
        List<String> lT_SelectAttrs = (List<String>)(List)lT_CurInputData.get(ReadKey.SELECT_ATTRS.toString());
        lT_SelectList = new ArrayList(Arrays.asList(new SimpleImmutableEntry<String,List<String>>(getType(lT_CurInputData), lT_SelectAttrs)));
      }
      else
      {
        lT_SelectList = (List<SimpleImmutableEntry<String,List<String>>>)(List)lT_CurInputData.get(ExpandKey.SELECT_CHILDREN.toString());
      }

      // Retrieve the attrslist for each db type
      Map<String,List<String>> lT_DBTypeAttrsMapping = new HashMap<String,List<String>>();
      String lT_CurTypeDBName;
      for (SimpleImmutableEntry<String,List<String>> lT_CurSelectEntry : lT_SelectList)
      {        
        //Getting the dbTypeName from BO typeName
        String lT_CurTypeName = lT_CurSelectEntry.getKey();
        
        //Get declTypeInfoHandle for the current type name
        DELCRUDDeclTypeInfoItf lT_CurTypeInfoHnd = m_DeclTypeInfoWrapper.getDeclTypeInfoHnd(lT_Modeler, lT_Context, lT_Options, lT_CurTypeName);
        
        lT_CurTypeDBName = lT_CurTypeName;
        if (lT_CurTypeName.equals(lT_CurTypeInfoHnd.getConceptualName()))
        {
          lT_CurTypeDBName = lT_CurTypeInfoHnd.getMappedName(lT_Modeler);
        }

        //In case mapped name is null, revert it back to original name
        if (lT_CurTypeDBName == null)
        {
          lT_CurTypeDBName = lT_CurTypeName;
        }
        
        //Add the entry to DB type mapping if not present
        if (!lT_CurDBTypeNameMapping.containsKey(lT_CurTypeDBName))
        {
          lT_CurDBTypeNameMapping.put(lT_CurTypeDBName, lT_CurTypeName);
        }
        
        //Get the current attribute list for  DBType. If none present, create a new one.
        if (!lT_DBTypeAttrsMapping.containsKey(lT_CurTypeDBName))
        {
          lT_DBTypeAttrsMapping.put(lT_CurTypeDBName, new ArrayList<String>());
        }
        List<String> lT_CurDBAttrsList = lT_DBTypeAttrsMapping.get(lT_CurTypeDBName);
        
        //Prepare the map of attribute mapping, getter mapping, transform mapping for the current type        
        Map<String,List<String>> lT_CurDBAttrMappingByType = new HashMap<String,List<String>>();
        Map<Constructor,List<String>> lT_CurGetterCnstMappingByType = new HashMap<Constructor,List<String>>();
        Map<Constructor,List<String>> lT_CurTransformCnstMappingByType = new HashMap<Constructor,List<String>>();

        //Get all the attributes for the current type and prepare the list of attributes and maps accordingly
        for (String lT_CurAttrOrigName : lT_CurSelectEntry.getValue())
        {
          String lT_CurAttrName = lT_CurAttrOrigName;
          //Getting the dbAttrName from BO attrName
          String lT_CurDBAttrName = lT_CurAttrOrigName;
          
          //Get DeclAttrInfoHandle for the current attribute name.
          DELCRUDDeclAttrInfoItf lT_CurAttrInfoHnd = lT_CurTypeInfoHnd.getDeclAttrInfoHnd(lT_Modeler, lT_CurAttrName);
          // For "Type.attr" with a first segment outside attrPrefixSet, the prefix is dropped, but
          // only if the bare name is declared on this type. Example: "Sub.len" becomes "len".
          // Names that start with "bo", "ro" or "itf" are passed on unchanged.
          if ((lT_CurAttrInfoHnd == null) && lT_CurAttrName.contains("."))
          {
            //get the prefix of the attr name i.e., in case of typeName.attrName
            String[] lT_SplitArray = lT_CurAttrName.split("\\.");
            if (!attrPrefixSet.contains(lT_SplitArray[0]))
            {
              String lT_AttrNameWithoutPrefix = lT_CurAttrName.substring(lT_SplitArray[0].length()+1);
              if ((lT_CurAttrInfoHnd = lT_CurTypeInfoHnd.getDeclAttrInfoHnd(lT_Modeler, lT_AttrNameWithoutPrefix)) != null)
              {
                lT_CurAttrName = lT_AttrNameWithoutPrefix;
              }
            }
          }
          
          //if no information present on a specific attribute, add it to list
          if (lT_CurAttrInfoHnd == null)
          {
            lT_CurDBAttrsList.add(lT_CurAttrName);
          }
          else
          {            
            //if transformation required, add it to transformation map.
            Constructor lT_TransformCnst;
            //if no transformation is required, then attribute would be present in list of db attributes
            if ((lT_TransformCnst = lT_CurAttrInfoHnd.getTransformCnst(lT_Modeler)) == null)
            {
              //add the mapped name into the list
              if (lT_CurAttrName.equals(lT_CurAttrInfoHnd.getConceptualName()))
              {
                lT_CurDBAttrName = lT_CurAttrInfoHnd.getMappedName(lT_Modeler);
              }
              
              //in case the mapped name is null, put back the current name
              if (lT_CurDBAttrName == null)
              {lT_CurDBAttrName = lT_CurAttrName;}
              
              //If the getter is required, then populate getter propmap else add the dbAttr name into list of attributes to be fetched
              Constructor lT_GetterCnst;
              // Attributes with a getter are grouped by getter constructor and fetched later by
              // executedGettersAndReverseTransforms, not by the DB.
              if ((lT_GetterCnst =  lT_CurAttrInfoHnd.getGetterCnst(lT_Modeler)) == null)
              {
                lT_CurDBAttrsList.add(lT_CurDBAttrName);             
              }
              else
              {
                //Check if it already has a prop map. Otherwise create a new one
                if (!lT_CurGetterCnstMappingByType.containsKey(lT_GetterCnst))
                {
                  lT_CurGetterCnstMappingByType.put(lT_GetterCnst, new ArrayList<String>());
                }
                lT_CurGetterCnstMappingByType.get(lT_GetterCnst).add(lT_CurDBAttrName);
              }
            }
            else
            {
              if (!lT_CurTransformCnstMappingByType.containsKey(lT_TransformCnst))
              {
                lT_CurTransformCnstMappingByType.put(lT_TransformCnst, new ArrayList<String>());
              }
              lT_CurTransformCnstMappingByType.get(lT_TransformCnst).add(lT_CurAttrName);
            }
          }
          
          //i.e., physicName -> originalName
          if (!lT_CurDBAttrMappingByType.containsKey(lT_CurDBAttrName))
          {
            lT_CurDBAttrMappingByType.put(lT_CurDBAttrName, new ArrayList<String>());
          }
          lT_CurDBAttrMappingByType.get(lT_CurDBAttrName).add(lT_CurAttrOrigName);
        }

        //Transform the attribute keys and add the transformed attributes to the attrs list or getter map
        for (Constructor lT_TransformCnst : lT_CurTransformCnstMappingByType.keySet())
        {
          //Get the map of keys transformed
          Map<String, List<String>> lT_TransformedAttrMap = ((DELMIACRUDAttrTransformItf)lT_TransformCnst.newInstance()).
                                                                transformAttrKeys(lT_CurTypeName, lT_CurTransformCnstMappingByType.get(lT_TransformCnst), lT_CurInputData, m_DeclTypeInfoWrapper, m_CRUDResult);

          //Store the transformed keys mapping for the current DB type
          if (!lT_CurTransformedKeysMappingByType.containsKey(lT_CurTypeDBName))
          {
            lT_CurTransformedKeysMappingByType.put(lT_CurTypeDBName, new HashMap<String, List<String>>());
          }
          lT_CurTransformedKeysMappingByType.get(lT_CurTypeDBName).putAll(lT_TransformedAttrMap);
          
          //Add the transformed attrs into CurDBAttrsList or getter map acc to transformed keys mapping
          Iterator<String> lT_TransKeysIter = lT_TransformedAttrMap.keySet().iterator();
          while (lT_TransKeysIter.hasNext())
          {
            for (String lT_CurTransformedAttr:lT_TransformedAttrMap.get(lT_TransKeysIter.next()))
            {
              DELCRUDDeclAttrInfoItf lT_CurTransAttrInfoHnd;
              if ((lT_CurTransAttrInfoHnd = lT_CurTypeInfoHnd.getDeclAttrInfoHnd(lT_Modeler, lT_CurTransformedAttr)) == null)
              {
                lT_CurDBAttrsList.add(lT_CurTransformedAttr);
              }
              else
              {
                Constructor lT_GetterCnst;
                if ((lT_GetterCnst =  lT_CurTransAttrInfoHnd.getGetterCnst(lT_Modeler)) == null)
                {
                  lT_CurDBAttrsList.add(lT_CurTransformedAttr);
                }
                else
                {
                  //Check if it already has a prop map. Otherwise create a new one
                  if (!lT_CurGetterCnstMappingByType.containsKey(lT_GetterCnst))
                  {
                    lT_CurGetterCnstMappingByType.put(lT_GetterCnst, new ArrayList<String>());
                  }
                  lT_CurGetterCnstMappingByType.get(lT_GetterCnst).add(lT_CurTransformedAttr);
                }              
              }
            }
          }
        }

        //Add all the necessary maps to cur corresssponding types
        if (!lT_CurDBAttrNameMappingByType.containsKey(lT_CurTypeDBName))
        {
          lT_CurDBAttrNameMappingByType.put(lT_CurTypeDBName, new HashMap<String, List<String>>());
        }
        lT_CurDBAttrNameMappingByType.get(lT_CurTypeDBName).putAll(lT_CurDBAttrMappingByType);
        
        if (!lT_CurGetterMappingByType.containsKey(lT_CurTypeDBName))
        {
          lT_CurGetterMappingByType.put(lT_CurTypeDBName, new HashMap<Constructor, List<String>>());
        }
        lT_CurGetterMappingByType.get(lT_CurTypeDBName).putAll(lT_CurGetterCnstMappingByType);
        
        if (!lT_CurTransformMappingByType.containsKey(lT_CurTypeDBName))
        {
          lT_CurTransformMappingByType.put(lT_CurTypeDBName, new HashMap<Constructor, List<String>>());
        }
        lT_CurTransformMappingByType.get(lT_CurTypeDBName).putAll(lT_CurTransformCnstMappingByType);      
      }
      
      //Add the computed attributes to all type attribute names mapping
      if (lT_CurIDLInputData.containsKey(ExpandKey.COMPUTE_SELECT_BO.toString()))
      {
        List<String> lT_CompAttrsList = new ArrayList<String>();
        Map<String,List<String>> lT_CompAttrsMap = new HashMap<String,List<String>>();
          
        //Add the list of compute attributes and its mapping into the list
        for (Object lT_CompAttr:lT_CurIDLInputData.get(ExpandKey.COMPUTE_SELECT_BO.toString()))
        {
          String lT_CompAttrName = lT_CompAttr.toString();
          lT_CompAttrsList.add(lT_CompAttrName);
          if (!lT_CompAttrsMap.containsKey(lT_CompAttrName))
          {
            lT_CompAttrsMap.put(lT_CompAttrName, new ArrayList<String>());
          }
          lT_CompAttrsMap.get(lT_CompAttrName).add(lT_CompAttrName);
        }
        
        // Every DB type seen in this call already has a name mapping, created above, so get never
        // returns null here. Computed attributes map to themselves, which lets the parse step copy
        // them through under their own names.
        for (String lT_CurTypeName : lT_DBTypeAttrsMapping.keySet())
        {
          Map<String,List<String>> lT_CurDBAttrNameMapping = lT_CurDBAttrNameMappingByType.get(lT_CurTypeName);
          lT_CurDBAttrNameMapping.putAll(lT_CompAttrsMap);
        }
      }
      
      // Obtain current object type
      String lT_CurType = getType(lT_CurInputData);
      // The input's own type must have a declaration handle, because a null handle is not checked
      // before getConceptualName.
      DELCRUDDeclTypeInfoItf lT_DeclTypeInfo = DELCRUDCorpusToolsDeclInfoUtility
          .getDeclTypeInfoHnd(m_DeclTypeInfoWrapper, m_CRUDResult, lT_CurType);
      if (lT_CurType.equals(lT_DeclTypeInfo.getConceptualName()))
      {
        lT_CurType = lT_DeclTypeInfo.getMappedName(lT_Modeler);
      }

      //In case mapped name is null, revert it back to original name
      if (lT_CurType == null)
      {
        lT_CurType = getType(lT_CurInputData);
      }
      
      // Rewrite the modified information back to input data
      lT_CurInputDB.put(MandKey.TYPE.toString(), Arrays.asList(new Object[]{lT_CurType}));
      lT_CurInputDB.put(MandKey.ID.toString(), lT_CurInputData.get(MandKey.ID.toString()));

      List<Object> lT_SelectAttrsList = new ArrayList<Object>();
      if (lT_CurAction == DELCRUDAction.Read)
      {
        // The DB select list is flattened across DB types in HashMap iteration order.
        for (String lT_Type:lT_DBTypeAttrsMapping.keySet())
        {
          lT_SelectAttrsList.addAll(lT_DBTypeAttrsMapping.get(lT_Type));
        }

        lT_CurInputDB.put(ReadKey.SELECT_ATTRS.toString(), lT_SelectAttrsList);
      }
      else if (lT_CurAction == DELCRUDAction.Expand)
      {
        // SELECT_CHILDREN is rebuilt per DB type. Every other ExpandKey present in the input is
        // copied unchanged.
        for (ExpandKey lT_ExpKey:ExpandKey.values())
        {
          switch(lT_ExpKey){
          case SELECT_CHILDREN:
            for (String lT_Type:lT_DBTypeAttrsMapping.keySet())
            {
              lT_SelectAttrsList.add(new AbstractMap.SimpleImmutableEntry<String,List<String>>(lT_Type,lT_DBTypeAttrsMapping.get(lT_Type)));
            }
            lT_CurInputDB.put(ExpandKey.SELECT_CHILDREN.toString(),lT_SelectAttrsList);
            break;
          default:
            if (lT_CurInputData.containsKey(lT_ExpKey.toString()))
            {
              lT_CurInputDB.put(lT_ExpKey.toString(), lT_CurInputData.get(lT_ExpKey.toString()));
            }
            break;
          }
        }
      }
      else if (lT_CurAction == DELCRUDAction.Navigate)
      {
        for (String lT_Type:lT_DBTypeAttrsMapping.keySet())
        {
          lT_SelectAttrsList.addAll(lT_DBTypeAttrsMapping.get(lT_Type));
        }
        lT_CurInputDB.put(NavigateKey.SELECT_ATTRS.toString(), lT_SelectAttrsList);
        // A missing NAVIGATE_RULES key is stored as null.
        lT_CurInputDB.put(NavigateKey.NAVIGATE_RULES.toString(), lT_CurInputData.get(NavigateKey.NAVIGATE_RULES.toString().toString()));
      }
    }
    return new SimpleImmutableEntry<Boolean, String>(true, "");
  }
  
  /**
   * Method to call the implementations of Getters and Analytic Reverse Transforms
   * 
   * @return a {@link SimpleImmutableEntry} with flag(true - no issues, false - issues) and status message
   */
  public SimpleImmutableEntry<Boolean, String> executedGettersAndReverseTransforms() throws Exception
  {
    //Prepare all of the arguments required for executing the services
    String lT_Modeler = m_CRUDResult.getModeler();
    Object lT_Context = m_CRUDResult.getContext();
    Map<String, Object> lT_Options = m_CRUDResult.getOptions();   
    Map<String, List<List<String>>> lT_RefMapOfOccPaths = m_CRUDResult.getRefMapOfOccPaths();
    Map<String, Map<String, Object>> lT_RefMapOfAttributesByPId = m_CRUDResult.getRefMapOfAttributesByPId();
    
    //Get the Parent HierarchyItf to compute parent hierarchies required for the current ID for this Modeler
    DELCRUDTypeHierarchyItf lT_ParentHierarchyItf = m_DeclTypeInfoWrapper.getParentHierarchyItf(lT_Modeler);

    
    //Declare, initialize and populate propPIdMap and transformed attr and args map for OCCs/BOs required for transform
    Map<Constructor, Map<String, List<Object>>> lT_GetterPIdMap = new HashMap<Constructor, Map<String, List<Object>>>();
    // These maps collect work across all inputs, so each getter or transform constructor is
    // instantiated and run once per call, covering the ids of every input.
    Map<Constructor, SimpleImmutableEntry<Map<String, List<String>>, List<String>>> lT_TransformedAttrArgsMap =
        new HashMap<Constructor, SimpleImmutableEntry<Map<String, List<String>>, List<String>>>();
    
    //Prepare required mappings (both getter and tranform) required for reverse transformation    
    for (Map<String,List<Object>> lT_CurIDLInputData:m_InputDataList)
    {   
      //For expand, if no occs are present, then there is no need to execute getters, so just continue
      if ((getAction(lT_CurIDLInputData) == DELCRUDAction.Expand) && 
          ((lT_RefMapOfAttributesByPId == null) || lT_RefMapOfAttributesByPId.isEmpty()))
      {
        continue;
      }
      
      //Get all the mappings into the current mappings
      DELCRUDCorpusToolsReadInfo lT_CurReadInfo = m_ReadInfoMapping.get(lT_CurIDLInputData.get(MandKey.ID.toString()));
      DELCRUDAction lT_CurAction = lT_CurReadInfo.m_Action;
      Map<String,Set<String>> lT_CurPIdsByType = lT_CurReadInfo.m_PIdsByType;      
      Map<String,List<Object>> lT_CurInputDataDB = lT_CurReadInfo.m_InputDataDB;
      Map<String,String> lT_CurTypeNameMapping = lT_CurReadInfo.m_DBTypeNameMapping;
      Map<String,Map<Constructor,List<String>>> lT_CurGetterCnstMappingByType = lT_CurReadInfo.m_GetterCnstMappingByType;
      Map<String,Map<String,List<String>>> lT_CurTransformedKeysMappingByType = lT_CurReadInfo.m_TransformedKeysMappingByType;
      Map<String,Map<Constructor,List<String>>> lT_CurTransformCnstMappingByType = lT_CurReadInfo.m_TransformCnstMappingByType;
      
      //Preparing the list of unique set of physicalIds
      for (Object lT_CurPIdObj:lT_CurIDLInputData.get(MandKey.ID.toString()))
      {
        String lT_CurPId = lT_CurPIdObj.toString();
        // Temporary ids are resolved to their real id before any lookup.
        if (m_CRUDResult.getIdFromTempId(lT_CurPId) != null)
        {
          lT_CurPId = m_CRUDResult.getIdFromTempId(lT_CurPId);
        }
        //Take the type from the known attributes, otherwise from the input and register it
        String lT_CurPIdType = null;
        // If there is no result for the id, a stub with type, physicalid and resourceid is
        // registered in the shared result map, so later steps find an entry for this id. The
        // stub's type is the input's DB type.
        if (lT_RefMapOfAttributesByPId.containsKey(lT_CurPId))
        {
          lT_CurPIdType = lT_RefMapOfAttributesByPId.get(lT_CurPId).get("type").toString();
        }
        else
        {
          lT_CurPIdType = getType(lT_CurInputDataDB);
          DELCRUDDeclTypeInfoItf lT_CurDeclTypeInfoItf = DELCRUDCorpusToolsDeclInfoUtility
              .getDeclTypeInfoHnd(m_DeclTypeInfoWrapper, m_CRUDResult, lT_CurPIdType);
          if (lT_CurPIdType.equals(lT_CurDeclTypeInfoItf.getConceptualName()))
          {
            lT_CurPIdType = lT_CurDeclTypeInfoItf.getMappedName(lT_Modeler);
          }
          
          Map<String,Object> lT_CurPIdAttrsMap = new HashMap<String,Object>();
          lT_CurPIdAttrsMap.put("type", lT_CurPIdType);
          lT_CurPIdAttrsMap.put("physicalid", lT_CurPId);
          lT_CurPIdAttrsMap.put("resourceid",lT_CurPId);
          lT_RefMapOfAttributesByPId.put(lT_CurPId,lT_CurPIdAttrsMap);
        }
        
        // A null type can only come from a null mapped name. The id is then left out of the
        // per-type grouping, but its stub stays registered.
        if (lT_CurPIdType == null)
        {
          continue;
        }
        
        if (!lT_CurPIdsByType.containsKey(lT_CurPIdType))
        {
          lT_CurPIdsByType.put(lT_CurPIdType, new HashSet<String>());
        }
        lT_CurPIdsByType.get(lT_CurPIdType).add(lT_CurPId);
        
        //For expand, get all the occ ids from refMapOfOccPaths and prepare required propmap and transform map
        if (lT_CurAction == DELCRUDAction.Expand)
        {
          if (lT_RefMapOfOccPaths.containsKey(lT_CurPId))
          {
            for (List<String> lT_CurPath : lT_RefMapOfOccPaths.get(lT_CurPId))
            {
              for (String lT_CurOccId:lT_CurPath)
              {
                if ((lT_RefMapOfAttributesByPId.containsKey(lT_CurOccId)) &&
                  (lT_RefMapOfAttributesByPId.get(lT_CurOccId).containsKey("type")))
                {
                  String lT_CurOccType = lT_RefMapOfAttributesByPId.get(lT_CurOccId).get("type").toString();
                  if (!lT_CurPIdsByType.containsKey(lT_CurOccType))
                  {
                    lT_CurPIdsByType.put(lT_CurOccType, new HashSet<String>());
                  }
                  lT_CurPIdsByType.get(lT_CurOccType).add(lT_CurOccId);
                }
              }
            }
          }
        }
        
        //For Navigate and has exactly one path, get all the occ ids init and prepare required propmap and transform map
        if ((lT_CurAction == DELCRUDAction.Navigate) &&
           (lT_RefMapOfOccPaths.containsKey(lT_CurPId)) &&
           (lT_RefMapOfOccPaths.get(lT_CurPId).size() == 1))
        {
          for (String lT_CurOccId:lT_RefMapOfOccPaths.get(lT_CurPId).get(0))
          {
            if ((lT_RefMapOfAttributesByPId.containsKey(lT_CurOccId)) &&
              (lT_RefMapOfAttributesByPId.get(lT_CurOccId).containsKey("type")))
            {
              String lT_CurOccType = lT_RefMapOfAttributesByPId.get(lT_CurOccId).get("type").toString();
              if (!lT_CurPIdsByType.containsKey(lT_CurOccType))
              {
                lT_CurPIdsByType.put(lT_CurOccType, new HashSet<String>());
              }
              lT_CurPIdsByType.get(lT_CurOccType).add(lT_CurOccId);
            }
          }
        }
      }
      
      //Prepare Getter and reverse transform map from the preparation done during earlier methods
      for (String lT_CurPIdTypeName:lT_CurPIdsByType.keySet())
      {
        //get the parent hierarchy for the curIdType.
        List<String> lT_CurPIdParentHierarchy = lT_ParentHierarchyItf.getParentHierarchy(lT_Context, lT_Options, lT_CurPIdTypeName);
        String lT_CurTypeName;
        //Filter for the Corpus supported types 
        List<String> lT_CurParentTypeHier = new ArrayList<String>();
        // The hierarchy is walked from its last element to its first, keeping only types known to
        // this input and skipping duplicates. The pid's own type is appended last if it is
        // missing. Because putAll below lets later list entries override earlier ones for the same
        // key, types nearer the start of the returned hierarchy take precedence.
        for (int i = lT_CurPIdParentHierarchy.size()-1; i>=0;i--)
        {
          lT_CurTypeName = lT_CurPIdParentHierarchy.get(i); 
          // To avoid duplicates, check if it is already added
          if (lT_CurTypeNameMapping.containsKey(lT_CurTypeName) && !lT_CurParentTypeHier.contains(lT_CurTypeName))
          {
            lT_CurParentTypeHier.add(lT_CurTypeName);
          }
        }
        //Add the type name if not present
        if (!lT_CurParentTypeHier.contains(lT_CurPIdTypeName))
        {
          lT_CurParentTypeHier.add(lT_CurPIdTypeName);
        }

        //Collect the getter, transform and transformed keys mappings of the types in the hierarchy
        Map<Constructor, List<String>> lT_CurGetterCnstMap = new HashMap<Constructor, List<String>>();
        Map<Constructor, List<String>> lT_CurTransformCnstMap = new HashMap<Constructor, List<String>>();
        Map<String, List<String>> lT_CurTransformedKeysMap = new HashMap<String, List<String>>();
        
        for (String lT_CurParentTypeName:lT_CurParentTypeHier)
        {   
          if (lT_CurGetterCnstMappingByType.containsKey(lT_CurParentTypeName))
          {
            lT_CurGetterCnstMap.putAll(lT_CurGetterCnstMappingByType.get(lT_CurParentTypeName));
          }
          if (lT_CurTransformCnstMappingByType.containsKey(lT_CurParentTypeName))
          {
            lT_CurTransformCnstMap.putAll(lT_CurTransformCnstMappingByType.get(lT_CurParentTypeName));
          }
          if (lT_CurTransformedKeysMappingByType.containsKey(lT_CurParentTypeName))
          {
            lT_CurTransformedKeysMap.putAll(lT_CurTransformedKeysMappingByType.get(lT_CurParentTypeName));
          } 
        }
        
        //Getter catering to DB specific properties. Every constructor might have multiple getter propNames execute using single getter constructor for a set of pIds
        for (Constructor lT_CurGetterCnst : lT_CurGetterCnstMap.keySet())
        {
          if (!lT_GetterPIdMap.containsKey(lT_CurGetterCnst))
          {
            lT_GetterPIdMap.put(lT_CurGetterCnst, new HashMap<String,List<Object>>());
          }
          Map<String, List<Object>> lT_CurPropPIdMap = lT_GetterPIdMap.get(lT_CurGetterCnst);
          List<String> lT_CurPropNameList = lT_CurGetterCnstMap.get(lT_CurGetterCnst);
          for (String lT_CurPId:lT_CurPIdsByType.get(lT_CurPIdTypeName))
          {
            if (!lT_CurPropPIdMap.containsKey(lT_CurPId))
            {
              lT_CurPropPIdMap.put(lT_CurPId, new ArrayList<Object>());
            }
            lT_CurPropPIdMap.get(lT_CurPId).addAll(lT_CurPropNameList);
          }
        }
        
        //Got all the Transformed Attr constructors, prepare arguments for reverse transform
        for (Constructor lT_CurTransformCnst : lT_CurTransformCnstMap.keySet())
        {
          if (!lT_TransformedAttrArgsMap.containsKey(lT_CurTransformCnst))
          {
            lT_TransformedAttrArgsMap.put(lT_CurTransformCnst, new SimpleImmutableEntry<Map<String, List<String>>,List<String>>(new HashMap<String,List<String>>(), new ArrayList<String>()));
          }
          SimpleImmutableEntry<Map<String, List<String>>,List<String>> lT_CurTransAttrArgsEntry = lT_TransformedAttrArgsMap.get(lT_CurTransformCnst);
          Map<String, List<String>> lT_CurTransAttrMap = lT_CurTransAttrArgsEntry.getKey();
          for (String lT_TransAttr:lT_CurTransformCnstMap.get(lT_CurTransformCnst))
          {
            if (!lT_CurTransAttrMap.containsKey(lT_TransAttr))
            {
              lT_CurTransAttrMap.put(lT_TransAttr, new ArrayList<String>());
            }
            //Add the transformed BO keys into the list of the transform attr
            if (lT_CurTransformedKeysMap.containsKey(lT_TransAttr))
            {
              lT_CurTransAttrMap.get(lT_TransAttr).addAll(lT_CurTransformedKeysMap.get(lT_TransAttr));
            }
          }
          lT_CurTransAttrArgsEntry.getValue().addAll(new ArrayList<String>(lT_CurPIdsByType.get(lT_CurPIdTypeName)));
        }
      }
    }
      
    //execute Getters for fetching the attrs not returned by the DB, before executing the transform methods
    for (Constructor lT_CurGetterCnst:lT_GetterPIdMap.keySet())
    {
      long l_startTime = System.currentTimeMillis();
      SimpleImmutableEntry<Boolean, String> lT_GetAttrsOut =  ((DELMIACRUDAttrGetterItf)lT_CurGetterCnst.newInstance())
          .getAttributes((Map<String, List<String>>) (Map) lT_GetterPIdMap.get(lT_CurGetterCnst), m_DeclTypeInfoWrapper, m_CRUDResult);
      
      long l_endTime = System.currentTimeMillis();
      clogger.debug("Time for Getter" + lT_GetterPIdMap.get(lT_CurGetterCnst).values() + " : " + (l_endTime - l_startTime));
      if (!lT_GetAttrsOut.getKey())
      {
        return lT_GetAttrsOut;
      }
    }
    
    //execute reverse transforms
    for (Constructor lT_CurTransformCnst : lT_TransformedAttrArgsMap.keySet())
    {     
      SimpleImmutableEntry<Map<String, List<String>>,List<String>> lT_CurTransAttrArgsEntry = lT_TransformedAttrArgsMap.get(lT_CurTransformCnst);
      long l_startTime = System.currentTimeMillis();
      SimpleImmutableEntry<Boolean, String> lT_ReverseTransAttrOut =  ((DELMIACRUDAttrTransformItf)lT_CurTransformCnst.newInstance())
          .reverseTransformAttrs(lT_CurTransAttrArgsEntry.getKey(), lT_CurTransAttrArgsEntry.getValue(), m_DeclTypeInfoWrapper, m_CRUDResult);

      long l_endTime = System.currentTimeMillis();
      clogger.debug("Time for Reverse Transform " + lT_CurTransAttrArgsEntry.getKey().keySet() + " : " + (l_endTime - l_startTime));
      if (!lT_ReverseTransAttrOut.getKey())
      {
        return lT_ReverseTransAttrOut;
      }
    }
        
    return new SimpleImmutableEntry<Boolean, String>(true, "");
  }
  
  /**
   * Method to parse the result returned by DB,getters and transforms
   * 
   * @return a {@link SimpleImmutableEntry} with flag(true - no issues, false - issues) and status message
   */
  public SimpleImmutableEntry<Boolean, String> parseBehaviorResponse() throws Exception
  {
    //Prepare all of the arguments required for executing the services
    String lT_Modeler = m_CRUDResult.getModeler();
    Object lT_Context = m_CRUDResult.getContext();
    Map<String, Object> lT_Options = m_CRUDResult.getOptions(); 
    Map<String, Map<String, Object>> lT_RefMapOfAttributesByPId = m_CRUDResult.getRefMapOfAttributesByPId();
  
    //Get the Parent HierarchyItf to compute parent hierarchies required for the current ID for this Modeler
    DELCRUDTypeHierarchyItf lT_ParentHierarchyItf = m_DeclTypeInfoWrapper.getParentHierarchyItf(lT_Modeler);
        
    for (Map<String,List<Object>> lT_CurInputData : m_InputDataList)
    {
      DELCRUDCorpusToolsReadInfo lT_CurReadInfo = m_ReadInfoMapping.get(lT_CurInputData.get(MandKey.ID.toString()));
      
      Set<String> lT_CurInputDBTypes = lT_CurReadInfo.m_InputDBTypes;
      
      //Group kind mapping of the DB types
      Map<String,String> lT_CurDBTypeKindMapping = lT_CurReadInfo.m_GroupKind;
      
      Map<String,Set<String>> lT_CurPIdsByType = lT_CurReadInfo.m_PIdsByType;
      Map<String,String> lT_CurTypeNameMapping = lT_CurReadInfo.m_DBTypeNameMapping;
      Map<String,Map<String,List<String>>> lT_CurAttrMappingByType = lT_CurReadInfo.m_DBAttrNameMappingByType;
      
      for (String lT_CurPIdTypeName:lT_CurPIdsByType.keySet())
      {
        //get the parent hierarchy for the curIdType.
        List<String> lT_CurPIdParentHierarchy = lT_ParentHierarchyItf.getParentHierarchy(lT_Context, lT_Options, lT_CurPIdTypeName);
        //If no group kind is known, take the first parent type which is an input DB type
        String lT_GroupKind;
        // A group kind set by reorganizeSelectChildren wins. Otherwise the first entry of the
        // returned parent hierarchy that is a group head (an input DB type) is used. If none is
        // found, the group kind stays null.
        if((lT_GroupKind = lT_CurDBTypeKindMapping.get(lT_CurPIdTypeName)) == null)
        {
          for (String lT_ParentEntry: lT_CurPIdParentHierarchy)
          {
            if (lT_CurInputDBTypes.contains(lT_ParentEntry))
            {
              lT_GroupKind = lT_ParentEntry;
              break;
            }
          }
        }
        
        //Filter for the Corpus supported types 
        List<String> lT_CurParentTypeHier = new ArrayList<String>();
        String lT_CurTypeName;
        for (int i = lT_CurPIdParentHierarchy.size()-1; i>=0;i--)
        {
          lT_CurTypeName = lT_CurPIdParentHierarchy.get(i); 
          // To avoid duplicates, check if it is already added
          if (lT_CurTypeNameMapping.containsKey(lT_CurTypeName) && !lT_CurParentTypeHier.contains(lT_CurTypeName))
          {
            lT_CurParentTypeHier.add(lT_CurTypeName);
          }
        }
        //Add the type name if not present
        if (!lT_CurParentTypeHier.contains(lT_CurPIdTypeName))
        {
          lT_CurParentTypeHier.add(lT_CurPIdTypeName);
        }
        
        //get the current attrmapping based on the parent type hierarchy
        Map<String, List<String>> lT_CurAttrNameMapping = new HashMap<String, List<String>>();
        // The attribute mappings of the filtered hierarchy are merged. A later type overrides an
        // earlier one for the same DB attribute name.
        for (String lT_CurParentTypeName:lT_CurParentTypeHier)
        {
          if (lT_CurAttrMappingByType.containsKey(lT_CurParentTypeName))
          {
            //Add all the mapped values into the maps
            lT_CurAttrNameMapping.putAll(lT_CurAttrMappingByType.get(lT_CurParentTypeName));
          }
        }
        
        // iterate over the behaviorResultMapping and fill the attributes returned by the DB criteria
        for (String lT_CurOccId:lT_CurPIdsByType.get(lT_CurPIdTypeName))
        {        
          // Ids with no result map are skipped, so nothing is written for them.
          Map<String,Object> lT_CurResultMap = lT_RefMapOfAttributesByPId.get(lT_CurOccId);
          
          //Skip the ids which have no result
          if (lT_CurResultMap == null)
          {
            continue;
          }
          
          Map<String,Object> lT_PrepResultMap = new HashMap<String,Object>();
          // Only DB attributes actually present in the result are copied, and each is written
          // under every name the caller requested for it. The prepared map therefore holds
          // requested names, plus "type", which is copied even when absent, and the kind keys
          // below.
          for (String lT_CurAttrName:lT_CurAttrNameMapping.keySet())
          {  
            if (lT_CurResultMap.containsKey(lT_CurAttrName))
            {
              for (String lT_CurAttrOrigName:lT_CurAttrNameMapping.get(lT_CurAttrName))
              {
                lT_PrepResultMap.put(lT_CurAttrOrigName, lT_CurResultMap.get(lT_CurAttrName));
              }
            }
          }
          
          //add type to the preparedResultMap.
          lT_PrepResultMap.put("type", lT_CurResultMap.get("type"));
          
          //add groupkind and typeKind attris in case they present
          if (lT_CurAttrNameMapping.containsKey(grouped_kind_key))
          {
            // The grouped kind is written only when it was requested and resolved. Its value is
            // the given name of the group head, which is null if that head has no name mapping.
            if (lT_GroupKind != null)
            {
              lT_PrepResultMap.put(grouped_kind_key, lT_CurTypeNameMapping.get(lT_GroupKind));
            }
          }
          if (lT_CurAttrNameMapping.containsKey(type_kind_key))
          {
            // The type kind is the given name of the id's DB type. It is written only when that
            // type has a name mapping.
            if (lT_CurTypeNameMapping.containsKey(lT_CurPIdTypeName))
            lT_PrepResultMap.put(type_kind_key, lT_CurTypeNameMapping.get(lT_CurPIdTypeName));
          }
          
          // rewrite back the attributes
          m_CRUDResult.setAttributes(lT_CurOccId, lT_PrepResultMap);
        }
      }
    }
    return new SimpleImmutableEntry<Boolean, String>(true, "");
  }
  
  protected String getType(Map<String,List<Object>> aT_InputData)
      throws Exception
  {
     // Only the first element of the TYPE list is used.
     return (aT_InputData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString())).get(0).toString();
  }
  
  protected DELCRUDAction getAction(Map<String,List<Object>> aT_InputData)
      throws Exception
  {
    // The action may be given as a DELCRUDAction or by its name. An unknown name makes valueOf
    // throw IllegalArgumentException.
    Object lT_ActionObj = (aT_InputData.get(DELCRUDConceptualKeys.MandKey.ACTION.toString())).get(0);
    if (lT_ActionObj instanceof DELCRUDAction)
    {
      return (DELCRUDAction) lT_ActionObj;
    }
    else
    {
      return DELCRUDAction.valueOf(lT_ActionObj.toString());
    }
  }
  
  String getId(Map<String,List<Object>> aT_InputData)
      throws Exception
  {
    // Only the first id in the list is returned.
    return (aT_InputData.get(MandKey.ID.toString())).get(0).toString();
  }
}
