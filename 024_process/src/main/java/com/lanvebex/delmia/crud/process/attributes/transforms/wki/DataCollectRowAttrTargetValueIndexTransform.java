/*
 * Puts, under each index key, the V_Value of the interface set on a row, among the interfaces
 * derived from DELExtTargetValuesWithRangeAbstract. transformAttrKeys asks the public dictionary
 * for that interface's children. It requests "interface" plus "bo.<child>.V_Value" for each child
 * and records the child names in the instance field _lstInterfaces. reverseTransformAttrs reads
 * the row's "interface" value and looks up V_Value only for names held in that list.
 * transformAttrKeys must therefore run on the same instance first, or _lstInterfaces is still
 * null.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * For every interface child of DELExtTargetValuesWithRangeAbstract, the transform will transform attribute(s):
 * DELExtXXX.V_Value
 *
 * The goal of the transform is to have one attribute
 * Interface ==> All the interfaces where V_Value is present.
 *     V_Value ==> Value set for the given interface in the index attribute "interface"
 */
public class DataCollectRowAttrTargetValueIndexTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * Obtained once when the class loads and shared by every instance.
	 */
	private static IPLMDictionaryPublicItf _publicDictionary = null;
	static
	{
		_publicDictionary = new IPLMDictionaryPublicFactory().getDictionary();
	}

	private static String _interface_IndexAttrName = "interface";
	private static String _targetValue_AttrName = "V_Value";
	private static String _TARGET_VALUE_BASE_EXTENSION = "DELExtTargetValuesWithRangeAbstract";
	/**
	 * The only state shared between the two methods; refilled on each transformAttrKeys call.
	 */
	private List<String> _lstInterfaces = null;

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> indexKeys,
					Map<String, List<Object>> entities,
					DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo, DELCRUDCorpusResultItf result) {
		// Reset here so names from an earlier call do not carry over; with several index keys each
		// name is added once per key, which does not affect the contains checks.
		_lstInterfaces = new ArrayList<String>();
		// The active database context is required by the dictionary queries below.
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

		List<IPLMDictionaryPublicEntityItf> lstInterfaces = null;
		try {

			IPLMDictionaryPublicEntityItf targetValueExtension = _publicDictionary.getInterface(context, _TARGET_VALUE_BASE_EXTENSION );
			if ( targetValueExtension == null )
			{
				// With the base interface missing, the caller gets null instead of a map and
				// _lstInterfaces stays empty.
				return null;
			}
			lstInterfaces = targetValueExtension.getChildren(context);
		}
		catch (Exception e)
		{
			// On error lstInterfaces stays null, so each key maps only to "interface".
			e.printStackTrace();
		}

		Map<String, List<String>> toReturn = new HashMap<String, List<String>>();

		for ( String indexKey : indexKeys )
		{
			List<String> lstTransformedKeys = new ArrayList<String>();
			// "interface" is always requested so that the reverse step can learn which interfaces
			// are set on the row.
			lstTransformedKeys.add(_interface_IndexAttrName);

			if ( lstInterfaces != null && !lstInterfaces.isEmpty() )
			{
				for ( IPLMDictionaryPublicEntityItf aChild : lstInterfaces )
				{
					String strInterfaceName = aChild.getName();
					_lstInterfaces.add(strInterfaceName);
					// A child named A adds "bo.A.V_Value".
					lstTransformedKeys.add(getBoAtttributeName(strInterfaceName, _targetValue_AttrName));
				}
			}
			toReturn.put(indexKey, lstTransformedKeys);
		}
		return toReturn;
	}


	/**
	 * Transformation
	 *    The set interfaces are read from the "interface" attribute
	 *    For each of them having V_Value, the value of "bo.[interface].V_Value" is saved on the index key
	 */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformed,
			List<String> attrIds, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
			DELCRUDCorpusResultItf result) {
		for ( String indexKey : transformed.keySet())
		{
			for ( String attr : attrIds)
			{
				Map<String, Object> attributes = result.getRefAttributes(attr);

				Object oInterface = attributes.get(_interface_IndexAttrName); // Concatenation of all the set interfaces
				if ( oInterface == null )
				{
					continue;
				}

				List<String> lstInterfaces = null;
				// The "interface" value is turned into a list of names: a List is used as is, a
				// String is split on whitespace (for example "A  B" becomes ["A", "B"]), and any
				// other type becomes a single name.
				if ( oInterface instanceof List)
				{
					lstInterfaces = (List<String>) oInterface;
				}
				else if ( oInterface instanceof String )
				{
					lstInterfaces = new ArrayList<String>(Arrays.asList( ((String)oInterface).split("\\s+")) ); // Split on whitespaces
				}
				else
				{
					lstInterfaces = Arrays.asList(oInterface.toString());
				}

				for ( String anInterface : lstInterfaces )
				{
					// Names that are not children of the base interface have no V_Value requested,
					// so they are ignored.
					if ( !_lstInterfaces.contains(anInterface))
					{
						continue; // We will process only interfaces that have really V_Value attribute
					}

					Object oValue = attributes.get(getBoAtttributeName(anInterface, _targetValue_AttrName)); // bo.[anInterface].V_Value

					if ( oValue != null )
					{
						// Each match overwrites the key, so when several listed interfaces carry a
						// value, the last one in the list wins; the value is stored as text.
						attributes.put(indexKey, oValue.toString());
					}
				}
			}
		}
		// Always reports success.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Builds "bo.<boName>.<attributeName>"; transformAttrKeys and reverseTransformAttrs both use
	 * it, so the requested and read names match.
	 */
	private String getBoAtttributeName( String boName, String attributeName)
	{
		return "bo." + boName + "." + attributeName;
	}
}
