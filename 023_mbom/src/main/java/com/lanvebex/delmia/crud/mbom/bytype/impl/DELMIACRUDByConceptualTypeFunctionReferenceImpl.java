/*
 * Declares a public class with no fields or methods.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

public class DELMIACRUDByConceptualTypeFunctionReferenceImpl
{
}
