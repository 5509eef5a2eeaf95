/*
 * Answers PLM dictionary and MQL metadata questions for the web layer: whether a type is kind of
 * another, which interfaces derive from an interface, which interface matches a discipline or
 * batch-extension label, and which icon image belongs to an entity. Most lookups first read a JSON
 * cache file in the temp area, keyed by application or workspace. On a miss they ask the
 * dictionary or run an MQL query, then write the whole updated JSON back. The cache helpers share
 * one contract: getJsonObjectFromFile locks an existing file and, on success, leaves it locked, so
 * the caller releases it with FileUtil.unlockFile. Icon paths are found by climbing the interface
 * or parent chain until an icon name maps to an image file that exists under the web root or an
 * ODT folder.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import matrix.db.Context;
import matrix.db.MQLCommand;

/**
 * Has only static members and no instance state; the cache files on disk are the only state shared
 * between calls.
 */
public class IRPCUtil {

	/**
	 * The _TESTER paths are relative to the web root and are used only to check that an image file
	 * exists on disk; the matching paths with the leading "../" are what gets returned and cached
	 * as the icon path.
	 */
	public static final String S_IMAGE_RELATIVE_PATH_TESTER = "snresources/images/icons/small/";
	public static final String S_IMAGE_RELATIVE_PATH = "../snresources/images/icons/small/";
	public static final String L_IMAGE_RELATIVE_PATH_TESTER = "snresources/images/icons/large/";
	public static final String L_IMAGE_RELATIVE_PATH = "../snresources/images/icons/large/";
	/**
	 * Probed in this order by getIconPathForIconName, so a .png wins over a .jpg with the same
	 * base name.
	 */
	public static final String[] IMAGE_FILE_EXTENSION_ARRAY = {".png", ".jpeg", ".jpg", ".gif", ".bmp"};

	/**
	 * Fixed set of interfaces scanned by getInterfaceNameForBatchExtension; an input matching none
	 * of these names or their NLS labels yields an empty string.
	 */
	public static  final String batchExtensionInterfaces[] =
			new String[] { "DELCapacityRscWeight",
						   "DELCapacityRscEach",
						   "DELCapacityRscLength",
						   "DELCapacityRscVolume",
						   "DELCapacityRscArea"};

	/**
	 * Top-level keys in the icon-path cache file. They keep entries cached per entity name apart
	 * from entries cached per icon name, each in large and small variants, so one string can be
	 * cached in several maps without clashing.
	 */
	private static final String ENTITY_ICON_LARGE = "EntityIconPath_Large";
	private static final String ENTITY_ICON_SMALL = "EntityIconPath_Small";

	private static final String ICON_NAME_LARGE = "IconNamePath_Large";
	private static final String ICON_NAME_SMALL = "IconNamePath_Small";

	/**
	 * Appended to every cache file path, although the files hold JSON text rather than Java
	 * properties.
	 */
	private static final String PROPERTIES_EXTENSTION = ".properties";

	/**
	 * Mode values accepted by getODTIconPath; any other value makes it return null.
	 */
	public static final String ODT_ICON_PARTIAL_PATH = "ICON";
	public static final String ODT_CACHED_PATH_MASK = "MASK";

