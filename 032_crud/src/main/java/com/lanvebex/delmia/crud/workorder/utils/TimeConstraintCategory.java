/*
 * Time-constraint categories, each holding an extension name; Good holds null, so getExtName
 * returns null for it.
 */
package com.lanvebex.delmia.crud.workorder.utils;

	public enum TimeConstraintCategory {
		Alternative("DELLmiExecTimeConstraintAlternative"), 
		Failed("DELLmiExecTimeConstraintFailed"), 
		Good(null), 
		Scrapped("DELLmiExecTimeConstraintScrapped");
		;
		String extName;
		private TimeConstraintCategory(String _extName){
			extName = _extName;
		}
		public String getExtName() {
			return extName;
		}
	}
