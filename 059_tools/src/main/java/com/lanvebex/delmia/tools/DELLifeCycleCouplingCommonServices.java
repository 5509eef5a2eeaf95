/*
 * Static helpers for the life-cycle coupling tools that turn physical ids into navigation handles,
 * read maturities and check dictionary types. A static block fetches the navigation,
 * identification, expand, attribute and connection-authoring services once, and every method then
 * uses those shared fields. Most lookups run from a physical id to an Oxid through the
 * identification service, then to an INavBusObject or INavBusConnection through the navigation
 * provider, and back through the Oxid for ids and types. Many methods print exceptions and return
 * null, false or an empty collection instead of throwing, so callers must check results.
 */
package com.lanvebex.delmia.tools;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicObjectClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.matrixone.apps.domain.util.i18nNow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The Class DELLifeCycleCouplingCommonServices.
 */
public class DELLifeCycleCouplingCommonServices {

	protected static IAttributesAccess attrAccess;

	/**
	 * This dictionary resolves type, relation and attribute definitions by name. It is created
	 * when the class loads, before the static block runs.
	 */
	protected static IPLMDictionaryPublicItf						dico				=	new IPLMDictionaryPublicFactory().getDictionary(); 
	/**
	 * The static block below fills these fields in the order provider, oxidService,
	 * expandServices, attrAccess, connectionAuthoringServices. A failure there is only printed, so
	 * that service and every one after it stays null.
	 */
	protected static INavBusProvider								provider;
	protected static IOxidService									oxidService;
	protected static IMdExpandBaseServices							expandServices;
	protected static IConnectionAuthoringServices					connectionAuthoringServices;

