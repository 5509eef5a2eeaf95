/*
 * Requires a "magnitude" whenever a quantity attribute is given. The method picks
 * quantityToBeProducedPerTime if present, otherwise overlapQuantity. If that attribute's first
 * value is a Map, "magnitude" must be a key of that map. If it is a String, "magnitude" must be a
 * top-level key of mapDataValues. Any other value passes. With neither quantity key present, a
 * top-level "magnitude" is still required. Failures are returned directly as false with a message,
 * without the exception logger.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class is used to check the magnitude attribute of a process.
 */

public class AttributeQuantityMagnitudePairChecker extends DELMIACRUDAttrCheckerAdapter
{

	/**
	 * Not read by checkAttrsConceptualy in this class.
	 */
	public static List<String> listQuantityMagnitudeAttributes;

	static
	{
		listQuantityMagnitudeAttributes = new ArrayList<String>();
		listQuantityMagnitudeAttributes.add("overlapQuantity");
		listQuantityMagnitudeAttributes.add("quantityToBeProducedPerTime");
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames, Map<String, List<Object>> mapDataValues, DELCRUDDeclTypeInfoItf usage_Attrdecltypeifc,
	        DELCRUDCorpusResultItf crudresult)
	{
 
		// When both keys are present, quantityToBeProducedPerTime wins and overlapQuantity is not
		// inspected.
		String qtyKey = mapDataValues.containsKey("quantityToBeProducedPerTime") ? "quantityToBeProducedPerTime" : "overlapQuantity";
		if(mapDataValues.containsKey(qtyKey))
		{
			List<Object> qtyValues = mapDataValues.get(qtyKey);
			// A null or empty list gives a null value, which is neither a Map nor a String and so
			// passes at the final branch.
			Object qtyAttribute = (qtyValues == null || qtyValues.isEmpty()) ? null : qtyValues.get(0);
			if(qtyAttribute instanceof Map)
			{
				Map qtyAttrMap = (Map)qtyAttribute;
				// Only presence of the key is tested; a map holding "magnitude" with any value,
				// even null, passes.
				if(!qtyAttrMap.containsKey("magnitude"))
				{
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "magnitude must be specified when you specify a quantity attribute for object : "
					        + mapDataValues.toString());
				}
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

			}
			else if(qtyAttribute instanceof String)
			{
				// For a plain string quantity, the magnitude is expected beside it at the top
				// level, not nested.
				if(!mapDataValues.containsKey("magnitude"))
				{
					// pas de valeur
					return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "magnitude must be specified when you specify a quantity attribute for object : "
					        + mapDataValues.toString());
				}				
				
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
			}
			else
			{
				// Covers null and non-String, non-Map values such as numbers, which pass without
				// any magnitude.
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
			}
		}
		else
		{
			// Without a quantity key, a top-level magnitude is still required.
			if(!mapDataValues.containsKey("magnitude"))
			{
				// pas de valeur
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "magnitude must be specified when you specify a quantity attribute for object : "
				        + mapDataValues.toString());
			}
			// The error message includes the whole mapDataValues via toString.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
		}

	}

}
