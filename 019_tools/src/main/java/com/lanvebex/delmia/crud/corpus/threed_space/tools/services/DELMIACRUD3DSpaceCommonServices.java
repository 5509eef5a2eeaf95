package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.param.factory.DELCommonXPHandlerFactory;
import com.lanvebex.delmia.param.interfaces.IDELCommonXPParameter;
import com.lanvebex.delmia.param.services.DELCommonParamTimeStampServices;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreAttributeItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreFactory;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreInterfaceItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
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
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.Relationship;
import matrix.db.RelationshipWithSelect;
import matrix.db.RelationshipWithSelectList;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The main DELMIA CRUD common tools.<br>
 *
 */
public class DELMIACRUD3DSpaceCommonServices {

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Internal class members and objects management
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final DELCRUDCorpusLogger _clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	// Caches
	private static IPLMDictionaryPublicItf _dico = new IPLMDictionaryPublicFactory().getDictionary();;

	/**
	 * These caches are never cleared, and each map is guarded by synchronizing on itself.
	 */
	private static Map<String, IPLMDictionaryPublicInterfaceItf> _extensionsCache = new HashMap<String, IPLMDictionaryPublicInterfaceItf>();
	private static Map<String, IPLMDictionaryPublicAttributeItf> _attributesCache = new HashMap<String, IPLMDictionaryPublicAttributeItf>();
	private static Map<String, IPLMDictionaryPublicEntityItf> _typesCache = new HashMap<String, IPLMDictionaryPublicEntityItf>();
	private static Set<String> _keysToIgnoreCache = new HashSet<String>();

	private static INavBusProvider navBusProvider;
	private static IOxidService    oxidService;

