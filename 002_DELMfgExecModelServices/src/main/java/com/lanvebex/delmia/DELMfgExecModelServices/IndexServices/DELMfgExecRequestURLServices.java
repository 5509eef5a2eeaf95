package com.lanvebex.delmia.DELMfgExecModelServices.IndexServices;

//*****************************************************
public class DELMfgExecRequestURLServices {

}//DELMfgExecRequestURLServices
