package com.lanvebex.delmia.DELMfgExecModelServices.ProcessHeaderServices;

//*****************************************************
public class DELMfgPrcsHeaderStoreServices {
	
}
