/*
 * Declares an empty public class in the service package, with no fields or methods.
 */
package com.lanvebex.delmia.DELWebAssetMgmt.service;

public class ApplicationConfig 
{

}
