/*
 * Declares a public class with no fields or methods; it holds no state and defines nothing beyond
 * what every object inherits.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.ProcessHeaderServices;

public class DELMfgPrcsHeaderReadInfo {

	//******************************************************************************************************
	//
	//			CLASS: DELMfgPrcsHeaderReadInfo
	// 
	//******************************************************************************************************			

}// DELMfgPrcsHeaderReadInfo
