package com.lanvebex.delmia.crud.bytype.utils;

/**
 * Represents an upstream or downstream category of a timing constraint
 */
public enum TimeConstraintCategory {
	Alternative("DELLmiExecTimeConstraintAlternative"),
	Failed("DELLmiExecTimeConstraintFailed"),
	/**
	 * Good carries no extension name, so getExtName returns null for it and callers must check.
	 */
	Good(null),
	Scrapped("DELLmiExecTimeConstraintScrapped");
	
	String extName;
	TimeConstraintCategory(final String ext) {
		extName = ext;
	}
	
	public String getExtName() {
		return extName;
	}
}
