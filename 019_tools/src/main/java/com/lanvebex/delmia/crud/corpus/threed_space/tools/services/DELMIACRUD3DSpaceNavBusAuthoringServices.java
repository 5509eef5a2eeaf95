package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Path;
import matrix.db.Relationship;
import matrix.db.Vault;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * This class provides the authoring services for the INavBus objects (business objects, connections and paths).
 * 
 *
 */
public class DELMIACRUD3DSpaceNavBusAuthoringServices {

	/**
	 * Logger instance
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
			DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/**
	 * Dictionary reference
	 */
	private static IKweDictionary _kweDico = KweInterfacesServices.getKweDictionary();

	/**
	 * Method to add the given business interface on the given business object.
	 * 
	 * @param context_p - the context object
	 * @param busInterfaceName_p - Business Interface name
	 * @param busObj_p the business object on which the interface has to be
	 *            added
	 * @throws Exception in case a business object creation fails
	 */
	public static void addInterfaceOnNavBus(Context context_p, String busInterfaceName_p, INavBus busObj_p)
			throws Exception {
		// Connections use the vault of their from-object, business objects their own vault, paths
		// a null vault. Any other kind is left untouched without error. Throws bad input when the
		// object has no Oxid and service failed when the Oxid has no id.
		Oxid busOxid = null;
		BusinessObject bo = null;
		Relationship busRel = null;
		BusinessInterface busItf = null;
		busOxid = ((IOxIdentifiable) busObj_p).getOxid();

		if (null != busOxid) {
			String phyId = busOxid.getId();
			if (null != phyId) {
				BaseKind baseKind = busOxid.getKind();
				// To fetch the vault for the businessObject to add the interface
				if (baseKind.equals(BaseKind.connection)) {
					// The relationship is addressed by its physical id; the from-end object is
					// opened only to read a vault for the interface.
					busRel = new Relationship(phyId);
					IOxIdentifiable from = (IOxIdentifiable) ((INavBusConnection) busObj_p).getFrom();
					try {
						bo = new BusinessObject(from.getOxid().getId());
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to create new BusinessObject", e);
					}

					String vaultName = bo.getVault();
					busItf = new BusinessInterface(busInterfaceName_p, new Vault(vaultName));
					// Adding the interface on the relationship
					try {
						busRel.addBusinessInterface(context_p, busItf);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to add BusinessInterface", e);
					}
				} else if (baseKind.equals(BaseKind.businessobject)) {
					try {
						bo = new BusinessObject(phyId);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to create new BusinessObject", e);

					}
					String vaultName = bo.getVault();
					busItf = new BusinessInterface(busInterfaceName_p, new Vault(vaultName));
					try {
						bo.addBusinessInterface(context_p, busItf);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to add BusinessInterface", e);
					}
				} else if (baseKind.equals(BaseKind.path)) {
					Path path = new Path(phyId);
					// A path is given no vault, so the interface is built with a null vault.
					busItf = new BusinessInterface(busInterfaceName_p, new Vault(null));
					try {
						path.addBusinessInterface(context_p, busItf);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to add BusinessInterface", e);
					}
				}
			} else {
				throw new CommonWebException(CommonWebException.serviceFailed_ErrorCode, new String[] { "Oxid.getId" },
						"get PID of INavBusObject failed");
			}
		} else {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "INavBusObject" },
					"INavBusObject has no Oxid");
		}
	}

	/**
	 * Method to remove the given business interface on the given business
	 * object.
	 * 
	 * @param context_p - the context object
	 * @param busInterfaceName_p - Business Interface name
	 * @param busObj_p the business object on which the interface has to be
	 *            removed
	 * @throws Exception in case a business object creation fails
	 */
	public static void removeInterfaceOnNavBus(Context context_p, String busInterfaceName_p, INavBus busObj_p)
			throws Exception {
		// Same vault choice per kind and same errors as addInterfaceOnNavBus; unlisted kinds are
		// ignored.
		Oxid busOxid = null;
		BusinessObject bo = null;
		Relationship busRel = null;
		BusinessInterface busItf = null;
		busOxid = ((IOxIdentifiable) busObj_p).getOxid();

		if (null != busOxid) {
			String phyId = busOxid.getId();
			if (null != phyId) {
				BaseKind baseKind = busOxid.getKind();
				// To fetch the vault for the businessObject to remove the
				// interface
				if (baseKind.equals(BaseKind.connection)) {
					busRel = new Relationship(phyId);
					IOxIdentifiable from = (IOxIdentifiable) ((INavBusConnection) busObj_p).getFrom();
					try {
						bo = new BusinessObject(from.getOxid().getId());
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to create new BusinessObject", e);
					}
					String vaultName = bo.getVault();
					busItf = new BusinessInterface(busInterfaceName_p, new Vault(vaultName));
					// Removing the interface from the relationship
					try {
						busRel.removeBusinessInterface(context_p, busItf);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to remove BusinessInterface", e);
					}
				} else if (baseKind.equals(BaseKind.businessobject)) {
					try {
						bo = new BusinessObject(phyId);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to create new BusinessObject", e);

					}
					String vaultName = bo.getVault();
					busItf = new BusinessInterface(busInterfaceName_p, new Vault(vaultName));
					try {
						bo.removeBusinessInterface(context_p, busItf);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to remove BusinessInterface", e);
					}
				} else if (baseKind.equals(BaseKind.path)) {
					Path path = new Path(phyId);
					busItf = new BusinessInterface(busInterfaceName_p, new Vault(null));
					try {
						path.removeBusinessInterface(context_p, busItf);
					} catch (MatrixException e) {
						throw new CommonWebException("Failed to remove BusinessInterface", e);
					}
				}
			} else {
				throw new CommonWebException(CommonWebException.serviceFailed_ErrorCode, new String[] { "Oxid.getId" },
						"get PID of INavBusObject failed");
			}
		} else {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "INavBusObject" },
					"INavBusObject has no Oxid");
		}
	}

	/**
	 * Method to set the Modeler Attributes on the relationship
	 * 
	 * @param context_p context object
	 * @param navBusObject_p connection object
	 * @param modelerAttribs_p map containing the modeler attributes to set on
	 *            the the connection
	 * @throws Exception
	 */
	public static void setNavBusModelerAttributes(Context context_p, INavBus navBusObject_p,
			Map<String, Object> modelerAttribs_p) throws Exception {
		// Only connections are updated; business objects and paths are ignored. The object must
		// have an Oxid.
		Oxid busOxid_p = ((IOxIdentifiable) navBusObject_p).getOxid();
		if (busOxid_p.getKind().equals(BaseKind.connection)) {
			modifyRelationshipAttributes(context_p, busOxid_p.getId(), modelerAttribs_p);
		}
	}

	/*
	 * method to set the attribute values on the given relationship
	 */
	public static void modifyRelationshipAttributes(Context context_p, String physicalID_p,
			Map<String, Object> modifiableAttrs_p) throws Exception {
		// All attributes go in one setAttributeValues call; an empty map sends an empty list.
		Relationship relationship = new Relationship(physicalID_p);
		AttributeList attrList = new AttributeList();
		for (String attrName : modifiableAttrs_p.keySet()) {

			attrList.add(convertToAttribute(attrName, modifiableAttrs_p.get(attrName)));
		}
		relationship.setAttributeValues(context_p, attrList);
	}

	// converting the values as per the value type
	private static Attribute convertToAttribute(String attrName_p, Object attrVal_p) throws MatrixException {
		// The value must not be null. Strings holding the MQL separator become list values; others
		// keep a single value. Example: "a\7b" gives the list [a, b], while "a" stays "a". Split
		// drops trailing empty parts, so "a\7" has one part and is stored unchanged as a single
		// value.
		Attribute attribute = null;
		final String strListSeperator = "\7";// String list separator from MQL
		String attrStrVal = null;
		StringList attrList = null;
		if (attrVal_p instanceof String) {
			String[] strArray = ((String) attrVal_p).split(strListSeperator);
			if (strArray.length == 1) {
				attrStrVal = (String) attrVal_p;
			} else {
				// For attrList type of attributes
				attrList = new StringList();
				for (String attr : strArray) {
					attrList.add(attr);
				}
			}

		} else if (attrVal_p instanceof List<?>) {
			// For attrList type of attributes
			attrList = new StringList();
			// Elements are stored through toString; an empty collection gives an empty list value.
			for (Object obj : (List<?>) attrVal_p) {
				attrList.add(obj.toString());
			}
		} else if (attrVal_p instanceof Object[]) {
			// For attrList type of attributes
			attrList = new StringList();
			// For any data type
			for (Object obj : (Object[]) attrVal_p) {
				attrList.add(obj.toString());
			}
		} else if (attrVal_p instanceof Double) {
			// call the string methods
			attrStrVal = String.valueOf(attrVal_p);
		} else {
			// For Boolean Or Long type need type casting as this method
			// signature is for object data type
			attrStrVal = attrVal_p.toString();
		}
		// The single value wins; the list form is used only when no single value was set.
		if (null != attrStrVal) {
			attribute = new Attribute(new AttributeType(attrName_p), attrStrVal);

		} else {
			attribute = new Attribute(new AttributeType(attrName_p), attrList);
		}
		return attribute;
	}

	public static void setAttributeInterface(Context context_p, INavBusConnection navBusConnection_p,
			String attributeName_p, Object attrValue_p, boolean isAttributeModify_p, String aRequiredType_p)
					throws Exception {
		// The interface name is the part before the first dot, e.g. "Ext.Length" gives "Ext";
		// without a dot it stays null.
		String interfaceName = null;
		boolean isExtensionAddedOnNavBus = false;
		if (attributeName_p.contains(".")) {
			interfaceName = attributeName_p.substring(0, attributeName_p.indexOf("."));
		}

		// Presence is checked only for connections of the required type or a subtype; otherwise
		// the flag stays false, so a modify always adds the interface.
		if (DELMIACRUD3DSpaceCommonServices
				.isaKindOf(context_p, ((IOxIdentifiable) navBusConnection_p).getOxid().getType(), aRequiredType_p)) { // If relationship is of the required type or subtype
			isExtensionAddedOnNavBus = isExtensionAddedOnNavBus(context_p, navBusConnection_p, interfaceName);
		}
		// For non-modeler attributes the only action is removing the interface; the value is not
		// written.
		if (!isAttributeModify_p) { // if Attribute is not of Modeler Type
			if (isExtensionAddedOnNavBus) {
				removeInterfaceOnNavBus(context_p, interfaceName, navBusConnection_p);
			}
		} else { // if Attribute is of Modeler Type .
			// The interface is added first so that the attribute it carries exists when the value
			// is written.
			if (!isExtensionAddedOnNavBus) {
				addInterfaceOnNavBus(context_p, interfaceName, navBusConnection_p);
			}
			Map<String, Object> attrAndValue = new HashMap<String, Object>();
			attrAndValue.put(attributeName_p, attrValue_p);
			setNavBusModelerAttributes(context_p, navBusConnection_p, attrAndValue);
		}
	}
	
	/**
     * Checks if the given extension is added in INavBus interface list
     *
     * @param context_p          Context object
     * @param navBusObject_p icNavBus or icPathDELMIA object
     * @param aRequiredType_p    to check whether the required Type is present or not
     * @return true if it is Present otherwise false
     */
    public static boolean isExtensionAddedOnNavBus(Context context_p, INavBus navBusObject_p, String aRequiredType_p) {
        // Returns false for null inputs, for paths (empty interface list) and on any exception,
        // which is only logged. Matching uses kind-of, so an interface derived from the requested
        // type also counts. The loop stops at the first match.
        clogger.entry(new Object[] { "isExtensionAddedOnNavBus() for iNavBus " + navBusObject_p + " to check for extension " + aRequiredType_p });
        boolean isExtensionAdded = false;
        try {
            if (context_p == null || navBusObject_p == null) {
                return isExtensionAdded;
            }
            
            //Direct PID manipulation
            String lPid  =  ( (IOxIdentifiable) navBusObject_p).getOxid().getPhysicalid();
            BusinessInterfaceList lListOfInterfaces;
            if ( navBusObject_p instanceof INavBusConnection ) {
            	Relationship rl = new Relationship(lPid);
            	lListOfInterfaces = rl.getBusinessInterfaces(context_p);
            } else if ( navBusObject_p instanceof INavBusObject ) {
            	BusinessObject bo = new BusinessObject(lPid);
            	lListOfInterfaces = bo.getBusinessInterfaces(context_p);
            } else {
            	//must be a path.
            	lListOfInterfaces = new BusinessInterfaceList();
            }
            clogger.debug("List of interfaces on iNavBus: "+ lListOfInterfaces);
            for (int i = 0; i < lListOfInterfaces.size() && (!isExtensionAdded); i++) {
            	BusinessInterface itf = lListOfInterfaces.get(i);
            	com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf extItf = DELMIACRUD3DSpaceCommonServices.getExtItf(context_p, itf.getName() );
                if (extItf.isKindOf(context_p, aRequiredType_p)) {
                    clogger.debug(aRequiredType_p + " is an existing extension on the iNavBus");
                    isExtensionAdded = true;
                }
            }
        } catch (Exception e) {
            clogger.catching(e);
        }

        clogger.exit(new Object[] { "isExtensionAddedOnNavBus() for iNavBus " + navBusObject_p + " to check for extension " + aRequiredType_p });
        return isExtensionAdded;
    }


	
	/**
	 * Method to check whether the lsit of business objects has the given
	 * extension
	 * 
	 * @param context_p - The context object
	 * @param originalObjects_p - the list of business objects
	 * @param extensionName_p - extension Name
	 * @return a list of booleans indicating if extension is there or not
	 * @throws Exception if the arguments are invalid
	 */
	public static List<Boolean> hasExtension(Context context_p, List<INavBusObject> originalObjects_p,
			String extensionName_p) throws Exception {

		// One entry per input object, in input order. A null or empty list, or a null or empty
		// name, throws. A failure while reading one object's extensions counts as false, but a
		// failure opening the object propagates.
		List<Boolean> results = new ArrayList<Boolean>();
		if (null == originalObjects_p || 0 == originalObjects_p.size() || null == extensionName_p
				|| true == extensionName_p.isEmpty()) {
			throw new Exception("Arguments are invalid");
		}
		for (INavBusObject obj : originalObjects_p) {
			IOxIdentifiable oxIdentifiable = (IOxIdentifiable) obj;

			String objectId = oxIdentifiable.getOxid().getPhysicalid();

			String busType = oxIdentifiable.getOxid().getType();

			BusinessObject lTargetBusObj = new BusinessObject(objectId);
			lTargetBusObj.open(context_p);
			BusinessInterface extension = null;
			try {
				extension = _getExtension(context_p, lTargetBusObj, extensionName_p);
			} catch (Exception e) {
			}
			lTargetBusObj.close(context_p);

			if (null != extension) {
				results.add(true);
			} else {
				results.add(false);
			}

		}

		return results;
	}


	/**
	 * Method to check whether the given list has the extension. If the target
	 * business object has any of the extensions, then the extension name is
	 * returned and if no extension is found on the target, then return null.
	 * **Note** it is assumed there is only one extension in the association
	 * rules.
	 * 
	 * @param context_p
	 * @param originalObject_p
	 * @param extensionNameS_p - list of extension
	 * @return - the extension on the target business object
	 */
	public static String hasExtension(Context context_p, INavBusObject originalObject_p, List<String> extensionNameS_p)
			throws Exception {

		// Names are tried in list order and the first found wins. The returned name is the
		// interface actually on the object, which may be a subtype of the requested one. Null when
		// none matches or every lookup fails.
		if (null == originalObject_p || null == extensionNameS_p || true == extensionNameS_p.isEmpty()) {
			throw new Exception("Arguments are invalid");
		}
		IOxIdentifiable oxIdentifiable = (IOxIdentifiable) originalObject_p;

		String objectId = oxIdentifiable.getOxid().getPhysicalid();

		String busType = oxIdentifiable.getOxid().getType();

		BusinessObject lTargetBusObj = new BusinessObject(objectId);
		lTargetBusObj.open(context_p);

		BusinessInterface bi = null;

		for (String extensionName_p : extensionNameS_p) {

			try {
				bi = _getExtension(context_p, lTargetBusObj, extensionName_p);
			} catch (Exception e) {
				bi = null;
			}

			if (null == bi) {
				; // no match for this extension name; continue to the next one
			} else {
				break;
			}

		}

		lTargetBusObj.close(context_p);
		return (null == bi) ? null : bi.getName();

	}

	/**
	 * Method to check whether the target object has the given Business
	 * Interface or no
	 * 
	 * @param context_p - Context object
	 * @param obj_p - the target object whose extensions have to be computed
	 * @param extensionName_p - the extension to look for
	 * @return the valid extension else null.
	 */
	private static BusinessInterface _getExtension(Context context_p, BusinessObject obj_p, String extensionName_p)
			throws Exception {

		// Returns the first interface whose dictionary type is a kind of the requested extension.
		// Interfaces with no name or unknown to the dictionary are skipped. A null object or
		// interface list gives null.
		BusinessInterface bi = null;

		if (null == obj_p) {
			return null;
		}

		BusinessInterfaceList busItfList = obj_p.getBusinessInterfaces(context_p);
		if (null == busItfList) {
			return null;
		}

		int len = busItfList.size();
		boolean keepLooking = true;
		for (int i = 0; i < len && true == keepLooking; i++) {
			BusinessInterface temp = busItfList.get(i);
			if (null == temp) {
				continue;
			}

			String name = temp.getName();
			if (null == name || true == name.isEmpty()) {
				continue;
			}

			final IKweType type = _kweDico.findType(context_p, name);
			if (null == type) {
				continue;
			}
			if (type.isaKindOf(extensionName_p)) {
				keepLooking = false;
				bi = temp;
			}
		}
		return bi;

	}
	
	
}
