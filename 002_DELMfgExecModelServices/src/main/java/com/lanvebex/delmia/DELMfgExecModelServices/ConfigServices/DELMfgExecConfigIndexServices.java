/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.ConfigServices;

public class DELMfgExecConfigIndexServices {
}
