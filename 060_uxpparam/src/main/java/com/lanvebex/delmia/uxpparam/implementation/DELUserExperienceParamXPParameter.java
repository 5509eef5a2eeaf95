/*
 * Holds one user-experience parameter; the string constructor passes its JSON text to the base
 * class, and any exception it throws reaches the handler.
 */
package com.lanvebex.delmia.uxpparam.implementation;

import com.lanvebex.delmia.param.implementation.DELConfigCommonXPParameter;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELUserExperienceParamXPParameter extends DELConfigCommonXPParameter {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELUserExperienceParamXPParameter.class);

    public DELUserExperienceParamXPParameter(){
    	super();
    }

    public DELUserExperienceParamXPParameter(String sParams) throws Exception{
    	super(sParams);;
    }

}
