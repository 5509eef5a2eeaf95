/*
 * Handles relations whose two ends are plain objects. Relation creation is logged and then passed,
 * with every argument unchanged, to the inherited CustomCreatingRelationMethodInstantiation. The
 * object create and update hooks do nothing except report success. Attribute checking defaults to
 * DELCRUDCorpus3DSpaceToolsAttrChecker, whose constructor is found by reflection.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

class InstanceRelationHandler extends DELMIACRUDRelationsAbstractAdapter {

	private static final XLogger _log = XLoggerFactory.getXLogger(InstanceRelationHandler.class);
	/**
	 * Both ends start as OBJECTS and no method here reassigns these private fields, so getFromType
	 * and getToType always return OBJECTS.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;

	public InstanceRelationHandler() {
		super();
	}

	@Override
	public From_To_Type getFromType() {
		return this._fromType;
	}
	
	@Override
	public From_To_Type getToType() {
		return _toType;
	}

    @Override
    public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
    		List<Object> fromObjects, List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> interfaces, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributeMaps, List<INavBus> navBuses) throws Exception {
    	// The entry trace lists the context, both object lists, the attribute maps and the nav
    	// buses but not the interfaces list, which is still forwarded below.
    	_log.info("InstanceRelationHandler::CustomCreatingRelationMethod");
    	_log.entry(new Object[]{context, fromObjects, toObjects, attributeMaps, navBuses});

		return this.CustomCreatingRelationMethodInstantiation(
				context, fromObjects, toObjects, interfaces, attributeMaps, navBuses);
	}
	
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		// Looks up the checker's no-argument constructor; if that lookup throws, the stack trace
		// is printed and null is returned instead of the exception propagating.
		try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> listAttrMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf result) throws Exception {

		// Ignores all three arguments and returns success with the message "Empty behavior", so
		// this method creates nothing and records nothing in result.
		SimpleImmutableEntry<Boolean, String> actionResult = new SimpleImmutableEntry<Boolean, String>(true, "Empty behavior");
		return actionResult;	
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> listAttrMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declInfo, DELCRUDCorpusResultItf result) throws Exception {

		// Same as createObjects: nothing is updated, and the pair (true, "Empty behavior") is
		// returned whatever the input.
		SimpleImmutableEntry<Boolean, String> actionResult = new SimpleImmutableEntry<Boolean, String>(true, "Empty behavior");
		return actionResult;	
	}
}