	static {
		try {
			// If either provider fails, the field stays null and the failure is only logged. Later
			// lookups through it then fail at call time.
			navBusProvider = NavigationServicesProvider.getNavBusProvider();
			oxidService = IdentificationServicesProvider.getOxidService();
		}
		catch (CommonWebException e) {
			_clogger.catching(e);
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// Exception parameterized Keys
	// ////////////////////////////////////////////////////////////////////
	public static final String PARAM_KEY_ATTR_KEY = "attrKey";
	public static final String PARAM_KEY_TYPE = "type";
	public static final String PARAM_KEY_AUTHORIZED_VALUES = "authorizedValues";
	public static final String PARAM_KEY_AUTH_MAX_LENGTH = "authMaxLength";
	public static final String PARAM_KEY_INVALID_ATTR_VAL = "invalidAttrVal";
	public static final String PARAM_KEY_INVALID_IDENTIFIER = "identifier";


	private static final IPLMDictionaryCoreItf _dictionaryCore = new IPLMDictionaryCoreFactory().getDictionary();

	private static Map<String, IPLMDictionaryCoreEntityItf> _typeItfCache = new HashMap<String, IPLMDictionaryCoreEntityItf>();
	private static Map<String, Map<String, IPLMDictionaryCoreAttributeItf>> _typeAttrItfCache = new HashMap<String, Map<String, IPLMDictionaryCoreAttributeItf>>();

	private static Map<String, IPLMDictionaryCoreEntityItf> _extItfCache = new HashMap<String, IPLMDictionaryCoreEntityItf>();
	private static Map<String, Map<String, IPLMDictionaryCoreAttributeItf>> _extAttrItfCache = new HashMap<String, Map<String, IPLMDictionaryCoreAttributeItf>>();

	public static final String EXTENSIONS_SEPARATOR = "|";
	public static final String PHYSICAL_ID_SEPARATOR = ";";


	/**
	 * Return the string representation of the provided string assumed to be
	 * GMT date in format yyyy/mm/dd @hh:ss:GMT
	 * (ENOGetDate Brut). Take care of time zone and locale when management this.
	 * 
	 * @param dateString
	 * @return Return the String Date in UTC Format
	 */
	public static String getUTCFormattedDate(Context context, String dateString) {
		SimpleDateFormat sdf = null;

		try {
			// The context format is cached on the context under "KEY_ENOVIA_DATE". Only the ENOVIA
			// branch below actually parses with it.
			sdf = (SimpleDateFormat) ContextUtil.getAttribute(context, "KEY_ENOVIA_DATE");

			if (sdf == null) {
				sdf = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat());
				ContextUtil.setAttribute(context, "KEY_ENOVIA_DATE", sdf);
			}

			// Detect date format (calendar & time)
			// GMT Format
			if (dateString.contains("GMT")) {
				// set to GMT to fit to expected date format
				sdf = new SimpleDateFormat("yyyy/MM/dd'@'HH:mm:ss':GMT'");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			}
			// UTC format coming from SelectData
			else if (Pattern.compile("[0-9]{4}\\/(0[1-9]|1[0-2])\\/(0[1-9]|[1-2][0-9]|3[0-1]) (2[0-3]|[01][0-9]):[0-5][0-9]:[0-5][0-9]").matcher(dateString).matches()) {
				// set its timezone to UTC to match its expected date format
				sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				// Matches "yyyy/MM/dd HH:mm:ss" with a 24-hour clock. Such values are read as UTC.
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			// ENOVIA date format: parsed with the context date format
			else if (!Pattern.compile("^([0]\\d|[1][0-2])\\/([0-2]\\d|[3][0-1])\\/\\d{2}(\\s([0]\\d|[1][0-2])(:[0-5]\\d){1,2})*\\s*([aApP][mM]{0,2})?$").matcher(dateString).matches()) {
				// If Not the date format matches one of those just return the input (nothing to do)
				return dateString;
			}

			// from one of those formats parsed in Date object
			Date date = sdf.parse(dateString);

			// Format it to ENOVIA Expected date
			sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// The output is always ISO-8601 in UTC with a literal Z suffix, whatever the input
			// zone.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

			return sdf.format(date);
		}
		catch (Exception e) {
			// Unknown formats and parse failures both return the input unchanged, so callers
			// cannot tell a converted value from an untouched one.
			_clogger.catching(e);
			return dateString;
		}
	}


	/**
	 * Return true if the type or one of its ancestors is a kind of kindName
	 * 
	 * @param typeName
	 * @param kindName
	 * @param context
	 * @return Return true if the type or one of its ancestors is a kind of
	 *         kindName
	 */
	public static boolean isaKindOf(Context context, String typeName, String kindName) {
		// Business types are tried first, then relation types; an unknown name gives false.
		IPLMDictionaryPublicEntityItf currItf = getType(context, typeName, BaseKind.businessobject);
		if (currItf == null) {
			currItf = getType(context, typeName, BaseKind.connection);
		}

		if (currItf == null) {
			return false;
		}

		try {
			return currItf.isKindOf(context, kindName);
		}
		catch (MatrixException e) {
			_clogger.catching(e);
		}
		return false;
	}


	/**
	 * Return true if the extension is a kindof extensionName.
	 * 
	 * @param context
	 * @param extensionName
	 * @param kindName
	 * @return Return true if the extension is a kindof extensionName.
	 */
	public static boolean isaKindOfExtension(Context context, String extensionName, String kindName) {
		try {
			IPLMDictionaryCoreEntityItf itf = getExtItf(context, extensionName);
			// A missing extension and a failing kind check both give false.
			if (itf == null || !itf.isKindOf(context, kindName)) {
				return false;
			}
		}
		catch (MatrixException e) {
			_clogger.catching(e);
			return false;
		}
		catch (Exception e) {
			_clogger.catching(e);
			return false;
		}

		return true;
	}


	/**
	 * Returns the connections of the given relation where the object is used
	 */
	public static List<INavBusConnection> whereUsed(Context context, String physicalid, String relationName) {
		List<INavBusConnection> navBusConnections = new ArrayList<INavBusConnection>();
		try {
			IMdExpandBaseServices expand = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			IPLMDictionaryPublicRelationClassItf relation = _dico.getRelationClass(context, relationName);
			// Any lookup or expand failure leaves the list empty rather than throwing.
			navBusConnections.addAll(expand.whereUsed(context, getINavBusObjectFromPid(context, physicalid), relation));
		}
		catch (CommonWebException | MatrixException e) {
			_clogger.catching(e);
		}
		return navBusConnections;
	}


	/**
	 * @param context
	 * @param physicalid
	 * @return Returns the INavBusConnection object
	 */
	public static INavBusConnection getINavBusConnectionFromPid(Context context, String physicalid) {
		INavBusConnection connection = null;
		try {
			// Resolution failures are logged and give null.
			Oxid oxid = oxidService.getOxidFromPid(context, physicalid);
			connection = navBusProvider.createNavBusConnection(context, oxid);
		}
		catch (CommonWebException | MatrixException e) {
			_clogger.catching(e);
		}
		return connection;
	}


	/**
	 * Returns the Type of the given bus
	 * 
	 * @param bus
	 * @return Returns the Type of the given bus
	 */
	public static String getTypeFromNavBus(INavBus bus) {
		// The bus must also implement IOxIdentifiable, or the cast throws.
		IOxIdentifiable oxid = (IOxIdentifiable) bus;
		return oxid.getOxid().getType();
	}


	/**
	 * Returns the INavBusObject of the given physicalid
	 * 
	 * @param context
	 * @param physicalid
	 * @return Returns the INavBusObject
	 */
	public static INavBusObject getINavBusObjectFromPid(Context context, String physicalid) {
		INavBusObject connection = null;
		try {
			Oxid oxid = oxidService.getOxidFromPid(context, physicalid);
			connection = navBusProvider.createNavBusObject(context, oxid);
		}
		catch (CommonWebException | MatrixException e) {
			_clogger.catching(e);
		}
		return connection;
	}


	/**
	 * Return Oxyd Type from context and physicalid
	 * 
	 * @param context
	 * @param physicalid
	 * @return
	 */
	public static String getTypeName(Context context, String physicalid) {
		try {
			Oxid oxid = oxidService.getOxidFromPid(context, physicalid);
			return oxid.getType();
		}
		catch (CommonWebException | MatrixException e) {
			_clogger.catching(e);
			return null;
		}
	}


	/**
	 * Return Oxyd Type Kind from context and physicalid
	 * 
	 * @param context
	 * @param physicalid
	 * @return
	 */
	public static String getKindName(Context context, String physicalid) {
		try {
			Oxid oxid = oxidService.getOxidFromPid(context, physicalid);
			return oxid.getKind().name();
		}
		catch (CommonWebException | MatrixException e) {
			_clogger.catching(e);
			return null;
		}
	}


	/**
	 * get the Type from the dictionary or from the cache
	 * 
	 * @param typeName
	 * @param kind
	 * @return
	 */
	public static IPLMDictionaryPublicEntityItf getType(Context context, String typeName, BaseKind kind) {

		if (typeName == null || typeName.isEmpty()) {
			return null;
		}

		// The cache is keyed by name alone, not by kind. Whichever kind first resolves a name is
		// returned for later calls asking for either kind.
		synchronized (_typesCache) {
			IPLMDictionaryPublicEntityItf currItf = _typesCache.get(typeName);
			boolean put = false;
			if (currItf == null) {
				put = true;
				if (kind.equals(BaseKind.connection)) {
					try {
						// Dictionary access is serialized on _dico inside the _typesCache lock;
						// other methods take the locks in the same order.
						synchronized (_dico) {
							currItf = _dico.getRelationClass(context, typeName);
						}
					}
					catch (MatrixException e) {
						_clogger.catching(e);
					}
				}
				else if (kind.equals(BaseKind.businessobject)) {
					try {
						synchronized (_dico) {
							currItf = _dico.getClass(context, typeName);
						}
					}
					catch (MatrixException e) {
						_clogger.catching(e);
					}
				}
			}
			// Failed lookups are not cached, so an unknown name goes to the dictionary again on
			// every call.
			if (currItf == null) {
				return null;
			}
			if (put) {
				_typesCache.put(typeName, currItf);
			}
			return currItf;
		}
	}


	/**
	 * get the extension from the dictionary or from the cache
	 * 
	 * @param extensionName
	 * @return
	 */
	public static IPLMDictionaryCoreEntityItf getExtItf(Context context, String extensionName) {

		if (extensionName == null || extensionName.isEmpty()) {
			return null;
		}

		// The dictionary call below runs outside the lock, so two threads may both look up the
		// same name; the last put wins with an equal entry.
		synchronized (_extItfCache) {
			if (_extItfCache.containsKey(extensionName)) {
				return _extItfCache.get(extensionName);
			}
		}

		IPLMDictionaryCoreInterfaceItf itf = null;

		try {
			itf = _dictionaryCore.getInterface(context, extensionName);
		}
		catch (MatrixException e) {
			_clogger.catching(e);
			return null;
		}

		synchronized (_extItfCache) {
			if (itf != null) {
				_extItfCache.put(extensionName, itf);
			}
		}

		return itf;
	}


	/**
	 * get the type from the dictionary or from the cache
	 * 
	 * @param typeName
	 * @return
	 */
	public static IPLMDictionaryCoreEntityItf getTypeItf(Context context, String typeName) {

		if (typeName == null || typeName.isEmpty()) {
			return null;
		}

		synchronized (_typeItfCache) {
			if (_typeItfCache.containsKey(typeName)) {
				return _typeItfCache.get(typeName);
			}
		}

		IPLMDictionaryCoreEntityItf currType = null;

		try {
			// Relation classes are tried before business classes, so a name defined as both
			// resolves to the relation class.
			currType = _dictionaryCore.getRelationClass(context, typeName);
			if (currType == null) {
				currType = _dictionaryCore.getClass(context, typeName);
			}
		}
		catch (MatrixException e) {
			_clogger.catching(e);
			return null;
		}

		synchronized (_typeItfCache) {
			if (currType != null) {
				_typeItfCache.put(typeName, currType);
			}
		}

		return currType;
	}


	/**
	 * get the attribute from the dictionary or from the cache.
	 * The str must be in the form "attName" or "ext.attrName"
	 * Otherwise the behavior is undefined.
	 * 
	 * @param str
	 * @return
	 * @throws MatrixException
	 */
	public static synchronized IPLMDictionaryCoreAttributeItf getCoreAttrItf(Context context, String typeName, String str) throws MatrixException {


		String attrShortName = null;
		// "ext.attr" splits into "ext" and short name "attr". A name without a dot gives one
		// segment, used both as the extension key and as the short name.
		String[] splitted = str.split("\\.");
		attrShortName = splitted[splitted.length - 1];

		// With no type given, the first segment stands in as the type name, e.g. "ext" for
		// "ext.attr".
		if (typeName == null) {
			typeName = splitted[0];
		}

		Map<String, IPLMDictionaryCoreAttributeItf> extAttrs = null;

		// The extension cache is checked first, keyed by first segment then short name. The type
		// cache below is keyed by the full str.
		synchronized (_extAttrItfCache) {
			extAttrs = _extAttrItfCache.get(splitted[0]);
			if (extAttrs != null) {
				if (extAttrs.containsKey(attrShortName)) {
					return extAttrs.get(attrShortName);
				}
			}
		}

		Map<String, IPLMDictionaryCoreAttributeItf> typeAttrs = null;

		synchronized (_typeAttrItfCache) {
			typeAttrs = _typeAttrItfCache.get(typeName);
			if (typeAttrs != null) {
				if (typeAttrs.containsKey(str)) {
					return typeAttrs.get(str);
				}
			}
		}

		IPLMDictionaryCoreEntityItf aType = getTypeItf(context, typeName);

		if (aType != null) {
			IPLMDictionaryCoreAttributeItf attr = aType.getAttribute(context, str);
			if (attr != null) {
				synchronized (_typeAttrItfCache) {
					if (!_typeAttrItfCache.containsKey(typeName)) {
						_typeAttrItfCache.put(typeName, new HashMap<String, IPLMDictionaryCoreAttributeItf>());
					}
					_typeAttrItfCache.get(typeName).put(str, attr);
				}
				return attr;
			}
		}

		// Only reached when the type has no such attribute. The extension lookup uses the short
		// name, not the full dotted key.
		IPLMDictionaryCoreEntityItf anExt = getExtItf(context, splitted[0]);

		if (anExt != null) {
			IPLMDictionaryCoreAttributeItf attr = anExt.getAttribute(context, attrShortName);
			if (attr != null) {
				synchronized (_extAttrItfCache) {
					if (!_extAttrItfCache.containsKey(splitted[0])) {
						_extAttrItfCache.put(splitted[0], new HashMap<String, IPLMDictionaryCoreAttributeItf>());
					}
					_extAttrItfCache.get(splitted[0]).put(attrShortName, attr);
				}
				return attr;
			}
		}

		return null;
	}


	/**
	 * get the parent type of typeName if it is itself a OOTB type, or the first OOTB grand parent.
	 * 
	 * @param context
	 * @param typeName
	 * @return the OOTB parent type name.
	 */
	public static String getImmediateOOTBParentType(Context context, String typeName) {
		String parentName = null;
		try {
			// Get the ENOVIA Interface from name
			IPLMDictionaryPublicEntityItf parentHuman = getType(context, typeName, BaseKind.businessobject);
			if (parentHuman == null) {
				// That means that this is a relation instead of a Type
				parentHuman = getType(context, typeName, BaseKind.connection);
			}

			// Go up the tree unti an OOTB class is found
			while (!parentHuman.isOOTB(context)) {
				parentHuman = parentHuman.getParent(context);
			}

			parentName = parentHuman.getName();
		}
		catch (Exception e) {
			_clogger.catching(e);
		}

		return parentName;

	}


	/**
	 * Transforms the array of Extendsion
	 * 
	 * @param currExts
	 * @return
	 */
	public static String getExtensionsFromArray(List<Object> currExts) {
		StringBuilder intf = new StringBuilder();
		// build String representation of ext list
		for (int i = 0; i < currExts.size(); ++i) {
			intf.append(String.valueOf(currExts.get(i)));
			// The separator goes only between items, e.g. [A, B, C] gives "A|B|C"; an empty list
			// gives "".
			if (i < (currExts.size() - 1)) {
				intf.append(EXTENSIONS_SEPARATOR);
			}
		}
		return intf.toString();
	}


	public static List<IPLMDictionaryPublicInterfaceItf> getExtensionsFromString(Context context, String str) throws MatrixException {

		List<IPLMDictionaryPublicInterfaceItf> ret = new ArrayList<IPLMDictionaryPublicInterfaceItf>();

		// get the list of extensions
		String[] arr = str.split("\\|");
		for (String s : arr) {
			IPLMDictionaryPublicInterfaceItf ext = getExtensionFromString(context, s);
			if (ext != null) {
				ret.add(ext);
			}
		}
		return ret;
	}

	public static List<String> getExtensionsFromStringAsStringArray(Context context, String str) throws MatrixException {
		List<String> ret = new ArrayList<String>();
		// get the list of extensions
		String[] arr = str.split("\\|");
		for (String s : arr) {
			IPLMDictionaryPublicInterfaceItf ext = getExtensionFromString(context, s);
			if (ext != null) {
				ret.add(ext.getName());
			}
		}
		return ret;
	}

	/**
	 * get the extension from the dictionary or from the cache.
	 * 
	 * @param context
	 * @param str
	 * @return
	 * @throws MatrixException
	 */
	public static IPLMDictionaryPublicInterfaceItf getExtensionFromString(Context context, String str) throws MatrixException {
		_clogger.info("DELMIACRUDCommonServices::getExtensionFromString");
		_clogger.entry(new Object[] { context, str });

		if (str == null || str.isEmpty()) {
			return null;
		}

		// Get the ENOVIA Extension interface from name
		IPLMDictionaryPublicInterfaceItf currExtensionType;

		synchronized (_extensionsCache) {
			currExtensionType = _extensionsCache.get(str);
			boolean put = false;

			if (currExtensionType == null) {
				put = true;
				synchronized (_dico) {
					currExtensionType = _dico.getInterface(context, str);
				}
			}
			if (null != currExtensionType && put) {
				_extensionsCache.put(str, currExtensionType);
			}

			_clogger.debug("Debug : currExtensionType = {}", new Object[] { currExtensionType });

			return currExtensionType;
		}
	}


	/**
	 * Get the attribute from the dictionary or from the cache.
	 * 
	 * @param itf
	 * @param attribute
	 * @return
	 * @throws MatrixException
	 */
	public static IPLMDictionaryPublicAttributeItf getAttribute(Context context, IPLMDictionaryPublicEntityItf itf, String attribute) throws MatrixException {

		synchronized (_attributesCache) {
			if (itf == null) {
				return null;
			}

			// The cache key joins the entity name and the attribute without a separator, e.g.
			// "Part" + "ext.attr" gives "Partext.attr".
			IPLMDictionaryPublicAttributeItf currAttr = _attributesCache.get(itf.getName() + attribute);
			String attrShortName = "";
			if (attribute.contains(".")) {
				// Only the second segment is kept, so "a.b.c" looks up "b".
				attrShortName = attribute.split("\\.")[1];
			}
			else {
				attrShortName = attribute;
			}

			if (currAttr == null) {
				synchronized (_dico) {
					currAttr = itf.getAttribute(context, attrShortName);
				}
				if (currAttr != null) {
					_attributesCache.put(itf.getName() + attribute, currAttr);
				}
			}

			return currAttr;
		}

	}


	/**
	 * @param str
	 * @return
	 */
	public static boolean toIgnoreForAttributeKey(String str) {
		synchronized (_keysToIgnoreCache) {
			// Use lazy loading for constants
			if (_keysToIgnoreCache.isEmpty()) {

				_keysToIgnoreCache.addAll(DELCRUDConceptualKeys.getConceptualKeySet());
				for (DELCRUDAction action : (Set<DELCRUDAction>) (Set) DELCRUDCorpusConceptualKeys.getCorpusConceptualKeySetMapping().keySet()) {
					_keysToIgnoreCache.addAll(DELCRUDCorpusConceptualKeys.getCorpusConceptualKeySet(action));
				}
			}

			return _keysToIgnoreCache.contains(str);
		}
	}


	/**
	 * @param navBusDesc
	 * @return the String representation of the PhysicalId of the object
	 */
	public static String getPhysicalIdOfINavBus(INavBus navBusDesc) {
		try {
			// A bus that is not IOxIdentifiable gives null instead of throwing.
			IOxIdentifiable oxid = (IOxIdentifiable) navBusDesc;
			return oxid.getOxid().getPhysicalid();
		}
		catch (Exception e) {
			_clogger.catching(e);
			return null;
		}
	}


	/**
	 * @param futures the list of currently and formerly created futures
	 * @return boolean has every futures in first parameter have totally processed (succeed or failed).
	 */
	public static boolean AllFuturesAreDone(List<Future<?>> futures) {

		for (Future<?> future : futures) {
			// Done also covers cancelled and failed futures. An empty list counts as all done.
			if (!future.isDone()) {
				return false;
			}
		}

		return true;
	}


	/**
	 * HomeMade util method
	 * 
	 * @param attrName the PLM Attribute Name
	 * @param typeName the type name
	 * @return SimpleEntry<Boolean, String>
	 */
	public static AbstractMap.SimpleImmutableEntry<Boolean, String> isValidAttribute(Context context, String attrName, String typeName) {
		Boolean isValid = false;
		try {
			IPLMDictionaryCoreAttributeItf attributeItf = getCoreAttrItf(context, typeName, attrName);
			// Any lookup failure counts as not valid.
			isValid = attributeItf != null ? true : false;
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(isValid, "");
	}


	/**
	 * @param typeName the type name
	 * @param attrName the PLM Attribute Name
	 * @return the full name of the attribute
	 */
	public static String getFullAttrName(Context context, String typeName, String attrName) {
		try {
			IPLMDictionaryCoreAttributeItf coreAttrItf = getCoreAttrItf(context, typeName, attrName);
			if (coreAttrItf != null) {
				return coreAttrItf.getFullName(context);
			}
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		_clogger.debug("DELMIACRUD3DSpaceCommonServices::getFullAttrName(): attribute " + attrName + " not found on type " + typeName);
		return null;
	}


	/**
	 * get the Dictionary ATTRIBUTE Security configuration
	 * @param typeName the type name
	 * @param attrName the PLM Attribute Name
	 * @return the protection of the attribute
	 */
	public static Integer getAttrProtection(Context context, String typeName, String attrName) {
		try {
			IPLMDictionaryCoreAttributeItf coreAttrItf = getCoreAttrItf(context, typeName, attrName);
			if (coreAttrItf != null) {
				return coreAttrItf.getProtection(context);
			}
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		_clogger.debug("DELMIACRUD3DSpaceCommonServices::getAttrProtection(): attribute " + attrName + " not found on type " + typeName);
		return null;
	}


	/**
	 * get the Dictionary ATTRIBUTE format configuration
	 * @param typeName the type name
	 * @param attrName the PLM Attribute Name
	 * @return the format of the attribute
	 */
	public static Integer getAttrFormat(Context context, String typeName, String attrName) {
		try {
			IPLMDictionaryCoreAttributeItf coreAttrItf = getCoreAttrItf(context, typeName, attrName);
			if (coreAttrItf != null) {
				return coreAttrItf.getType(context);
			}
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		_clogger.debug("DELMIACRUD3DSpaceCommonServices::getAttrFormat(): attribute " + attrName + " not found on type " + typeName);
		return null;
	}


	/**
	 * Get the base Kind (businessobject or connection) of the asked type
	 * 
	 * @param context
	 * @param type the asked type
	 * @return the returned BaseKind
	 */
	public static BaseKind getTypeKind(Context context, String type) {
		try {
			// An unresolvable type fails here, and the handler returns null.
			boolean isconnection = getTypeItf(context, type).isIPLMDictionaryRelationClass();
			if (isconnection) {
				return BaseKind.connection;
			}
			else {
				return BaseKind.businessobject;
			}
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		return null;
	}


	/**
	 * Detects if the current type attribute respect the definition provided by the attrName and type
	 * 
	 * @param context
	 * @param type
	 * @param attrName
	 * @param values
	 * @return SimpleEntry<Boolean, String>
	 * @throws DELCRUDCorpusException
	 * @throws Exception
	 */
	public static AbstractMap.SimpleImmutableEntry<Boolean, String> isAttributeRespectsDicoDefinition(Context context, String type, String attrName, List<Object> values) throws Exception, DELCRUDCorpusException {

		_clogger.info("DELMIACRUDCommonServices::isAttributeRespectsDicoDefinition");

		IPLMDictionaryPublicEntityItf rcItf = null;
		IPLMDictionaryPublicAttributeItf attrItf = null;

		if ((rcItf = getType(context, type, BaseKind.businessobject)) == null) {
			rcItf = getType(context, type, BaseKind.connection);
		}

		if (rcItf == null) { // unknown type
			DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.TYPE_INVALID.getString(), null, DELCRUDCommonError.TYPE_INVALID.getString() + ";" + type);
			delE.setParameterizedValue(PARAM_KEY_TYPE, type);
			throw delE;
		}

		// Attribute definition existence
		if ((attrItf = getAttribute(context, rcItf, attrName)) == null) {
			// If the type lacks the attribute, a dotted name is retried on the extension named by
			// its first segment.
			if (attrName.contains(".")) { // That may be an extension
				IPLMDictionaryPublicInterfaceItf extType = getExtensionFromString(context, attrName.split("\\.")[0]);
				if (extType != null) {
					attrItf = getAttribute(context, extType, attrName);
				}
			}

			if (attrItf == null) { //for extensions attribute types
				DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_INVALID.getString(), null, DELCRUDCommonError.ATTRIBUTE_INVALID.getString() + ";" + attrName + ";" + type);
				delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
				delE.setParameterizedValue(PARAM_KEY_TYPE, type);
				throw delE;
			}
		}

		// Check presence of value(s)
		if (values.isEmpty()) {
			DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_EMPTY_VALUE.getString(), null, DELCRUDCommonError.ATTRIBUTE_EMPTY_VALUE.getString() + ";" + attrName + ";" + type);
			delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
			delE.setParameterizedValue(PARAM_KEY_TYPE, type);
			throw delE;
		}

		// That should not be multi-valued
		if (!attrItf.isMultiValuated(context) && values.size() > 1) {
			DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_EXCEEDS_AUTHORIZED_SIZE.getString(), null, DELCRUDCommonError.ATTRIBUTE_EXCEEDS_AUTHORIZED_SIZE.getString() + ";" + attrName + ";" + type);
			delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
			delE.setParameterizedValue(PARAM_KEY_TYPE, type);
			throw delE;
		}

		// AUTHORIZED VALUES for enum-like type (value should be in these)
		List<String> authorizedValues = null;
		if (attrItf.hasRangeDefined(context)) {
			authorizedValues = attrItf.getAuthorizedValues(context);
		}
		// the atomic type
		String primitive = attrItf.getPrimitive(context);

		// From this point, need to check all values  
		for (Object value : values) {

			// A primitive not listed in these branches gets no type check, only the
			// authorized-values check.
			if (primitive.equals("String")) {
				if (!(value instanceof String)) {
					DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString() + ";" + attrName + ";" + type);
					delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
					delE.setParameterizedValue(PARAM_KEY_TYPE, type);
					throw delE;
				}

				int authMaxLength = attrItf.getMaxLength(context);
				// A max length of zero or less means no length limit.
				if (authMaxLength > 0 && String.valueOf(value).length() > authMaxLength) {
					DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUE_LENGTH_EXCEEDS_AUTHORIZED.getString() + ";" + attrName + ";" + type + ";" + authMaxLength);
					delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
					delE.setParameterizedValue(PARAM_KEY_TYPE, type);
					delE.setParameterizedValue(PARAM_KEY_AUTH_MAX_LENGTH, authMaxLength);
					throw delE;
				}

			}
			else if (primitive.equals("Integer")) {
				if (!(value instanceof Integer)) {
					boolean invalidFormatExceptionCatched = false;
					if (value instanceof String) {
						try {
							Integer.parseInt((String) value);
							// The flag is set only when the string parses as an integer; the same
							// holds for the Double and Boolean branches below.
							invalidFormatExceptionCatched = true;
						}
						catch (NumberFormatException e1) {}
					}
					// When a range is defined, a non-numeric value is not rejected here. The
					// authorized-values check below decides instead.
					if (!invalidFormatExceptionCatched && authorizedValues == null) { // No need to check other constraints so far
						DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_INTEGER.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_INTEGER.getString() + ";" + attrName + ";" + type);
						delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
						delE.setParameterizedValue(PARAM_KEY_TYPE, type);
						throw delE;
					}
				}
			}
			else if (primitive.equals("Date")) {
				// Date values only need to be Strings; their content is not checked.
				if (!(value instanceof String)) {
					DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_STRING.getString() + ";" + attrName + ";" + type);
					delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
					delE.setParameterizedValue(PARAM_KEY_TYPE, type);
					throw delE;
				}
			}
			else if (primitive.equals("Double")) {
				if (!(value instanceof Double)) {
					boolean invalidFormatExceptionCatched = false;
					if (value instanceof String) {
						try {
							Double.parseDouble((String) value);
							invalidFormatExceptionCatched = true;
						}
						catch (NumberFormatException e) {}
					}
					if (!invalidFormatExceptionCatched) {
						DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_DOUBLE.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_DOUBLE.getString() + ";" + attrName + ";" + type);
						delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
						delE.setParameterizedValue(PARAM_KEY_TYPE, type);
						throw delE;
					}
				}
			}
			else if (primitive.equals("Boolean")) {
				if (!(value instanceof Boolean)) {
					boolean invalidFormatExceptionCatched = false;
					if (value instanceof String) {
						try {
							// Only "true" or "false", in any case, is accepted for a Boolean
							// string.
							if ("true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value)) {
								invalidFormatExceptionCatched = true;
							}
						}
						catch (NumberFormatException e) {}
					}
					if (!invalidFormatExceptionCatched) {
						DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_BOOLEAN.getString() + ";" + attrName + ";" + type);
						delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
						delE.setParameterizedValue(PARAM_KEY_TYPE, type);
						throw delE;
					}
				}
			}

			// Authorized values check
			if (authorizedValues != null && !authorizedValues.isEmpty() && !authorizedValues.contains(String.valueOf(value))) {
				DELCRUDCorpusException delE = new DELCRUDCorpusException(null, DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(), null, DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + attrName + ";" + type + ";" + authorizedValues.toString());
				delE.setParameterizedValue(PARAM_KEY_ATTR_KEY, attrName);
				delE.setParameterizedValue(PARAM_KEY_TYPE, type);
				delE.setParameterizedValue(PARAM_KEY_AUTHORIZED_VALUES, authorizedValues.toString());
				throw delE;
			}
		}

		// The second entry is always ""; failures are reported only by exception.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}


	/**
	 * Return the name of the extension attribute name dedicated to be used for TA algo (1 flat)
	 * if the attribute key is from an extension.
	 * If the attribute key is not from extensions, returns null.<br>
	 * For extension, the attribute name dedicated to be used for TA shall have been built this way:<br>
	 * <ul>
	 * <li>[<b>ENOTENANTPREFIX + ".</b>]<b>EXTENSIONNAME.COREEXTENSIONATTRIBUTENAME</b>
	 * </li>
	 * </ul>
	 * [.] means optional
	 * <b>bold </b> means variable part
	 * and adds the TENANT Prefix if activated.
	 * 
	 * @param attrKey - the attribute Name
	 * @return
	 */
	public static String getCustoExtensionAttributeName(Context context, String attrKey) {

		String tokens[] = attrKey.split("\\.");
		String extensionName;
		String extensionAttributeName;
		// The forms "itf.Extension.attribute" and "Extension.attribute" are resolved; other
		// token counts return null.
		if (tokens[0].equals("itf") && tokens.length == 3) {
			extensionName = tokens[1];
			extensionAttributeName = tokens[2];
		}
		else if (tokens.length == 2) {
			extensionName = tokens[0];
			extensionAttributeName = tokens[1];
		}
		else {
			return null;
		}
		try {

			// Enterprise extensions never get a custo name; they fall through to null.
			if (!isEnterpriseExtension(extensionName)) {
				IPLMDictionaryPublicInterfaceItf itf = getExtensionFromString(context, extensionName);
				if (isCustoExtension(context, itf)) {
					String tenantPrefix = "";
					String tenant = context.getTenant();
					if (tenant != null && !tenant.isEmpty()) {
						// With tenant "T1" and full name "X", the result is "T1.X". Without a
						// tenant, it is just "X".
						tenantPrefix = tenant + ".";
					}
					// An attribute missing from the extension throws here, and the handler below
					// turns that into null.
					extensionAttributeName = tenantPrefix + itf.getAttribute(context, extensionAttributeName).getFullName(context);
					return extensionAttributeName;
				}
			}
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		return null;
	}


	/**
	 * Return the full name of the extension attribute given by the attribute key,
	 * or null if it cannot be resolved.
	 * 
	 * @param attrKey - the attribute Name
	 * @return
	 */
	public static String getCustoExtensionAttributeNameForFetch(Context context, String attrKey) {

		String tokens[] = attrKey.split("\\.");
		String extensionName;
		String extensionAttributeName;
		if (tokens[0].equals("itf") && tokens.length == 3) {
			extensionName = tokens[1];
			extensionAttributeName = tokens[2];
		}
		else if (tokens.length == 2) {
			extensionName = tokens[0];
			extensionAttributeName = tokens[1];
		}
		else {
			return null;
		}
		try {
			// Unlike the method above, there is no custo check and no tenant prefix. An unknown
			// extension or attribute ends in the handler and returns null.
			IPLMDictionaryPublicInterfaceItf itf = getExtensionFromString(context, extensionName);
			extensionAttributeName =  itf.getAttribute(context, extensionAttributeName).getFullName(context);
			return extensionAttributeName;
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		return null;
	}


	/**
	 * Return true whether the provided interface is a custo extension, false in
	 * other cases.
	 * 
	 * @param itf
	 * @return
	 */
	public static boolean isCustoExtension(Context context, IPLMDictionaryPublicInterfaceItf itf) {
		try {
			// These two interfaces are always excluded, even when custo or non-OOTB.
			if (!isEnterpriseExtension(itf.getName())
					&& !itf.getName().equals("OtbERConfiguration")
					&& !itf.getName().equals("OtbIRPCConfiguration")
					&& (itf.isCusto(context) || itf.isCustomerInterface(context) || !itf.isOOTBInterface(context))) {
				return true;
			}
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		return false;
	}


	/**
	 * Return true if the provided interface name is one of the Enterprise
	 * extensions: that is beginning by XP_ and ending by _Ext
	 * 
	 * @param interfaceName
	 * @return true if the provided interface name is one of the Enterprise
	 *         extensions, false otherwise.
	 */
	public static boolean isEnterpriseExtension(String interfaceName) {
		// For example, "XP_Foo_Ext" is an enterprise extension and "XP_Foo" is not. A null name
		// throws.
		if (interfaceName.startsWith("XP_") && interfaceName.endsWith("_Ext")) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Get the Deployed Custo Parameters List as binded Parameters
	 * 
	 * @param context
	 * @param parameterName
	 * @param tenant
	 * @param dsoIdPrefix
	 * @return
	 */
	public static List<Map<String, Object>> getDeployedXPParameters(Context context, String parameterName, String tenant, String dsoIdPrefix) {

		List<Map<String, Object>> customParameters = new ArrayList<Map<String, Object>>();

		try {
			IXPParameter[] parameters = DELCommonXPHandlerFactory.createHandlerImpl(context, parameterName).getDeployedParameters(parameterName, tenant, dsoIdPrefix);

			for (IXPParameter parameter : parameters) {
				// Every deployed parameter must be an IDELCommonXPParameter, or the cast fails.
				Map<String, Object> customParam = ((IDELCommonXPParameter) parameter).getParameterValue();

				// add the current parameter if not empty
				if (customParam != null && !customParam.isEmpty()) {
					customParameters.add(customParam);
				}
			}
		}
		catch (Exception e) {
			// On failure, the parameters gathered before the error are still returned.
			_clogger.catching(e);
		}

		return customParameters;
	}


	/**
	 * Get the Timestamp of the current parameter.
	 * 
	 * @param context
	 * @param parameterName
	 * @return
	 */
	public static String getXPParametersTimeStamp(Context context, String parameterName) {

		String timestamp = null;
		try {
			timestamp = DELCommonParamTimeStampServices.getTimestamp(context, parameterName);
		}
		catch (Exception e) {
			_clogger.catching(e);
		}
		return timestamp;
	}


	/**
	 * Format the value for every kind of type (date, double, bool, ...)
	 * 
	 * @param context
	 * @param type
	 * @param value
	 * @return
	 */
	public static Object getFormattedValue(Context context, Object type, Object value) {

		List<Object> values;
		List<Object> formattedvalues = new ArrayList<Object>();
		if (value instanceof List<?>) {
			values = (List<Object>) value;
		}
		else {
			values = new ArrayList<Object>();
			values.add(value);
		}
		for (Object localValue : values) {
			try {
				if (type instanceof Integer) {
					// Need to make the Object format
					if (localValue instanceof String && (Integer) type >= 0 && (Integer) type <= 10) {
						// Codes 1, 2, 3 and 9 convert the value; the other codes in 0..10 and
						// anything outside that range pass through unchanged.
						switch ((Integer) type) {
						case 1: // boolean
							formattedvalues.add(Boolean.valueOf("true".equalsIgnoreCase((String) localValue)));
							break;
						case 2: // integer
							formattedvalues.add(Integer.parseInt((String) localValue));
							break;
						case 3: // double
							formattedvalues.add(Double.parseDouble((String) localValue));
							break;
						case 9: // date
							formattedvalues.add(getUTCFormattedDate(context, (String) localValue));
							break;
						default:
							formattedvalues.add(localValue);
						}
					}
					else {
						formattedvalues.add(localValue);
					}
				}
				else if (type instanceof String) {
					// Need to make the Object format
					if (localValue instanceof String && type != null) {
						// Type names are matched case-insensitively, e.g. "Double" and "double"
						// both convert.
						switch (((String) type).toLowerCase()) {
						case "boolean":
							formattedvalues.add(Boolean.valueOf("true".equalsIgnoreCase((String) localValue)));
							break;

						case "integer":
							formattedvalues.add(Integer.parseInt((String) localValue));
							break;

						case "double":
							formattedvalues.add(Double.parseDouble((String) localValue));
							break;

						case "date":
							formattedvalues.add(getUTCFormattedDate(context, (String) localValue));
							break;

						default:
							formattedvalues.add(localValue);
							break;
						}
					}
					else {
						formattedvalues.add(localValue);
					}
				}
				else {
					formattedvalues.add(localValue);
				}
			}
			catch (Exception e) {
				_clogger.catching(e);
				// A failed conversion keeps the original value, so the output list always has as
				// many entries as the input.
				formattedvalues.add(localValue);
			}
		}

		// A non-list input returns its single converted value. An empty list input returns an
		// empty list.
		return (value instanceof List<?>) ? formattedvalues : formattedvalues.get(0);
	}


	/**
	 * Format the values of a list to the given type
	 * 
	 * @param value
	 * @param type
	 * @return
	 */
	public static <T> List<T> getFormattedValues(Object value, Class<T> type) {
		List<T> result = null;

		if (value != null && value instanceof List<?>) {
			result = new ArrayList<>();

			for (Object element : (List<?>) value) {
				Object formattedValue = getFormattedValue(element, type);
				// Elements that convert to null are dropped, so the result may be shorter than the
				// input. A non-list value gives null, not an empty list.
				if (formattedValue != null) {
					result.add((T) formattedValue);
				}
			}
		}

		return result;
	}


	/**
	 * Format the value to the given type (double, integer, boolean, string)
	 * 
	 * @param value
	 * @param type
	 * @return
	 */
	public static <T> T getFormattedValue(Object value, Class<T> type) {
		T result = null;

		if (value == null) {
			return result;
		}

		// If we receive a list with only one value, we return this first element directly
		if (value instanceof List<?> && ((List<?>) value).size() == 1) {
			value = ((List<Object>) value).get(0);
		}

		if (type == Double.class) {
			// If the value is a text, we try to convert it to the double or we throw and exception
			if (value instanceof String) {
				// A non-numeric string throws NumberFormatException to the caller; nothing here
				// catches it.
				result = (T) Double.valueOf((String) value);
			}
			// There is no widening, so an Integer asked as Double, or the reverse, gives null.
			if (value instanceof Double) {
				result = (T) value;
			}
		}
		else if (type == Integer.class) {
			// If the value is a text, we try to convert it to the integer or we throw and exception
			if (value instanceof String) {
				result = (T) Integer.valueOf((String) value);
			}
			if (value instanceof Integer) {
				result = (T) value;
			}
		}
		else if (type == Boolean.class) {
			// If the value is a text, we convert it to the boolean, or null if it is neither true nor false
			if (value instanceof String) {
				if ("true".equalsIgnoreCase((String) value)) {
					result = (T) Boolean.TRUE;
				}
				else if ("false".equalsIgnoreCase((String) value)) {
					result = (T) Boolean.FALSE;
				}
				else {
					// Strings other than true or false give null rather than an exception.
					result = null;
				}
			}
			if (value instanceof Boolean) {
				result = (T) value;
			}
		}
		else if (type == String.class) {
			// We return the string representation of the value
			result = (T) value.toString();
		}
		else {
			// Other types: we return all what we received
			result = (T) value;
		}

		return result;
	}


	/**
	 * This methods get all provided names values of given PIDs.
	 * Support bo and relationship.<br>
	 * If no data as been located, believe that value is empty or null from the PLMType point of view.<br>
	 * !!! Always returns a MAP, never returns NULL.
	 * For performance issue, properties are not output in a specific order<br>
	 * 
	 * @param context
	 * @param pids
	 * @param names
	 * @return The Output is a Map with the PLM PID as the KEY and the map of the values as Value.
	 */
	public static Map<String, Map<String, Object>> getProperties(Context context, Set<String> pids, List<String> names) {
		// This method always returns a map, never null. Null or empty pids or names give an empty
		// map.
		Map<String, Map<String, Object>> output = new HashMap<String, Map<String, Object>>();
		Map<String, String> selectByName = new HashMap<>();

		if (null == pids || pids.isEmpty()) {
			return output;
		}

		if (null == names || names.isEmpty()) {
			return output;
		}

		try {
			// !!! Preserve keys to map output
			for (String name : names) {
				// A dotted name such as "ext.attr" is selected twice, as "attribute[ext.attr]" and
				// as "ext.attr". Both map back to the output key "ext.attr". When both return
				// data, the one iterated later overwrites the other, and HashMap key order is
				// unspecified.
				if (name.contains(".") && !name.startsWith("attribute[")) {
					selectByName.put("attribute[" + name + "]", name);
				}
				selectByName.put(name, name);
			}

			StringList boIds = new StringList();
			StringList relIds = new StringList();

			List<String> selectKeys = new ArrayList<>(selectByName.keySet());
			StringList slSelect = new StringList(selectKeys);
			Map<String, Object> bo;
			Map<String, Object> rl;

			List<Oxid> oxIds = (List<Oxid>) (List) oxidService.getOxidsFromPids(context, new ArrayList<>(pids));
			for (Oxid oxid : oxIds) {
				// Pids that resolve to no oxid are skipped and get no entry at all in the output,
				// not an empty map.
				if (null == oxid) {
					continue;
				}

				if (oxid.getKind() == BaseKind.businessobject) {
					boIds.add(oxid.getPhysicalid());
				}
				else {
					// Every kind other than businessobject is treated as a relationship here.
					relIds.add(oxid.getPhysicalid());
				}
			}

			// Rows are read back by index against boIds and relIds, so the i-th result is taken to
			// belong to the i-th requested id. Each select call must return its rows in request
			// order.
			BusinessObjectWithSelectList boList = boIds.size() > 0 ? BusinessObject.getSelectBusinessObjectData(context, boIds, slSelect, false) : new BusinessObjectWithSelectList();
			RelationshipWithSelectList rlList = relIds.size() > 0 ? Relationship.getSelectRelationshipData(context, relIds, slSelect, false) : new RelationshipWithSelectList();

			for (int i = 0; i < boIds.size(); i++) {
				bo = new HashMap<>();
				BusinessObjectWithSelect wtos = boList.get(i);
				for (String cKey : selectKeys) {
					StringList sList = wtos.getSelectDataList(cKey);
					if (null != sList && !sList.isEmpty()) {
						// A single value is stored as a String and several values as a List, so
						// readers must handle both shapes under one key.
						if (sList.size() == 1) {
							bo.put(selectByName.get(cKey), sList.get(0));
						}
						else {
							bo.put(selectByName.get(cKey), sList.toList());
						}
					}
				}
				output.put(boIds.get(i), bo);
			}

			for (int i = 0; i < relIds.size(); i++) {
				rl = new HashMap<>();
				RelationshipWithSelect wtos = rlList.get(i);
				for (String cKey : selectKeys) {
					StringList sList = wtos.getSelectDataList(cKey);
					if (null != sList && !sList.isEmpty()) {
						if (sList.size() == 1) {
							rl.put(selectByName.get(cKey), sList.get(0));
						}
						else {
							rl.put(selectByName.get(cKey), sList.toList());
						}
					}
				}
				output.put(relIds.get(i), rl);
			}
		}
		catch (Exception e) {
			// Any failure returns whatever was filled so far, so the output may cover only some of
			// the pids.
			_clogger.catching(e);
		}
		return output;
	}


	/**
	 * Retrieve the complete instance paths from the reference up to the given last node
	 * 
	 * @param context
	 * @param lastNodeRan
	 * @param referenceRef
	 * @return The list of complete instance paths (from the reference to the last node)
	 * @throws Exception
	 */
	public static List<List<INavBus>> CompleteInstancePathFromRootRef(Context context, INavBusObject lastNodeRan, INavBus referenceRef) throws Exception {
		// The starting path holds only the last node, which ends up last in every returned path.
		return GetFatherRecursively(context, Arrays.asList(new INavBus[] { lastNodeRan }), lastNodeRan, getPhysicalIdOfINavBus(referenceRef));
	}


	/**
	 * Get the father for the current Node (nodeId) and returns the completePackaging path if current referenceId is found in that
	 * 
	 * @param context
	 * @param currentPath
	 * @param currentNode
	 * @param referenceRef
	 * @return List of Path
	 * @throws Exception
	 */
	private static List<List<INavBus>> GetFatherRecursively(Context context, List<INavBus> currentPath, INavBusObject currentNode, String referenceRef) throws Exception {
		List<List<INavBus>> outputPath = null;
		String nodeId = ((IOxIdentifiable) currentNode).getOxid().getId();

		// A reference whose physical id could not be read gives null here, not an empty list.
		if (referenceRef == null) {
			return null;
		}

		outputPath = new ArrayList<List<INavBus>>();

		// The reference physical id is compared with the node's oxid id.
		if (referenceRef.equals(nodeId)) {
			outputPath.add(currentPath);
		}
		else {
			//operation for recursivity
			List<INavBusConnection> listFather_IN_i = whereUsed(context, nodeId, "PLMCoreInstance");

			// Each father opens its own branch, so one node may yield several complete paths.
			for (INavBusConnection cFather_OUT_i_IN : listFather_IN_i) {
				INavBusObject cF_OUT = cFather_OUT_i_IN.getFrom();

				List<INavBus> temp = new ArrayList<INavBus>();

				// Add Father
				temp.add(cF_OUT);

				// Add the connection
				temp.add(cFather_OUT_i_IN);

				// Add current path
				temp.addAll(currentPath);

				// recurse on father
				List<List<INavBus>> returnedCompletePath = GetFatherRecursively(context, temp, cF_OUT, referenceRef);
				// Branches that never reach the reference return an empty list and are left out;
				// if none reach it, the result is empty.
				if (returnedCompletePath != null && !returnedCompletePath.isEmpty()) {
					// Hit! the node ref is found, take it as output
					outputPath.addAll(returnedCompletePath);
				}
			}
		}
		return outputPath;
	}

}
