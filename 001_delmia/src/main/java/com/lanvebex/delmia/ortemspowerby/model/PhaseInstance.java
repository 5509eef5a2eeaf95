/*
 * Reads and writes the phase number held on the instance relation that links a phase to its
 * parent. Both entry points first make sure the shared attribute list is built.
 * updateFromInstanceAttributes reads that attribute for many phases in one bulk call, while
 * CreateInstance writes it when attaching a newly created phase under a work order and then
 * records the resulting ID.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class PhaseInstance {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	// The object type
	public static final String businessType = "DELLmiExecHeaderOperationInstance";

	private static final String phaseNoAttr = "PLMInstance.PLM_ExternalID";
	private static IPLMDictionaryPublicAttributeItf phaseNoAttrItf = null;

	// The list of attributes to be read
	private static List<IPLMDictionaryPublicAttributeItf> phaseInstanceAttrItfList = null;

	/**
	 * Synchronized so only one thread builds the shared list; the list is assigned before the
	 * lookup, so a failed lookup leaves it empty and it is not retried.
	 */
	private synchronized static void buildPhaseInstanceAttrList(MFContext context) {
		if (null == phaseInstanceAttrItfList) {
			phaseInstanceAttrItfList = new ArrayList<IPLMDictionaryPublicAttributeItf>(1);

			try {
				IPLMDictionaryPublicRelationClassItf phaseClassItf = context.getRelationClass(businessType);
				if (phaseClassItf != null) {
					phaseNoAttrItf = phaseClassItf.getAttribute(context.context, phaseNoAttr);
					if (phaseNoAttrItf != null)
						phaseInstanceAttrItfList.add(phaseNoAttrItf);
					else
						LOGGER.error("Attribute {} not found in relation {}", phaseNoAttr, businessType);
				}
			}
			catch (Exception e) {LOGGER.catching(e);} //NOSONAR
		}
	}

	public static void updateFromInstanceAttributes(MFContext context, List<? extends Phase> phases) {
		LOGGER.entry();
		context.startPerformanceMonitoring("updateFromInstanceAttributes");
		try {
			buildPhaseInstanceAttrList(context);

			// A phase without an instance adds null here and is skipped in the loop below.
			List instances = new ArrayList<>(phases.size());
			for (Phase p : phases)
				instances.add(p.getInstance());
			Map rawAttrs = EntityAbstract.readPublicAttributes_bulk(context, instances, phaseInstanceAttrItfList);

			for (Phase p : phases) {
				if (p.getInstance() != null) {
					// The bulk result is keyed by instance, and each value maps an attribute to
					// its raw value, which is stored as a string via toString.
					Map rawAttrsPhase = (Map) rawAttrs.get(p.getInstance());
					if (rawAttrsPhase != null) {
						Object o = rawAttrsPhase.get(phaseNoAttrItf);
						if (o != null)
							p.setPhaseNo(o.toString());
					}
				}
			}
		}
		finally {
			// Ending monitoring in finally keeps the performance logger's stack balanced even when
			// the read throws.
			context.endPerformanceMonitoring();
		}
		LOGGER.exit();
	}

	public static void CreateInstance(MFContext context, WorkOrderPost parent, PhasePost p) throws Exception {
		// Build phase list if needed (it may not yet been done)
		buildPhaseInstanceAttrList(context);
		// Write attribute needed in the instance
		Hashtable hInstanceValues = new Hashtable<>(1);
		// Hashtable rejects null keys and values, so this needs the attribute lookup to have
		// succeeded and a phase number to be set.
		hInstanceValues.put(phaseNoAttrItf, p.getPhaseNo());

		// Recover the ID and update the entity
		String newId = EntityAbstract.readPhysicalId(p.attachToParent(context, parent.getAsNavBusObject(), hInstanceValues));
		// updateId also maps the phase's stashed temporary instance ID to this new one.
		p.updateId(newId);
	}

}
