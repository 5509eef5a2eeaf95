package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * DELCRUDCorpus3DSpaceToolsAttrChecker class provides method to validate a set of attribute for specified action and type
 * </p>
 *
 */
public class DELCRUDCorpus3DSpaceToolsAttrChecker  extends DELMIACRUDAttrCheckerAdapter
{
	/**
	 * Leading segments stripped from an attribute key before lookup, e.g. "bo.weight" becomes
	 * "weight"; any other first segment is kept.
	 */
	static Set<String>		indexAttrPrefixSet			= new HashSet<>(Arrays.asList("bo", "ro", "itf"));
	static DELCRUDCorpusLogger clogger= new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	/**
	 * Method to validate a set of attribute for the specified action and type is They are respecting the dico definitions
	 * 
	 * @param attrKeys
	 *            set of keys to check
	 * @param attrsInfo
	 *            attributes (and their values list) to check, also holding the type (MandKey.TYPE.toString())
	 * @param typeDeclarativeInfos
	 *            type information for the checking in an instance of {@link DELCRUDDeclTypeInfoItf}
	 * @param messageHandler
	 *            error handler/summary logger in an instance of {@link DELCRUDCorpusResultItf}
	 * @return an entry (true, "") if all attributes are valid, otherwise the entry of the logged failure
	 * 
	 * */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrKeys, Map<String, List<Object>> attrsInfo, DELCRUDDeclTypeInfoItf typeDeclarativeInfos, DELCRUDCorpusResultItf messageHandler)
	{
		try
		{
			String modeler = messageHandler.getModeler();
			
			// The type is the first element of the TYPE list; a missing TYPE entry throws here and
			// is logged by the outer catch.
			String	type			= attrsInfo.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
			String	mappedType	= type;
			// The declared mapped name is used only when the entry's type is exactly the declared
			// conceptual name; otherwise the type goes to the dictionary as given.
			if(type.equals(typeDeclarativeInfos.getConceptualName()))
			{
				mappedType= typeDeclarativeInfos.getMappedName(modeler);
			}
			
			for (String attr : attrKeys)
			{
				List<Object> attrValues = attrsInfo.get(attr);
				// Only an absent key (null list) fails here; an empty list is passed on to the
				// dictionary check.
				if (attrValues == null)
				{
					throw new Exception(attr + " value is empty for the entry " + attrsInfo.toString());
				}

				String	mappedAttr	=null;
				DELCRUDDeclAttrInfoItf attrDecl =  typeDeclarativeInfos.getDeclAttrInfoHnd(modeler, attr);
				// A declaration is used only if its conceptual name matches the key exactly;
				// otherwise the key itself is checked.
				if (attrDecl!=null && attr.equals(attrDecl.getConceptualName()))
				{
					mappedAttr=attrDecl.getMappedName(modeler);
				}

				if (mappedAttr==null)
				{
					mappedAttr= attr;
				}

				try
				{
					AbstractMap.SimpleImmutableEntry<Boolean, String> attributeRespectsDicoDefinition = DELMIACRUD3DSpaceCommonServices.isAttributeRespectsDicoDefinition(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(messageHandler.getContext()),mappedType, mappedAttr, attrValues);
					if (!attributeRespectsDicoDefinition.getKey()) {
						// This plain Exception bypasses the inner catch below and reaches the
						// outer one, so it is logged without the attrKey and type parameters. The
						// first invalid attribute ends the loop.
						throw new Exception(attributeRespectsDicoDefinition.getValue());
					}

				}
				catch (DELCRUDCorpusException exc)
				{
					// Works on a copy so the caught exception's parameters stay as they were; only
					// keys already present are overwritten, with the conceptual key and type
					// rather than the mapped ones.
					LinkedHashMap paramsValues=new LinkedHashMap<>(exc.getParameterizedValues());
					replaceValueInMap(paramsValues, "attrKey", attr);
					replaceValueInMap(paramsValues, "type", type);
					// The failure is attached to the first id of the entry.
					DELCRUDCorpusException excup2= new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrsInfo),exc.getCode(),DELCRUDInputDataUtility.getIds(attrsInfo).get(0).toString(),exc.getMessage(),paramsValues);
					return clogger.logAndRegExcep(messageHandler, excup2);

				}

			}

		}
		catch (Exception exc)
		{
			return clogger.logAndRegExcep(messageHandler, exc);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * check Attribute keys having valid attributes, removing the invalid ones from attrKeys
	 * @param attrKeys attribute keys to check
	 * @param type type symbolic type
	 * @param map map containing all the data used for checking
	 * @param typeDeclarativeInfos type declarative information
	 * @param messageHandler the logger
	 * @return an entry (true, "") on success, otherwise the entry of the logged failure
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> isAttrKeysValid(List<String> attrKeys, String type, Map<String, List<Object>> map, DELCRUDDeclTypeInfoItf typeDeclarativeInfos, DELCRUDCorpusResultItf messageHandler)
	{

		try
		{
			String	mappedType	= type;
			String modeler = messageHandler.getModeler();
			if(type.equals(typeDeclarativeInfos.getConceptualName()))
			{
				mappedType= typeDeclarativeInfos.getMappedName(modeler);
			}
			
			// An explicit iterator is needed to drop invalid keys while looping; attrKeys must
			// therefore support removal, otherwise the failure is logged and returned.
			for (Iterator<String> iterator = attrKeys.iterator();iterator.hasNext();)
			{
				String attr=iterator.next();
				String mappedAttrOrg = attr;
				String mappedAttr= mappedAttrOrg;
				// Example with type "Part": "bo.Part.weight" loses "bo." here and "Part." just
				// below, leaving "weight".
				String attrTab[]=mappedAttr.split("\\.");
				if (indexAttrPrefixSet.contains(attrTab[0]))
				{
					/* only keeping attribute without prefix syntax */
					mappedAttr=mappedAttr.substring(attrTab[0].length() + 1);
				}

				/* There may be case where the name of the type is provided in the name when using */
				/* <type>.<attr> notation instead of <attr> only */
				if (type.equals(mappedAttr.split("\\.")[0]))
				{
					/* removing the <type>. prefix */
					mappedAttr = mappedAttr.substring(type.length() + 1);
				}

				// The lookup uses the stripped name, but a null mapped name falls back to the
				// original key, prefixes included.
				DELCRUDDeclAttrInfoItf attrDecl =  typeDeclarativeInfos.getDeclAttrInfoHnd(modeler, mappedAttr);
				if (attrDecl!=null && mappedAttr.equals(attrDecl.getConceptualName()))
				{
					mappedAttr=attrDecl.getMappedName(modeler);
				}

				if (mappedAttr==null)
				{
					mappedAttr= mappedAttrOrg;
				}
				
				/*Restricting back to basic attribute stripping possible prefix */
				String [] attrAfterTab =mappedAttr.split("\\.");
				String mappedAttrStripped;
				// The mapped name may carry a prefix of its own, so it is stripped again before
				// validation.
				if (indexAttrPrefixSet.contains(attrAfterTab[0]))
				{
					mappedAttrStripped=mappedAttr.substring(attrAfterTab[0].length() + 1);	
				}
				else
				{
					mappedAttrStripped=mappedAttr;
				}
				
				// Invalid keys are removed silently; the method still returns true, so callers
				// must read attrKeys afterwards to see what was dropped.
				if (!DELMIACRUD3DSpaceCommonServices.isValidAttribute(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(messageHandler.getContext()), mappedAttrStripped, mappedType).getKey())
				{
					/*clean attribute is not valid */ 
					iterator.remove();
				}

			}

		}
		catch (Exception exc)
		{
			return clogger.logAndRegExcep(messageHandler, exc);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}
	
	/**
	 * To replace the value of key in a map
	 * 
	 * @param map
	 *            its a Map which has to be modified
	 * @param key
	 *            key, its a key in which the value has to be modified
	 * @param value
	 *            value, its a new value which will replace the previous value of the key
	 */
	protected void replaceValueInMap(Map<String, Object> map, String key, Object value)
	{
		// Only existing keys are replaced; an absent key is never added.
		if (map.containsKey(key))
		{
			map.put(key, value);
		}
	}

}
