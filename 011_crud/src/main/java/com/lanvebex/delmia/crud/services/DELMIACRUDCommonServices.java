package com.lanvebex.delmia.crud.services;

import com.lanvebex.delmia.crud.itf.CRUDCommonError;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf.KEYS;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreAttributeItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreFactory;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.iPLMDictionaryUnification.IPLMDictionary;
import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryItf;
import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryPackageItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDCommonServices {


	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDCommonServices.class);
	
	private static IPLMDictionaryPublicItf _dico = new IPLMDictionaryPublicFactory().getDictionary();
	private static Map<String, IPLMDictionaryPublicInterfaceItf> _extensionsCache = new HashMap<>();
	private static Map<String, IPLMDictionaryPublicAttributeItf> _attributesCache = new HashMap<>();
	private static Map<String, IPLMDictionaryPublicEntityItf> _typesCache = new HashMap<>();
	private static Set<String> _keysToIgnoreCache = new HashSet<>();

	private static INavBusProvider navBusProvider = null;
	private static IOxidService oxidService = null;
	
	/**
	 * Static fields and the static block run in textual order, so the navigation services are set
	 * after m_Dictionary and before m_DictionaryCore.
	 */
	private static final IPLMDictionaryItf m_Dictionary = new IPLMDictionary();
	static {
		// If this fails, navBusProvider and oxidService stay null, and every later call that uses
		// them throws NullPointerException, which those methods do not catch.
		try {
			navBusProvider = NavigationServicesProvider.getNavBusProvider();
			oxidService = IdentificationServicesProvider.getOxidService();
		} catch (CommonWebException e) {
			e.printStackTrace();
		}
	}
	private static final IPLMDictionaryCoreItf m_DictionaryCore = new IPLMDictionaryCoreFactory().getDictionary();
	private static Map<String, IPLMDictionaryCoreEntityItf> _entityItfCache = new HashMap<>();
	private static Map<String, Map<String, IPLMDictionaryCoreAttributeItf>> _entityAttrCache = new HashMap<>();
	private static Map<String, IPLMDictionaryCoreEntityItf> _interfaceItfCache = new HashMap<>();
	private static Map<String, Map<String, IPLMDictionaryCoreAttributeItf>> _interfaceAttrCache = new HashMap<>();
	
	private static Map<String, List<String>> _typeHierarchyCache = new HashMap<>();
	
	public static final String EXTENSIONS_SEPARATOR = "|";
	public static final String PHYSICAL_ID_SEPARATOR = ";";
	/**
	 * Creates a Map to serve as a line for the DELMIACRUDItf Add interface
	 * @param crudItf The DELMIACRUDItf object where we will add the data to
	 * @param action The ACTION to execute
	 * @param type the type
	 * @param id the id (or list of id)
	 * @param keyValuePairs Optional key-value pairs
	 * @return A pair where the key=success and the value=failing parameter in case of a failure
	 */
	@SafeVarargs
	public static final Pair<Boolean, String> AddToCRUDItf(Context context, DELMIACRUDItf crudItf, String action, String type, Object id, Pair<String, Object>... keyValuePairs) {	

		// Add receives a list holding exactly one row. Every key maps to a list of values.
		List<Map<String, List<Object>>> mapWrapper = new ArrayList<Map<String, List<Object>>>();
		Map<String, List<Object>> mapBase = new HashMap<String, List<Object>>();
		
		// Scalars are wrapped with Arrays.asList, so these value lists are fixed-size, and a null
		// id or value becomes a one-element list holding null.
		mapBase.put(KEYS.CONCEPTUAL_KEYS.ACTION.toString(), Arrays.asList((Object)action));
		mapBase.put(KEYS.CONCEPTUAL_KEYS.TYPE.toString(),Arrays.asList((Object)type));
	    if (id instanceof List<?>) {
	    	List<?> idList = (List<?>)id;
	    	List<Object> idObjectList = new ArrayList<>();
	    	for (Object idValue : idList) {
	    		idObjectList.add(idValue);
	    	}	    	
	    	mapBase.put(KEYS.CONCEPTUAL_KEYS.ID.toString(), idObjectList);	    	
	    }
	    else
	    {
	    	mapBase.put(KEYS.CONCEPTUAL_KEYS.ID.toString(), Arrays.asList(id));
	    }

		// A pair whose key is ACTION, TYPE or ID overwrites the entry set above. A later pair
		// overwrites an earlier one with the same key.
		if (keyValuePairs != null){
			for (Pair<String, Object> pair : keyValuePairs) {
				if (pair != null) {
					// List values are copied element by element into a new ArrayList, so the row
					// does not share the caller's list.
					if (pair.getValue() instanceof List<?>) 
					{
						List<?> tmpList = (List<?>)pair.getValue();
						List<Object> valueList = new ArrayList<>();
				    	for (Object value : tmpList) {
				    		valueList.add(value);
				    	}
				    	mapBase.put(pair.getKey(), valueList);						
					}
					else
					{
						mapBase.put(pair.getKey(), Arrays.asList((Object)pair.getValue()));
					}
				}
			}
		}
		mapWrapper.add(mapBase);
		return crudItf.Add(context, mapWrapper);
	}

	/**
	 * Creates a Pair object to be used to create a map for AddToCRUDItf function
	 * @param key the key
	 * @param value the value
	 * @return the created Pair object
	 */
	public static Pair<String, Object> PAIR(String key, Object value) {
		return new Pair<String, Object>(key, value);
	}
	
	/**
	 * Returns ordered type hierarchy of inputted type
	 * @param context
	 * @param strType the ENAME of any type or interface
	 * @return null if strType is not an existing type or an interface , else an ordered Ordered list of ENAME : [strType as passed as argument ,parent, parent of parent ... , uppermost parent ]
	 * @throws MatrixException 
	 */
	public static synchronized List<String> getParentHierarchy(matrix.db.Context context, String strType) throws MatrixException {

		// A hit returns the same list instance that was stored, so callers share it. Null results
		// are not stored, so unknown names are resolved again on every call.
		if ( _typeHierarchyCache.containsKey(strType))
			return _typeHierarchyCache.get(strType);
		else
		{
			IPLMDictionaryCoreEntityItf entityItf = null;
			// Classes are tried before interfaces, so a name that exists as both resolves to the
			// class.
			entityItf = m_DictionaryCore.getClass(context, strType);
			if ( entityItf == null)
				entityItf = m_DictionaryCore.getInterface(context, strType);

			if ( entityItf == null) {
				return null;
			}
			List<String> entityAncestors = new ArrayList<>();
			// This walks up to the root. The list starts with the entity's own dictionary name,
			// e.g. [Child, Parent, Root].
			while ( entityItf != null) 
			{
				entityAncestors.add(entityItf.getName());
				entityItf = entityItf.getParent(context);
			}
			_typeHierarchyCache.put(strType, entityAncestors);
			return entityAncestors;	
		}
	}
	/**
	 * Checks whether the type is a kind of another dictionary type
	 * @param iContext The context.
	 * @param strGroundType The first type
	 * @param strTypePatternName The type to check the groundType against hierarchically. 
	 * @return true if the ground type is a kind of the pattern type, else false
	 */
	public static boolean isaKindOf(Context iContext, String strGroundType, String strTypePatternName) {

			// Business object types are tried first, then connection types.
			IPLMDictionaryPublicEntityItf baseClassType = getType(iContext, strGroundType, BaseKind.businessobject);
			if ( baseClassType == null)
				baseClassType = getType(iContext, strGroundType, BaseKind.connection);

			if (baseClassType == null )
				return false;

			try 
			{
				return baseClassType.isKindOf(iContext, strTypePatternName);
			} catch (MatrixException e) 
			{
				// A dictionary error is reported the same way as "not a kind of".
				return false;
			}
			
		}

	/**
	 * Returns list of connection objects where used
	 * @param context The context.
	 * @param strTNRPhysicalID the physicalID of the object to check whereused
	 * @param strRelName the relationship name to filter to
	 * @return the connections found, empty on failure
	 */
	public static List<INavBusConnection> whereUsed(Context context, String strTNRPhysicalID, String strRelName) {
		List<INavBusConnection> connectionList = new ArrayList<>();

		try {
			// Any CommonWebException or MatrixException is printed, and whatever was collected so
			// far is returned, which is empty because addAll is the last step.
			IMdExpandBaseServices mdExpandBaseServices = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			IPLMDictionaryPublicRelationClassItf relClassItf = _dico.getRelationClass(context, strRelName);
			connectionList.addAll( mdExpandBaseServices.whereUsed(context, getINavBusObjectFromPid(context,strTNRPhysicalID), relClassItf) );

		} catch (CommonWebException e1) {
			e1.printStackTrace();
		} catch (MatrixException e) {
			e.printStackTrace();
		}
		return connectionList;
	}
	
	/**
	 * Returns a INavBusConnection based on the corresponding physical ID
	 * @param context
	 * @param physicalID
	 * @return the INavBusConnection, or null on failure
	 */
	public static INavBusConnection getINavBusConnectionFromPid(matrix.db.Context context, String physicalID) {
		INavBusConnection targetOid = null;
		try {
			Oxid objectOxid = oxidService.getOxidFromPid(context, physicalID);
			targetOid = navBusProvider.createNavBusConnection(context, objectOxid);
		} catch (CommonWebException e) {
			e.printStackTrace();
		} catch (MatrixException e) {
			e.printStackTrace();
		}
		return targetOid;
	}

	
	/**
	 * Returns a INavBusObject based on the corresponding physical ID
	 * @param context
	 * @param physicalID
	 * @return the INavBusObject, or null on failure
	 */
	public static INavBusObject getINavBusObjectFromPid(matrix.db.Context context, String physicalID) {
		INavBusObject targetOid = null;
		try {
			Oxid objectOxid = oxidService.getOxidFromPid(context, physicalID);
			targetOid = navBusProvider.createNavBusObject(context, objectOxid);
		} catch (CommonWebException e) {
			e.printStackTrace();
		} catch (MatrixException e) {
			e.printStackTrace();
		}
		return targetOid;
	}

	/**
	 * Returns an IPLMDictionaryPublicEntityItf object corresponding to a certain type. This method is thread-safe.
	 * @param context
	 * @param typeName
	 * @param kind The desired kind to retrieve the type for
	 * @return
	 */
	public static IPLMDictionaryPublicEntityItf getType(matrix.db.Context context, String typeName, BaseKind kind) {
		// Locks are taken as _typesCache then _dico. getExtensionFromString and getAttribute also
		// take _dico inside their own cache lock, and none of them takes a cache lock while
		// holding _dico.
		synchronized (_typesCache) {
			// The cache key is the type name alone, not the kind, so a name cached under one kind
			// is returned for any later kind passed in.
			IPLMDictionaryPublicEntityItf currType = _typesCache.get(typeName);
			boolean toCache = false;
			if (currType == null) {
				toCache = true;
				// Kinds other than connection and businessobject look nothing up, so they return
				// null unless the name is already cached.
				if (kind.equals(BaseKind.connection)) {
					
					try {
						synchronized (_dico) {
							currType = _dico.getRelationClass(context, typeName);
						}
					} catch (MatrixException e) {
						e.printStackTrace();
					}
				} else if (kind.equals(BaseKind.businessobject)) 
				{
					try {
						synchronized (_dico) {
							currType = _dico.getClass(context, typeName);
						}
					} catch (MatrixException e) {
						e.printStackTrace();
					}
				}
			}
			// Misses are not cached, so an unknown name is looked up again on every call.
			if (currType == null) {
				return null;
			} else {
				if (toCache)
					_typesCache.put(typeName, currType);
				return currType;
			}	
		}
	}

	/* 
	 * COREDICO
	 * Returns an IPLMDictionaryCoreEntityItf object corresponding to an Interface. This method is thread-safe.
	 * @param context
	 * @param interfaceName
	 * @return
	 */
	public static IPLMDictionaryCoreEntityItf getEntityInterface(matrix.db.Context context, String interfaceName) {
		// MatrixException and misses both return null and are not cached, so they are retried on
		// the next call.
		synchronized (_interfaceItfCache) {
			IPLMDictionaryCoreEntityItf currType = _interfaceItfCache.get(interfaceName);
			IPLMDictionaryCoreEntityItf entityItf = null;
			if (currType == null) {
				try {
					entityItf = m_DictionaryCore.getInterface(context, interfaceName);

				} catch (MatrixException e) {
					e.printStackTrace();
					return null;
				}
				if ( entityItf != null )
					_interfaceItfCache.put(interfaceName, entityItf);
				return entityItf;
				
			} else {
							return currType;
			}	
		}
	}
	
	/* 
	 * COREDICO
	 * Returns an IPLMDictionaryCoreEntityItf object corresponding to a certain type. This method is thread-safe.
	 * @param context
	 * @param entityName
	 * @return
	 */
	public static IPLMDictionaryCoreEntityItf getEntityType(matrix.db.Context context, String entityName) {
		synchronized (_entityItfCache) {
			IPLMDictionaryCoreEntityItf currType = _entityItfCache.get(entityName);
			IPLMDictionaryCoreEntityItf entityItf = null;
			if (currType == null) {
				try {
					// Relation classes are tried before classes, so a name defined as both
					// resolves to the relation class.
					entityItf = m_DictionaryCore.getRelationClass(context, entityName);
					if ( entityItf == null)
						entityItf = m_DictionaryCore.getClass(context, entityName);

				} catch (MatrixException e) {
					e.printStackTrace();
					return null;
				}
				if ( entityItf != null )
					_entityItfCache.put(entityName, entityItf);
				return entityItf;
			} else {
							return currType;
			}	
		}
	}

	/*
	 * 	COREDICO
	 * Get Core attribute for given type , from custom or unification interface.	
	 * If attribute not found for type -> search at interfaces
	 */
	public static synchronized IPLMDictionaryCoreAttributeItf getCoreAttrItf(Context context, String strTypeName,
			String strAttrName) throws MatrixException  {

		// The whole method holds the class monitor. getEntityType and getEntityInterface then lock
		// their own maps, always in that order.
		String interfaceName = null;
		Map<String, IPLMDictionaryCoreAttributeItf> attrMapCore = null;

		/* Retrieve cache for type*/
		if ( _entityAttrCache.containsKey(strTypeName) )
			attrMapCore = _entityAttrCache.get(strTypeName);

		if ( attrMapCore != null && attrMapCore.containsKey(strAttrName) ) {
			return attrMapCore.get(strAttrName);
		}

		IPLMDictionaryCoreEntityItf iEntityItf = getEntityType(context, strTypeName);

		if (iEntityItf == null) {
			return null;
		}
		
		// The type is searched first. Only a dotted name falls back to an interface, and the full
		// dotted name is still passed to that interface. For "Ext.attr" the interface is "Ext".
		IPLMDictionaryCoreAttributeItf iCoreAttrItem = iEntityItf.getAttribute(context, strAttrName);
		/* Not found at type-> search at interfaces */
		if ( iCoreAttrItem ==  null && strAttrName.contains(".") ) 
		{
			interfaceName = strAttrName.split("\\.")[0];
			
				if ( interfaceName != null )
				{
					// This reassigns attrMapCore only when the interface already has a map.
					// Otherwise it keeps the type-level map found earlier, which may still be
					// null.
					if ( _interfaceAttrCache.containsKey(interfaceName) )
						attrMapCore = _interfaceAttrCache.get(interfaceName);

					if (attrMapCore != null && attrMapCore.containsKey(strAttrName)  ) {
						return attrMapCore.get(strAttrName);
					}		
					
					IPLMDictionaryCoreEntityItf iInterfaceItf = getEntityInterface(context, interfaceName);
					
					/* search at interface */
					if (iInterfaceItf == null) {
						return null;
					}
					
					iCoreAttrItem = iInterfaceItf.getAttribute(context, strAttrName);
				}
			}
		if ( iCoreAttrItem != null) {
			// A new map is created only when attrMapCore is still null. Otherwise the attribute
			// goes into whichever map attrMapCore last referred to, which can be the type's map
			// even after an interface lookup.
			if ( attrMapCore == null ) 
			{
				attrMapCore = new HashMap<>();
				// A null interfaceName means the attribute was found on the type itself, so it is
				// cached per type. Otherwise it is cached per interface.
				if ( interfaceName == null ) 
					_entityAttrCache.put(strTypeName, attrMapCore);
				else
					_interfaceAttrCache.put(interfaceName, attrMapCore);
			}
			attrMapCore.put(strAttrName, iCoreAttrItem);
		}
		return iCoreAttrItem;
			
	} /* end getCoreAttribute */

	/**
	 * Builds a string intepretation of the extensions calling this type
	 * @param aList the list of extensions
	 * @return A string intepretation of the extensions calling this type
	 */
	public static String getExtensionsFromArray(List<Object> aList) {
		StringBuilder sBuilder = new StringBuilder();
		// For [A, B, 3] this gives "A|B|3". An empty list gives an empty string, and null elements
		// become "null".
		for ( int nIndex = 0; nIndex < aList.size() ; nIndex++) {
			sBuilder.append(String.valueOf(aList.get(nIndex)));
			if ( nIndex < aList.size() -1  )
				sBuilder.append(EXTENSIONS_SEPARATOR);
		}
		return sBuilder.toString();
	}
	
	

	/**
	 * Returns the attribute name as defined for the custo package*
	 * Returns null if the type is not custo or if it is but if belongs to an OOTB package.
	 * If a tenant is set, its name is prepended to the attribute name
	 * @param context
	 * @param declaredAttrName the name of the attribute as defined in the data
	 * @return the name of the attribute as defined for the custo extension. 
	 */
	public static String getCustoExtensionAttributeName(matrix.db.Context context, String declaredAttrName) 
	{
		String strExtensionName = "";
		String strAttributeName = "";

		// Accepted forms are "itf.Ext.attr" (three tokens with an "itf" prefix) and "Ext.attr"
		// (two tokens). Anything else returns null.
		String tokens[] = declaredAttrName.split("\\.");
	
		/* DXF example : itf.ExpPLMImportInterfaceTest.ExpPLMImportInterfaceTest_TestInterface_Privilege */
		if ( tokens[0].equals("itf") && tokens.length == 3 ) {
			strExtensionName = tokens[1]; /* ExpPLMImportInterfaceTest */
			strAttributeName = tokens[2]; /* ExpPLMImportInterfaceTest_TestInterface_Privilege */
		}
		else if ( tokens.length == 2 ) {
			strExtensionName = tokens[0];
			strAttributeName = tokens[1];
		}
		else
			return null;

		// Every exception, runtime ones included, is printed and ends in null.
		try {
			IPLMDictionaryPublicInterfaceItf extensionNameItf = getExtensionFromString(context, strExtensionName);
			if (extensionNameItf == null)
				return null;
			/* custo interface that belongs to OOTB package**/
			if (extensionNameItf.isOOTBInterface(context) ) 
				return null;
			else
			{
				String strExtensionPackage = extensionNameItf.getPackageName(context);
				IPLMDictionaryPackageItf iPackageItf = m_Dictionary.getPackage(context, strExtensionPackage);
				boolean isDeploymentPackage = iPackageItf.isDeploymentPackage(context);
				boolean isSpecPackage = iPackageItf.isSpecializationPackage(context);
				boolean isCustoPackage = iPackageItf.isCusto(context);
				
				/* custo deployment package (not enterprise extension), custo specialization package with customer interface, or custo extension */
				if ( ( isCustoPackage && isDeploymentPackage && !isEnterpriseExtension(strExtensionName) ) ||
					 ( isCustoPackage && isSpecPackage && extensionNameItf.isCustomerInterface(context)) ||
					 ( extensionNameItf.isCusto(context) ) )
				{
					String custoTypeName = "";
					// With tenant "T1" the result is "T1." followed by the attribute's full name.
					// A null or empty tenant adds nothing.
					String tenantName = context.getTenant();
					if ( null != tenantName && !tenantName.isEmpty() )
						custoTypeName =  tenantName + "." ;
					return custoTypeName + extensionNameItf.getAttribute(context, strAttributeName).getFullName(context);
				}
				else
					return null;
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public static boolean isEnterpriseExtension(String strExtensionName) {
		// The test is case-sensitive: "XP_Part_Ext" matches, "XP_Part" and "xp_Part_Ext" do not.
		if ( strExtensionName.startsWith("XP_") && strExtensionName.endsWith("_Ext"))
			return true;
		else
			return false;
	}
	/**
	 * Returns the attribute name as defined for the custo package
	 * Returns null if the type is not custo or if it is but if belongs to an OOTB package
	 * @param context
	 * @param declaredAttrName the name of the attribute as defined in the data
	 * @return the name of the attribute as defined for the custo type. 
	 */
	public static String getCustoTypeAttributeName(matrix.db.Context context, String declaredAttrName) {

		String strTypeName = "";
		String strAttributeName = "";
		
		String tokens[] = declaredAttrName.split("\\.");
		
		if ( tokens[0].equals("itf") && tokens.length == 3 ) {
			strTypeName = tokens[1];
			strAttributeName = tokens[2];
		}
		else if ( tokens.length == 2 ) {
			strTypeName = tokens[0];
			strAttributeName = tokens[1];
		}
		else
			return null;
		try {
			IPLMDictionaryPublicEntityItf templateTypeItf = getType(context, strTypeName, BaseKind.businessobject);
			// OOTB types are rejected before their package is examined.
			if (templateTypeItf == null || templateTypeItf.isOOTB(context))
				return null;
			else
			{
				String strTypePackageName = templateTypeItf.getPackageName(context);
				IPLMDictionaryPackageItf iPackageItf = m_Dictionary.getPackage(context, strTypePackageName);
				if ( iPackageItf.isCusto(context) || templateTypeItf.isCusto(context) )
				{
					String custoTypeName = "";
					String tenantName = context.getTenant();
					if ( null != tenantName && !tenantName.isEmpty() )
						custoTypeName =  tenantName + "." ;
					return custoTypeName + templateTypeItf.getAttribute(context, strAttributeName).getFullName(context);
				}
				else
					return null;
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/* COREDICO
	 * @param context
	 * @param extensionsName A list of extensions delimited by a pipe
	 * @return A list of IPLMDictionaryPublicInterfaceItf corresponding to the extensions
	 * @throws MatrixException
	 */
	public static List<IPLMDictionaryPublicInterfaceItf> getExtensionsFromString(Context context, String extensionsName) throws MatrixException {
		List<IPLMDictionaryPublicInterfaceItf> extensions = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
		// "|" is a regex metacharacter, hence the escape. "A|B" gives ["A","B"], and trailing
		// empty tokens are dropped. Names that resolve to nothing are skipped without error.
		String[] extensionsSplit = extensionsName.split("\\" + EXTENSIONS_SEPARATOR);
		for (String currExtension : extensionsSplit) {
			IPLMDictionaryPublicInterfaceItf extensionType = getExtensionFromString(context, currExtension);
			if (extensionType == null)
				continue;
			extensions.add(extensionType);
		}
		
		return extensions;
	}
	
	/* COREDICO
	 * @param context
	 * @param extensionsName A list of extensions delimited by a pipe
	 * @return A list of extension names corresponding to the extensions
	 * @throws MatrixException
	 */
	public static List<String> getExtensionsFromStringAsStringArray(Context context, String extensionsName) throws MatrixException {
		List<String> extensionNames = new ArrayList<String>();
		String[] extensionsSplit = extensionsName.split("\\" + EXTENSIONS_SEPARATOR);
		for (String currExtension : extensionsSplit) {
			IPLMDictionaryPublicInterfaceItf extensionType = getExtensionFromString(context, currExtension);
			if (extensionType == null)
				continue;
			// This adds the dictionary's name for the extension, not the input token.
			extensionNames.add(extensionType.getName());
		}
		
		return extensionNames;
	}
	
	/**
	 * This method is thread-safe.
	 * @param context
	 * @param extensionName the extension name
	 * @return the IPLMDictionaryPublicInterfaceItf corresponding to extensionName
	 * @throws MatrixException
	 */
	public static IPLMDictionaryPublicInterfaceItf getExtensionFromString(matrix.db.Context context, String extensionName) throws MatrixException {
		_log.info("DELMIACRUDCommonServices::getExtensionFromString");
		_log.entry(context, extensionName);

		// Misses are not cached, so an unknown extension is looked up again on every call.
		synchronized (_extensionsCache) {
			IPLMDictionaryPublicInterfaceItf currExtension = _extensionsCache.get(extensionName);
			boolean toCache = false;
			if (currExtension == null) {
				toCache = true;
				synchronized (_dico) {
					currExtension = _dico.getInterface(context, extensionName);
				}
			}
			if (null != currExtension && toCache) {
				_extensionsCache.put(extensionName, currExtension);
			}
			_log.debug("Debug : currExtensionType = {}", currExtension);

			return currExtension;
		}
	}
	/**
	 * This method is thread-safe.
	 * @param iContext
	 * @param iPublicItf the type or extension owning the attribute
	 * @param strAttrName the attribute name, optionally prefixed by the extension name
	 * @return the IPLMDictionaryPublicAttributeItf corresponding to strAttrName
	 * @throws MatrixException
	 */
	/* if only attribute name provided -> compare with attributes of type/interface/extension (interface and extension not provided) */
	public static IPLMDictionaryPublicAttributeItf getAttribute(Context iContext, IPLMDictionaryPublicEntityItf iPublicItf, String strAttrName) throws MatrixException {
			// A null owner returns null before the cache is touched.
			synchronized (_attributesCache) {
				if ( iPublicItf == null) return null;

				// The cache key is the owner's name joined directly to the raw strAttrName, prefix
				// included, while the dictionary lookup uses only the text between the first and
				// second dot. For owner "Part" and "Ext.attr" the key is "PartExt.attr" and the
				// lookup is for "attr".
				IPLMDictionaryPublicAttributeItf currAttribute = _attributesCache.get(iPublicItf.getName()  + strAttrName);
				String interfaceName = "";
				String attributeName = "";
				if ( strAttrName.contains(".")) {
					attributeName = strAttrName.split("\\.")[1];
				}
				else
					attributeName = strAttrName;

				if (currAttribute == null) {
					synchronized (_dico) {
						currAttribute = iPublicItf.getAttribute(iContext, attributeName);
					}
					// Misses are not cached, so an unknown attribute is looked up again on every
					// call.
					if ( null != currAttribute) 
						_attributesCache.put(iPublicItf.getName() + strAttrName, currAttribute);
				}
				return currAttribute;
			}
	}
	/**
	 * @param key A CONCEPTUAL_KEYS enum as string
	 * @return True if the key is to be ignored for attributeMap, else false
	 */
	public static boolean toIgnoreForAttributeKey(String key) {
		synchronized (_keysToIgnoreCache) {
			// The set is filled lazily on first use. Every CONCEPTUAL_KEYS name counts as a key to
			// ignore.
			if (_keysToIgnoreCache.isEmpty()) {
				for (KEYS.CONCEPTUAL_KEYS ignored : KEYS.CONCEPTUAL_KEYS.values()) {
					_keysToIgnoreCache.add(ignored.toString());
				}
			}
			return _keysToIgnoreCache.contains(key);
		}
	}
	
	/**
	 * Returns the Physical ID of the passed object
	 * @param bus
	 * @return the Physical ID of the passed object. If nothing is found, null is returned
	 */
	public static String getPhysicalIdOfINavBus(INavBus bus) {
		if (bus == null)
			return null;
		
		// The cast requires every INavBus passed in to implement IOxIdentifiable. Anything else
		// throws ClassCastException.
		Oxid oid = ((IOxIdentifiable)bus).getOxid();
		if (oid != null)
			return oid.getPhysicalid();
		else
			return null;
	}
	
	/**
	 * Returns true is all futures in the list have been completed
	 * @param futures List of futures to check
	 * @return true is all futures in the list have been completed
	 */
	public static boolean AllFuturesAreDone(List<Future<?>> futures) {
		// This does not block. An empty list returns true.
		for (Future<?> currFuture : futures) {
			if (!currFuture.isDone())
				return false;
		}
		return true;
	}

	/**
	 * @param context
	 * @param attrName
	 * @param typeName
	 * @return A pair where the key represents the result and the value represents the error
	 */
	public static Pair<Boolean, String> isValidAttribute(Context context, String attrName, String typeName) {
		// A MatrixException becomes a failure pair carrying e.toString(). Success carries an empty
		// string.
		IPLMDictionaryCoreAttributeItf coreAttr;
		try {
			coreAttr = getCoreAttrItf(context, typeName, attrName);
		} catch (MatrixException e) {
			e.printStackTrace();
			return new Pair<Boolean, String>(false, e.toString());
		}

		if (null == coreAttr) {
			return new Pair<Boolean, String>(false, "Invalid attribute");
		} else {
			return new Pair<Boolean, String>(true, "");
		}
	}

	/**
	 * @param context
	 * @param typeName
	 * @param attrName
	 * @return attribute fullname. In case tenant connection and tenant extension involved, tenant is attached to extension 
	 */
	public static String getFullAttrName(Context context, String typeName, String attrName)  {
		IPLMDictionaryCoreAttributeItf coreAttr;
		try {
			coreAttr = getCoreAttrItf(context, typeName, attrName);
			
			if (null == coreAttr) {
				return null;
			} 

			String tenantExtension = "";
			String tenant = context.getTenant();
			// The tenant prefix depends on typeName matching the enterprise extension pattern, not
			// on the attribute.
			if ( isEnterpriseExtension(typeName) ) {
				if  ( null != tenant && !tenant.isEmpty() )
					tenantExtension =  tenant + "." ;
			}
			return tenantExtension + coreAttr.getFullName(context);

		} catch (MatrixException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * @param context 
	 * @param strTypeName
	 * @return BaseKind.connection for a relation class, else null
	 */
	public static BaseKind getTypeKind(Context context, String strTypeName) {
		// Business object types and unknown names both return null. Only a relation class is
		// distinguished.
		IPLMDictionaryCoreEntityItf coreTypeItf;
		coreTypeItf = getEntityType(context,strTypeName);
		if ( null != coreTypeItf ) {
			if ( coreTypeItf.isIPLMDictionaryRelationClass() ) 
				return BaseKind.connection;
		}
		return null;
	}
	
	/**
	 * Convenience method to check whether a certain attribute or extension.attribute is valid in the dictionary,
	 * and whether the sent values are coherent with the declared length and primitive
	 * @param iContext
	 * @param typeName the type to check the attribute against 
	 * @param iAttrName
	 * @param iValueList
	 * @return A pair with the key set to true if the construct is valid, else false. In case of failure, the value of the pair represents the error key
	 */
	public static Pair<Boolean, String> isAttributeRespectsDicoDefinition(matrix.db.Context iContext, String typeName, String iAttrName, List<Object> iValueList) {
		_log.info("DELMIACRUDCommonServices::isAttributeRespectsDicoDefinition");
		_log.entry(iContext, typeName, iAttrName, iValueList);

		IPLMDictionaryPublicEntityItf iPrimaryType = getType(iContext, typeName, BaseKind.businessobject);
		_log.debug("Debug : iPrimaryType = {}", iPrimaryType);
		if ( null == iPrimaryType ) {
			iPrimaryType = getType(iContext, typeName, BaseKind.connection);
		}
		_log.debug("Debug : iPrimaryType = {}", iPrimaryType);
		if (null == iPrimaryType) {
			_log.debug("Debug : iPrimaryType = {}", iPrimaryType);
			// Error strings are the error code followed by fields joined with ";", e.g.
			// code;attrName;typeName. Some codes append a limit or the authorized list as a last
			// field.
			_log.error(CRUDCommonError.TYPE_INVALID.getString() + PHYSICAL_ID_SEPARATOR + typeName);
			return new Pair<Boolean, String>(false, CRUDCommonError.TYPE_INVALID.getString() + PHYSICAL_ID_SEPARATOR + typeName);
		}

		try {
			_log.debug("Debug : iPrimaryType = {}", iPrimaryType.getName());
			// The attribute is looked up on the type first. getAttribute strips any "Ext." prefix
			// for that lookup.
			IPLMDictionaryPublicAttributeItf attrPublicItf = getAttribute(iContext, iPrimaryType, iAttrName);
			_log.debug("Debug : attrPublicItf = {}", attrPublicItf);
			/* Find at extensions */
			if ( null == attrPublicItf ) {

				/* custo attribute \custo extension attribute */
				if ( iAttrName.contains(".") ) {
					// The text before the first dot names the extension to search when the type
					// lacks the attribute.
					String extensionName = iAttrName.split("\\.")[0];
					IPLMDictionaryPublicInterfaceItf extensionItf;
					extensionItf = getExtensionFromString(iContext, extensionName);
					_log.debug("Debug : extensionItf = {}", extensionItf);
					if (null != extensionItf) {
						attrPublicItf = getAttribute(iContext, extensionItf, iAttrName);
					}
				}
				_log.debug("Debug : attrPublicItf = {}", attrPublicItf);
				
				if ( attrPublicItf == null ) {
					_log.error(CRUDCommonError.ATTRIBUTE_INVALID.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
					return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_INVALID.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
				}
			}
			/* Check that the list isn't empty. */
			if (iValueList.isEmpty())  {
				_log.error(CRUDCommonError.ATTRIBUTE_EMPTY_VALUE.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
				return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_EMPTY_VALUE.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
			} 
			/* Check if only 1 value is sent when the dico says otherwise. */			
			if (!attrPublicItf.isMultiValuated(iContext) && iValueList.size() > 1) {
				_log.error(CRUDCommonError.ATTRIBUTE_EXCEEDS_AUTHORIZED_SIZE.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
				return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_EXCEEDS_AUTHORIZED_SIZE.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
			}
			
			// authorizedValues stays null without a range. An empty range list disables the check
			// further down.
			List<String> authorizedValues = null;
			if ( attrPublicItf.hasRangeDefined(iContext))
				authorizedValues = attrPublicItf.getAuthorizedValues(iContext);
			
			/* Check compatibility between length of sent value and the maximum length specified in the dictionary*/
			/* Verify that all values satisfy the primitive type */
			String strCurrPrimitive = "";
			strCurrPrimitive = attrPublicItf.getPrimitive(iContext);
				for (Object object : iValueList) {
					// Any primitive other than the ones tested here gets no type check, only the
					// range check.
					if ( strCurrPrimitive.equals("String") ) {
						if ( !(object instanceof String) ) {
							_log.error(CRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
							return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
						}
						// A maximum of 0 or less means no limit. Length is counted in Java chars.
						int nAcceptedLength = attrPublicItf.getMaxLength(iContext);
						if (nAcceptedLength > 0 && String.valueOf(object).length() > nAcceptedLength) {
							_log.error(CRUDCommonError.ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName + PHYSICAL_ID_SEPARATOR + (nAcceptedLength));
							return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName + PHYSICAL_ID_SEPARATOR + (nAcceptedLength));
						}
					}
					else if ( strCurrPrimitive.equals("Integer") ) {
						// Integer values may also be numeric strings such as "12". A non-numeric
						// string like "1.5" is still accepted when a range is defined, leaving the
						// range check to decide.
						if ( !(object instanceof Integer) ) {
							boolean isIntegerStr;
							if ( object instanceof String ) {
								try {
									Integer.parseInt((String)object);
									isIntegerStr=true;
								} catch (java.lang.NumberFormatException e) {
									isIntegerStr=false;
								}
							}
							else
								isIntegerStr=false;
							if ( !isIntegerStr && authorizedValues == null ) {
								_log.error(CRUDCommonError.ATTRIBUTE_VALUE_TYPE_INTEGER.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
								return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUE_TYPE_INTEGER.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
							}
						}
					}
					else if ( strCurrPrimitive.equals("Date") ) {
						// Any String is accepted for dates. No format is checked here.
						if ( !(object instanceof String) ) {
							_log.error(CRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
							return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
						}
					}		
					else if ( strCurrPrimitive.equals("Double") ) {
						// An Integer object such as 3 fails here because it is not a Double.
						// Strings that Double.parseDouble accepts, such as "1e3", pass.
						if ( !(object instanceof Double) ) {
							boolean isDoubleStr;
							if ( object instanceof String ) {
								try {
									Double.parseDouble((String)object);
									isDoubleStr=true;
								} catch (java.lang.NumberFormatException e) {
									isDoubleStr=false;
								}
							}
							else
								isDoubleStr=false;
							if ( !isDoubleStr ) {
								_log.error(CRUDCommonError.ATTRIBUTE_VALUE_TYPE_DOUBLE.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
								return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUE_TYPE_DOUBLE.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
							}
						}
						
					}
					else if ( strCurrPrimitive.equals("Boolean") ) {
						if ( !(object instanceof Boolean) ) {
							boolean isBooleanStr;
							if ( object instanceof String ) {
								try {
									isBooleanStr = "true".equalsIgnoreCase((String)object) || "false".equalsIgnoreCase((String)object);
								} catch (java.lang.NumberFormatException e) {
									isBooleanStr=false;
								}
							}
							else
								isBooleanStr=false;
							if ( !isBooleanStr ) {
								_log.error(CRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
								return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName);
							}
						}
					}
					
					// Every value is checked against the range after its primitive check. The
					// comparison uses String.valueOf, so Integer 5 matches "5".
					if ( authorizedValues != null ) {
						if ( !authorizedValues.isEmpty() && !authorizedValues.contains(String.valueOf(object)) ){
							_log.error(CRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName + PHYSICAL_ID_SEPARATOR + authorizedValues.toString());
							return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName + PHYSICAL_ID_SEPARATOR + authorizedValues.toString());
						}
					}
				}
		} catch (MatrixException e) {
			// Dictionary errors become a failure pair with e.toString() as the last field.
			_log.catching(e);
			e.printStackTrace();
			_log.error(CRUDCommonError.ATTRIBUTE_INVALID_EXCEPTION.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName + PHYSICAL_ID_SEPARATOR + e.toString());
			return new Pair<Boolean, String>(false, CRUDCommonError.ATTRIBUTE_INVALID_EXCEPTION.getString() + PHYSICAL_ID_SEPARATOR + iAttrName + PHYSICAL_ID_SEPARATOR + typeName + PHYSICAL_ID_SEPARATOR + e.toString());
		}
		return new Pair<Boolean, String>(true, "");
	}
	
}
