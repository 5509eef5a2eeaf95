/*
 * Creates reference business objects from CRUD input items and links each new reference to its
 * parent through a new instance. create runs executeCrateOrUpdate with the Create action. That
 * method sorts each item's attributes into creation data, setter-driven update data or transform
 * groups, then calls createObjects and, on success, updateAttrs. createObjects gets the 3DSpace
 * context and the business object factory, groups the creation data by type and extension set
 * through prepareObjectsData, and hands the groups to _createObjects. _createObjects creates the
 * objects in batches, maps temp ids to physical ids, and builds instance maps whose parents come
 * from the field _sParentIdConceptualKey, which subclasses assign in their constructor.
 */
package com.lanvebex.delmia.crud.workorder.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDReferenceExecutionImpl;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsDeclInfoUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.workorder.bytype.interfaces.IDELMIACRUDReferenceCreation;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Implementation of IDELMIACRUDReferenceCreation for objects CREATION
 */
public class DELMIACRUDReferenceCreationAdapter extends DELMIACRUDReferenceExecutionImpl implements
    IDELMIACRUDReferenceCreation
{
    /**
     * Java class name for default XLogger mechanism
     */
    private final static XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDReferenceCreationAdapter.class);

    /**
     * Conceptual key holding the parent id of the created references
     */
    protected String _sParentIdConceptualKey;

    protected Map<String,String> _mapInstParams = new HashMap<String,String>();

    /**
     * Leaves _sParentIdConceptualKey null. A subclass must assign it before create runs, because
     * _createObjects reads parent ids from the input under that key.
     */
    public DELMIACRUDReferenceCreationAdapter()
    {
        super();
        _log.info("DELMIACRUDReferenceCreationAdapter::DELMIACRUDReferenceCreationAdapter");
    }
    
    /** 
     *  Common services to be called for all types
     */
    public SimpleImmutableEntry<Boolean,String> create(List<Map<String,List<Object>>> iDataList, 
            DELCRUDDeclTypesInfoGraphWrapperItf iCRUDDeclTypesInfo, DELCRUDCorpusResultItf iCRUDCorpusResult)
    {
        // Always runs with DELCRUDAction.Create, so executeCrateOrUpdate takes its creation branch
        // and never calls updateObjects from here.
        _log.info("DELMIACRUDReferenceCreationAdapter::create");
        _log.entry(new Object[] {iDataList, iCRUDDeclTypesInfo, iCRUDCorpusResult});

        SimpleImmutableEntry<Boolean,String> retval;

        try {
            retval = executeCrateOrUpdate(DELCRUDAction.Create, iDataList, iCRUDDeclTypesInfo, iCRUDCorpusResult); 
            // A failed result is passed back unchanged, so the caller sees the message built by
            // the lower layers.
            if(retval.getKey() == false)
            {
                // Execution failed
                return retval;
            }

        }
        catch(Exception e)
        {
            // Any exception thrown during sorting or creation becomes the generic CREATE_FAILED
            // message, without the exception details that createObjects adds for its own failures.
            e.printStackTrace();
            return new SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,DELCRUDCommonError.CREATE_FAILED.getString());
        }

        // On success the message in retval is dropped and an empty message is returned.
        return new SimpleImmutableEntry<Boolean, String>(Boolean.TRUE,"");
    }

    /**
     * Splits input data into creation and setter-update data, then creates or updates the objects.
     */
    public SimpleImmutableEntry<Boolean,String> executeCrateOrUpdate(DELCRUDAction iAction, 
            List<Map<String,List<Object>>> iDataList, DELCRUDDeclTypesInfoGraphWrapperItf iCRUDDeclTypesInfo, 
            DELCRUDCorpusResultItf iCRUDCorpusResult) throws Exception
    {
        // The modeler returned by the result object selects which mapped names, setter
        // constructors and transform constructors apply to each attribute.
        String sModeler = iCRUDCorpusResult.getModeler();
        List<Map<String,List<Object>>> lCreation = new ArrayList<Map<String,List<Object>>>();
        List<Map<String,List<Object>>> lUpdate = new ArrayList<Map<String,List<Object>>>();

        SimpleImmutableEntry<Boolean,String> retval = new SimpleImmutableEntry<Boolean,String>(Boolean.TRUE,"");

        // Protected conceptual keys are skipped during sorting, so they never reach creation or
        // update data this way; ID and TYPE are put back explicitly after the loop.
        Set<String> sProtKeys = DELCRUDConceptualKeys.getConceptualKeySet();
        // Corpus keys for the Create action go into creation data under their input names, even
        // when the type declares them.
        Set<String> sCorpusKeys = DELCRUDCorpusConceptualKeys.getCorpusConceptualKeySet(DELCRUDAction.Create);

        // Each input item yields exactly one creation map, and at most one update map. lCreation
        // keeps the input order, and _createObjects relies on this to find each item again by temp
        // id.
        for(Map<String,List<Object>> iData : iDataList)
        {
            // Type 
            String sType = getType(iData);

            // Attributes to transform, grouped by transform constructor
            Map<Constructor<DELMIACRUDAttrTransformItf>, List<String>> mapTransformCnst =
                    new HashMap<Constructor<DELMIACRUDAttrTransformItf>, List<String>>();

            /**
             * Update map
             */
            Map<String,List<Object>> mapUpdate = new HashMap<String,List<Object>>();
            /**
             * Creation map
             */
            Map<String,List<Object>> mapCreation = new HashMap<String,List<Object>>();

            // Get type declaration
            DELCRUDDeclTypeInfoItf oDeclTypeInfo = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(
                                                       iCRUDDeclTypesInfo, iCRUDCorpusResult, sType);
 
            /**
             * For each attribute in data
             */
            for(String sAttr : iData.keySet())
            {
                DELCRUDDeclAttrInfoItf oDeclAttributeInfo;
                String sAttrFName;
                Constructor<DELMIACRUDAttrTransformItf> oTransfCnst;

                /**
                 *  Do not look with Corpus and admin keys
                 */
                if(sProtKeys.contains(sAttr))
                {
                    continue;
                }
          
                /**
                 * Get interface attribute information
                 */
                oDeclAttributeInfo = oDeclTypeInfo.getDeclAttrInfoHnd(sModeler, sAttr);
                // Attributes the type does not declare are passed unchanged to creation under
                // their input key, so the factory receives them as given.
                if(oDeclAttributeInfo == null || 
                   sCorpusKeys.contains(sAttr))
                {
                    mapCreation.put(sAttr, iData.get(sAttr));
                    continue;
                }

                // The mapped name is the physical attribute name for this modeler; when none is
                // declared, the input name is used.
                sAttrFName = oDeclAttributeInfo.getMappedName(sModeler);
                if(sAttrFName == null)
                {
                    sAttrFName = sAttr;
                }

                // Attributes with setter are kept apart from creation data
                if(oDeclAttributeInfo.getSetterCnst(sModeler) != null)
                {
                    // Store attributes with setter
                    mapUpdate.put(sAttrFName, iData.get(sAttr));
                }
                // Transform constructor declared
                else if((oTransfCnst = (Constructor<DELMIACRUDAttrTransformItf>)oDeclAttributeInfo.getTransformCnst(sModeler)) != null)
                {
                    // Attributes that share one transform constructor are grouped, so each
                    // transform runs once per item on all of them. For example, if A and B both
                    // declare constructor C, one C instance receives the list [A, B].
                    if(mapTransformCnst.containsKey(oTransfCnst) == false)
                    {
                        mapTransformCnst.put(oTransfCnst, new ArrayList<String>());
                    }
                    mapTransformCnst.get(oTransfCnst).add(sAttr);
                }
                else
                {
                    // Store attribute real name in Map
                    mapCreation.put(sAttrFName, iData.get(sAttr));
                }
            }

            /**
             * Handle attributes for which conversion must be done
             */
            for(Constructor<DELMIACRUDAttrTransformItf> oTransfCnst : mapTransformCnst.keySet())
            {
                // newInstance needs an accessible no-argument constructor. A fresh transform is
                // built per item and per constructor, and any reflection error propagates to
                // create's catch.
                DELMIACRUDAttrTransformItf oTransfAttr = oTransfCnst.newInstance();
                // The transform gets the whole input item, not only its grouped attributes. It
                // returns attribute maps keyed by an outer string, and that key is only iterated
                // here.
                Map<String,Map<String,List<Object>>> mapTransfData = oTransfAttr.transformAttrs(mapTransformCnst.get(oTransfCnst),
                                                                         iData, iCRUDDeclTypesInfo, iCRUDCorpusResult);

                // Every returned attribute is routed against the current item's type declaration,
                // whatever outer key it came under.
                for(String sTransfType  : mapTransfData.keySet())
                {
                    Map<String,List<Object>> mapTransfAttr = mapTransfData.get(sTransfType);

                    /**
                     * Manage returned map
                     */
                    for(String sTransfAttr : mapTransfAttr.keySet())
                    {
                        // Retrieve attribute declaration in type
                        DELCRUDDeclAttrInfoItf oDeclAttributeInfo = oDeclTypeInfo.getDeclAttrInfoHnd(sModeler, sTransfAttr);
                        // Returned names are used as they come, with no mapped-name lookup.
                        // Setter-declared attributes go to update; all others, including
                        // undeclared ones, go to creation.
                        if(oDeclAttributeInfo != null &&
                           oDeclAttributeInfo.getSetterCnst(sModeler) != null)
                        {
                            // Attribute with setter -> set through update
                            mapUpdate.put(sTransfAttr, mapTransfAttr.get(sTransfAttr));
                        }
                        else
                        {
                            // For undeclared attributes, add them to classical creation
                            mapCreation.put(sTransfAttr, mapTransfAttr.get(sTransfAttr));
                        }
                    }
                }
            }

            // Extract type from third level config in case it has been overloaded for physical one
            if(sType.equals(oDeclTypeInfo.getConceptualName()))
            {
                // The mapped name replaces the type only when the input used the conceptual name.
                // For example, conceptual "X" mapped to "Y" makes TYPE "Y"; any other input type
                // is kept as given.
                sType = oDeclTypeInfo.getMappedName(sModeler);
            }

            // Keep Physical Id if it has been set on input
            mapCreation.put(DELCRUDConceptualKeys.MandKey.ID.toString(), iData.get(DELCRUDConceptualKeys.MandKey.ID.toString()));
            // And Type
            mapCreation.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(new Object[]{sType}));
            // The creation map is added even when it holds only ID and TYPE, so every item gets an
            // object.
            lCreation.add(mapCreation);

            /**
             * Prepare update list for object with specific attributes to be set during creation
             */
            if(mapUpdate.size() > 0)
            {
                // Keep Physical Id and Type at same place as creation
                mapUpdate.put(DELCRUDConceptualKeys.MandKey.ID.toString(), iData.get(DELCRUDConceptualKeys.MandKey.ID.toString()));
                // The update map carries the same ID and the final mapped type as the creation
                // map. updateAttrs can therefore address the object created from the same item.
                mapUpdate.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(new Object[]{sType}));
                // Items with no setter attributes add nothing to lUpdate, so lUpdate can be
                // shorter than lCreation.
                lUpdate.add(mapUpdate);
            }
        }

        _log.debug(iAction.toString() + " corpus tools data for execution : " + lCreation.toString());

        // In the creation branch, lUpdate is also handed to createObjects, which forwards it to
        // copyInstAttrToRef after each instance batch is created.
        if(iAction == DELCRUDAction.Create)
        {
            retval = createObjects(lUpdate, lCreation, iCRUDDeclTypesInfo, iCRUDCorpusResult);
            // Setters run only after creation succeeds, so they always target existing objects. A
            // creation failure is returned without any update.
            if(retval.getKey() == true)
            {
                // Set specific attributes
                if(lUpdate.size() > 0)
                {
                    _log.debug(iAction.toString() + " corpus tools data for update : " + lUpdate.toString());
                    retval = updateAttrs(lUpdate, iCRUDDeclTypesInfo, iCRUDCorpusResult);
                }
            }
        }
        else
        {
            // Any other action updates objects from the creation list and then applies setter
            // attributes in the same order as creation.
            retval = updateObjects(lCreation, iCRUDDeclTypesInfo, iCRUDCorpusResult);
            if(retval.getKey() == true)
            {
                // Set specific attributes
                if(lUpdate.size() > 0)
                {
                    _log.debug(iAction.toString() + " corpus tools data for update : " + lUpdate.toString());
                    retval = updateAttrs(lUpdate, iCRUDDeclTypesInfo, iCRUDCorpusResult);
                }
            }
        }

        return retval;
    }

    /**
     * Create business objects
     * All objects attributes except those with setters are set during object creation; setters are applied
     * afterwards through update.
     */
    protected SimpleImmutableEntry<Boolean,String> createObjects(List<Map<String,List<Object>>> lUpdate, List<Map<String,List<Object>>> lCreation, 
            DELCRUDDeclTypesInfoGraphWrapperItf iCRUDDeclTypesInfo, DELCRUDCorpusResultItf iCRUDCorpusResult) throws Exception
    {
        // Creation result convention: TRUE with an empty message on success, FALSE with a message
        // on failure.
        _log.info("DELMIACRUDReferenceCreationAdapter::createObjects");
        _log.entry(new Object[] {lUpdate, lCreation, iCRUDDeclTypesInfo, iCRUDCorpusResult});

        // Get 3DSpace context
        matrix.db.Context iContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iCRUDCorpusResult.getContext());

        try {
            IMdBusinessObjectFactory iBOFactory = AuthoringServicesProvider.getBusinessObjectFactory();
            // Without a business object factory nothing is created, and success is still reported.
            if(iBOFactory == null)
            {
                return new SimpleImmutableEntry<Boolean, String>(Boolean.TRUE,"");
            }

            // Nested by type name, then by extension key; each pair holds the attribute tables and
            // the temp ids of the objects to create, which _createObjects pairs by index with the
            // objects returned by the factory.
            Map<String,Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>,List<String>>>> 
                mapObjectsData = new HashMap<String,Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>,List<String>>>>();
            SimpleImmutableEntry<Boolean,String> oPrepare;

            // Organize and look for extensions
            oPrepare = prepareObjectsData(iContext, lCreation, mapObjectsData);
            // A failure from preparation is returned before any object is created.
            if(oPrepare.getKey() == false)
            {
                return oPrepare;
            }

            // Execute creation
            if(oPrepare != null && oPrepare.getKey() == true)
            {
                return _createObjects(iContext, lUpdate, lCreation, iCRUDCorpusResult, iBOFactory, mapObjectsData);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Unlike create, this message appends the exception details after a ";" separator.
            return new SimpleImmutableEntry<Boolean, String>(Boolean.FALSE,DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(iContext, e));
        }

        return new SimpleImmutableEntry<Boolean, String>(Boolean.TRUE,"");
    }
    
    /**
     * Creates the references by type and extensions, registers their physical ids and creates
     * the instances linking them to their parents.
     */
    private SimpleImmutableEntry<Boolean,String> _createObjects(matrix.db.Context iContext, List<Map<String,List<Object>>> lUpdate, 
            List<Map<String,List<Object>>> lCreation, DELCRUDCorpusResultItf iCRUDCorpusResult, IMdBusinessObjectFactory iBOFactory,
            Map<String,Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>,List<String>>>> iDataByType)
    throws Exception
    {
        List<INavBusObject> lBORefs = null;

        String sPhysicalId = "";
        String sTempId = "";
        List<String> lExtension = null ;

        _log.info("DELMIACRUDReferenceCreationAdapter::_createObjects");
        _log.entry(new Object[] {iContext, lUpdate, lCreation, iCRUDCorpusResult, iBOFactory, iDataByType});

        _log.debug("------------ Create Ref ------------");

        // Types are processed one after another. The first failing group ends the whole call, and
        // later types and groups are not processed.
        for(String sType : iDataByType.keySet())
        {
            // The type is resolved as a business-object kind and cast to a class; creation needs
            // the primary class.
            IPLMDictionaryPublicClassItf iPrimaryType = (IPLMDictionaryPublicClassItf)
                    DELMIACRUD3DSpaceCommonServices.getType(iContext, sType, BaseKind.businessobject);
            Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>,List<String>>> dataByType = iDataByType.get(sType);
            _log.debug("Debug : type = {}, iPrimaryType = {}, dataByType = {}", new Object[]{sType, iPrimaryType, dataByType});
            // One parameter object is built per type and shared by all its extension groups.
            IBLParameters iParams = new BLParameters(iContext);
            
            if(dataByType != null)
            {
                // Each extension key stands for one combination of extensions, and all objects in
                // the group are created with that same combination.
                for(String strExtensions : dataByType.keySet())
                {
                    SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>,List<String>> dataByExtensionsPair
                         = dataByType.get(strExtensions);                    
                    if(dataByExtensionsPair != null)
                    {
                        List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> dataByExtensions = dataByExtensionsPair.getKey();
                        
                        // The marker "NO_EXTENSION_CRUD" gives an empty extension list; any other
                        // key is parsed into extension names by the common services.
                        lExtension = !"NO_EXTENSION_CRUD".equals(strExtensions) ? DELMIACRUD3DSpaceCommonServices.getExtensionsFromStringAsStringArray(iContext, strExtensions) : new ArrayList<String>();
                        _log.debug("Debug : lstExtension = {}, dataByExtensions = {}", new Object[]{lExtension, dataByExtensions});
                        IPLMDictionaryPublicInterfaceItf iInterface = null;
                        IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
                        IPLMDictionaryPublicItf dico = factory.getDictionary();
                        if(dico != null)
                        {
                            dico.getInterface(iContext, strExtensions);
                            _log.debug("Debug : dico.getInterface(iContext, extensions) = {}", new Object[]{dico.getInterface(iContext, strExtensions)});
                            iInterface = null;
                        }
                        List<Object> dataList = new ArrayList<Object>();
                        // An empty group makes get(0) throw IndexOutOfBoundsException, which the
                        // catch in createObjects turns into a CREATE_FAILED result.
                        _log.debug("Debug : dataByExtensions entrySet  = {}", new Object[]{dataByExtensions.get(0).entrySet()});
                        for(Map.Entry<IPLMDictionaryPublicAttributeItf,Object> entry: dataByExtensions.get(0).entrySet())
                        {
                            _log.debug("Debug : dataByExtensions entry = {} , value = {}", new Object[]{entry.getKey().getFullName(iContext), entry.getValue()});
                        }
                        _log.debug("Debug : iDataList  = {}", new Object[]{lCreation});
                        long nTime = System.currentTimeMillis();
                        // One factory call creates every object of the group, one object per
                        // attribute table, and the elapsed time is measured around it.
                        lBORefs = iBOFactory.newBusinessObjectsFromType(iContext, iParams, iPrimaryType, iInterface, lExtension, null, dataByExtensions, null);
                        iCRUDCorpusResult.addToTraceln("     ObjectId : " + sTempId.toString() + " : newBusinessObjectsFromType time = " + (System.currentTimeMillis() - nTime), DELCRUDTraceKind.LOG);
                        // Exactly one created object is expected per attribute table; an empty or
                        // mismatched result stops everything with a FALSE result.
                        if(lBORefs.size() == 0 || lBORefs.size() != dataByExtensions.size())
                        {
                            return new SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, "Error in creation References, created objects have not the same size of demanded ones");
                        }
                        _log.debug("Debug : dataByExtensionsPair  = {}", new Object[]{dataByExtensionsPair});
                        _log.debug("Debug : lstBORef  = {}", new Object[]{lBORefs});
                        List<String> iCreationTempIds = dataByExtensionsPair.getValue();
                        // Temp ids are registered only when their count matches the created
                        // objects, because they are paired by index.
                        if(iCreationTempIds.size() == lBORefs.size())
                        {
                            for(int ii=0,iSize = iCreationTempIds.size(); ii < iSize; ii++)
                            {
                                INavBusObject iInstRef = lBORefs.get(ii);

                                sTempId = iCreationTempIds.get(ii);

                                // Get physical Id of created reference
                                sPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iInstRef);
                                // A reference without a physical id gets no temp-id mapping and no
                                // recorded type.
                                if(sPhysicalId != null)
                                {
                                    // If reference is already in memory with another TempId, then we must set two TempIds on one physicalId
                                    String sTempIdFromMemory = iCRUDCorpusResult.getIdFromTempId(sTempId);
                                    if(sTempIdFromMemory != null)
                                    {
                                        // For example, temp id T already mapped to "P1" and new
                                        // physical id "P2" gives the stored value "P2;P1".
                                        sPhysicalId += ";" + sTempIdFromMemory;
                                    }
                                    iCRUDCorpusResult.setIdForTempId(sTempId, sPhysicalId);
                                    // Records the primary type against the temp id for later
                                    // lookups through the inherited type registry.
                                    addType(sTempId, iPrimaryType);
                                }
                            }
                        }

                        // Look for instances attributes to set and create instance                          
                        _log.debug("Debug : iDataList  = {}", new Object[]{lCreation});

                        // Position in creation data of OCC reference
                        int nCreationPos;
                        // One instance can be built for each created reference.
                        int iSecondLevelUIDsSize = lBORefs.size();
                        _log.debug("Debug : lstBORefSize  = {}", new Object[]{iSecondLevelUIDsSize});
                        List<Map<String,List<Object>>> lCreationSubFiltered = new ArrayList<Map<String,List<Object>>>();

                        // Create map to send to create instance on OCC reference
                        for(int nIdx=0; nIdx < iSecondLevelUIDsSize; nIdx++)
                        {
                            sTempId = iCreationTempIds.get(nIdx);

                            // Position in creation data
                            nCreationPos = -1;

                            // Get physical Id of created reference
                            sPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(lBORefs.get(nIdx));
                            // Look for input data corresponding
                            for(int n2 = 0; n2 < lCreation.size(); n2++)
                            {
                                // Every input item's ID list is searched for the temp id. The
                                // break leaves only the inner loop, so when several items hold the
                                // same temp id, the last one wins.
                                for(int n3 = 0; n3 < lCreation.get(n2).get(DELCRUDConceptualKeys.MandKey.ID.toString()).size(); n3++)
                                {
                                    // Data is found if tempid matches
                                    if(lCreation.get(n2).get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(n3).equals(sTempId))
                                    {
                                        nCreationPos = n2;
                                        break;
                                    }
                                }
                            }
                            
                            // If we have found instance data for corresponding UID, with a parent
                            if(nCreationPos > -1 && lCreation.get(nCreationPos).get(_sParentIdConceptualKey) != null)
                            {
                                // References whose temp id matches no input item, or whose item
                                // names no parent, get no instance.
                                String sInstanceId;
                                Map<String,List<Object>> mapCnxIData;

                                // The instance class comes from the dictionary entry of the
                                // created reference's type, found through its physical id.
                                String _InstanceAbst = getClassInstanceFromReference(iContext, sPhysicalId);
                                _log.debug("Debug : _InstanceAbst  = {}", new Object[]{_InstanceAbst});

                                // Get instance type to resolve its attributes
                                IPLMDictionaryPublicEntityItf iCnxAbst = DELMIACRUD3DSpaceCommonServices.getType(iContext,
                                        _InstanceAbst, BaseKind.connection);

                                // Passing false means an unresolved id falls back to the local id
                                // built from the temp id, so the result is never null here.
                                sInstanceId = getInstanceIdFromInputData(lCreation.get(nCreationPos), 
                                                                         iCRUDCorpusResult, _sParentIdConceptualKey, false);
                                _log.debug("Debug : instanceId  = {}", new Object[]{sInstanceId});
                                /**
                                 * Build instance map
                                 */
                                // Instance map data
                                mapCnxIData = new HashMap<String, List<Object>>();
                                // The instance map follows the CRUD input shape, with every value
                                // a list: a Create action, the instance id and the instance class
                                // as type.
                                mapCnxIData.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(new Object[]{DELCRUDAction.Create}));
                                mapCnxIData.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(new Object[]{sInstanceId}));
                                mapCnxIData.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(new Object[]{_InstanceAbst}));
                                // Parent ids come from the key set by the subclass.
                                mapCnxIData.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), 
                                                                                    lCreation.get(nCreationPos)
                                                                                           .get(_sParentIdConceptualKey));
                                // TO_IDS points at the physical id of the new reference, linking
                                // it as the child.
                                mapCnxIData.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), 
                                                                                       Arrays.asList(new Object[]{sPhysicalId}));
                                /**
                                 * Set instance attributes
                                 */
                                for(Map.Entry<String,List<Object>> oInputDesData : lCreation.get(nCreationPos).entrySet())
                                {
                                    // Use admin server to retrieve attribute declaration
                                    IPLMDictionaryPublicAttributeItf oAttrDecl = 
                                            DELMIACRUD3DSpaceCommonServices.getAttribute(iContext, iCnxAbst, oInputDesData.getKey());
                                    // Every input key of the item is looked up on the instance
                                    // class. Only attributes that class declares are copied under
                                    // their full name; the rest stay reference-only.
                                    if(oAttrDecl != null)
                                    {
                                        // Replace attribute key definition by real name
                                        CommonMiscUtil.addEntryToCRUDMap(mapCnxIData, oAttrDecl.getFullName(iContext), oInputDesData.getValue());
                                        _log.debug("Debug : attr = {} , value = {}", new Object[]{oAttrDecl.getFullName(iContext), oInputDesData.getValue()});
                                    }
                                }
                                // Each built map becomes one instance to create in the batch for
                                // this group.
                                lCreationSubFiltered.add(mapCnxIData);
                                _log.debug("Debug : instDataToCreate  = {}", new Object[]{lCreationSubFiltered});
                            }
                        }

                        // Execute creation
                        SimpleImmutableEntry<Boolean,String> retval = new DELMIACRUDInstanceCreationAdapter().createRelations(iContext, iCRUDCorpusResult, lCreationSubFiltered);

                        // The relation failure is returned at once; the attribute copy and any
                        // later groups are skipped.
                        if(retval != null && retval.getKey() == false)
                        {
                            return retval;
                        }

                        // Copy attributes on reference
                        if(retval != null && retval.getKey() == true)
                        {
                            // The copy runs only after relation creation succeeds. On failure the
                            // copy is skipped and the failure is returned.
                            copyInstAttrToRef(iContext, iCRUDCorpusResult, lUpdate);
                        }
                    }
                }
            }
        }

        _log.debug("------------ End Create Ref ------------");


        // Once every group has passed the size check and its relation creation, TRUE is
        // returned.
        return new SimpleImmutableEntry<Boolean, String>(Boolean.TRUE,""); 
    }

    /**
     * Does nothing here except log. createObjects calls it with the setter update list after each
     * successful instance batch, so subclasses can override it to copy instance values onto
     * references.
     */
    @Override
    public void copyInstAttrToRef(final matrix.db.Context iContext, DELCRUDCorpusResultItf iCRUDCorpusResult,
                                  List<Map<String,List<Object>>> iCreation) throws Exception
    {
        _log.info("DELMIACRUDReferenceCreationAdapter::copyInstAttrToRef");
        _log.entry(new Object[] {iContext, iCRUDCorpusResult, iCreation});
    }

    /**
     * Returns the instance id given in input data, or the id resolved from the reference temp id
     * and the parent id conceptual key.
     */
    protected String getInstanceIdFromInputData(Map<String,List<Object>> iDataMap, 
            DELCRUDCorpusResultItf iCRUDCorpusResult, String sParentIdConceptualKey, boolean bLocalId)
    {
        _log.info("DELMIACRUDReferenceCreationAdapter::getInstanceIdFromInputData");
        _log.entry(new Object[] {iDataMap, iCRUDCorpusResult, sParentIdConceptualKey});

        String sInstanceId = "";

        List<Object> ids;
        String sListInstanceId;
        String sKey = DELCRUDConceptualKeys.MandKey.ID.toString();

        // Without an ID key the result is the empty string.
        if(iDataMap.containsKey(sKey))
        {
            ids = iDataMap.get(sKey);
            _log.debug("Debug : ids  = {}", new Object[]{ids});
            // An explicit "INSTANCE_ID" entry in the input wins; its first value is used as the
            // instance id.
            sListInstanceId = "INSTANCE_ID";
            if(iDataMap.containsKey(sListInstanceId))
            {
                sInstanceId = iDataMap.get(sListInstanceId).get(0).toString();
            }
            else
            {
                // For example, temp id "R1" and key "Parent_Production_Plan_Of_Work_Order" give
                // "R1.Parent_Production_Plan_Of_Work_Order". An empty ID list makes get(0) throw.
                String sILocalId = ids.get(0).toString() + "." + sParentIdConceptualKey;

                // Extract Instance Id
                // Two possibilities :
                //   - new reference in current block -> temp id associated to physical id
                //   - existing reference -> name conventions applied to physical id
                String sResolvedId = iCRUDCorpusResult.getIdFromTempId(sILocalId);
                // A resolved id is used when one exists. If none is found, bLocalId false returns
                // the local id and bLocalId true returns null.
                sInstanceId = (bLocalId == false && sResolvedId == null) ? sILocalId : sResolvedId;
            }
        }

        return sInstanceId;
    }
    
    /**
     * Returns the name of the instance class of the reference with the given physical id.
     */
    protected String getClassInstanceFromReference(final Context iContext, final String pid) throws Exception
    {
        _log.info("DELMIACRUDReferenceCreationAdapter::getClassInstanceFromReference");
        _log.entry(new Object[] {iContext, pid});

        String _InstanceAbst = null;

        // A null context or a null or empty physical id gives null, as does a missing oxid service
        // below.
        if (iContext == null || pid == null || pid.isEmpty())
            return null;
        
        IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
        
        if (iOxidService == null)
            return null;
        
        // The physical id is turned into an oxid, whose type names the reference's class.
        Oxid ref = iOxidService.getOxidFromPid(iContext, pid);

        
        if (ref != null)
        {
            String _RefType = ref.getType();
            IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
            IPLMDictionaryPublicItf iDico = factory.getDictionary();
            if(iDico != null)
            {
                // Only the first instance type the dictionary returns for the reference type is
                // used. It is cast to a relation class, whose name is the instance class.
                List<?> lType = iDico.retrieveTypeInstances(iContext, _RefType);
                if(lType != null && lType.size() > 0)
                {
                    IPLMDictionaryPublicRelationClassItf iRefClassAbstract = (IPLMDictionaryPublicRelationClassItf)lType.get(0); 
                    if(iRefClassAbstract != null)
                    {
                        _InstanceAbst = iRefClassAbstract.getName();
                    }
                }
            }
        }        
        // Null when no oxid, dictionary or instance type was found.
        return _InstanceAbst;
    
    }
}
