/*
 * Declares an empty public class with no members beyond its implicit constructor.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

public class  DELMfgExecWOSaveServices  {

}
