/*
 * Creates, updates and deletes execution time constraint relations through the authoring service
 * that IVPLMExecTimeConstraintProvider supplies, on top of the relation adapter it extends. Create
 * and update go through the base adapter's executeCrateOrUpdate. The overridden
 * CustomCreatingRelationMethod turns from and to objects into relations and appends them to the
 * caller's output list. delete first opens every requested connection, translating temp ids
 * through the shared result, and only then deletes them all in one call, reporting any relations
 * that failed.
 */
package com.lanvebex.delmia.crud.workorder.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMExecTimeConstraintProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELCRUDWorkOrderImplOpExecTimeConstraintRelation extends DELMIACRUDRelationsAbstractAdapter {
   static DELCRUDCorpusLogger  clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);

   /**
    * Both ends are reported as OBJECTS, and no method here changes either field.
    */
   private From_To_Type _fromType = From_To_Type.OBJECTS;
   private From_To_Type _toType = From_To_Type.OBJECTS;

	/**
	 * The casts run before the try, so an input that is not an INavBusObject throws
	 * ClassCastException to the caller instead of returning false. theInterface and
	 * theAttributeVal go to the authoring service as given.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> fromObjects,
			List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> theInterface,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> theAttributeVal, List<INavBus> relationOutput)
	{
		List<INavBusObject> fromO = new ArrayList<>();
		List<INavBusObject> toO = new ArrayList<>();
		for(Object o:fromObjects)
			fromO.add((INavBusObject)o);
		for(Object o:toObjects)
			toO.add((INavBusObject)o);

		try {
	        IVPLMExecTimeConstraintAuthoring execTimeConstraintAuthoringItf = IVPLMExecTimeConstraintProvider.getExecTimeConstraintAuthoringItf();
			List<LinkOutputAndErrorInfo> conn = execTimeConstraintAuthoringItf.createTimeConstraintRelations(ctx, fromO, toO, theInterface, theAttributeVal, false);
			
			// Relations are appended in output order; the first output without a relationship
			// returns false, and relations appended before it stay in relationOutput.
			for(LinkOutputAndErrorInfo c: conn) {
				if(c.getRelationship() == null)
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "A connection couldn't be created");
				relationOutput.add(c.getRelationship());
			}
		}catch (Exception e) {
			// An exception from the provider or the service call returns false with the exception
			// text.
			e.printStackTrace();
			return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Failed in creating exec time constraint : "+e.toString());
		}
		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Hands creation to the base adapter as a Create action; exceptions are logged and registered
	 * on result by logAndRegExcep.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> attr,
            DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {

        try {
            return executeCrateOrUpdate(DELCRUDAction.Create, attr, wrapper, result);
        } catch (Exception e) {
            return clogger.logAndRegExcep(result, e);
        }
    }

    public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> attr,
            DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {

        try {            
            return executeCrateOrUpdate(DELCRUDAction.Update, attr, wrapper, result);
        } catch (Exception e) {
            return clogger.logAndRegExcep(result, e);
        }
    }

	/**
	 * Each entry must carry ID and TYPE lists, and only their first values are used. All
	 * connections are opened before any deletion, so an unresolvable id stops the whole request
	 * unchanged.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> attr,
            DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {

        // Holds the partial failure result; it is set only after the batch delete has run.
        AbstractMap.SimpleImmutableEntry<Boolean, String> errorReturn = null;
        // Connections from all entries are gathered here for one batch delete.
        List<INavBusConnection> theContextToDelete = new ArrayList<>();

        try {
            for(Map<String, List<Object>> tempResult : attr) {

                List<Object> twinId = tempResult.get(DELCRUDConceptualKeys.MandKey.ID.toString());
                String tempId = twinId.get(0).toString();
                Object twinType = tempResult.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0);
                String type = String.valueOf(twinType);

                // Use the id registered for this temporary id, if any
                String connId = result.getIdFromTempId(String.valueOf(tempId));
                // Example: temp id t1 registered as abc opens connection abc, while an
                // unregistered id t2 is used as is.
                if(connId == null) {
                    connId = tempId;
                }
                // The TYPE value becomes the relation type of the Oxid, whose kind is always
                // connection.
                Oxid sourceOxidConn = new Oxid(connId, type, BaseKind.connection);
                INavBusConnection sourceNavBusObjc = null;
                try {
                    sourceNavBusObjc = getNavBusProvider().createNavBusConnection(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), sourceOxidConn);
                }catch (Exception e) {
                    // A connection that cannot be opened makes the delete fail below
                }

                // A null connection, including one whose opening threw, returns false before the
                // batch call, so nothing is deleted.
                if(null!=sourceNavBusObjc)
                    theContextToDelete.add(sourceNavBusObjc);
                else
                    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Delete failed : connection not found " + connId);

            }

            IVPLMExecTimeConstraintAuthoring execTimeConstraintAuthoringItf = IVPLMExecTimeConstraintProvider.getExecTimeConstraintAuthoringItf();
            // T0 times only the batch delete; the elapsed milliseconds go to the trace together
            // with the connection list.
            long T0 = System.currentTimeMillis();
            List<LinkOutputAndErrorInfo> conn = execTimeConstraintAuthoringItf.deleteTimeConstraintsRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), theContextToDelete);
            result.addToTraceln("\tDeleteExecTimeConstraint : "+theContextToDelete.toString()
                + " deleteTimeConstraintsRelations time : "+(System.currentTimeMillis() - T0), DELCRUDTraceKind.LOG);
            
            List<String> errorDelete = new ArrayList<>();
            
            // Only outputs whose status is not succeeded are listed, each by its relationship's
            // text.
            for(LinkOutputAndErrorInfo c: conn) {
            	if(c.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded)
            		errorDelete.add(c.getRelationship().toString());
            }

            // The message lists only the failed relations; outputs that succeeded are not
            // reported.
            if(!errorDelete.isEmpty()) {
            	errorReturn = new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Partial Delete failed : "+errorDelete.toString());
            }
        } catch (Exception e) {
            // Any exception, including a missing ID or TYPE list, ends as a failed delete with its
            // text.
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Delete failed "+ e.toString());
        }

        // The partial failure is returned after the try so that it carries the collected list.
        if(null!=errorReturn)
        	return errorReturn;

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		return _toType;
	}
	
    /**
     * Returns the no-argument constructor of the 3DSpace attribute checker, or null after printing
     * the stack trace if the lookup fails.
     */
    @Override
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
        try {
            return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Creation from the base adapter runs its createRelations with the active context; the debug
	 * lines bracket that call in the log.
	 */
	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> attr,
			DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) throws Exception
	{
        clogger.debug("------------ create ------------");
        AbstractMap.SimpleImmutableEntry<Boolean, String> res = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),result ,attr);
        clogger.debug("------------ End create ------------");
        return res;		
	}

    /**
     * Updates from the base adapter go to prepareUpdateAttrData with the active context.
     */
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> attr,
                                                                  DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) throws Exception {

        return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), attr, result);
    }
}
