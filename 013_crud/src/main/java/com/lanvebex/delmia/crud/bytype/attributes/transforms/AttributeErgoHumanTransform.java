package com.lanvebex.delmia.crud.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Adds the object's resource type to its Extensions list, so the type is carried as an extension
 * of the resource.
 */
public class AttributeErgoHumanTransform extends DELMIACRUDAttrTransformAdapter
{
	private static final XLogger _log = XLoggerFactory.getXLogger(AttributeErgoHumanTransform.class);

	public Map<String, List<Object>> transformAttr(Context context, String sVaultName, Map<String, List<Object>> fullObjectInformation)
	{
		_log.info("AttributeErgoHumanTransform::transformAttr");
		_log.entry(context, sVaultName, fullObjectInformation);

		// Only the Extensions key is returned, and other input keys are not copied. The input must
		// hold "resourceType" with at least one element. Its first element, as a string, is the
		// extension to add.
		Map<String, List<Object>> results = new HashMap<String, List<Object>>();

		//Add addition key/value to map of object information: manage intrinsics within the Extensions attribute of Resource

		//Parameters for building extensions list!
		String sExtensionToAdd = fullObjectInformation.get("resourceType").get(0).toString();
		_log.debug("Debug : sExtensionToAdd = {}", sExtensionToAdd);

		_log.debug("Debug : fullObjectInformation = {}", fullObjectInformation);
		_log.debug("Debug : fullObjectInformation = {}",fullObjectInformation.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()));

		List<Object> listExtensions;
		// The existing list is copied, so the list held in the caller's input map is never
		// modified.
		if (fullObjectInformation.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()))
		{
			//The Extensions key exists, get the current list of extensions
			listExtensions = new ArrayList<>( fullObjectInformation.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString()));
		}
		else
		{
			listExtensions = new ArrayList<>();
		}

		_log.debug("Debug : extensions = {}", listExtensions);

		//Append the extension to add only if it is not already present
		if (!listExtensions.contains(sExtensionToAdd))
			listExtensions.add(sExtensionToAdd);

		// For example, Extensions [A] with resourceType B gives [A, B], while resourceType A
		// leaves [A] unchanged.
		results.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString(), listExtensions);

		return results;
	}
}
