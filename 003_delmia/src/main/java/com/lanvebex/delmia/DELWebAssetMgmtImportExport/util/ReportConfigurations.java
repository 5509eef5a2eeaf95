package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import java.util.ArrayList;
import java.util.List;

/**
 * This class maintains the Report configurations that will be available for Assets and Export functions.
 */
public final class ReportConfigurations {

	private boolean includeIntermediate = false;
	private boolean generateNLS = false;
	private String reportType = null;
	
	private List<String> dateAttributes = new ArrayList<>();
	
	public boolean isIncludeIntermediate() {
		// Direct and AllDescendants reports always include intermediate items
		return includeIntermediate || "Direct".equalsIgnoreCase(reportType) || "AllDescendants".equalsIgnoreCase(reportType);
	}

	/**
	 * A null or unrecognised type makes every type check false, leaving only the
	 * includeIntermediate flag.
	 */
	public void setReportType(String sReportType) {
		this.reportType = sReportType;
	}

	/**
	 * AllDescendants counts as qualified-as-final and also always includes intermediate items.
	 */
	public boolean isQualifiedAsFinalReports() {
		return "QualifiedAsFinal".equalsIgnoreCase(reportType) || "AllDescendants".equalsIgnoreCase(reportType);
	}
	
	public boolean isDirectReports() {
		return "Direct".equalsIgnoreCase(reportType);
	}
	
	public boolean generateNLS() {
		return generateNLS;
	}
	
	public void setGenerateNLS(boolean value) {
		generateNLS = value;
	}
	
	/**
	 * Returns the live list, so callers add date attributes to it directly.
	 */
	public List<String> getDateAttributes() {
		return this.dateAttributes;
	}
	
}
