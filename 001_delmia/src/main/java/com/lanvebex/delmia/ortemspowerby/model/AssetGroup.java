/*
 * Wraps a work center resource whose finite-capacity flag, follow-up type and backward-sequencing
 * flag are stored as dictionary attributes. BuildAttributeList resolves the three descriptors only
 * once, into static fields shared by all instances. The getters then turn the stored values into
 * the integer codes and flag that the IAssetGroup interface exposes.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetGroup;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AssetGroup extends ResourceAbstract implements IAssetGroup {
	
	/** Logger */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * Uses the same once-per-class caching as Asset: the first BuildAttributeList fills it, and
	 * later instances share that same list object.
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	/** Attributes */
	protected static IPLMDictionaryPublicAttributeItf typeAttrItf = null;
	protected static IPLMDictionaryPublicAttributeItf followUpTypeAttrItf = null;
	protected static IPLMDictionaryPublicAttributeItf sequenceBackwardAttrItf = null;
	
	public static final String workCenterItf = "WorkCenter";
	private static final String attrType = workCenterItf+".V_IsFiniteCapacity";
	private static final String attrFollowUpType = workCenterItf+".V_FollowupType";
	private static final String attrSequenceBackward = workCenterItf+".V_SequenceBackward";
	
	/** FollowUptype values */
	protected static final String FollowupType_Manual = "Manual";
	protected static final String FollowupType_Automatic = "Automatic";
	
	/** Constructor */
	public AssetGroup(MFContext context) throws Exception {
		super(context);
	}
	
	public AssetGroup(MFContext context, INavBus instance) throws Exception {
		super(context,instance);
	}
	
	public AssetGroup(MFContext context, INavBus instance, boolean check) throws Exception {
		super(context,instance,check);
	}

	/** Build attribute list */
	@Override
	public void BuildAttributeList() {

		LOGGER.entry();
		if(internalAttributeList == null) {

			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			// The three descriptors stay null until the first BuildAttributeList call, so every
			// getter below depends on it having run.
			typeAttrItf = AddInterfaceAttribute(workCenterItf,attrType);
			followUpTypeAttrItf = AddInterfaceAttribute(workCenterItf,attrFollowUpType);
			sequenceBackwardAttrItf = AddInterfaceAttribute(workCenterItf,attrSequenceBackward);
			internalAttributeList = attributeList;
		}
		else {
			LOGGER.debug("Reuse attribute list.");
			this.attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}
	

	/**
	 * Inverts the V_IsFiniteCapacity flag: true gives 0 and false gives 1, with true passed to
	 * readBool as the second argument.
	 */
	@Override
	public int getType() {
		
		// Read type
		int type = 0;
		if(!readBool(typeAttrItf,true))
			type = 1;
		return type;
	}
	
	/**
	 * Manual maps to 0 and Automatic to 1; any other value is logged and returns 0, the same code
	 * as Manual.
	 */
	@Override
	public int getFollowUpType() {
		
		// Read FollowUpType
		int type = 0;
		String followUpType = readString(followUpTypeAttrItf);
		if(followUpType.equals(FollowupType_Manual))
			type = 0;
		else if(followUpType.equals(FollowupType_Automatic))
			type = 1;
		else {
			LOGGER.error("Unknown value for FollowUpType: "+followUpType);
		}
		return type;
	}
	
	@Override
	public boolean isSequenceBackward() {
		return readBool(sequenceBackwardAttrItf);
	}
	
}