	/**
	 * Checks whether the given type (or relation type) is kind of the given super type.
	 * @param iContext
	 * @param iSymbolicType
	 * @param iSymbolicSuperType
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static boolean typeIsKindOf(Context iContext, String iSymbolicType, String iSymbolicSuperType) throws DELWebInfrastructureException {

		IPLMDictionaryPublicItf lDictionnary = (new IPLMDictionaryPublicFactory()).getDictionary();

		// Only the part after the first '/' is used as the dictionary name, and only when the '/'
		// is past index 0; "Pkg/Part" becomes "Part", while "/X" and "X" are kept whole.
		String lIter1 = iSymbolicType;
		if(iSymbolicType.indexOf('/') > 0){
			lIter1 = iSymbolicType.substring(iSymbolicType.indexOf('/') + 1, iSymbolicType.length());
		}
		IPLMDictionaryPublicEntityItf entityItf = null;

		// Loading business type
		try {

			// A business class is tried first and a relation class second, so the same method
			// answers for both kinds of types; an unknown type gives false rather than an
			// exception.
			entityItf = lDictionnary.getClass(iContext, lIter1);

			if(null == entityItf)
				entityItf = lDictionnary.getRelationClass(iContext, lIter1);

			if(null == entityItf)
				return false; // we can't find the type then it's not possible that this type is kind of that super type

			// The super type is stripped the same way as the type, so both names may be given with
			// or without a package prefix.
			String lIter2 = iSymbolicSuperType;
			if(iSymbolicSuperType.indexOf('/') > 0){
				lIter2 = iSymbolicSuperType.substring(iSymbolicSuperType.indexOf('/') + 1, iSymbolicSuperType.length());
			}

			// Checking if the loaded business type is kind of the super type
			return entityItf.isKindOf(iContext, lIter2);

		} catch (Exception e) {
			// Any dictionary failure inside the try, including a null super type reaching indexOf,
			// is logged and rethrown wrapped.
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

	}

	/**
	 * gets all the interlyings of a given interface type that are derived from the particular derivedInterface
	 * @param iContext
	 * @param iAppName
	 * @param iModeller
	 * @param iType
	 * @param iDerivedInterface
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static List<String> getAllDerivedInterfaces(Context iContext,
			String iAppName, String iModeller, String iType,
			String iDerivedInterface) throws DELWebInfrastructureException {

		// Depth-first walk over the derivation tree: each name found is added to the result and
		// also pushed, so that its own children are queried in turn. The list returned for the
		// root is extended in place.
		List<String> lInterfaceList = getImmediateDerivativeInterface(iContext, iAppName, iModeller, iType, iDerivedInterface);

		Stack<String> lDerivedInterfaceStack = new Stack<String>();
		lDerivedInterfaceStack.addAll(lInterfaceList);

		while(!lDerivedInterfaceStack.empty()){

			List<String> lIterInterfaceList = getImmediateDerivativeInterface(iContext, iAppName, iModeller, iType, lDerivedInterfaceStack.pop());

			// For root D with children A and B, where A has child C, the stack pops B first (no
			// children), then A, giving [A, B, C]; names reached by more than one path are not
			// deduplicated.
			lInterfaceList.addAll(lIterInterfaceList);
			lDerivedInterfaceStack.addAll(lIterInterfaceList);
		}

		return lInterfaceList;
	}

	/**
	 * Returns the interfaces whose derived parent is iDerivedInterface, filtered by package and
	 * type when given. A cached non-empty list is returned at once; an empty cached list counts as
	 * a miss, so interfaces with no children are queried through MQL on every call.
	 */
	public static List<String> getImmediateDerivativeInterface(Context iContext,
			String iAppName,
			String iModeller,
			String iType,
			String iDerivedInterface) throws DELWebInfrastructureException{

		List<String> lInterfaceList = new ArrayList<String>();

		List<String> lCachedRet = getCachedDerivatives(iAppName, iModeller, iType, iDerivedInterface);
		if(lCachedRet != null && !lCachedRet.isEmpty()){
			return lCachedRet;
		}

		// if we couldn't find any interface in the cache, then find it using MQL

		String lResult = "";

		try{

			MQLCommand lMQLCommand = new MQLCommand();
			List<String> lArgs = new ArrayList<String>();

			// $1 is the name pattern, here "*" for all interfaces, and $2 is the where clause
			// built below.
			String lQuery = "list interface $1 where '$2'";

			String lWhereExpression = "";

			lArgs.add("*");

			// Each non-empty filter is appended with && between terms; for modeller "M", no type
			// and derived "D" the clause becomes (package=="M"&&derived=="D"), and with no filters
			// it is just the empty parentheses.
			if(null != iModeller && !iModeller.isEmpty()){
				lWhereExpression += "package==\"" + iModeller + "\"";
			}

			if(
					null != iType && !iType.isEmpty() ){

				if(!lWhereExpression.isEmpty()){
					lWhereExpression += "&&";
				}

				lWhereExpression += "type==\"" + iType + "\"";
			}

			if(null != iDerivedInterface && !iDerivedInterface.isEmpty()){

				if(!lWhereExpression.isEmpty()){
					lWhereExpression += "&&";
				}

				lWhereExpression += "derived==\"" + iDerivedInterface + "\"";
			}

			lWhereExpression = "(" + lWhereExpression + ")";

			lArgs.add(lWhereExpression);

			lMQLCommand.executeCommand(iContext, lQuery, lArgs);

			lResult = lMQLCommand.getResult();

			// Trimming first keeps a trailing newline from producing an empty last name; the
			// output is then split one interface name per line.
			if((null != lResult) && (lResult.length() > 0)){

				lResult = lResult.trim();
				String[] lInterfaceNames = lResult.split("\\n");

				if ((null != lInterfaceNames) && (lInterfaceNames.length > 0))
				{
					for (String lInterfaceName : lInterfaceNames)
					{
						lInterfaceList.add(lInterfaceName);
					}
				}
			}

			// The result is cached even when empty, but a later read treats an empty array as a
			// miss.
			cacheDerivatives(iAppName, iModeller, iType, iDerivedInterface, lInterfaceList);

			return lInterfaceList;

		}catch(Exception e){
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

	}

	/**
	 * Same MQL listing as getImmediateDerivativeInterface, but with iInterface as the name
	 * pattern, no derived filter and no cache, so each call queries the database.
	 */
	public static List<String> getInterface(Context iContext,
			String iAppName,
			String iModeller,
			String iType,
			String iInterface) throws DELWebInfrastructureException{

		List<String> lInterfaceList = new ArrayList<String>();

		String lResult = "";

		try{

			MQLCommand lMQLCommand = new MQLCommand();
			List<String> lArgs = new ArrayList<String>();

			String lQuery = "list interface $1 where '$2'";

			String lWhereExpression = "";

			lArgs.add(iInterface);

			if(null != iModeller && !iModeller.isEmpty()){
				lWhereExpression += "package==\"" + iModeller + "\"";
			}

			if(
					null != iType && !iType.isEmpty() ){

				if(!lWhereExpression.isEmpty()){
					lWhereExpression += "&&";
				}

				lWhereExpression += "type==\"" + iType + "\"";
			}

			lWhereExpression = "(" + lWhereExpression + ")";

			lArgs.add(lWhereExpression);

			lMQLCommand.executeCommand(iContext, lQuery, lArgs);

			lResult = lMQLCommand.getResult();

			if((null != lResult) && (lResult.length() > 0)){

				lResult = lResult.trim();
				String[] lInterfaceNames = lResult.split("\\n");

				if ((null != lInterfaceNames) && (lInterfaceNames.length > 0))
				{
					for (String lInterfaceName : lInterfaceNames)
					{
						lInterfaceList.add(lInterfaceName);
					}
				}
			}

		}catch(Exception e){
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

		return lInterfaceList;

	}

	/**
	 * Reads the derivatives cache, a JSON object nested as modeller, then type, then parent
	 * interface, each leaf an array of interface names. The lifetime check is on, so an expired
	 * file is emptied and read as a miss. The method always returns a list, empty on any miss, and
	 * releases the file lock on each return path.
	 */
	private static List<String> getCachedDerivatives(String iAppName, String iModeller, String iType, String iDerivedInterface){

		List<String> lCachedRet = new ArrayList<String>();

		String lFilePath = FileUtil.getTempFilePathNoExt(iAppName, "DELWeb_CachedDerivatives") + PROPERTIES_EXTENSTION;
		JsonObject lCachedRetJSONObject = getJsonObjectFromFile(lFilePath, true);


		if(lCachedRetJSONObject != null && !lCachedRetJSONObject.isEmpty()){

			// Missing or empty keys map to fixed placeholder names, the same ones cacheDerivatives
			// writes, so a lookup with no modeller still finds the entry stored with no modeller.
			String lModeller = "undefinedModller";

			if(iModeller != null && !iModeller.isEmpty())
				lModeller = iModeller;

			String lType = "undefinedType";

			if(iType != null && !iType.isEmpty())
				lType = iType;

			String lDerivedInterface = "undefinedParentInterface";

			if(iDerivedInterface != null && !iDerivedInterface.isEmpty())
				lDerivedInterface = iDerivedInterface;

			JsonArray lDerivedInterfaces = null;

			if(lCachedRetJSONObject.containsKey(lModeller)){

				JsonObject lLvl1 = lCachedRetJSONObject.getJsonObject(lModeller);

				if(lLvl1.containsKey(lType)){

					JsonObject lLvl2 = lLvl1.getJsonObject(lType);

					if(lLvl2.containsKey(lDerivedInterface)){

						lDerivedInterfaces = lLvl2.getJsonArray(lDerivedInterface);
					}
				}
			}


			if(lDerivedInterfaces != null && !lDerivedInterfaces.isEmpty()){
				for(int iCount = 0; lDerivedInterfaces != null && iCount < lDerivedInterfaces.size(); iCount++){
					lCachedRet.add(lDerivedInterfaces.getString(iCount));
				}
				FileUtil.unlockFile(lFilePath);
				return lCachedRet;
			}
			FileUtil.unlockFile(lFilePath);
			return lCachedRet;
		}
		FileUtil.unlockFile(lFilePath);
		return lCachedRet;

	}

	/**
	 * Writes one leaf of the nested cache. The existing file is read without the lifetime check,
	 * the modeller and type levels are reused or created empty, and the new array replaces any
	 * earlier entry for the same parent interface.
	 */
	private static void cacheDerivatives(String iAppName, String iModeller, String iType, String iDerivedInterface, List<String> iDerivatives){

		JsonArrayBuilder lBuilder = Json.createArrayBuilder();

		for(String lCount : iDerivatives){
			lBuilder.add(lCount);
		}

		JsonArray lDerivtives = lBuilder.build();

		String lFilePath = FileUtil.getTempFilePathNoExt(iAppName, "DELWeb_CachedDerivatives") + PROPERTIES_EXTENSTION;
		JsonObject lCachedRetJSONObject = getJsonObjectFromFile(lFilePath, false);

		if(lCachedRetJSONObject == null){
			lCachedRetJSONObject = Json.createObjectBuilder().build();
		}

		String lModeller = "undefinedModller";

		if(iModeller != null && !iModeller.isEmpty())
			lModeller = iModeller;

		String lType = "undefinedType";

		if(iType != null && !iType.isEmpty())
			lType = iType;

		String lDerivedInterface = "undefinedParentInterface";

		if(iDerivedInterface != null && !iDerivedInterface.isEmpty())
			lDerivedInterface = iDerivedInterface;

		JsonObject lLvl2 = null;
		if(lCachedRetJSONObject.containsKey(lModeller)){
			lLvl2 = lCachedRetJSONObject.getJsonObject(lModeller);
		}else{
			lLvl2 = Json.createObjectBuilder().build();
		}

		JsonObject lLvl3 = null;
		if(lLvl2.containsKey(lType)){
			lLvl3 = lLvl2.getJsonObject(lType);
		}else{
			lLvl3 = Json.createObjectBuilder().build();
		}

		// Built from the inside out: the array goes into the type object, that object into the
		// modeller object, and that into the root, each step taking the updated object returned by
		// JSONUtils.addToJsonObject.
		lCachedRetJSONObject = JSONUtils.addToJsonObject(lCachedRetJSONObject, lModeller, JSONUtils.addToJsonObject(lLvl2, lType, JSONUtils.addToJsonObject(lLvl3,lDerivedInterface, lDerivtives)));

		if(lCachedRetJSONObject == null){
			lCachedRetJSONObject = Json.createObjectBuilder().build();
		}

		// The whole file is rewritten with the merged object, then the lock held since
		// getJsonObjectFromFile is released.
		FileUtil.writeToFile(lCachedRetJSONObject.toString(), lFilePath, false);
		FileUtil.unlockFile(lFilePath);
	}

	/**
	 * This method returns the icon name that will also be the icon path for the entity.
	 *
	 * @param iContext
	 * @param iEntityName
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static String getIconNameForEntity(Context iContext, String iEntityName) throws DELWebInfrastructureException {

		try{
			IPLMDictionaryPublicItf lDictionary = (new IPLMDictionaryPublicFactory()).getDictionary();

			// indexOf returns -1 when there is no '/', so adding 1 keeps the whole name;
			// "Pkg/Item" gives "Item".
			String lSymbolic = iEntityName.substring(iEntityName.indexOf('/') + 1);

			// Lookup order is interface, then class, then relation class; only when all three miss
			// does it search interfaces by their discipline attribute.
			IPLMDictionaryPublicEntityItf itf = lDictionary.getInterface(iContext, lSymbolic);

			if(itf == null){
				itf = lDictionary.getClass(iContext, lSymbolic);

				if(itf == null){
					itf = lDictionary.getRelationClass(iContext, lSymbolic);
					if(itf == null){

						//look for Disicpline Attribute!

						MQLCommand lCommand = new MQLCommand();
						String lQuery = "list interface where $1 select $2 dump";

						// Matches interfaces whose discipline property matches the symbolic name
						// and selects their icon name property; $1 and $2 take the clause and
						// selectable, and line breaks are removed from the dump output.
						String lWhereExpression = "(property[IPML.KweDisciplineAttributeValue].value ~= '" + lSymbolic + "')";
						String lSelect = "property[IPML.IconName].value";

						lCommand.executeCommand(iContext, lQuery, new String[]{lWhereExpression, lSelect});

						String lRet = lCommand.getResult().trim().replaceAll("\n", "");

						if(lRet != null && !lRet.isEmpty()){
							return lRet;
						}

						// An empty string rather than null signals that no icon name was found on
						// this branch.
						return "";
					}
				}
			}

			// A dictionary entity was found, so the icon name is resolved from its properties and
			// its parent chain.
			return getIconNameForEntity(iContext, itf);
		}
		catch (Exception e) {
			WebAppLog.log("ERROR IN FINDING THE ICON PATH!", "error");
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * This method returns the icon name that will also be the icon path for the entity.
	 *
	 * @param iContext
	 * @param iEntityItf
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static String getIconNameForEntity(Context iContext, IPLMDictionaryPublicEntityItf iEntityItf) throws DELWebInfrastructureException {

		try{

			// Reads the IPML-prefixed property first and the plain "IconName" property second; the
			// first non-empty value wins.
			String lIconName = iEntityItf.getPropertyValue(iContext, "IPML.IconName");

			// fall back to the property name without the IPML prefix
			if(lIconName == null || lIconName.isEmpty()){
				lIconName = iEntityItf.getPropertyValue(iContext, "IconName");
			}

			if(lIconName != null && !lIconName.isEmpty())
				return lIconName;

			// With no icon on this entity the search climbs to its parent, recursing until a value
			// is found or the root is reached, where the null or empty value is returned as it is.
			IPLMDictionaryPublicEntityItf lParent = iEntityItf.getParent(iContext);

			if(lParent == null)
				return lIconName;

			return getIconNameForEntity(iContext, lParent);
		}
		catch (Exception e) {
			WebAppLog.log("ERROR IN FINDING THE ICON PATH!", "error");
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}

	public static String getLargeIconPathForEntity(Context iContext, String iEntityName, HttpServletRequest iRequest) throws DELWebInfrastructureException{
		return getIconPathForEntity(iContext, true, iEntityName, iRequest);
	}

	public static String getSmallIconPathForEntity(Context iContext, String iEntityName, HttpServletRequest iRequest) throws DELWebInfrastructureException{
		return getIconPathForEntity(iContext, false, iEntityName, iRequest);
	}

	private static String getIconPathForEntity(Context iContext, boolean iLarge, String iEntityName, HttpServletRequest iRequest) throws DELWebInfrastructureException{

		// The APP_NAME request parameter selects which cache file is used, so each application
		// keeps its own cached icon paths.
		String lAppName = DELWebInfrastructureBaseRestService.getStringParameter(iRequest, "APP_NAME");

		// Cached per entity name under the large or small key, so the two sizes of one entity are
		// stored separately.
		String lCacheRet = getCachedIconPath(lAppName, iEntityName, iLarge ? ENTITY_ICON_LARGE : ENTITY_ICON_SMALL);
		if(lCacheRet != null && !lCacheRet.isEmpty()){
			return lCacheRet;
		}

		String lIconName = getIconNameForEntity(iContext, iEntityName);
		if(lIconName != null && !lIconName.isEmpty()){

			String lIconPath = getIconPathForIconName(iLarge, lIconName, iRequest);

			if(lIconPath != null && !lIconPath.isEmpty()){
				// Only found paths are cached; a miss leaves nothing behind, so the next call
				// repeats the whole search.
				cacheIconPath(lAppName, iEntityName, lIconPath, iLarge ? ENTITY_ICON_LARGE : ENTITY_ICON_SMALL);
				return lIconPath;
			}
			else{
				// if iconPath is null or empty, then follow up with the parent interface!
				String lParent = getParentInterfaceName(iContext, iEntityName);
				// getParentInterfaceName returns null for names that are not interfaces and for
				// any lookup failure, which ends the climb.
				if(lParent == null)
					return null;

				return getIconPathForEntity(iContext, iLarge, lParent, iRequest);
			}
		}

		// Reached when no icon name exists for the entity; the parent interface is tried only when
		// a name exists but no image file matches it.
		return null;
	}

	public static String getLargeIconPathForEntity(Context iContext, String iEntityName, String iAppName, String iRootPath) throws DELWebInfrastructureException{
		return getIconPathForEntity(iContext, true, iEntityName, iAppName, iRootPath);
	}

	public static String getSmallIconPathForEntity(Context iContext, String iEntityName, String iAppName, String iRootPath) throws DELWebInfrastructureException{
		return getIconPathForEntity(iContext, false, iEntityName, iAppName, iRootPath);
	}

	/**
	 * Same search as the request-based variant, but the application name and web root are passed
	 * in, so it runs without an HTTP request; the debug log lines mark which branch was taken.
	 */
	private static String getIconPathForEntity(Context iContext, boolean iLarge, String iEntityName, String iAppName, String iRootPath) throws DELWebInfrastructureException{

		String lCacheRet = getCachedIconPath(iAppName, iEntityName, iLarge ? ENTITY_ICON_LARGE : ENTITY_ICON_SMALL);
		if(lCacheRet != null && !lCacheRet.isEmpty()){
			WebAppLog.log("DEV1 DEBUG: returning cached icon path!");
			return lCacheRet;
		}

		String lIconName = getIconNameForEntity(iContext, iEntityName);
		if(lIconName != null && !lIconName.isEmpty()){

			String lIconPath = getIconPathForIconName(iLarge, lIconName, iAppName, iRootPath);

			if(lIconPath != null && !lIconPath.isEmpty()){
				WebAppLog.log("DEV1 DEBUG: caching the icon path!");
				cacheIconPath(iAppName, iEntityName, lIconPath, iLarge ? ENTITY_ICON_LARGE : ENTITY_ICON_SMALL);
				return lIconPath;
			}
			else{
				WebAppLog.log("DEV1 DEBUG: iconPath is null or empty!");
				// if iconPath is null or empty, then follow up with the parent interface!
				String lParent = getParentInterfaceName(iContext, iEntityName);
				if(lParent == null)
					return null;

				return getIconPathForEntity(iContext, iLarge, lParent, iAppName, iRootPath);
			}
		}
		else{
			WebAppLog.log("DEV1 DEBUG: iconName is null or empty!");
		}
		return null;
	}

	public static String getLargeIconPathForEntity(Context iContext, IPLMDictionaryPublicEntityItf iEntityItf, HttpServletRequest iRequest) throws DELWebInfrastructureException{
		return getIconPathForEntity(iContext, true, iEntityItf, iRequest);
	}

	public static String getSmallIconPathForEntity(Context iContext, IPLMDictionaryPublicEntityItf iEntityItf, HttpServletRequest iRequest) throws DELWebInfrastructureException{
		return getIconPathForEntity(iContext, false, iEntityItf, iRequest);
	}

	/**
	 * Entity-object variant: the cache key is the entity's own name, and when no image matches it
	 * climbs through getParent on the dictionary entity directly instead of looking the parent up
	 * by name.
	 */
	private static String getIconPathForEntity(Context iContext, boolean iLarge, IPLMDictionaryPublicEntityItf iEntityItf, HttpServletRequest iRequest) throws DELWebInfrastructureException{

		String lAppName = DELWebInfrastructureBaseRestService.getStringParameter(iRequest, "APP_NAME");

		String lCacheRet = getCachedIconPath(lAppName, iEntityItf.getName(), iLarge ? ENTITY_ICON_LARGE : ENTITY_ICON_SMALL);
		if(lCacheRet != null && !lCacheRet.isEmpty()){
			return lCacheRet;
		}

		String lIconName = getIconNameForEntity(iContext, iEntityItf);
		if(lIconName != null && !lIconName.isEmpty()){

			String lIconPath = getIconPathForIconName(iLarge, lIconName, iRequest);

			if(lIconPath != null && !lIconPath.isEmpty()){
				cacheIconPath(lAppName, iEntityItf.getName(), lIconPath, iLarge ? ENTITY_ICON_LARGE : ENTITY_ICON_SMALL);
				return lIconPath;
			}
			else{
				// if icon path is null or empty, then folow up on the parent!
				IPLMDictionaryPublicEntityItf lParent = null;
				// A parent lookup failure is rethrown here, unlike getParentInterfaceName, which
				// turns it into null.
				try {
					lParent = iEntityItf.getParent(iContext);
				} catch (Exception e) {
					throw new DELWebInfrastructureException(e);
				}

				if(lParent == null)
					return null;

				return getIconPathForEntity(iContext, iLarge, lParent, iRequest);
			}
		}
		return null;
	}

	/**
	 * Reads the icon cache, nested as cache key (entity or icon name, large or small) and then
	 * name, and returns the stored path or an empty string on any miss. The lifetime check is on,
	 * so an expired file is reset and every entry misses.
	 */
	private static String getCachedIconPath(String iAppName, String iEntityName, String iEntityKey){

		String lFilePath = FileUtil.getTempFilePathNoExt(iAppName, "DELWeb_CachedIconPath") + PROPERTIES_EXTENSTION;
		JsonObject lCachedRetJSONObject = getJsonObjectFromFile(lFilePath, true);
		String lIconPatch = "";

		if(lCachedRetJSONObject == null || lCachedRetJSONObject.isEmpty()){
			FileUtil.unlockFile(lFilePath);
			return lIconPatch;
		}

		JsonObject lLvl1 = null;
		if(lCachedRetJSONObject.containsKey(iEntityKey)){
			lLvl1 = lCachedRetJSONObject.getJsonObject(iEntityKey);
			if(lLvl1.containsKey(iEntityName)){
				lIconPatch = lLvl1.getString(iEntityName);
			}
		}
		FileUtil.unlockFile(lFilePath);
		return lIconPatch;
	}

	/**
	 * Adds or replaces one name-to-path entry under the given key, reading the file without the
	 * lifetime check and rewriting the whole JSON before unlocking.
	 */
	private static void cacheIconPath(String iAppName, String iEntityName, String iEntityPath, String iEntityKey){
		String lFilePath = FileUtil.getTempFilePathNoExt(iAppName, "DELWeb_CachedIconPath") + PROPERTIES_EXTENSTION;
		JsonObject lCachedRetJSONObject = getJsonObjectFromFile(lFilePath, false);

		if(lCachedRetJSONObject == null){
			lCachedRetJSONObject = Json.createObjectBuilder().build();
		}

		JsonObject lLvl1 = null;
		if(lCachedRetJSONObject.containsKey(iEntityKey)){
			lLvl1 = lCachedRetJSONObject.getJsonObject(iEntityKey);
		}else{
			lLvl1 = Json.createObjectBuilder().build();
		}

		lCachedRetJSONObject = JSONUtils.addToJsonObject(lCachedRetJSONObject, iEntityKey, JSONUtils.addToJsonObject(lLvl1, iEntityName, iEntityPath));

		if(lCachedRetJSONObject == null){
			lCachedRetJSONObject = Json.createObjectBuilder().build();
		}

		FileUtil.writeToFile(lCachedRetJSONObject.toString(), lFilePath, false);
		FileUtil.unlockFile(lFilePath);
	}


	/**
	 * The public wrappers fix the size; the request forms take the app name and web root from the
	 * request, the other forms take them as arguments.
	 */
	public static String getLargeIconPathForIconName(String iIconName, HttpServletRequest iRequest) throws DELWebInfrastructureException{
		return getIconPathForIconName(true, iIconName, iRequest);
	}

	public static String getLargeIconPathForIconName(String iIconName, String iAppName, String iRootPath) throws DELWebInfrastructureException{
		return getIconPathForIconName(true, iIconName, iAppName, iRootPath);
	}

	public static String getSmallIconPathForIconName(String iIconName, HttpServletRequest iRequest) throws DELWebInfrastructureException{
		return getIconPathForIconName(false, iIconName, iRequest);
	}

	public static String getSmallIconPathForIconName(String iIconName, String iAppName, String iRootPath) throws DELWebInfrastructureException{
		return getIconPathForIconName(false, iIconName, iAppName, iRootPath);
	}

	private static String getIconPathForIconName(boolean iLarge, String iIconName, HttpServletRequest iRequest) throws DELWebInfrastructureException{

		String lAppName = DELWebInfrastructureBaseRestService.getStringParameter(iRequest, "APP_NAME");

		// The servlet context's real path of "/" is the web root on disk; without a context, an
		// ODT environment (ADL_ODT_IN set and non-empty) supplies the webroot folder found by
		// getODTIconPath.
		ServletContext lCtx = iRequest.getSession().getServletContext();

		String lRootPath = null;

		if(lCtx != null){
			lRootPath = lCtx.getRealPath("/");
		}else if(System.getenv("ADL_ODT_IN") != null && !(System.getenv("ADL_ODT_IN").isEmpty())){
			//We are in ODT mode
			String lODTIconPath = getODTIconPath(IRPCUtil.ODT_ICON_PARTIAL_PATH);
			lRootPath = lODTIconPath;
		} // end of ODT check

		String iconPath = getIconPathForIconName(iLarge, iIconName, lAppName, lRootPath);
		return iconPath;
	}

	private static String getIconPathForIconName(boolean iLarge, String iIconName, String iAppName, String iRootPath) throws DELWebInfrastructureException{

		String lCacheRet = getCachedIconPath(iAppName, iIconName, iLarge ? ICON_NAME_LARGE : ICON_NAME_SMALL);
		if(lCacheRet != null && !lCacheRet.isEmpty()){
			return lCacheRet;
		}

		String lImagePath = iLarge ? L_IMAGE_RELATIVE_PATH_TESTER : S_IMAGE_RELATIVE_PATH_TESTER;

		// Large image file names carry the 108x144 suffix; small ones have none.
		String lLocPostFix = iLarge ? "108x144" : "";

		for(String lExt : IMAGE_FILE_EXTENSION_ARRAY){

			// iRootPath is joined with no separator, so it must end with one. For a large icon
			// "I_Foo" under root "/w/" this checks
			// "/w/snresources/images/icons/large/I_Foo108x144.png", then .jpeg and so on; the
			// first hit returns "../snresources/images/icons/large/I_Foo108x144.png".
			if(new File(iRootPath + lImagePath + iIconName + lLocPostFix + lExt).exists()){
				String lIconPath = (iLarge ? L_IMAGE_RELATIVE_PATH : S_IMAGE_RELATIVE_PATH) + iIconName + lLocPostFix + lExt;
				cacheIconPath(iAppName, iIconName, lIconPath, iLarge ? ICON_NAME_LARGE : ICON_NAME_SMALL);
				return lIconPath;
			}
		}

		// null means no image exists under any known extension; this is not cached, so the files
		// are probed again on the next call.
		return null;
	}

	/**
	 * Resolves the name as an interface and returns its parent's name; any failure, including a
	 * name that is not an interface or an interface with no parent, ends in null.
	 */
	private static String getParentInterfaceName(Context iContext, String iInterfaceName){

		IPLMDictionaryPublicItf lDictionary = (new IPLMDictionaryPublicFactory()).getDictionary();
		IPLMDictionaryPublicEntityItf lInterfaceItf = null;

		String lSymbolicInterfaceName = iInterfaceName.substring(iInterfaceName.indexOf('/') + 1);

		try {
			lInterfaceItf = lDictionary.getInterface(iContext, lSymbolicInterfaceName);
			return lInterfaceItf.getParent(iContext).getName();

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Loads a cache file as JSON. A missing file returns null without taking a lock; an existing
	 * file is locked first and, when parsing succeeds, returned still locked, so the caller owns
	 * the unlock. Unreadable files return null after unlocking, and unparsable ones are reset to
	 * {} before unlocking.
	 */
	private static JsonObject getJsonObjectFromFile(String iFilePath, boolean iCheckFileLifeTime){

		File lCachedRetFile = new File(iFilePath);
		if(lCachedRetFile.exists()){
			JsonObject lJsonObject = null;

			FileUtil.lockFile(iFilePath, true);
			// if file exists, then check if is too old?

			if(iCheckFileLifeTime){

				// Integer division truncates, so with the default limit of 0 an age below 3600
				// still passes, while 3600 or more counts as expired.
				long lAgeInHours = FileUtil.getAgeOfFile(iFilePath) / 3600;

				AppOptionUtil appOptionUtil = new AppOptionUtil("DELWebInfrastructure.properties");

				// This one property limits every read made with the lifetime check, the icon cache
				// as well as the derivatives cache; a missing property means 0.
				String lHourLimit = appOptionUtil.getAppProperty("DELWebInfrastructure.properties.CachedDerivativeHourLimit");

				if(lHourLimit == null)
					lHourLimit = "0";


				if(lAgeInHours > Long.parseLong(lHourLimit)){
					// we don't read it if it's too old!
					FileUtil.writeToFile("{}", iFilePath, false);
					FileUtil.unlockFile(iFilePath);
					return null;
				}

			}

			String lJsonString = "{}";

			try {
				lJsonString = FileUtil.readFile(lCachedRetFile);
			} catch (DELWebInfrastructureException e) {
				FileUtil.unlockFile(iFilePath);
				return null;
			}

			try{
				lJsonObject = JSONUtils.getJsonObjectFromString(lJsonString);
			}
			catch(Exception e){
				FileUtil.writeToFile("{}", iFilePath, false);
				FileUtil.unlockFile(iFilePath);
				return null;
			}
			return lJsonObject;

		}
		return null;
	}

	/**
	 * Look up the cached batch extension interface name if it doesn't exist look from the list of known and save the names in the cache file.
	 * ASSSUMPTION: The list of Known Interfaces for batch extensions are known.
	 *
	 * @param context
	 * @param workspaceID
	 * @param Language
	 * @param strPhysicalID
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static String getInterfaceNameForBatchExtension(Context context, String workspaceID, String Language,  String strPhysicalID) throws DELWebInfrastructureException {

			// The cache file is per workspace ID and nested as language, then NLS label, then
			// interface name; it is read without the lifetime check.
			String lFilePath = FileUtil.getTempFilePathNoExt(workspaceID, "DELWeb_CachedBatchInterfaceName") + PROPERTIES_EXTENSTION;
			JsonObject lCachedRetJSONObject = getJsonObjectFromFile(lFilePath, false);

			JsonObject lLvl1 = null;
			if(lCachedRetJSONObject != null && lCachedRetJSONObject.containsKey(Language)){
				lLvl1 = lCachedRetJSONObject.getJsonObject(Language);
			}

			// A hit returns the stored interface name; the lock is released first because
			// getJsonObjectFromFile left it held.
			if (lLvl1 != null && lLvl1.containsKey(strPhysicalID)) {
				FileUtil.unlockFile(lFilePath);
				WebAppLog.log("Using Cache for getInterfaceNameForBatchExtension");
				return lLvl1.getString(strPhysicalID);
			}else{
			        String strRetVal = "";

			        if(lCachedRetJSONObject == null){
						lCachedRetJSONObject = Json.createObjectBuilder().build();
					}

					if(lLvl1 == null){
						lLvl1 = Json.createObjectBuilder().build();
					}

			        IPLMDictionaryPublicItf lDictionary = (new IPLMDictionaryPublicFactory()).getDictionary();

			        IPLMDictionaryPublicEntityItf lDelmiaInterface = null;

			        WebAppLog.log("getInterfaceNameForBatchExtension looking for..." + strPhysicalID);

			        // On a miss every batch interface is visited, not just until the first match,
			        // so the whole label map for this language is rebuilt; when several match, the
			        // last one in array order wins.
			        for(String iter : batchExtensionInterfaces){

			        	try
			        	{
			        		lDelmiaInterface = lDictionary.getInterface(context,iter);
			        		String lNLSValue = lDelmiaInterface.getNLSValue(context, Language, true);

			        		// Only NLS labels become keys, so an input equal to an internal
			        		// interface name matches in this loop but never hits the cache, and an
			        		// input matching nothing returns an empty string without a cache
			        		// entry.
			        		lLvl1 = JSONUtils.addToJsonObject(lLvl1, lNLSValue, iter);


			        		WebAppLog.log("getInterfaceNameForBatchExtension checking if equals..." + lNLSValue);
			        		WebAppLog.log("getInterfaceNameForBatchExtension OR if " + iter + " == " +  strPhysicalID);

			        		if(lNLSValue.equals(strPhysicalID) || iter.equals(strPhysicalID)){
			        			strRetVal = iter;
			        		}
			        	}catch (Exception e)
			        	{
			        		throw new DELWebInfrastructureException(e);
			        	}
			        }

			        // The rebuilt map replaces the old one for this language; entries for other
			        // languages in the file are kept.
			        lCachedRetJSONObject = JSONUtils.addToJsonObject(lCachedRetJSONObject, Language, lLvl1);

			        FileUtil.writeToFile(lCachedRetJSONObject.toString(), lFilePath, false);
			        FileUtil.unlockFile(lFilePath);

			        return strRetVal;
			}
	}

	/**
	 * Falls back from an interface match to a class whose name equals the discipline; dictionary
	 * errors in that fallback are ignored, leaving the empty result from the interface lookup.
	 */
	public static String getInterfaceOrClassNameForDiscipline(Context iContext, String iTempFilePrefix, String iDisciplineName) throws DELWebInfrastructureException {

		String lRet = getInterfaceNameForDiscipline(iContext, iTempFilePrefix, iDisciplineName);

		if(lRet == null || lRet.isEmpty()){

			IPLMDictionaryPublicItf lDictionary = (new IPLMDictionaryPublicFactory()).getDictionary();

			try {
				IPLMDictionaryPublicEntityItf item = lDictionary.getClass(iContext, iDisciplineName);

				if(item != null){
					lRet = iDisciplineName;
				}

			} catch (Exception e) {
				// silent
			}

		}

		return lRet;
	}

	// returns the interface name for the discipline name given as parameter
	public static String getInterfaceNameForDiscipline(Context iContext, String iTempFilePrefix, String iDisciplineName) throws DELWebInfrastructureException {

		// This discipline is answered by a fixed mapping before the cache or MQL are touched.
		if("ErgoHuman".equals(iDisciplineName)){
			return "Worker";
		}

		// Flat cache from discipline to interface name, read without the lifetime check; empty
		// results are stored too, so an unmatched discipline is not queried again while the file
		// lasts.
		String lFilePath = FileUtil.getTempFilePathNoExt(iTempFilePrefix, "DELWeb_CachedDisciplineInterfaceName") + PROPERTIES_EXTENSTION;
		JsonObject lCachedRetJSONObject = getJsonObjectFromFile(lFilePath, false);

		if(lCachedRetJSONObject != null && lCachedRetJSONObject.containsKey(iDisciplineName)){
			FileUtil.unlockFile(lFilePath);
			return lCachedRetJSONObject.getString(iDisciplineName);
		}

		MQLCommand mqlCommand = new MQLCommand();
		String lQuery = "list interface where $1 select $2 dump";
		// Matches by the discipline property or by the interface name itself and selects only the
		// name; line breaks are stripped from the dump.
		String lWhereExpression = "(property[IPML.KweDisciplineAttributeValue].value ~= '" + iDisciplineName + "' OR name ~= '" + iDisciplineName + "')";
		String lPropertyToSelect = "name";

		try {
			mqlCommand.executeCommand(iContext, lQuery, new String[]{lWhereExpression, lPropertyToSelect});
		} catch (Exception e) {
			// The lock is released here because the exception leaves the method before the write
			// below.
			FileUtil.unlockFile(lFilePath);
			throw new DELWebInfrastructureException(e);
		}

		String lRet = mqlCommand.getResult().trim().replaceAll("\n", "");

		if(lRet == null || lRet.isEmpty()){
			lRet = "";
		}

		if(lCachedRetJSONObject == null){
			lCachedRetJSONObject = Json.createObjectBuilder().build();
		}

		FileUtil.writeToFile(JSONUtils.addToJsonObject(lCachedRetJSONObject, iDisciplineName, lRet).toString(), lFilePath, false);
		FileUtil.unlockFile(lFilePath);

		return lRet;
	}

	// returns the ODT path for the given mode (robot mask file or icon root folder), or null if none is found.
	public static String getODTIconPath(String modeType){

		String retPath = null;

		String lSlash = RunTimeUtil.getODTSlashString();
		String lSeperator = RunTimeUtil.getODTSeperatorString();
		String lBuildSystem = RunTimeUtil.getODTBuildTimeFolder();

		// the separator is used as a regular expression
		for(String lMKRTVPath : RunTimeUtil.getODTMKRTVListString().split(lSeperator)){

			// MASK mode looks for a robot mask JSON whose path depends on the build platform:
			// Windows builds use the runtime slash and RobotODT.json, Linux builds a literal '/'
			// and Robot.json. The first folder in the list where the file exists wins.
			if(IRPCUtil.ODT_CACHED_PATH_MASK.equals(modeType)){

				if(RunTimeUtil.isODTBuildTimeWindows()){
					String lODTBuildTimePath = lMKRTVPath + lSlash + lBuildSystem + lSlash + "webroot" + lSlash
							+ "WEB-INF" + lSlash + "classes" + lSlash + "resources" + lSlash
							+ "masks" + lSlash + "itf" + lSlash + "RobotODT.json";
					if(new File(lODTBuildTimePath).exists()){
						return lODTBuildTimePath;
					}
				}
				else if (RunTimeUtil.isODTBuildTimeLinux()){
					String lODTBuildTimePath = lMKRTVPath + "/" + lBuildSystem
							+ "/webroot/WEB-INF/classes/resources/masks/itf/Robot.json";
					if(new File(lODTBuildTimePath).exists()){
						return lODTBuildTimePath;
					}
				}
			}
			else if(IRPCUtil.ODT_ICON_PARTIAL_PATH.equals(modeType)){

				// ICON mode checks for one known large icon file to confirm that the folder holds
				// the web resources, then returns the webroot folder ending in a slash, ready for
				// getIconPathForIconName to append the snresources path.
				String lODTBuildTimePath = lMKRTVPath + lSlash + "DELWebInfrastructure" + lSlash + "CNext" + lSlash
						+ "webroot" + lSlash + "snresources" + lSlash + "images" + lSlash
						+ "icons" + lSlash + "large" + lSlash + "I_DELRMAreaSystem108x144.png";

				if(new File(lODTBuildTimePath).exists()){
					String lODTIconPartialPath = lMKRTVPath + lSlash + "DELWebInfrastructure" + lSlash + "CNext" + lSlash
							+ "webroot" + lSlash;
					return lODTIconPartialPath;
				}
			}
		}
		// Still null here when no folder matched or the mode was neither MASK nor ICON.
		return retPath;
	}
}
