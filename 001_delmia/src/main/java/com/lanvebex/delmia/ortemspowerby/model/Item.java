/*
 * Wraps a navigation object of the business type "PLMEntity" and reads its name. A static
 * attribute list is built once and shared by all instances, much as Flow does.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class Item extends EntityAbstract {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	/**
	 * Protected and static, so subclasses and all instances share the one descriptor that the
	 * first build assigns.
	 */
	protected static IPLMDictionaryPublicAttributeItf nameAttrItf = null;

	public static final String businessType = "PLMEntity";

	protected static final String attrName = "V_Name";

	public Item(MFContext context, INavBus obj, boolean bBuildAttributeList) throws Exception {
		super(context, obj, bBuildAttributeList);
	}

	@Override
	public void BuildAttributeList() {
		LOGGER.entry();
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			nameAttrItf = AddClassAttribute(businessType, attrName);
			internalAttributeList = attributeList;
		}
		else {
			LOGGER.debug("Reuse attribute list.");
			attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}

	@Override
	public void setId(String tempId) throws Exception { super.setId(tempId, businessType); }

	/**
	 * Reads through the shared name descriptor, so BuildAttributeList must have run first.
	 */
	public String getName() { return readString(nameAttrItf); }
}