	static {
		try {
			provider = NavigationServicesProvider.getNavBusProvider();
			oxidService = IdentificationServicesProvider.getOxidService();
			expandServices = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			attrAccess = BrowseServicesProvider.getAttributesAccessServices();
			connectionAuthoringServices = AuthoringServicesProvider.getConnectionAuthoringServices();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the localized label of a state from the emxFrameworkStringResource bundle in the
	 * session language. For example, state IN_WORK looks up the key
	 * emxFramework.State.VPLM_SMB_Operation_Execution.IN_WORK. A null context or any exception
	 * during the lookup yields null.
	 */
	public static String getMaturityTranslation(Context context, String state) {
		if (context == null)
			return null;

		String translation = null;
		try {
			translation = i18nNow.getI18nString("emxFramework.State." + "VPLM_SMB_Operation_Execution" + "." + state,
					"emxFrameworkStringResource", context.getSession().getLanguage());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return translation;
	}

	/**
	 * Deletes the connection through the authoring service and returns true only when the service
	 * returns 0. Exceptions from the service reach the caller.
	 */
	public static boolean deleteInstance(Context context, INavBusConnection connection) throws Exception {
			boolean result = (0 == connectionAuthoringServices.delete(context, connection, null));
			return result;
	}
	
	/**
	 * Resolves the relation type by name and the object by physical id, then asks the expand
	 * service for the connections of that type that use the object. createINavBusFromPID returns
	 * null for an unknown id or a non-object id. A CommonWebException or MatrixException is
	 * printed and leaves the list empty.
	 */
	public static List<INavBusConnection> whereUsed(Context context, String pid, String relationTypeName) {

		List<INavBusConnection> result = new ArrayList<INavBusConnection>();
		try { 
			IPLMDictionaryPublicRelationClassItf relationClass = dico.getRelationClass(context, relationTypeName);
			INavBusObject iNavBusObject = createINavBusFromPID(pid, context);

				result.addAll(expandServices.whereUsed(context, iNavBusObject, relationClass));
				
		} catch (CommonWebException | MatrixException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Get Oxid from INavBusObject: check and return oxid from INavBusObject
	 *
	 * @param iNavBusObject
	 * @return Oxid
	 */
	public static Oxid getOxidFromNavBusObject(INavBusObject iNavBusObject) {

		Oxid oxid = null;
		// The cast requires the handle to also implement IOxIdentifiable. A missing Oxid is
		// reported as an IllegalArgumentException wrapping a bad-input CommonWebException, so
		// callers get an unchecked exception.
		oxid = ((IOxIdentifiable) iNavBusObject).getOxid();
		if (null == oxid) {
			try {
				throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iNavBusObject" },
						"iNavBusObject has no Oxid");
			} catch (CommonWebException e) {
				throw new IllegalArgumentException("iNavBusObject has no Oxid", e);
			}
		}
		return oxid;
	}
		
	/**
	 * Get Oxid from INavBusConnection: check and return oxid from INavBusConnection
	 *
	 * @param iNavBusConnection
	 * @return Oxid
	 */
	public static Oxid getOxidFromNavBusConnection(INavBusConnection iNavBusConnection) {

		Oxid oxid = null;
		// This is the same check as for objects: a connection with no Oxid raises
		// IllegalArgumentException.
		oxid = ((IOxIdentifiable) iNavBusConnection).getOxid();
		if (null == oxid) {
			try {
				throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iNavBusConnection" },
						"iNavBusConnection has no Oxid");
			} catch (CommonWebException e) {
				throw new IllegalArgumentException("iNavBusConnection has no Oxid", e);
			}
		}
		return oxid;
	}
		
	/**
	 * Get Oxid from INavBus: check and return oxid from INavBus
	 *
	 * @param myINavBus
	 * @return Oxid
	 */
	public static Oxid getOxidFromNavBus(INavBus myINavBus) {

		Oxid oxid = null;
		// Dispatches on the runtime kind of the handle. A null handle, or one that is neither an
		// object nor a connection, gives a null Oxid.
		if (myINavBus instanceof INavBusObject) oxid = getOxidFromNavBusObject((INavBusObject) myINavBus);
		else if (myINavBus instanceof INavBusConnection) oxid = getOxidFromNavBusConnection((INavBusConnection) myINavBus);
		return oxid;
	}

	public static String getPidFromINavBusConnection(INavBusConnection iNavBusConnection) {
		// The pid and type getters below all read the handle's Oxid, so each throws
		// IllegalArgumentException when the handle has none.
		String pid = getOxidFromNavBusConnection(iNavBusConnection).getPhysicalid();
		return pid;
	}

	public static String getPidFromINavBusObject(INavBusObject iNavBusObject) {
		String pid = getOxidFromNavBusObject(iNavBusObject).getPhysicalid();
		return pid;
	}

    public static String getTypeFromINavBusObject(INavBusObject iNavBusObject) {
        String id = getOxidFromNavBusObject(iNavBusObject).getType();
        return id;
    }

    public static String getTypeFromINavBusConnection(INavBusConnection iNavBusConnection) {
        String id = getOxidFromNavBusConnection(iNavBusConnection).getType();
        return id;
    }

    /**
     * Looks the physical id up in the database and returns its kind. It returns null when no entry
     * exists or when the lookup throws, and prints the exception in the latter case.
     */
    public static BaseKind getBaseKindType(String pid, Context ctx) {
		BaseKind baseKindType = null;
		try {
			Oxid oxid = oxidService.getOxidFromPid(ctx, pid);
			if (oxid == null)
				return baseKindType;
			baseKindType = oxid.getKind();
		} catch (Exception e) {
			System.out.println(String.format("unable to find database entry for [physicalid=%s]", pid));
			e.printStackTrace();
		}
		return baseKindType;
	}

	/**
	 * Makes one database lookup. An unknown id and a failed lookup both give false, so false does
	 * not show that the entry exists with another kind.
	 */
	public static boolean isBusinessObject(String pid,  Context ctx) {
		boolean isBO = false;
		try {
			Oxid oxid = oxidService.getOxidFromPid(ctx, pid);
			if (oxid == null)
				return false;
			if (oxid.getKind() == BaseKind.businessobject)
				isBO = true;
		} catch (Exception e) {
			System.out.println(String.format("unable to find database entry for [physicalid=%s]", pid));
			e.printStackTrace();
		}
		return isBO;
	}

	/**
	 * Mirrors isBusinessObject but tests for the connection kind, with the same false result for
	 * unknown ids and failed lookups.
	 */
	public static boolean isConnection(String pid,  Context ctx) {
		boolean isConnection = false;
		try {
			Oxid oxid = oxidService.getOxidFromPid(ctx, pid);
			if (oxid == null)
				return false;
			if (oxid.getKind() == BaseKind.connection)
				isConnection = true;
		} catch (Exception e) {
			System.out.println(String.format("unable to find database entry for [physicalid=%s]", pid));
			e.printStackTrace();
		}
		return isConnection;
	}

	/**
	 * Builds an object handle only when the resolved kind is businessobject. A connection id, an
	 * unknown id or any failure returns null.
	 */
	public static INavBusObject createINavBusFromPID(String pid, Context ctx) {
		INavBusObject busObj = null;
		try {
			Oxid oxid = oxidService.getOxidFromPid(ctx, pid);
			if (oxid == null)
				return busObj;
			if (oxid.getKind() == BaseKind.businessobject)
				busObj = provider.createNavBusObject(ctx, oxid);
		} catch (Exception e) {
			System.out.println(String.format("unable to find database entry for [physicalid=%s]", pid));
			e.printStackTrace();
		}
		return busObj;
	}

	/**
	 * Builds a connection handle only when the resolved kind is connection. Any other kind, an
	 * unknown id or a failure returns null.
	 */
	public static INavBusConnection createINavBusConnectionFromPID(String pid, Context ctx) {
		INavBusConnection busConn = null;
		try {
			Oxid oxid = oxidService.getOxidFromPid(ctx, pid);
			if (oxid == null)
				return busConn;
			if (oxid.getKind() == BaseKind.connection)
				busConn = provider.createNavBusConnection(ctx, oxid);
		} catch (Exception e) {
			System.out.println(String.format("unable to find database entry for [physicalid=%s]", pid));
			e.printStackTrace();
		}
		return busConn;
	}

	public static INavBusConnection createINavBusConnectionFromPIDandType(String id, String type, Context ctx) {
		INavBusConnection busConn = null;		
		try {
			// Builds the Oxid from the given id and type without a database lookup, so neither
			// existence nor kind is checked here. A failure returns null.
			Oxid oxid = new Oxid(id, type, BaseKind.connection);
			busConn = provider.createNavBusConnection(ctx, oxid);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return busConn;
	}

	public static INavBusObject createINavBusFromPIDandType(String id, String type, Context ctx) {
		INavBusObject busObj = null;		
		try {
			// Does the same as the connection variant above, but with the businessobject kind.
			Oxid oxid = new Oxid(id, type, BaseKind.businessobject);
			busObj = provider.createNavBusObject(ctx, oxid);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return busObj;
	}

	public static Map<String, INavBusObject> createINavBusFromPID(List<String> physicalByPids, Context ctx) {
		Map<String, INavBusObject> oxidbyPid = new HashMap<>();
		try {
			// Resolves all ids in one call, then creates one handle per returned Oxid, keyed by
			// that Oxid's physical id. Ids with no Oxid are absent, a failed creation skips only
			// that entry, and a failure of the bulk lookup leaves the map empty.
			List<Oxid> oxids = oxidService.getOxidsFromPids(ctx, physicalByPids);
			oxids.forEach(oxid -> {
					try {
						INavBusObject busObj = provider.createNavBusObject(ctx, oxid);
						oxidbyPid.put(oxid.getPhysicalid(), busObj);
					} catch (CommonWebException e) {
						e.printStackTrace();
					}
					});
		}catch (Exception exception) {
			exception.printStackTrace();
		}
		return oxidbyPid;
	}

	public static Map<String, INavBusConnection> createINavBusConnectionFromPID(List<String> physicalByPids, Context ctx) {
		Map<String, INavBusConnection> connByPid = new HashMap<>();
		try {
			// Follows the same bulk flow, but the kind of each Oxid is not checked before the
			// connection handle is created.
			List<Oxid> oxids = oxidService.getOxidsFromPids(ctx, physicalByPids);
			oxids.forEach(oxid -> {
					try {
						INavBusConnection busCon = provider.createNavBusConnection(ctx, oxid);
						connByPid.put(oxid.getPhysicalid(), busCon);
					} catch (CommonWebException e) {
						e.printStackTrace();
					}
					});
		}catch (Exception exception) {
			exception.printStackTrace();
		}
		return connByPid;
	}
	
	public static Map<String, INavBusObject> createINavBusFromPIDAndType(Map<String, String> typebyPid, Context ctx) {
		Map<String, INavBusObject> objByPid = new HashMap<>();
		// Creates one handle per map entry, keyed by the input pid. A failed creation stores null
		// under that pid instead of dropping the entry.
		typebyPid.forEach((String pid,String type) -> {INavBusObject obj = createINavBusFromPIDandType(pid,type, ctx);
		objByPid.put(pid,obj);});
		return objByPid;
	}

	public static Map<String, INavBusConnection> createINavBusConnectionFromPIDAndType(Map<String, String> typebyPid, Context ctx) {
		Map<String, INavBusConnection> connByPid = new HashMap<>();
		// Follows the same per-entry flow for connections, where null values also mark failed
		// creations.
		typebyPid.forEach((String pid,String type) -> {INavBusConnection obj = createINavBusConnectionFromPIDandType(pid,type, ctx);
		connByPid.put(pid,obj);
		});
		return connByPid;
	}

    /**
     * Reads the current attribute, as defined on the GENERIC_REFERENCE dictionary class, for all
     * objects in one bulk call. It maps each object's physical id to the string form of its value.
     * Any exception during the read or the fill stops there and returns the entries added so far.
     */
    public static HashMap<String, String> getMaturityFromReferences(List<INavBusObject> iNavBus, Context context) {
        HashMap<String, String> maturities_by_pid = new HashMap<String, String>();
        List<INavBus> listBus = new ArrayList<INavBus>();

        listBus.addAll(iNavBus);
        try {
        	IPLMDictionaryPublicAttributeItf maturityAttributeDico = dico.getClass(context, DELLifeCycleCouplingCommonConstants.GENERIC_REFERENCE).getAttribute(context, "current");
        	attrAccess.getNavBusPublicAttributes_bulk(context, listBus, Arrays.asList(maturityAttributeDico))
        			.forEach((iNavBusObjectKey, navBusAttributeValue) -> maturities_by_pid.put(getPidFromINavBusObject((INavBusObject) iNavBusObjectKey), navBusAttributeValue.get(maturityAttributeDico).toString()));
        }
        catch(Exception exception){
            exception.printStackTrace();
        }

        return maturities_by_pid;
    }

    /**
     * Single-object form of the bulk read. It returns null when the bulk read produced no entry
     * for this object's pid.
     */
    public static String getMaturityFromReference(INavBusObject iNavBusObject, Context context) {
        String referencePid = getPidFromINavBusObject(iNavBusObject);
        HashMap<String, String> maturities_by_pid = getMaturityFromReferences(Arrays.asList(iNavBusObject), context);
        String maturity_from_pid = maturities_by_pid.get(referencePid);
        return maturity_from_pid;
    }

    /**
     * Looks up the pId string first as a dictionary class name, then as a relation class name, and
     * asks the found definition whether it is a kind of pTypeName. No definition found, or a
     * MatrixException from the check, gives false.
     */
    public static boolean isaKindOf(Context pContext, String pId, String pTypeName) {
        IPLMDictionaryPublicEntityItf entiteDico = null;

        entiteDico = getType(pContext, pId, BaseKind.businessobject);
        if (entiteDico == null) {
            entiteDico = getType(pContext, pId, BaseKind.connection);
        }

        if (entiteDico == null) {
            return false;
        }

        boolean isAKindOf;
        try {
            isAKindOf = entiteDico.isKindOf(pContext, pTypeName);
        } catch (MatrixException pMExp) {
            pMExp.printStackTrace();
            return false;
        }

        return isAKindOf;
    }

	/**
	 * Returns the relation class for the connection kind and the object class for the
	 * businessobject kind. Any other kind, or a MatrixException from the dictionary, gives null.
	 */
	private static IPLMDictionaryPublicEntityItf getType(Context context, String text, BaseKind baseKind) {

		IPLMDictionaryPublicEntityItf _return = null;
		if (baseKind.equals(BaseKind.connection)) { 
			IPLMDictionaryPublicRelationClassItf entityType; 
			try { 
				entityType = dico.getRelationClass(context, text); 
				_return = entityType; 
			} catch (MatrixException e) {
				e.printStackTrace();
			}
		}
		else if (baseKind.equals(BaseKind.businessobject)) { 
			IPLMDictionaryPublicObjectClassItf objectType;
			try {
				objectType = dico.getClass(context, text);
				_return = objectType; 
			}
			catch (MatrixException e) { 
				e.printStackTrace();
			} 
		} 
		if (_return == null) { 
			return null;
		}
		return _return;
	}
	
	/**
	 * Two nulls count as equal and one null as unequal. Otherwise the handles' Oxids are compared,
	 * so two distinct handle instances for the same entry are equal.
	 */
	public static boolean areEquals(INavBus businessobject, INavBus businessobject2) {
		boolean equal = false;
		if (businessobject != null & businessobject2 != null) {
			equal = getOxidFromNavBus(businessobject).equals(getOxidFromNavBus(businessobject2));
		} else if (businessobject == null && businessobject2 == null) {
			equal = true;
		}
		return equal;
	}
	
	/**
	 * Re-resolves the handle's physical id against the database. It returns true when the handle
	 * is null, the id no longer resolves, or the lookup throws, so true does not always mean the
	 * entry is gone.
	 */
	public static boolean isNullOxid(INavBus pINavBus, Context context) {
		boolean isNullOxid = true;
		if (pINavBus != null) {
			IOxIdentifiable pOxIdentifiable = (IOxIdentifiable) pINavBus;

			if (pOxIdentifiable != null) {
				try {
					Oxid oxid = oxidService.getOxidFromPid(context, pOxIdentifiable.getOxid().getPhysicalid());
					isNullOxid = (oxid == null);
				} catch (CommonWebException | MatrixException e) {
					isNullOxid = true;
				}
			}
		}
		return isNullOxid;
	}
	
	/**
	 * String form of the same check: a null pid or a failed lookup also gives true.
	 */
	public static boolean isNullOxid(String pid, Context context) {
		boolean isNullOxid = true;
		if (pid != null) {
			try {
				Oxid oxid = oxidService.getOxidFromPid(context, pid);
				isNullOxid = oxid == null;
			} catch (CommonWebException | MatrixException e) {
				isNullOxid = true;
			}
		}
		return isNullOxid;
	}

}
