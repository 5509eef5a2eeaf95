/*
 * Read-only view of a desktop whose name and shared flag come from the DELORTDesktopInfo
 * attributes. The owner is a plain field that stays "(owner)" until setOwner is called.
 * BuildAttributeList resolves the two attribute interfaces once into static fields and caches the
 * list, and both getters depend on that having run. cleanStatic drops the cache, but only in debug
 * mode.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IDesktopGet;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The read only representation of a desktop.
 * 
 */
public class DesktopGet extends EntityAbstract implements IDesktopGet {
	
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());


	protected static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	protected static IPLMDictionaryPublicAttributeItf nameAttrItf;
	protected static IPLMDictionaryPublicAttributeItf sharedAttrItf;

	public final static String businessType = "DELORTDesktopInfo";
	protected final static String nameAttr = businessType + "." + "V_DesktopName";
	protected final static String sharedAttr = businessType + "." + "V_IsShared";

	private String owner="(owner)";
	

	public DesktopGet(MFContext context, INavBus navBus) {
		super(context, navBus, false);
	}

	@Override
	public void BuildAttributeList() {
		LOGGER.entry();
		if(internalAttributeList == null){
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();

			nameAttrItf = AddRelationAttribute(businessType, nameAttr);
			sharedAttrItf = AddRelationAttribute(businessType, sharedAttr);

			internalAttributeList = attributeList;
		}
		else{
			attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}

	@Override
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	public boolean isShared() {
		return readBool(sharedAttrItf);
	}

	@Override
	public String getName() {
		return readString(nameAttrItf);
	}

	@Override
	public void setId(String pID) throws Exception {
		
	}

	public static void cleanStatic(MFContext context){
		EntityAbstract.cleanStatic(context);
		// Outside debug mode the cache survives. After a clear, the next BuildAttributeList
		// rebuilds it and re-resolves the name and shared interfaces.
		if(context.isDebugEnable()){
			if(internalAttributeList != null){
				internalAttributeList.clear();
			}
			internalAttributeList=null;
		}
	}
}
