/*
 * Declares report generation over a list of Oxid values with a base view and extension JSON, and
 * chooses the implementation through a static factory. getService returns an
 * EngineeringItemReportsAbstraction subclass, which must therefore implement IReports.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl.EngineeringItemDirectReports;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl.EngineeringItemQualifiedAsFinalReports;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl.EngineeringItemReportsAbstraction;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ReportConfigurations;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IReports {

	JsonArray getReports(Context context, HttpServletRequest request, ReportConfigurations reportConfiguration, List<Oxid> oxIdList,
			Map<String, Object> baseView, JsonObject baseExtensionsJson) throws DELWebAssetMgmtException;
	
	/**
	 * Only the two ReportConfigurations flags decide the choice; context is not consulted.
	 */
	static IReports getService(Context context, ReportConfigurations reportConfiguration) throws DELWebAssetMgmtException {
    	
		EngineeringItemReportsAbstraction engineeringItemReports = null; 
    	// Checked first, so a configuration with both flags true gets the qualified-as-final
    	// reports.
    	if (reportConfiguration.isQualifiedAsFinalReports()) {
    		engineeringItemReports = new EngineeringItemQualifiedAsFinalReports();
    	} else if (reportConfiguration.isDirectReports()) {
    		engineeringItemReports = new EngineeringItemDirectReports();
		}
    	
    	// With neither flag set the variable stays null, and the call throws rather than returning
    	// null, so callers never receive a null service.
    	if (null == engineeringItemReports) {
			throw new DELWebAssetMgmtException("Report Type selected not Direct OR QualifiedAsFinal. please pass either one as param to this api");
		}
    	return engineeringItemReports;

    }
}
