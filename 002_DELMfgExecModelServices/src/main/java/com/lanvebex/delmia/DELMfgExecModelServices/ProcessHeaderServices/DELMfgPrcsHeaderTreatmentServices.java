/*
 * Declares a public class that has no fields, constructors or methods of its own, so it stores
 * nothing and performs no processing.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.ProcessHeaderServices;

public class DELMfgPrcsHeaderTreatmentServices {

	//******************************************************************************************************
	//
	//			CLASS: DELMfgPrcsHeaderTreatmentServices
	// 
	//******************************************************************************************************			

}// DELMfgPrcsHeaderTreatmentServices
