/*
 * Creates, deletes and checks resource instances in a product structure through one database
 * Context given to the constructor. The insert methods build dictionary-keyed attribute tables
 * (V_Name, V_description, PLM_ExternalID) and a 12-value position matrix, pass them to the
 * resource authoring factory, and write the position only after the instance exists. The delete
 * methods remove instances and then their cache entries; deleteAllResourceInstances first records
 * what is needed to reconnect each instance. The checkParentForDiscipline variants check a
 * requested discipline against its parent, use ancestorsAreValid to walk up the tree and
 * descendantsAreValid to walk down, and throw translated error templates. preInsertResource finds
 * resource flows attached to serialized assets and either reports them by throwing or queues them
 * for deletion.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.CommonPositionMatrix;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.product.services.ProductBrowseProvider;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.NavBusConnectionWrapperFactoryProvider;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.JsonArray;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

/*
 * Utility class for Resources.  
 */
@SuppressWarnings({"PMD.AvoidStringBufferField", "PMD.UseObjectForClearerAPI", "PMD.AvoidDuplicateLiterals"})
public class ResourceLiteUtil {
	public static final String ResourceClass_ReferenceType = "VPMReference";
	// Dictionary class whose attribute definitions (V_Name, V_description, PLM_ExternalID) become
	// the keys of the attribute tables that the insert methods pass to the authoring factory; the
	// attributes are looked up by name on this class each time.
	public static final String ResourceClass_InstanceType = "VPMInstance";
	
	private static final String taxonomiesStr = "taxonomies";
	// Discipline kind names tested with isKindOf. Organizational is the kind that execution
	// resources, pools and work centers need as a parent, and it is also the fallback type label
	// when an object matches none of the more specific kinds.
	private static final String organizationalString = "Organizational";
	private static final String resourceFactoryString = "ResourceFactory";
	private static final String resourceDepartmentString = "ResourceDepartment";
	private static final String resourceLineString = "ResourceLine";
	// Warehouse kinds, used only by the flag-based checkParentForDiscipline: a warehouse needs a
	// factory parent, a zone needs a warehouse parent, a location needs a warehouse or zone
	// parent, and a location parent accepts no children.
	private static final String warehouseString = "ResourceWarehouseReference";
	private static final String warehouseLocationString = "ResourceWarehouseLocationReference";
	private static final String warehouseZoneString = "ResourceWarehouseZoneReference";
	private static final String poolString = "Pool";
	private static final String workcenterString = "WorkCenter";
		
    // Database session used by every dictionary lookup, MQL query and authoring call in the class;
    // the constructor assigns it once and rejects null, so the methods use it without checking.
    private Context _context = null;

	private static final String looseCouplingWarning = "PMD.LooseCoupling";

	// Error templates: TranslateString fills {0}, {1}, ... with the arguments the callers collect,
	// the discipline being checked first and the allowed disciplines after it.
	// DESCENDANT_INVALID_DISCIPLINE has no placeholders and is only used as a prefix joined before
	// one of the other templates.
	public static final String PARENT_CANT_HAVE_CHILDREN = "The parent type cannot have any children created beneath it.";
	public static final String ONLY_ER_CHILDREN = "Only execution resources can be created underneath the parent type.";
	public static final String ER_POOL_WC_NEED_ORG_PARENT = "Execution resources, pools, and work centers can only be created underneath parents that are of type 'Organizational'.";
	public static final String ER_PARENT_NOT_VALID = "In order to create a resource with type '{0}', the parent resource must not be an execution resource.";
	public static final String SINGLE_OCC_PARENT = "In order to create a resource with type '{0}', the parent resource can only have one occurrence.";
	public static final String NEED_ONLY_ONE_DISCIPLINE = "Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1}.";
	public static final String NEED_SPECIFIC_DISCIPLINE_PARENT = "Resources with the '{0}' discipline cannot be created if the parent has a discipline other than {1}.";
	public static final String NEED_ONE_OF_TWO_ANCESTOR_DISCIPLINES = "Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1} or {2}.";
	public static final String NEED_ONE_OF_TWO_PARENT_DISCIPLINES = "Resources with the '{0}' discipline cannot be created if the parent has a discipline other than {1} or {2}.";
	public static final String NEED_ONE_OF_THREE_PARENT_DISCIPLINES = "Resources with the '{0}' discipline cannot be created if ancestors exist with disciplines other than {1}, {2}, or {3}.";
	public static final String DESCENDANT_INVALID_DISCIPLINE = "Creating this resource would create an invalid descendant discipline: ";
	public static final String WORKCENTER_CHILDREN_ERROR = "Resources with the '{0}' discipline cannot be created if ancestors exist with WorkCenter disciplines.";

    /**
     * @param context
     * @throws DELWebInfrastructureException 
     */
    public ResourceLiteUtil(Context context) throws DELWebInfrastructureException {
    	// Rejecting null here is what lets every other method pass _context to the dictionary, MQL
    	// and authoring services without its own check.
    	if (context==null) {
    		throw new DELWebInfrastructureException("Context used to instantiate ResourceLiteUtil cannot be null");
    	}
        _context = context;
    }

	/**
	 * @param parentContext    			The parent NavBusObject.
	 * @param rootContext	    
	 * @param name	    			Name     
	 * @param description
	 * @param newDisciplineTypes
	 * @return
	 * @throws DELWebInfrastructureException
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	public INavBusConnection insertResource(INavBusObject parentContext, INavBusObject rootContext,
			  String name, String description, List<String> newDisciplineTypes,
			  double positionX, double positionY, double positionZ, String matrixJsonArrayDataString)
					  throws DELWebInfrastructureException, CommonWebException, MatrixException {	
		// Delegates with a null external ID, which the next overload treats like an empty one, so
		// no PLM_ExternalID attribute is sent.
		return insertResource(parentContext, rootContext, name, null, description, newDisciplineTypes, positionX, positionY,
				positionZ,matrixJsonArrayDataString);
	}

	/**
	 * @param parentContext    			The parent NavBusObject.
	 * @param rootContext	    
	 * @param name	    			Name  
	 * @param externalID
	 * @param description
	 * @param newDisciplineTypes
	 * @return
	 * @throws DELWebInfrastructureException
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	public INavBusConnection insertResource(INavBusObject parentContext, INavBusObject rootContext,
			  String name, String externalID, String description, List<String> newDisciplineTypes,
			  double positionX, double positionY, double positionZ, String matrixJsonArrayDataString)
					  throws DELWebInfrastructureException, CommonWebException, MatrixException {
		// Attribute definitions from the dictionary, not plain names, are the keys the authoring
		// factory expects, so every attribute is resolved against the instance class before it is
		// put in the table.
		IPLMDictionaryPublicItf ieCache =new IPLMDictionaryPublicFactory().getDictionary();
		Set<String> singles = null;
		
		// The discipline list becomes a set, so duplicates collapse; a null or empty list leaves
		// singles null, and that null is passed on as the discipline set.
		if(newDisciplineTypes!=null && !newDisciplineTypes.isEmpty()) {
			singles = new HashSet<String>();
			for (String dic : newDisciplineTypes) {
				singles.add(dic);
			}
		}
		

		IPLMDictionaryPublicAttributeItf attributes = null;
		
		IPLMDictionaryPublicClassItf classItf = ieCache.getClass(_context, ResourceClass_InstanceType);
		Hashtable<IPLMDictionaryPublicAttributeItf, Object> instanceAttributes = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
		
		// Each attribute is added only when it is neither null nor empty; the Hashtable would
		// throw on a null value, and an empty name or description is simply not sent.
		if (name!=null && !name.isEmpty()) {
			attributes = classItf.getAttribute(_context, "V_Name");
			instanceAttributes.put(attributes, name);	
		}
		if (description!=null && !description.isEmpty()) {
			attributes = classItf.getAttribute(_context, "V_description");
			instanceAttributes.put(attributes, description);	
		}
		if (externalID!=null && !externalID.isEmpty()) {
			attributes = classItf.getAttribute(_context, "PLM_ExternalID");
			instanceAttributes.put(attributes, externalID);	
		}
		// The position is 12 values: indices 0 to 8 hold the rotation matrix by column and 9 to 11
		// the translation, the layout getInstancePositionMatrix reads back. A non-empty JSON array
		// string takes precedence over the three coordinates.
		double[] positionMatrix = null;
		JsonArray jsonArray = null;
		if (matrixJsonArrayDataString!=null && !matrixJsonArrayDataString.isEmpty()) {
			jsonArray = JSONUtils.getJsonArrayFromString(matrixJsonArrayDataString);
			// The array is sized to the parsed JSON array, so its length is whatever the caller
			// sent; every element must be a JSON number, otherwise getJsonNumber throws.
			positionMatrix = new double[jsonArray==null ? 12: jsonArray.size()];
			for(int i=0; jsonArray!=null && i<jsonArray.size(); i++) {
				positionMatrix[i] = jsonArray.getJsonNumber(i).doubleValue();
			}
		} else if (positionX!=0.0 || positionY!=0.0 || positionZ !=0.0) {
			positionMatrix = new double[12];
			positionMatrix[0] = 1.0;
			positionMatrix[1] = 0.0;
			positionMatrix[2] = 0.0;
			positionMatrix[3] = 0.0;
			positionMatrix[4] = 1.0;
			positionMatrix[5] = 0.0;
			positionMatrix[6] = 0.0;
			positionMatrix[7] = 0.0;
			positionMatrix[8] = 1.0;
			positionMatrix[9] = positionX;
			positionMatrix[10] = positionY;
			positionMatrix[11] = positionZ;
		}
		// The map-based overload does the creation; this overload only turns plain strings and
		// coordinates into dictionary attributes, a discipline set and a matrix.
		return insertResource(parentContext, rootContext, instanceAttributes, singles, positionMatrix);
	}
	
	/**
	 * @param parentContext			The parent NavBusObject.
	 * @param rootContext
	 * @param atributes				Attributes of the new instance
	 * @param resourceDisciplineTypes
	 * @param positionMatrix
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public INavBusConnection insertResource( INavBusObject parentContext, INavBusObject rootContext,
			  Map<IPLMDictionaryPublicAttributeItf, Object> atributes, Set<String> resourceDisciplineTypes,
			  double[] positionMatrix ) throws DELWebInfrastructureException {
				
				// Creates the instance under parentContext with the given root, passing a
				// Hashtable copy of the attributes and the discipline set; the returned connection
				// is then used to place the instance.
				INavBusConnection instanceConnection;
				try {
					instanceConnection = VPLMGenericAndAssetResourceServicesProvider
                            .getGenericAndAssetResourceAuthoringFactory()
                            .insertResource(_context,
                                    parentContext, 
                                    rootContext, null, resourceDisciplineTypes, 
									new Hashtable<IPLMDictionaryPublicAttributeItf, Object>(atributes), null, null);
					
					// Placing needs the connection returned by the insert, so it has to come after
					// creation; a null or empty matrix skips it and the instance keeps whatever
					// position the factory gave it.
					if (null!=positionMatrix && positionMatrix.length>0) {
						setInstancePositionMatrix(instanceConnection, positionMatrix);
					}
				} catch (Exception e) {
					// A cause whose message contains "DoCreate on LWC Template fails" is reported
					// as a permission error without the original exception; every other failure is
					// wrapped with its exception so the stack is kept.
					WebAppLog.logStackTrace(e);
					if (e.getCause() != null && e.getCause().getMessage() != null
							&& e.getCause().getMessage().contains("DoCreate on LWC Template fails")) {
						throw new DELWebInfrastructureException("Insert resource permission denied"); 
					} else {
						throw new DELWebInfrastructureException(e);
					}
				}
				return instanceConnection;
	}

	// Bulk form with no external ID; names is paired with rootContexts by index.
	public List<INavBusConnection> insertResource_bulk(INavBusObject parentContext, List<INavBusObject> rootContexts,
			List<String> names, String description, List<String> newDisciplineTypes,
			double positionX, double positionY, double positionZ, String matrixJsonArrayDataString)
							  throws DELWebInfrastructureException, CommonWebException, MatrixException {			
		return insertResource_bulk(parentContext, rootContexts, names, null, description, newDisciplineTypes, positionX, 
				positionY, positionZ, matrixJsonArrayDataString);
	}

	// Builds the attributes shared by every new instance (description and external ID, but no
	// name) and one position matrix, then the next overload adds a separate V_Name to each
	// instance's own copy.
	public List<INavBusConnection> insertResource_bulk(INavBusObject parentContext, List<INavBusObject> rootContexts,
			List<String> names,String externalID,String description, List<String> newDisciplineTypes,
			double positionX, double positionY, double positionZ, String matrixJsonArrayDataString)
							  throws DELWebInfrastructureException, CommonWebException, MatrixException {
		IPLMDictionaryPublicItf ieCache =new IPLMDictionaryPublicFactory().getDictionary();
		Set<String> singles = null;
		
		if(newDisciplineTypes!=null && !newDisciplineTypes.isEmpty()) {
			singles = new HashSet<String>();
			for (String dic : newDisciplineTypes) {
				singles.add(dic);
			}
		}
		IPLMDictionaryPublicAttributeItf attributes = null;
		
		IPLMDictionaryPublicClassItf classItf = ieCache.getClass(_context, ResourceClass_InstanceType);
		Hashtable<IPLMDictionaryPublicAttributeItf, Object> instanceAttributes = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
		
		// V_Name is left out here because it differs per instance; the next overload copies this
		// table once per root context and puts the matching name in each copy.
		if (description!=null && !description.isEmpty()) {
			attributes = classItf.getAttribute(_context, "V_description");
			instanceAttributes.put(attributes, description);	
		}
		if (externalID!=null && !externalID.isEmpty()) {
			attributes = classItf.getAttribute(_context, "PLM_ExternalID");
			instanceAttributes.put(attributes, externalID);	
		}
		
		// Same matrix rules as the single insert: a JSON array string wins, otherwise non-zero
		// coordinates give an identity rotation with that translation, otherwise null.
		double[] positionMatrix = null;
		JsonArray jsonArray = null;
		if (matrixJsonArrayDataString!=null && !matrixJsonArrayDataString.isEmpty()) {
			jsonArray = JSONUtils.getJsonArrayFromString(matrixJsonArrayDataString);
			positionMatrix = new double[jsonArray==null ? 12: jsonArray.size()];
			for(int i=0; jsonArray!=null && i<jsonArray.size(); i++) {
				positionMatrix[i] = jsonArray.getJsonNumber(i).doubleValue();
			}
		} else if (positionX!=0.0 || positionY!=0.0 || positionZ !=0.0) {
			positionMatrix = new double[12];
			positionMatrix[0] = 1.0;
			positionMatrix[1] = 0.0;
			positionMatrix[2] = 0.0;
			positionMatrix[3] = 0.0;
			positionMatrix[4] = 1.0;
			positionMatrix[5] = 0.0;
			positionMatrix[6] = 0.0;
			positionMatrix[7] = 0.0;
			positionMatrix[8] = 1.0;
			positionMatrix[9] = positionX;
			positionMatrix[10] = positionY;
			positionMatrix[11] = positionZ;
		}
		
		// The one matrix built here is later applied to every created instance.
		return insertResource_bulk(parentContext, rootContexts, names, instanceAttributes, singles, positionMatrix);
	}
	
	public List<INavBusConnection> insertResource_bulk( INavBusObject parentContext, List<INavBusObject> rootContexts,
			List<String> names, Map<IPLMDictionaryPublicAttributeItf, Object> atributes, Set<String> resourceDisciplineTypes,
			  double[] positionMatrix ) throws DELWebInfrastructureException {
		// Expands the shared attributes into one table per root context, in the same order. names
		// must hold at least rootContexts.size() entries, otherwise get(i) throws, and that is
		// wrapped by the catch below like any other failure.
		List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> instanceAtts = new ArrayList<>();
		
		try {
			IPLMDictionaryPublicClassItf classItf = new IPLMDictionaryPublicFactory().getDictionary().getClass(_context, ResourceClass_InstanceType);
			IPLMDictionaryPublicAttributeItf attributes;
			for (int i=0; i<rootContexts.size(); i++) {
				String name = names.get(i);
				// A fresh copy per iteration keeps each name in its own table; putting the name
				// into the shared map would give every instance the last name.
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> instanceAttributes = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>(atributes);
				
				if (name!=null && !name.isEmpty()) {
					attributes = classItf.getAttribute(_context, "V_Name");
					instanceAttributes.put(attributes, name);	
				}
				instanceAtts.add(instanceAttributes);
			}
			// The list of tables is index-aligned with rootContexts, which is what the list-based
			// overload expects.
			return insertResource_bulk(parentContext, rootContexts, instanceAtts, resourceDisciplineTypes, positionMatrix);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			// Same mapping as the single insert: the template-creation message becomes a
			// permission error and anything else, including a failure rethrown from the inner
			// overload, is wrapped.
			if (e.getCause() != null && e.getCause().getMessage() != null
					&& e.getCause().getMessage().contains("DoCreate on LWC Template fails")) {
				throw new DELWebInfrastructureException("Insert resource permission denied"); 
			} else {
				throw new DELWebInfrastructureException(e);
			}
		}
	}

	/**
	 * @param parentContext			The parent NavBusObject.
	 * @param rootContexts
	 * @param atributes				Attributes of each new instance, in the order of rootContexts
	 * @param resourceDisciplineTypes
	 * @param positionMatrix
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List<INavBusConnection> insertResource_bulk( INavBusObject parentContext, List<INavBusObject> rootContexts,
			  List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> atributes, Set<String> resourceDisciplineTypes,
			  double[] positionMatrix ) throws DELWebInfrastructureException {
				
				// Wraps each (parent, root context, discipline set, attribute table) tuple and
				// creates all instances with one insertResources call instead of one insert per
				// instance.
				List<INavBusConnection> instanceConnections;
				try {					
					List elements = new ArrayList(rootContexts.size());
					
					for(int iter=0; iter<rootContexts.size(); iter++) {
						// Attribute tables and root contexts are paired by index; a shorter
						// attribute list makes get throw, which is wrapped below.
						Hashtable<IPLMDictionaryPublicAttributeItf, Object> instanceAttributes = atributes.get(iter);
						elements.add(NavBusConnectionWrapperFactoryProvider.getNavBusConnectionWrapperInfoProvider(parentContext, rootContexts.get(iter), resourceDisciplineTypes, instanceAttributes, null));
					}
					
					instanceConnections = VPLMGenericAndAssetResourceServicesProvider
                            .getGenericAndAssetResourceAuthoringFactory()
                            .insertResources(_context, elements, null, null);
					
					// Each returned connection gets the same matrix, one setInstancePositionMatrix
					// call each; a failure part-way stops the loop and is wrapped.
					if (null!=positionMatrix && positionMatrix.length>0)
						for(INavBusConnection instanceConnection : instanceConnections)
				        	setInstancePositionMatrix(instanceConnection, positionMatrix);
				} catch (Exception e) {
					WebAppLog.logStackTrace(e);
					if (e.getCause() != null && e.getCause().getMessage() != null
							&& e.getCause().getMessage().contains("DoCreate on LWC Template fails")) {
						throw new DELWebInfrastructureException("Insert resource permission denied"); 
					} else {
						throw new DELWebInfrastructureException(e);
					}
				}
				return instanceConnections;
	}

    
    // Wraps the raw 12-value array in a CommonPositionMatrix, logs it with the connection, and
    // writes it through the product attribute services; both checked exceptions come back as
    // DELWebInfrastructureException.
    public void setInstancePositionMatrix (INavBusConnection instanceConnection,  double[] positionMatrix) throws DELWebInfrastructureException {
        CommonPositionMatrix position = new CommonPositionMatrix (positionMatrix);
        WebAppLog.log("positionMatrix:-"+position.toString()+" | instanceConnection:-"+ instanceConnection.toString());
        if (position!=null) {
            try {
            	ProductBrowseProvider.getProductAttributesAccessServices().setInstancePositionMatrix(_context, instanceConnection, position);
            } catch (CommonWebException | MatrixException e) {
                throw new DELWebInfrastructureException(e); 
            }
        }
    }
    
	/**
	 * @param instanceConnection
	 * @param request
	 * @throws DELWebInfrastructureException
	 */
	public int deleteResourceInstance(INavBusConnection instanceConnection, HttpServletRequest request) throws DELWebInfrastructureException {
		// Deletes with no extra options by passing an empty map to the full overload.
		return deleteResourceInstance(instanceConnection, new Hashtable<>(), request);
	}

	// Deletes the connection through the authoring services, then removes it from the cache kept
	// by CacheLiteUtil for this request; the return code of the delete is passed back to the
	// caller.
	public int deleteResourceInstance(INavBusConnection instanceConnection,Map<String, Object> map, HttpServletRequest request) throws DELWebInfrastructureException {

		int retInt=-1;
		try {
			// The options are copied into a Hashtable, so the map must hold no null key or value.
			retInt = AuthoringServicesProvider.getConnectionAuthoringServices().delete(_context, instanceConnection, new Hashtable<>(map));
		} catch (CommonWebException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		// The cache is touched only after the delete returned; a failed delete throws first and
		// the cache entry stays.
		try {
			CacheLiteUtil cacheLiteUtil = new CacheLiteUtil(_context, request);
			cacheLiteUtil.deleteInstance(instanceConnection);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		return retInt;
	}

	/**
	 * Deletes every instance of a resource reference, collecting the attributes needed to recreate them.
	 * 
	 * @param request
	 * @param targetOXID OXID of the resource reference whose instances are deleted
	 * @return List of maps, each containing the attribute values needed to reconnect after deletion
	 * @throws DELWebInfrastructureException
	 */
	public List<Map> deleteAllResourceInstances(HttpServletRequest request, Oxid targetOXID) throws DELWebInfrastructureException {
		// For each instance of the reference, its recreation data is read from the live
		// connection, then the instance is deleted, one instance at a time.
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, request);
		JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(_context);

		List<Map> recreationAtts = new ArrayList<Map>();
		List<Oxid> instanceOXIDs = rpcLiteUtil.getInstParentOxidListForRef(targetOXID);
		
		
		for(Oxid instOXID : instanceOXIDs) {
			INavBusConnection instanceConnection = rpcLiteUtil.getNavBusConnectionFromOXID(instOXID);

			// Only V_Name and PLM_ExternalID are read from the connection into the map; position
			// and identifiers are added below.
			Map <String, Object> atts =  jsonLiteUtil.getHashMapFromNavBusObj(instanceConnection, "[\"V_Name\",\"PLM_ExternalID\"]",request);

			// V_matrix is stored only when the position differs from identityMatrix; Arrays.equals
			// compares element by element, so an instance at the identity placement has no
			// V_matrix key.
			Double[] translationMatrix = getInstancePositionMatrix(instanceConnection);
		    
			if(!(Arrays.equals(translationMatrix,identityMatrix))) {
				atts.put("V_matrix", translationMatrix);
			}
			// OXID and physical ID are stored for the instance itself, for its child reference and
			// for its parent reference.
			atts.put("OXID", instOXID.toString());
			atts.put("physicalid", IRPCLiteUtil.getPhysicalIDFromOXIDString(instOXID.toString()));
			Oxid refChildOXID = rpcLiteUtil.getRefChildOxidForInst(instOXID);
			atts.put("ReferenceOXID", refChildOXID.toString());
			atts.put("ReferencePhysicalid", IRPCLiteUtil.getPhysicalIDFromOXIDString(refChildOXID.toString()));
			Oxid refParentOXID = rpcLiteUtil.getRefParentOxidForInst(instOXID);
			atts.put("ParentOXID", refParentOXID.toString());
			atts.put("ParentPhysicalid", IRPCLiteUtil.getPhysicalIDFromOXIDString(refParentOXID.toString()));
			
			recreationAtts.add(atts);
			
			// Deletion comes last, after the data for this instance is recorded. If a later
			// instance fails, earlier ones are already deleted and the exception replaces the
			// returned list.
			deleteResourceInstance(rpcLiteUtil.getNavBusConnectionFromOXID(instOXID), request);
		}
		return recreationAtts;
	}
	
	
	// Twelve values in the position layout: a column-wise 3x3 identity rotation, with ones at 0, 4
	// and 8, and a zero translation at 9 to 11. getInstancePositionMatrix clones it, so its own
	// contents are not changed there.
	Double[] identityMatrix = {1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0};

	// Reads the stored position and returns boxed Doubles in the 12-value layout: rotation by
	// column into 0 to 8 and translation into 9 to 11.
	public Double[] getInstancePositionMatrix(INavBusConnection objInstance) throws DELWebInfrastructureException {
			
			CommonPositionMatrix position;
			try {
				position = ProductBrowseProvider.getProductAttributesAccessServices().getInstancePositionMatrix(_context, objInstance);
			} catch (MatrixException | CommonWebException e) {
				throw new DELWebInfrastructureException(e);
			}
	        
	        // The clone supplies a new array of the right length; every element is then
	        // overwritten from the stored position.
	        Double[] matrix = identityMatrix.clone();

	        //Rotational Matrix
	        double[] rotational = position.getRotationMatrixByCollumn();

	        for( short i = 0; i < 9; i++ ) {
	                matrix[i] = new Double(rotational[i]);
	        }

	        //Translation Matrix
	        double[] translation = position.getTranslationVector();

	        matrix[9] = new Double(translation[0]);
	        matrix[10] = new Double(translation[1]);
	        matrix[11] = new Double(translation[2]);
			
		return matrix;
	}
	
	// Runs a bound MQL temp query for the object's type with any name and revision, selecting its
	// interfaces and, for each one, whether it is a kind of Resource; returns the first interface
	// flagged TRUE, or null.
	public String getResourceExtension(Oxid objectOXID) throws DELWebInfrastructureException {
		MQLCommand mql = new MQLCommand();
		
		String objType = objectOXID.getType();
		String objName = "*";
		String objRev = "*";
		// The physical ID sits inside a quoted literal in the where clause, so checkPhysicalId
		// first rejects any quote.
		String whereClause = "physicalid ~= '" + checkPhysicalId(IRPCLiteUtil.getPhysicalIDFromOXIDString(objectOXID.toString())) + "'";
		String selectInterface = "interface";
		String selectKindOfResource = "interface.kindof[Resource]";

		String mqlString = "temp query bus $1 $2 $3 where $4 select $5 $6 dump";
				
		try {
			mql.executeCommand(_context, mqlString, new String[]{objType, objName, objRev, whereClause, selectInterface, selectKindOfResource});
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		// Newlines are removed after trimming, so the dump output is split on commas as one
		// record.
		String results = mql.getResult().trim().replaceAll("\n", "");
		
		//mql returns type name rev interface kindofinterface TRUE/FALSE
		String[] splitResults = results.split(",");
		
		// Fields after type, name and revision split in half: interface names first, then their
		// TRUE/FALSE flags in the same order. Example: type,name,rev,A,B,FALSE,TRUE gives
		// middleIndex (7-3)/2+3 = 5, interfaces [A,B], flags [FALSE,TRUE], and B is returned.
		// Three fields or fewer means null.
		if(splitResults.length > 3) {
			int middleIndex = (splitResults.length-3)/2+3;
			String[] interfaces = Arrays.copyOfRange(splitResults, 3, middleIndex);
			String[] results2 = Arrays.copyOfRange(splitResults, middleIndex, splitResults.length);
			
			for (int i=0; i<interfaces.length; i++) {
				if(results2[i].equals("TRUE")) {
					return interfaces[i];
				}
			}
		}

		return null;
	}
	// Returns an extension name; whenever none has been set, it falls back to the MQL query of
	// getResourceExtension(Oxid), so the result can still be null.
	public String getResourceExtensionThroughIndex(CVUtil cvUtil, Context _context, Oxid objectOXID) throws DELWebInfrastructureException {
		String extensionName=null;
		if (cvUtil!=null && cvUtil.useIndex()) {
			Map<String, Object> jsonObject = null;
			if (jsonObject!=null) {
				Object disciplineType = jsonObject.get(taxonomiesStr);
				List<String> disciplineList;
				if (disciplineType instanceof List) {
					disciplineList = (List<String>) disciplineType;
				} else {
					disciplineList = new ArrayList<String>();
					disciplineList.add((String) disciplineType);
				}
				for (String el : disciplineList) {
					if (el.contains("interfaces/Resource")) {
						String [] splitResults = el.split("/");
						extensionName=splitResults[splitResults.length-1];
						break;
					}
				}
			}
		}
		if (extensionName==null) {
			extensionName = getResourceExtension(objectOXID);
		}
		return extensionName;
	}

	// Same query and parsing as getResourceExtension(Oxid), but the physical ID and type are given
	// as strings instead of being taken from an Oxid.
	public String getResourceExtension(String js_physicalid, String js_objType) throws DELWebInfrastructureException {
		MQLCommand mql = new MQLCommand();

		String js_objName = "*";
		String js_objRev = "*";		
		String js_whereClause = "physicalid ~= '" + checkPhysicalId(js_physicalid) + "'";
		String js_selectInterface = "interface";
		String js_selectKindOfResource = "interface.kindof[Resource]";
		String js_mqlString = "temp query bus $1 $2 $3 where $4 select $5 $6 dump";
		try {
			
			mql.executeCommand(_context, js_mqlString, new String[]{js_objType, js_objName, js_objRev, js_whereClause, js_selectInterface, js_selectKindOfResource});
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		String js_results = mql.getResult().trim().replaceAll("\n", "");
		//mql returns type name rev interface kindofinterface TRUE/FALSE
		String[] js_splitResults = js_results.split(",");
		// Same split as above: the first half after the three fixed fields are interfaces and the
		// second half their Resource flags; the first TRUE wins.
		if(js_splitResults.length > 3) {
			int js_middleIndex = (js_splitResults.length-3)/2+3;
			String[] js_interfaces = Arrays.copyOfRange(js_splitResults, 3, js_middleIndex);
			String[] js_results2 = Arrays.copyOfRange(js_splitResults, js_middleIndex, js_splitResults.length);

			for (int i=0; i<js_interfaces.length; i++) {
				if (js_results2[i].equals("TRUE") ) {
					return js_interfaces[i];
				}
			}
		}
		return null;
	}
	
	// A single or double quote would end the quoted literal in the MQL where clause, so either one
	// is rejected; a null ID is returned unchanged.
	private static String checkPhysicalId(String physicalId) throws DELWebInfrastructureException {
		if (physicalId != null && (physicalId.indexOf('\'') >= 0 || physicalId.indexOf('"') >= 0)) {
			throw new DELWebInfrastructureException("Invalid physicalid");
		}
		return physicalId;
	}

	// Returns an extension name; when none has been set, the MQL query of
	// getResourceExtension(String, String) supplies it, which may be null.
	public String getResourceExtensionThroughIndex(CVUtil cvUtil, Context js_context, String js_physicalid, String js_objType) throws DELWebInfrastructureException {
		String js_extensionName=null;
		if (cvUtil!=null && cvUtil.useIndex()) {
			Map<String, Object> js_jsonObject = null;
			
			if (js_jsonObject!=null) {
				Object js_disciplineType = js_jsonObject.get(taxonomiesStr);
				List<String> js_disciplineList;
				if (js_disciplineType instanceof List) {
					js_disciplineList = (List<String>) js_disciplineType;
				} else {
					js_disciplineList = new ArrayList<String>();
					js_disciplineList.add((String) js_disciplineType);
				}
				for (String el : js_disciplineList) {
					if (el.contains("interfaces/Resource")) {
						String [] js_splitResults = el.split("/");
						js_extensionName=js_splitResults[js_splitResults.length-1];
						break;
					}
				}
			}
		}
		if (js_extensionName==null) {
			js_extensionName = getResourceExtension(js_physicalid,js_objType);
		}
		return js_extensionName;
	}
	
	/**
	 * Searches down the tree below parentObj, returning all resource nodes that have all the discipline types listed.
	 * @param rpcLiteUtil
	 * @param parentObj The top object of the search.
	 * @param disciplineTypes The discipline types that must all be matched.
	 * @param maxDepth The maximum depth in the resource structure to search, null for no limit
	 * @param request
	 * @return
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> getAllDescendantsForResource(IRPCLiteUtil rpcLiteUtil, INavBusObject parentObj, String[] disciplineTypes,Integer maxDepth, HttpServletRequest request) throws DELWebInfrastructureException {
		// Starts at depth 0 with one parent; maxDepth counts levels below parentObj.
		return getAllDescendantsForResource(rpcLiteUtil, parentObj, disciplineTypes, maxDepth, 0, request);
	}
	
	private List<INavBusObject> getAllDescendantsForResource(IRPCLiteUtil rpcLiteUtil, INavBusObject parentObj, String[] disciplineTypes, Integer maxDepth, Integer depth, HttpServletRequest request) throws DELWebInfrastructureException {
				
		// The single parent goes into a list, so the bulk search does all the work.
		List<INavBusObject> startingContexts = new ArrayList<INavBusObject>();
		startingContexts.add(parentObj);
		
		return getAllDescendantsForResource_bulk(rpcLiteUtil, startingContexts, disciplineTypes, maxDepth, depth, request);
	}
	
	/**
	 * Searches down the tree below each of parentObjs, returning all resource nodes that have all the discipline types listed.
	 * @param rpcLiteUtil
	 * @param parentObjs The top objects of the search.
	 * @param disciplineTypes The discipline types that must all be matched.  Cannot be null.
	 * @param maxDepth The maximum depth in the resource structure to search, null for no limit
	 * @param request
	 * @return
	 * @throws DELWebInfrastructureException 
	 */
	public List<INavBusObject> getAllDescendantsForResource_bulk(IRPCLiteUtil rpcLiteUtil, List<INavBusObject> parentObjs, String[] disciplineTypes,Integer maxDepth, HttpServletRequest request) throws DELWebInfrastructureException {
		// Public bulk entry; the search starts at depth 0 for every parent at once.
		return getAllDescendantsForResource_bulk(rpcLiteUtil, parentObjs, disciplineTypes, maxDepth, 0, request);
	}
	
	/**
	 * @param rpcLiteUtil an instance of IRPCLiteUtil reused across the recursive calls
	 * @param parentObjs list of objects whose children are checked against the discipline criteria
	 * @param disciplineTypes discipline types that must all be matched
	 * @param maxDepth the depth limit of the recursion, null for no limit
	 * @param depth how deep we are in the recursive call; recursion stops once depth + 1 reaches maxDepth.
	 * @param request
	 * @return
	 * @throws DELWebInfrastructureException 
	 */
	private List<INavBusObject> getAllDescendantsForResource_bulk(IRPCLiteUtil rpcLiteUtil, List<INavBusObject> parentObjs, String[] disciplineTypes,Integer maxDepth, Integer depth, HttpServletRequest request) throws DELWebInfrastructureException {
		// Collects matches level by level: one bulk call gets the children of all current parents,
		// the children are classified, and the organizational resources that did not match become
		// the parents of the next level.
		List<INavBusObject> matchingChildren = new ArrayList<INavBusObject>();
		if(depth == null) {
			depth = 0;
		}
		try {
			//first get children of set of parents
			Map<INavBusObject, List<INavBusObject>> childrenMap = rpcLiteUtil.getRefChildBusObjForRefBusObj_bulk(parentObjs);

			Collection<INavBusObject> childrenCollection;
			List<INavBusObject> childrenObjs;
			Set<INavBusObject> matchingSet = new HashSet<INavBusObject>();
			Set<INavBusObject> organizationalChildren = new HashSet<INavBusObject>();
			List<String> requestedDisciplineList = new ArrayList<String>(Arrays.asList(disciplineTypes));

			childrenCollection = new HashSet<INavBusObject>();
			for(Map.Entry<INavBusObject, List<INavBusObject>> entry : childrenMap.entrySet()) {
				for(INavBusObject child : entry.getValue()) {
					childrenCollection.add(child);
				}
			}
			childrenObjs = new ArrayList<INavBusObject>();
			childrenObjs.addAll(childrenCollection);
			//get all disciplines for the children
			Map<INavBusObject, List<String[]>> disciplines = INavBusObjectUtil.getAllInterfaces_bulk(_context, childrenObjs);
			
			Set<INavBusObject> keySet = disciplines.keySet();
			for(INavBusObject child : keySet) {
				List<String[]>interfaces = disciplines.get(child);
				// typeCount counts the scanned types that are among the requested disciplines; a
				// child matches when the count reaches disciplineTypes.length and it is a
				// Resource. Example: requested {A, B}, child types {Resource, A, B} give a count
				// of 2 and a match.
				int typeCount = 0;
				boolean isResourceType = false, isOrganizational = false;
				for(String[] typesAry : interfaces) {
					for(String type : typesAry) {
						//test if matching disciplines
						if(requestedDisciplineList.contains(type)) {
							typeCount +=1;
						}
						//If not even a resource node then stop testing this search branch.
						if("Resource".equals(type)) {
							isResourceType=true;
						}						
						//test if organizational
						if(organizationalString.equals(type)) {
							isOrganizational=true;
						}
					}
				}
				boolean typeMatch = (typeCount>=disciplineTypes.length);
				// A match is returned and its subtree is not searched; a non-matching child is
				// searched only if it is both a Resource and Organizational, and anything else
				// ends that branch.
				if(typeMatch  && isResourceType) {
					//if the child types match the requested types we want to return them.
					matchingSet.add(child);
				} else if(isOrganizational && isResourceType){
					//this will keep searching for more children.
					organizationalChildren.add(child);
				}
			}

			//Keep gathering children if we are not at the depth limit.
			if((maxDepth==null) || (depth + 1 < maxDepth)) {
				//keep searching
				if(!organizationalChildren.isEmpty()) {
					List<INavBusObject> nextLevel = new ArrayList<INavBusObject>();
					nextLevel.addAll(organizationalChildren);
					// Deeper results join the same set, so an object reached by several paths
					// appears once, and the order of the returned list follows the set, not the
					// tree.
					matchingSet.addAll(getAllDescendantsForResource_bulk(rpcLiteUtil, nextLevel, disciplineTypes, maxDepth, depth+1, request));
				}
			}
			matchingChildren.addAll(matchingSet);
	
		} catch (Exception e) {
			// Any failure, including one from a deeper level, is logged and wrapped; a nested
			// failure is wrapped again at each level it passes through.
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		return matchingChildren;
	}

    /**
     * Checks the resource flows connected to the serialized assets of the given resources and, depending on the action,
     * either reports them or collects them for deletion.
     * 
     * @param context
     * @param request
     * @param sourceParentOXIDs a list of source parent OXIDs you will be changing
     * @param intersectOXIDs a list of all OXIDs that are going to intersect on copy/move
     * @param actionResParam map receiving the action results
     * @param skipDeletion skip the deletion of the collected flows
     * @param action the resource flow action, "move" or "delete"
     */
    public Map<String, Object> preInsertResource(Context context, HttpServletRequest request, List<Oxid> sourceParentOXIDs, List<Oxid> intersectOXIDs,
    		Map<String, Object> actionResParam, boolean skipDeletion, String action) throws DELWebInfrastructureException {

    	// Only "move" or "delete", in any case, turn on flow processing, and only "move" also
    	// records source/target pairs. Any other action, or null, means the flows found are
    	// reported and the call throws.
    	boolean checkFlows = ((action != null) && (action.equalsIgnoreCase("move") || action.equalsIgnoreCase("delete")));
    	boolean deleteFlows = (action != null) && action.equalsIgnoreCase("move");
    	String throwUsage = "The resource being moved is connected to resource flows. 'Move' or 'Delete' needs to be specified for the Resource Flow Action!";
        // The fixed usage text becomes the exception message when flows are reported instead of
        // processed.
        return preInsertResourceCheckFlows(context, request, sourceParentOXIDs, intersectOXIDs, actionResParam, checkFlows, deleteFlows, throwUsage, skipDeletion);
    }

    public Map<String, Object> preInsertResourceCheckFlows(Context context, HttpServletRequest request, List<Oxid> sourceParentOXIDs, List<Oxid> intersectOXIDs, 
    		Map<String, Object> actionResParam, boolean checkFlows, boolean deleteFlows, String throwUsage, boolean skipDeletion) throws DELWebInfrastructureException {
    	// For each resource in intersectOXIDs, gathers its serialized assets, keeps the flows
    	// found on only one side of them, and then either reports the flows (throwing throwUsage)
    	// or queues them for deletion.
    	SerializedAssetLiteUtil serializedAssetLiteUtil = new SerializedAssetLiteUtil(context, null);
    	Map<String, Object> jsonParamsReturn = null;
    	
    	String webrequestActionParameter = null;
    	try {
    		// The request's "Minimum" parameter is passed unchanged to the helpers that describe
    		// and delete flows.
    		webrequestActionParameter = DELWebInfrastructureBaseRestService.getStringParameter(request, "Minimum");
    	} catch (Exception e) {
    		throw new DELWebInfrastructureException(e);
    	}
    	
    	List<Oxid> deleteFlowOXIDs = new ArrayList<>();
    	
    	ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(context, request);
    	
    	Map<String, Object> necessaryFlowMap = new HashMap<>();
    	Map<String, Object> intersectsOXIDsMap = new HashMap<>();
    	
    	for ( Oxid resourceOXID : intersectOXIDs ) {
    		// The resource's own serialized assets are collected, and the resource is added when
    		// it is one itself, so a serialized asset is checked directly and an organizational
    		// resource through its assets.
    		List<Oxid> serviceSerializedAssetOXIDS = serializedAssetLiteUtil.getAllSAssetsForOrgResource(resourceOXID);
    		
    		// resource flows are checked on serialized assets only
    		if (serializedAssetLiteUtil.isSerializedAsset(resourceOXID)) {
    			serviceSerializedAssetOXIDS.add(resourceOXID);
    		}
    		
    		if(!serviceSerializedAssetOXIDS.isEmpty()){
    			List<INavBusObject> flowsConnectedToSourceOXIDs = new ArrayList<>();
    			List<INavBusObject> flowsConnectedToTargetOXIDs = new ArrayList<>();
    			
    			for (Oxid serializedAssetOXID : serviceSerializedAssetOXIDS){
    				flowsConnectedToSourceOXIDs.addAll(resourceFlowUtil.getCombinedFlowsFromSourceOxid(serializedAssetOXID));
    				flowsConnectedToTargetOXIDs.addAll(resourceFlowUtil.getCombinedFlowsFromTargetOxid(serializedAssetOXID));
    			}
    			
    			// keep the flows found on only one side
    			List<INavBusObject> flowNavBusObjectList = new ArrayList<>();
    			
    			// Called in both directions, so the result holds flows seen only as a source or
    			// only as a target. Example: source flows {F1, F2} and target flows {F2, F3} give
    			// F1 then F3; F2 appears on both sides and is left out.
    			checkListOfResourceFlows(flowsConnectedToSourceOXIDs, flowsConnectedToTargetOXIDs, flowNavBusObjectList);
    			checkListOfResourceFlows(flowsConnectedToTargetOXIDs, flowsConnectedToSourceOXIDs, flowNavBusObjectList);
    			
    			// Without a flow action, each one-sided flow is described in intersectsOXIDsMap,
    			// keyed by its OXID string; nothing is deleted.
    			if(!checkFlows) {
    				// no flow action given: report the intersecting flows
    				for(INavBusObject flow : flowNavBusObjectList){
    					Oxid currentResourceFlow = IRPCLiteUtil.getOxidFromNavBus(flow); 				
    					
    					Map<String, Object> resourceFlowMap = resourceFlowUtil.generateResourceFlowMap(flow, webrequestActionParameter);
    					intersectsOXIDsMap.put(currentResourceFlow.toString(), resourceFlowMap);
    				}
    				
    			} else{
    				// With an action, the flows are queued for deletion, and pairs go into
    				// necessaryFlowMap only for "move".
    				deleteFlowOXIDs.addAll(processResourceFlowList(resourceFlowUtil, flowNavBusObjectList, true, deleteFlows, necessaryFlowMap));
    			}
    		}
    	}
    	
    	jsonParamsReturn = necessaryFlowMap;
    	
    	String throwNecessaryException = throwUsage;
    	
    	// Reporting wins: the descriptions go into actionResParam under "resourceFlows" and the
    	// method throws with throwUsage before any flow is deleted.
    	if ( intersectsOXIDsMap != null && !intersectsOXIDsMap.isEmpty() ) {
    		actionResParam.put("resourceFlows", intersectsOXIDsMap);
    		throw new DELWebInfrastructureException(throwNecessaryException);
    	}
    	
    	// One deletion runs for all queued flows of every resource; each key k of the returned map
    	// is copied into actionResParam as k + "ExecutionResourceFlows". skipDeletion leaves the
    	// flows in place but still returns the recorded pairs.
    	if (!skipDeletion) {
    		if (!deleteFlowOXIDs.isEmpty()) {
    			Map<String, Object> recreationAttsMapNecessary = resourceFlowUtil.deleteAndProcessResourceFlowList(deleteFlowOXIDs, webrequestActionParameter);			
    			// add necessary deletion flow recreation maps if any
    			for ( String type : recreationAttsMapNecessary.keySet() ) {
    				actionResParam.put(type+"ExecutionResourceFlows", recreationAttsMapNecessary.get(type));
    			}
    		}
       	}
    	 
    	// The returned map stays empty unless a flow list was processed; after that it holds the
    	// "executionResourceFlowPair" list, which may be empty.
    	return jsonParamsReturn;
    }
    
    /**
     * Collects the OXIDs of the given flows and, if requested, records their source/target pairs.
     * 
     * @param resourceFlowUtil
     * @param flowNavBusObjectList
     * @param includeFlowPair
     * @param deleteFlowsInitiate if true, the source and target pair of each flow is added under "executionResourceFlowPair"
     * @param recreationAttsMapNecessary map receiving the flow pairs
     * @return
     * @throws DELWebInfrastructureException
     */
    @SuppressWarnings({"PMD.AvoidInstantiatingObjectsInLoops", looseCouplingWarning})
    protected List<Oxid> processResourceFlowList(ResourceFlowUtil resourceFlowUtil, List<INavBusObject> flowNavBusObjectList, boolean includeFlowPair, 
    		boolean deleteFlowsInitiate, Map<String, Object> recreationAttsMapNecessary ) throws DELWebInfrastructureException {
     	// An existing pair list under "executionResourceFlowPair" is reused, so calls for several
     	// resources append to one list; the key is written back at the end either way.
     	List<Object> executionResourceFlowPairListNecessary = new ArrayList<Object>();
		
		if(recreationAttsMapNecessary.containsKey("executionResourceFlowPair")) {
			executionResourceFlowPairListNecessary = (List<Object>) recreationAttsMapNecessary.get("executionResourceFlowPair"); 
		}
		
		List<Oxid> deleteFlowOXIDs = new ArrayList<Oxid>();
    	
    	for(INavBusObject flow : flowNavBusObjectList){
    		// Source and target are read while the flow still exists and kept as a Pair of OXIDs;
    		// a failure to read either is wrapped and stops the whole list.
    		if(deleteFlowsInitiate) {
    			try {
    				Oxid sourceOXID =  IRPCLiteUtil.getOxidFromNavBus(resourceFlowUtil.getSourceForResourceFlow(flow));
        			Oxid targetOXID = IRPCLiteUtil.getOxidFromNavBus(resourceFlowUtil.getTargetForResourceFlow(flow));
        			executionResourceFlowPairListNecessary.add(new Pair(sourceOXID, targetOXID));	
    			} catch (Exception e) {
    				throw new DELWebInfrastructureException(e);
    			}
    		}
    		// Every flow's OXID is returned for deletion, whether or not a pair was recorded.
    		deleteFlowOXIDs.add(IRPCLiteUtil.getOxidFromNavBus(flow));
    	}
    	recreationAttsMapNecessary.put("executionResourceFlowPair", executionResourceFlowPairListNecessary);
    	
    	return deleteFlowOXIDs;
    }
    
    /**
     * This is a helper method for preInsertResource.
     * 
     * Adds to incrementalList the flows of list1 that are not found on list2.
     * 
     * @param list1
     * @param list2
     * @param incrementalList
     * @return
     */
    private List<INavBusObject> checkListOfResourceFlows(List<INavBusObject> list1, List<INavBusObject> list2, List<INavBusObject> incrementalList) {
    	// Keeps each element of list1 that has no element in list2 with the same OXID string, so
    	// two objects for the same flow count as equal; duplicates inside list1 are each kept, and
    	// the work grows with the product of the two sizes.
    	for ( INavBusObject navBusObject1 : list1 ) {
    		boolean containsFlow = false;
    		for (INavBusObject navBusObject2 : list2 ) {
    			if(IRPCLiteUtil.getOxidFromNavBus(navBusObject2).toString().equals(IRPCLiteUtil.getOxidFromNavBus(navBusObject1).toString())) {
    				containsFlow = true;
        			break;
    			}
    		}
    		
    		if(!containsFlow) {
    			incrementalList.add(navBusObject1);
    		}
    	}
    	
    	return incrementalList;
    }
    
	/**
	 * Checks that a resource with the requested discipline can be created under the given parent.
	 * @param request
	 * @param parentNavBusObject parent of the resource being created
	 * @param requestedDiscipline resource type
	 * @param requestedIsExecutionResource
	 * @param parentIsExecutionResource
	 * @throws DELWebInfrastructureException 
     */
	public void checkParentForDiscipline(HttpServletRequest request, INavBusObject parentNavBusObject, String requestedDiscipline, 
							boolean requestedIsExecutionResource, boolean parentIsExecutionResource) throws DELWebInfrastructureException {

		//Only go through this if disciplines have been chosen
        if(requestedDiscipline==null || requestedDiscipline.isEmpty() || "ErgoHuman".equals(requestedDiscipline)) {
              // A null, empty or ErgoHuman discipline skips every check, as does a missing parent
              // below.
              return;
        }

      	if(parentNavBusObject == null) {
      		//No parent, so there is no tree type validation at this point.
      		return;
      	}
      	
      	IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, request);
      	
      	Oxid parentOxid = IRPCLiteUtil.getOxidFromNavBus(parentNavBusObject);

      	//Get application name to filter base on discipline connections
      	String appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME"); 

      	// Templates are translated from the DELWebInfrastructure catalog; the APP_NAME read above
      	// decides how disciplines map to dictionary interfaces in every lookup that follows.
      	TranslateUtil translateUtil = new TranslateUtil("DELWebInfrastructure");
      	String errorMessage = "";
      	
      	SerializedAssetLiteUtil serializedAssetLiteUtil = new SerializedAssetLiteUtil(_context, request);
      	
            IPLMDictionaryPublicItf ieCache =  new IPLMDictionaryPublicFactory().getDictionary();

            try {
                  // The discipline is mapped to its dictionary interface so that kind tests can be
                  // made on the requested type itself; a MatrixException here or later becomes the
                  // "invalid discipline" error.
                  String requestedInterfaceString = IRPCUtil.getInterfaceNameForDiscipline(_context, appName, requestedDiscipline);
                  IPLMDictionaryPublicInterfaceItf requestedTypeInterface = ieCache.getInterface(_context, requestedInterfaceString);

                  // nothing can be added below Pool disciplines
                  final String poolStr = "Pool";
                  // Checks run in a fixed order and the first failing one throws: a Pool parent,
                  // then a WorkCenter parent, then a non-organizational parent, then the
                  // occurrence and ancestor rules.
                  if(rpcLiteUtil.isDisciplineKindOf(appName, parentNavBusObject, poolStr)) {
                        errorMessage = translateUtil.TranslateString(request, PARENT_CANT_HAVE_CHILDREN, new String[] {}, false);
                        throw new DELWebInfrastructureException(errorMessage);	
                  }

                  final String workCenterStr = "WorkCenter";

                  // A WorkCenter parent takes execution resources only; any other requested
                  // resource is refused.
                  if(!requestedIsExecutionResource && rpcLiteUtil.isDisciplineKindOf(appName, parentNavBusObject, workCenterStr)) {
                        errorMessage = translateUtil.TranslateString(request, ONLY_ER_CHILDREN, new String[] {}, false);
                        throw new DELWebInfrastructureException(errorMessage);	
                  }

          		//Check discipline
          		final String organizationalStr = "Organizational";
                  boolean requestedIsOrganizational = requestedTypeInterface.isKindOf(_context, organizationalStr);
                  // requestedCantHaveChildren is true for an organizational WorkCenter or for any
                  // Pool; these, like execution resources, need an Organizational parent.
                  boolean requestedOrganizationalExecutionResource = requestedIsOrganizational &&
                        requestedTypeInterface.isKindOf(_context, workCenterStr);
                  boolean requestedCantHaveChildren = requestedOrganizationalExecutionResource
                        || requestedTypeInterface.isKindOf(_context, poolStr);
                  
                  if((requestedIsExecutionResource || requestedCantHaveChildren) 
                  		&& !rpcLiteUtil.isDisciplineKindOf(appName, parentNavBusObject, organizationalStr)) {
              		errorMessage = translateUtil.TranslateString(request, ER_POOL_WC_NEED_ORG_PARENT, new String[] {}, false);
            		throw new DELWebInfrastructureException(errorMessage);
                  }
                 
                  // A pool or work center is refused under a serialized asset, then under a parent
                  // with more than one occurrence, in that order.
                  if(requestedCantHaveChildren) {
                      //Creating pools or work centers requires that the parent
                      //not be an execution resource and have only one occurrence.
                      
                      if (serializedAssetLiteUtil.isSerializedAsset(parentOxid)) {
                    	  //Parent can not be a serialized asset
                    	  String[] args = {requestedDiscipline};
                		  errorMessage = translateUtil.TranslateString(request, ER_PARENT_NOT_VALID, args, false);
                	      throw new DELWebInfrastructureException(errorMessage);
                      } else {
	                      // More than one occurrence ID returned for the parent fails; zero or one
	                      // passes.
	                      if(rpcLiteUtil.findOccurrenceIDs(null, parentOxid).size() > 1) {
	                    	  
	                    	  String[] args = {requestedDiscipline};
	                		  errorMessage = translateUtil.TranslateString(request, SINGLE_OCC_PARENT, args, false);
	                	      throw new DELWebInfrastructureException(errorMessage);
	                      }
	                  }
                  }
                  
                  // Only factories, departments and lines get the ancestor walk. A null result
                  // from ancestorsAreValid means some ancestor conflicts, and the message is
                  // chosen from the requested kind and parentIsExecutionResource.
                  if(requestedIsOrganizational) {
                	  boolean requestedFactory = requestedTypeInterface.isKindOf(_context, resourceFactoryString);
                	  boolean requestedDepartment = requestedTypeInterface.isKindOf(_context, resourceDepartmentString);
                	  boolean requestedResourceLine = requestedTypeInterface.isKindOf(_context, resourceLineString);
                	  
                	  if ((requestedFactory || requestedDepartment || requestedResourceLine)
                			  && ancestorsAreValid(request, appName, parentNavBusObject, requestedFactory, requestedDepartment,
                					  requestedResourceLine, parentIsExecutionResource) == null) {
                		  String errTranslate;
                		  List<String> resourceStringList = new ArrayList<>();
                		  resourceStringList.add(this.getNLSTranslationForDiscipline(requestedDiscipline, ieCache));
                		  // Message choice: a factory says its ancestors may only be
                		  // Organizational; a department under an execution resource needs a
                		  // factory parent; any other department needs Organizational or factory
                		  // ancestors; a line under an execution resource needs a factory or
                		  // department parent; any other line lists Organizational, factory and
                		  // department.
                		  if(requestedFactory) {
                			  resourceStringList.add(this.getNLSTranslationForDiscipline(organizationalString, ieCache));
                			  errTranslate = translateUtil.TranslateString(request, 
                					  NEED_ONLY_ONE_DISCIPLINE, 
                					  resourceStringList.toArray(new String[resourceStringList.size()]),
                					  false);
                			  errorMessage = errTranslate;
                    		  throw new DELWebInfrastructureException(errorMessage);
                		  } else if(requestedDepartment && parentIsExecutionResource) {
                			  resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
                			  errTranslate = translateUtil.TranslateString(request, 
                					  NEED_SPECIFIC_DISCIPLINE_PARENT, 
                					  resourceStringList.toArray(new String[resourceStringList.size()]),
                					  false);
                			  errorMessage = errTranslate;
                    		  throw new DELWebInfrastructureException(errorMessage);
                		  } else if(requestedDepartment){
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(organizationalString, ieCache));
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
                			  errTranslate = translateUtil.TranslateString(request, 
                					  NEED_ONE_OF_TWO_ANCESTOR_DISCIPLINES, 
                					  resourceStringList.toArray(new String[resourceStringList.size()]),
                					  false);
                			  errorMessage = errTranslate;
                    		  throw new DELWebInfrastructureException(errorMessage);
                    	  } else if(parentIsExecutionResource) {
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(resourceDepartmentString, ieCache));
                			  errTranslate = translateUtil.TranslateString(request, 
                					  NEED_ONE_OF_TWO_PARENT_DISCIPLINES, 
                					  resourceStringList.toArray(new String[resourceStringList.size()]), 
                					  false);
                			  errorMessage = errTranslate;
                    		  throw new DELWebInfrastructureException(errorMessage);
                    	  } else {
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(organizationalString, ieCache));
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
                    		  resourceStringList.add(this.getNLSTranslationForDiscipline(resourceDepartmentString, ieCache));
                			  errTranslate = translateUtil.TranslateString(request, 
                					  NEED_ONE_OF_THREE_PARENT_DISCIPLINES, 
                					  resourceStringList.toArray(new String[resourceStringList.size()]), 
                					  false);
                			  errorMessage = errTranslate;
                    		  throw new DELWebInfrastructureException(errorMessage);
                    	  }
                      }
                  }
            } catch (MatrixException e) {
            	throw new DELWebInfrastructureException(requestedDiscipline+" is an invalid discipline");
            }
	}

	/**
	 * Checks that an existing resource can be placed under the given parent, including the validity of its descendants.
	 * @param request
	 * @param parentNavBusObject the new parent
	 * @param childNavBusObject the resource being placed; its discipline is read from V_discipline
	 * @param isExecutionResource
	 * @throws DELWebInfrastructureException
	 */
	public void checkParentForDiscipline(HttpServletRequest request, INavBusObject parentNavBusObject, INavBusObject childNavBusObject,
			boolean isExecutionResource) throws DELWebInfrastructureException {
		// Variant for placing an existing resource: the discipline comes from the child's
		// V_discipline attribute, and after the same parent checks, the child's descendants are
		// also checked against the ancestor paths that result.
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, request);
		Oxid childOxid = IRPCLiteUtil.getOxidFromNavBus(childNavBusObject);
		INavBusObjectUtil navBusObjectUtil = new INavBusObjectUtil(_context, request);
		List<INavBusObject> childList = new ArrayList<INavBusObject>();
		childList.add(childNavBusObject);
		// Reads V_discipline through the bulk attribute helper with a one-element list; the result
		// map is keyed by the object and holds an attribute map per object.
		String requestedDiscipline = (String) ((Map) INavBusObjectUtil.getStringAttributeMapForObject_bulk(_context, childList,
				"[\"V_discipline\"]").get(childNavBusObject)).get("V_discipline");

		//Only go through this if disciplines have been chosen
		if(requestedDiscipline==null || requestedDiscipline.isEmpty() || "ErgoHuman".equals(requestedDiscipline)) {
			return;
		}
		if(parentNavBusObject == null) {
			return;
		}

		Oxid parentOxid = IRPCLiteUtil.getOxidFromNavBus(parentNavBusObject);
		String appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
		TranslateUtil translateUtil = new TranslateUtil("DELWebInfrastructure");
		IPLMDictionaryPublicItf ieCache = new IPLMDictionaryPublicFactory().getDictionary();
		SerializedAssetLiteUtil serializedAssetLiteUtil = new SerializedAssetLiteUtil(_context, request);
		String errorMessage = "";

		try {
			String requestedInterfaceString = IRPCUtil.getInterfaceNameForDiscipline(_context, appName, requestedDiscipline);
			IPLMDictionaryPublicInterfaceItf requestedTypeInterface = ieCache.getInterface(_context, requestedInterfaceString);

			// Same order as the creation variant: a Pool parent first, then WorkCenter, then the
			// Organizational-parent rule, then the occurrence and ancestor rules.
			if(rpcLiteUtil.isDisciplineKindOf(appName, parentNavBusObject, poolString)) {
				errorMessage = translateUtil.TranslateString(request, PARENT_CANT_HAVE_CHILDREN, new String[] {}, false);
				throw new DELWebInfrastructureException(errorMessage);
			}

			// the child counts as an execution resource when it is a serialized asset
			boolean childIsSerializedAsset = serializedAssetLiteUtil.isSerializedAsset(childOxid);
			// Here a child that is a serialized asset takes the place of the execution-resource
			// flag in the WorkCenter and Organizational-parent tests; isExecutionResource is used
			// only in the ancestor and descendant rules.
			if(!childIsSerializedAsset && rpcLiteUtil.isDisciplineKindOf(appName, parentNavBusObject, workcenterString)) {
				errorMessage = translateUtil.TranslateString(request, ONLY_ER_CHILDREN, new String[] {}, false);
				throw new DELWebInfrastructureException(errorMessage);
			}

			boolean requestedIsOrganizational = requestedTypeInterface.isKindOf(_context, organizationalString);
			// Java precedence groups this as (Organizational && WorkCenter) || Pool, the same set
			// as the creation variant.
			boolean requestedCantHaveChildren = requestedIsOrganizational && requestedTypeInterface.isKindOf(_context, workcenterString)
					|| requestedTypeInterface.isKindOf(_context, poolString);

			if((childIsSerializedAsset || requestedCantHaveChildren)
					&& !rpcLiteUtil.isDisciplineKindOf(appName, parentNavBusObject, organizationalString)) {
				errorMessage = translateUtil.TranslateString(request, ER_POOL_WC_NEED_ORG_PARENT, new String[] {}, false);
				throw new DELWebInfrastructureException(errorMessage);
			}

			if(requestedCantHaveChildren) {
				if (serializedAssetLiteUtil.isSerializedAsset(parentOxid)) {
					String[] args = {requestedDiscipline};
					errorMessage = translateUtil.TranslateString(request, ER_PARENT_NOT_VALID, args, false);
					throw new DELWebInfrastructureException(errorMessage);
				}
				// The occurrence rule of the creation variant: a pool or work center may not go
				// under a parent that has more than one occurrence.
				if(rpcLiteUtil.findOccurrenceIDs(null, parentOxid).size() > 1) {
					String[] args = {requestedDiscipline};
					errorMessage = translateUtil.TranslateString(request, SINGLE_OCC_PARENT, args, false);
					throw new DELWebInfrastructureException(errorMessage);
				}
			}

			// Unlike the creation variant, every organizational discipline gets the ancestor walk,
			// not only factories, departments and lines, since the returned paths feed the
			// descendant check below.
			if(requestedIsOrganizational) {
				boolean requestedFactory = requestedTypeInterface.isKindOf(_context, resourceFactoryString);
				boolean requestedDepartment = requestedTypeInterface.isKindOf(_context, resourceDepartmentString);
				List<String> resourceTypeParameters = ancestorsAreValid(request, appName, parentNavBusObject, requestedFactory,
						requestedDepartment, requestedTypeInterface.isKindOf(_context, resourceLineString), isExecutionResource);

				// Same message choice as the creation variant, with isExecutionResource in place
				// of the parent flag.
				if(resourceTypeParameters == null) {
					List<String> resourceStringList = new ArrayList<>();
					resourceStringList.add(this.getNLSTranslationForDiscipline(requestedDiscipline, ieCache));
					if(requestedFactory) {
						resourceStringList.add(this.getNLSTranslationForDiscipline(organizationalString, ieCache));
						errorMessage = translateUtil.TranslateString(request, NEED_ONLY_ONE_DISCIPLINE,
								resourceStringList.toArray(new String[resourceStringList.size()]), false);
						throw new DELWebInfrastructureException(errorMessage);
					} else if(requestedDepartment && isExecutionResource) {
						resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						errorMessage = translateUtil.TranslateString(request, NEED_SPECIFIC_DISCIPLINE_PARENT,
								resourceStringList.toArray(new String[resourceStringList.size()]), false);
						throw new DELWebInfrastructureException(errorMessage);
					} else if(requestedDepartment) {
						resourceStringList.add(this.getNLSTranslationForDiscipline(organizationalString, ieCache));
						resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						errorMessage = translateUtil.TranslateString(request, NEED_ONE_OF_TWO_ANCESTOR_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false);
						throw new DELWebInfrastructureException(errorMessage);
					} else if(isExecutionResource) {
						resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						resourceStringList.add(this.getNLSTranslationForDiscipline(resourceDepartmentString, ieCache));
						errorMessage = translateUtil.TranslateString(request, NEED_ONE_OF_TWO_PARENT_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false);
						throw new DELWebInfrastructureException(errorMessage);
					} else {
						resourceStringList.add(this.getNLSTranslationForDiscipline(organizationalString, ieCache));
						resourceStringList.add(this.getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						resourceStringList.add(this.getNLSTranslationForDiscipline(resourceDepartmentString, ieCache));
						errorMessage = translateUtil.TranslateString(request, NEED_ONE_OF_THREE_PARENT_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false);
						throw new DELWebInfrastructureException(errorMessage);
					}
				}
				// The ancestor paths tell descendantsAreValid which kinds sit above the child; it
				// walks down from the child and returns a translated message on the first
				// conflict, or null when all descendants pass.
				errorMessage = descendantsAreValid(request, appName, translateUtil, navBusObjectUtil, childNavBusObject,
						resourceTypeParameters, isExecutionResource);
				if(errorMessage!=null && !errorMessage.isEmpty()) {
					throw new DELWebInfrastructureException(errorMessage);
				}
			}
		} catch (MatrixException e) {
			throw new DELWebInfrastructureException(requestedDiscipline+" is an invalid discipline");
		}
	}

	/**
	 * Checks the requested discipline against a list of parent disciplines and ancestor flags known by the caller.
	 */
	public void checkParentForDiscipline(HttpServletRequest request, List<String> parentDisciplineList, String requestedDiscipline,
			boolean parentIsExecutionResource, boolean requestedIsExecutionResource, boolean hasFactoryAncestor,
			boolean hasDepartmentAncestor, boolean hasLineAncestor, boolean ancestorFlag5, boolean ancestorFlag6,
			boolean ancestorFlag7, boolean hasWorkCenterAncestor, boolean checkDirectParent) throws DELWebInfrastructureException {
		// Variant that works from disciplines and flags the caller supplies instead of reading the
		// structure: each parent discipline is checked in turn against the requested one, with
		// ancestor flags in place of an ancestor walk.
		String appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
		TranslateUtil translateUtil = new TranslateUtil("DELWebInfrastructure");
		// The checks stop early for a null, empty or ErgoHuman discipline, and also for a null or
		// empty parent list; APP_NAME and the translator are already read by then.
		if(requestedDiscipline==null || requestedDiscipline.isEmpty() || "ErgoHuman".equals(requestedDiscipline)) {
			return;
		}
		if(parentDisciplineList == null || parentDisciplineList.isEmpty()) {
			return;
		}
		IPLMDictionaryPublicItf ieCache = new IPLMDictionaryPublicFactory().getDictionary();
		try {
			// The requested entity is resolved as the interface mapped from the discipline, else a
			// class of that interface name, else a class named by the discipline itself.
			String requestedInterfaceString = IRPCUtil.getInterfaceNameForDiscipline(_context, appName, requestedDiscipline);
			IPLMDictionaryPublicEntityItf requestedEntity = ieCache.getInterface(_context, requestedInterfaceString);
			if(requestedEntity == null) {
				requestedEntity = ieCache.getClass(_context, requestedInterfaceString);
			}
			if(requestedEntity == null) {
				requestedEntity = ieCache.getClass(_context, requestedDiscipline);
			}
			WebAppLog.log("checkParentForDiscipline :: disciplineEntity = " + requestedEntity.toString());
			WebAppLog.log("checkParentForDiscipline :: parentDisciplineList 3 = " + parentDisciplineList.toString());

			List<IPLMDictionaryPublicEntityItf> parentDisciplineEntities = new ArrayList<>();
			for(String parentDiscipline : parentDisciplineList) {
				// PPRContext parents are skipped; each other parent name is resolved as an
				// interface, else a class. If only PPRContext parents were given, the list is
				// empty and the method returns.
				if(!"PPRContext".equalsIgnoreCase(parentDiscipline)) {
					IPLMDictionaryPublicEntityItf parentEntity = ieCache.getInterface(_context, parentDiscipline);
					if(parentEntity == null) {
						parentEntity = ieCache.getClass(_context, parentDiscipline);
					}
					parentDisciplineEntities.add(parentEntity);
				}
			}
			WebAppLog.log("checkParentForDiscipline :: parentDisciplineEntityList = " + parentDisciplineEntities.toString());
			if(parentDisciplineEntities == null || parentDisciplineEntities.isEmpty()) {
				return;
			}
			WebAppLog.log("checkParentForDiscipline :: parentDisciplineEntityList = " + parentDisciplineEntities.toString());

			for(IPLMDictionaryPublicEntityItf parentEntity : parentDisciplineEntities) {
				WebAppLog.log("checkParentForDiscipline :: parentDisciplineEntity = " + parentEntity.toString());
				WebAppLog.log("checkParentForDiscipline :: disciplineEntity = " + requestedEntity.toString());

				// A Pool or warehouse location parent takes no children at all.
				if(parentEntity.isKindOf(_context, poolString) || parentEntity.isKindOf(_context, warehouseLocationString)) {
					throw new DELWebInfrastructureException(translateUtil.TranslateString(request, PARENT_CANT_HAVE_CHILDREN,
							new String[] {}, false));
				}
				// A WorkCenter parent takes only execution resources.
				if(!requestedIsExecutionResource && parentEntity.isKindOf(_context, workcenterString)) {
					throw new DELWebInfrastructureException(translateUtil.TranslateString(request, ONLY_ER_CHILDREN,
							new String[] {}, false));
				}
				boolean requestedIsOrganizational = requestedEntity.isKindOf(_context, organizationalString);
				boolean requestedCantHaveChildren = requestedIsOrganizational && requestedEntity.isKindOf(_context, workcenterString)
						|| requestedEntity.isKindOf(_context, poolString);
				// Equivalent to (requestedIsExecutionResource || requestedCantHaveChildren) && the
				// parent is not Organizational: execution resources, pools and work centers need
				// an Organizational parent.
				if(!(!requestedIsExecutionResource && !requestedCantHaveChildren || parentEntity.isKindOf(_context, organizationalString))) {
					throw new DELWebInfrastructureException(translateUtil.TranslateString(request, ER_POOL_WC_NEED_ORG_PARENT,
							new String[] {}, false));
				}
				// The parent's execution-resource flag takes the place of the serialized-asset
				// test of the other variants; no occurrence count is checked in this variant.
				if(requestedCantHaveChildren && parentIsExecutionResource) {
					String[] args = {requestedDiscipline};
					throw new DELWebInfrastructureException(translateUtil.TranslateString(request, ER_PARENT_NOT_VALID, args, false));
				}

				if(requestedIsOrganizational) {
					boolean requestedFactory = requestedEntity.isKindOf(_context, resourceFactoryString);
					boolean requestedDepartment = requestedEntity.isKindOf(_context, resourceDepartmentString);
					boolean requestedResourceLine = requestedEntity.isKindOf(_context, resourceLineString);
					List<String> resourceStringList = new ArrayList<>();
					resourceStringList.add(getNLSTranslationForDiscipline(requestedDiscipline, ieCache));
					// checkDirectParent adds direct-parent rules: a line needs a department or
					// factory parent, and a department needs a factory parent. Without it, only
					// the Organizational-parent rule and the ancestor flags apply.
					if(checkDirectParent && requestedResourceLine && !parentEntity.isKindOf(_context, resourceDepartmentString)
							&& !parentEntity.isKindOf(_context, resourceFactoryString)) {
						resourceStringList.add(getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						resourceStringList.add(getNLSTranslationForDiscipline(resourceDepartmentString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONE_OF_TWO_PARENT_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
					if(checkDirectParent && requestedDepartment && !parentEntity.isKindOf(_context, resourceFactoryString)) {
						resourceStringList.add(getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_SPECIFIC_DISCIPLINE_PARENT,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
					// Ancestor flags: a factory may have no factory, department, line or
					// work-center ancestor; a department no department, line or work-center
					// ancestor; a line no line or work-center ancestor. Example: a department with
					// only hasFactoryAncestor set passes, but with hasLineAncestor set it fails.
					if(requestedFactory && (!parentEntity.isKindOf(_context, organizationalString) || hasFactoryAncestor
							|| hasDepartmentAncestor || hasLineAncestor || hasWorkCenterAncestor)) {
						resourceStringList.add(getNLSTranslationForDiscipline(organizationalString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONLY_ONE_DISCIPLINE,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
					if(requestedDepartment && (!parentEntity.isKindOf(_context, organizationalString) || hasDepartmentAncestor
							|| hasLineAncestor || hasWorkCenterAncestor)) {
						resourceStringList.add(getNLSTranslationForDiscipline(organizationalString, ieCache));
						resourceStringList.add(getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONE_OF_TWO_ANCESTOR_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
					if(requestedResourceLine && (!parentEntity.isKindOf(_context, organizationalString) || hasLineAncestor
							|| hasWorkCenterAncestor)) {
						resourceStringList.add(getNLSTranslationForDiscipline(organizationalString, ieCache));
						resourceStringList.add(getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						resourceStringList.add(getNLSTranslationForDiscipline(resourceDepartmentString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONE_OF_THREE_PARENT_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
				}
				// Applies only to disciplines that are neither organizational nor a pool or work
				// center; the arguments of each message list the parent kinds that are accepted.
				if(!requestedCantHaveChildren && !requestedIsOrganizational) {
					// warehouse hierarchy: factory > warehouse > zone > location
					boolean requestedWarehouse = requestedEntity.isKindOf(_context, warehouseString);
					boolean requestedZone = requestedEntity.isKindOf(_context, warehouseZoneString);
					boolean requestedLocation = requestedEntity.isKindOf(_context, warehouseLocationString);
					List<String> resourceStringList = new ArrayList<>();
					resourceStringList.add(getNLSTranslationForDiscipline(requestedDiscipline, ieCache));
					if(requestedWarehouse && !parentEntity.isKindOf(_context, resourceFactoryString)) {
						resourceStringList.add(getNLSTranslationForDiscipline(resourceFactoryString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONLY_ONE_DISCIPLINE,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
					if(requestedZone && !parentEntity.isKindOf(_context, warehouseString)) {
						resourceStringList.add(getNLSTranslationForDiscipline(warehouseString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONLY_ONE_DISCIPLINE,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
					// A location may also sit directly under a warehouse, with no zone between
					// them.
					if(requestedLocation && !parentEntity.isKindOf(_context, warehouseString)
							&& !parentEntity.isKindOf(_context, warehouseZoneString)) {
						resourceStringList.add(getNLSTranslationForDiscipline(warehouseString, ieCache));
						resourceStringList.add(getNLSTranslationForDiscipline(warehouseZoneString, ieCache));
						throw new DELWebInfrastructureException(translateUtil.TranslateString(request, NEED_ONE_OF_TWO_ANCESTOR_DISCIPLINES,
								resourceStringList.toArray(new String[resourceStringList.size()]), false));
					}
				}
			}
		} catch (MatrixException e) {
			throw new DELWebInfrastructureException(requestedDiscipline+" is an invalid discipline");
		}
	}

    /**
     * This method checks a resource's parent and searches upward through the resource hierarchy to make sure
     * that the intended type corresponds with the types of the ancestors.
     * 
     * @param request
     * @param appName
     * @param npdsParentResourceObj the resource object of the parent resource.
     * @param isFactory
     * @param isDepartment
     * @param isLine
     * @param isExecutionResource
     * @return the dot-separated ancestor type paths of the topmost ancestors, or null if a problem was found
     * @throws DELWebInfrastructureException
     */
	public List<String> ancestorsAreValid(HttpServletRequest request, String appName, INavBusObject npdsParentResourceObj, boolean isFactory, boolean isDepartment, boolean isLine, boolean isExecutionResource) throws DELWebInfrastructureException {		  
    	// Walks upward breadth-first from the parent and classifies each ancestor by its most
    	// specific kind (WorkCenter, then ResourceLine, ResourceDepartment, ResourceFactory, else
    	// Organizational), building for each object the dot-separated paths from it down to the
    	// parent.
    	IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, request);
    	// Any conflict sets problemFound, which ends the walk and makes the result null.
    	boolean problemFound = false;
    	// set once a required intermediate ancestor type is known to be missing
    	boolean missingRequiredAncestor = false;
    	// topAncestors collects objects where a branch ends: an object with no parent, or one
    	// whose parent has an empty or PPRContext discipline.
    	List<INavBusObject> topAncestors = new ArrayList<INavBusObject>();
    	Map<INavBusObject, List<String>> resourceAncestorMap = new HashMap<INavBusObject, List<String>>();
    	
    	String currentDiscipline = rpcLiteUtil.getDiscipline(npdsParentResourceObj);
    	List<INavBusObject> searchList = new ArrayList<INavBusObject>();
    	List<String> searchDisciplineList = new ArrayList<>();
    	
    	// A parent with no discipline, or with PPRContext, is never searched, so the result is an
    	// empty list rather than null.
    	if(currentDiscipline != null && !currentDiscipline.isEmpty() && !currentDiscipline.equalsIgnoreCase("PPRContext")) {
    		// Rules for each ancestor: it must be Organizational; no WorkCenter ancestor is
    		// allowed; a line ancestor rules out a new factory, department or line; a department
    		// ancestor rules out a factory or department; a factory ancestor rules out another
    		// factory.
    		if(!rpcLiteUtil.isKnownDisciplineKindOf(appName, npdsParentResourceObj, currentDiscipline, organizationalString)) {
    			problemFound = true;
    		} else {
    			String workCenterType = rpcLiteUtil.isKnownDisciplineKindOf(appName, npdsParentResourceObj, currentDiscipline, workcenterString) ? workcenterString : null;
    			if(workCenterType != null) {
    				problemFound = true;
    			}
    			String resourceLineType = rpcLiteUtil.isKnownDisciplineKindOf(appName, npdsParentResourceObj, currentDiscipline, resourceLineString) ? resourceLineString : null;
    			if(resourceLineType != null && (isDepartment || isFactory || isLine)) {
    				problemFound = true;
    			}
    			String resourceDepartmentType = rpcLiteUtil.isKnownDisciplineKindOf(appName, npdsParentResourceObj, currentDiscipline, resourceDepartmentString) ? resourceDepartmentString : null;
    			if((isDepartment || isFactory) && resourceDepartmentType != null) {
    				problemFound = true;
    			}
    			String resourceFactoryType = rpcLiteUtil.isKnownDisciplineKindOf(appName, npdsParentResourceObj, currentDiscipline, resourceFactoryString) ? resourceFactoryString : null;
    			if(isFactory && resourceFactoryType != null) {
    				problemFound = true;
    			}
    			// The flag is tested before it is updated for this ancestor, so it only affects
    			// ancestors higher up. For an execution-resource line it is set at the first
    			// non-department ancestor, and any factory or department above that fails.
    			// Example: line under an Organizational parent whose own parent is a department:
    			// the parent sets the flag and the grandparent fails.
    			if(missingRequiredAncestor && (resourceFactoryType != null || resourceDepartmentType != null)) {
    				problemFound = true;
    			}
    			if(isExecutionResource) {
    				if(isLine && resourceDepartmentType == null) {
    					missingRequiredAncestor = true;
    				}
    				if(isDepartment && resourceFactoryType == null) {
    					missingRequiredAncestor = true;
    				}
    			}
    			// The parent's own path starts as its single type label, the most specific of the
    			// kinds found.
    			searchDisciplineList.add(workCenterType != null ? workCenterType : resourceLineType != null ? resourceLineType
    					: resourceDepartmentType != null ? resourceDepartmentType : resourceFactoryType != null ? resourceFactoryType
    					: organizationalString);
    		}
    		resourceAncestorMap.put(npdsParentResourceObj, searchDisciplineList);
    		if(!problemFound) {
    			searchList.add(npdsParentResourceObj);
    		}
    	}

    	// Each pass replaces searchList with the parents of the current level; the walk ends when
    	// no parents are left or a problem is found.
    	while((searchList != null && !searchList.isEmpty()) && !problemFound) {
    		List<INavBusObject> keysList = new ArrayList<INavBusObject>();
    		// One bulk call gives the parent connections of every object in the level; objects
    		// with none become top ancestors.
    		Map refParentConnForRefMap = rpcLiteUtil.getRefParentConnListForRef_bulk(searchList);
    		
    		for(INavBusObject childObject : (Set<INavBusObject>) refParentConnForRefMap.keySet()) {
    			List parentList = (List) refParentConnForRefMap.get(childObject);
    			if(parentList != null && !parentList.isEmpty()) {
    				keysList.addAll(parentList);
    			} else {
    				// no parent: top of this branch
    				topAncestors.add(childObject);
    			}
    		}
    		
    		searchList.clear();
    		
    		// The disciplines of all parents of this level come from one bulk call and are looked
    		// up per parent below.
    		Map disciplineHierarchyMap = rpcLiteUtil.getDisciplines_bulk(keysList);
    		// build next level to search
    		for(INavBusObject childObject : (Set<INavBusObject>) refParentConnForRefMap.keySet()) {
    			for ( INavBusObject parentObject : (List<INavBusObject>) refParentConnForRefMap.get(childObject) ) {
    				List<String> newAncestorTypesList = new ArrayList<String>();
    				String ancestorResourceType = (String) disciplineHierarchyMap.get(parentObject);

    				if(ancestorResourceType != null && !ancestorResourceType.isEmpty() && !ancestorResourceType.equalsIgnoreCase("PPRContext")) {
    					if(!rpcLiteUtil.isKnownDisciplineKindOf(appName, parentObject, ancestorResourceType, organizationalString)) {
    						problemFound = true;
    					} else {
    						String workCenterType = rpcLiteUtil.isKnownDisciplineKindOf(appName, parentObject, ancestorResourceType, workcenterString) ? workcenterString : null;
    						if(workCenterType != null) {
    							problemFound = true;
    						}
    						String resourceLineType = rpcLiteUtil.isKnownDisciplineKindOf(appName, parentObject, ancestorResourceType, resourceLineString) ? resourceLineString : null;
    						if(resourceLineType != null && (isDepartment || isFactory || isLine)) {
    							problemFound = true;
    						}
    						String resourceDepartmentType = rpcLiteUtil.isKnownDisciplineKindOf(appName, parentObject, ancestorResourceType, resourceDepartmentString) ? resourceDepartmentString : null;
    						if((isDepartment || isFactory) && resourceDepartmentType != null) {
    							problemFound = true;
    						}
    						String resourceFactoryType = rpcLiteUtil.isKnownDisciplineKindOf(appName, parentObject, ancestorResourceType, resourceFactoryString) ? resourceFactoryString : null;
    						if(isFactory && resourceFactoryType != null) {
    							problemFound = true;
    						}
    						if(missingRequiredAncestor && (resourceFactoryType != null || resourceDepartmentType != null)) {
    							problemFound = true;
    						}
    						if(isExecutionResource) {
    							if(isLine && resourceDepartmentType == null) {
    								missingRequiredAncestor = true;
    							}
    							if(isDepartment && resourceFactoryType == null) {
    								missingRequiredAncestor = true;
    							}
    						}
    						// The ancestor's paths are its label put before each of the child's
    						// paths. Example: parent Organizational ["Organizational"], its
    						// department parent ["ResourceDepartment.Organizational"], then a
    						// factory at the top
    						// ["ResourceFactory.ResourceDepartment.Organizational"], which is what
    						// the method returns.
    						String ancestorTypeString = workCenterType != null ? workCenterType
    								: resourceLineType != null ? resourceLineType : resourceDepartmentType != null ? resourceDepartmentType
    								: resourceFactoryType != null ? resourceFactoryType : organizationalString;
    						// prefix the ancestor type to each path of the child
    						for(String existingTypeString : resourceAncestorMap.get(childObject)) {
    							if(!existingTypeString.isEmpty()) {
    								existingTypeString = "." + existingTypeString;
    							}
    							newAncestorTypesList.add(ancestorTypeString + existingTypeString);
    						}
    					}
    					// A parent is searched further only while no problem has been found.
    					if(!problemFound) {
    						searchList.add(parentObject);
    					}
    				} else {
    					// unknown discipline: the branch ends at the child
    					topAncestors.add(childObject);
    				}
    				// The entry is written even when the list is empty, which is the case after a
    				// conflict or for an unknown discipline.
    				resourceAncestorMap.put(parentObject, newAncestorTypesList);
    			}
    		}
    	}
    	
    	// The paths of every top ancestor are joined, so several parents give several paths.
    	List<String> newResourceTypeParameters = new ArrayList<>();
    	for(INavBusObject topAncestor : topAncestors) {
    		newResourceTypeParameters.addAll(resourceAncestorMap.get(topAncestor));
    	}
    	// null signals a conflict, and the callers pick their own message from the requested kind.
    	return problemFound ? null : newResourceTypeParameters;
	}

	public String descendantsAreValid(HttpServletRequest request, String appName, TranslateUtil translateUtil,
			INavBusObjectUtil navBusObjectUtil, INavBusObject npdsParentResourceObj, List<String> DisciplineList, boolean isExecutionResource)
					throws DELWebInfrastructureException {
				
		// A null path list is treated as nothing to check, and null means no problem.
		if(DisciplineList == null) {
			return null;
		}

		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, request);

		// These locals hold the same values as the matching fields; here ResourceDepartment and
		// ResourceFactory go by departmentString and factoryString.
		final String workCenterString = "WorkCenter";
		final String resourceLineString = "ResourceLine";
		final String departmentString = "ResourceDepartment";
		final String factoryString = "ResourceFactory";
		
		boolean ancestorHasTypeWorkCenter = false;
		boolean ancestorHasTypeDepartment = false;
		boolean ancestorHasTypeResourceLine = false, ancestorHasTypeFactory = false; 
		
		// Ancestor kinds are found by substring search in the dot-separated paths, so a kind
		// anywhere in any path counts.
		for(String disc: DisciplineList) {
			if(disc.contains(workCenterString)) {
				ancestorHasTypeWorkCenter = true;
			}
			if(disc.contains(resourceLineString)) {
				ancestorHasTypeResourceLine = true;
			}
			if(disc.contains(departmentString)) {
				ancestorHasTypeDepartment = true;
			}
			if(disc.contains(factoryString)) {
				ancestorHasTypeFactory = true;
			}
		}
		WebAppLog.log("ancestorHasTypeDepartment = "+ancestorHasTypeDepartment);
		
		if(!(ancestorHasTypeWorkCenter || ancestorHasTypeResourceLine || ancestorHasTypeDepartment || ancestorHasTypeFactory)) {
			//if our ancestors types aren't these types, we don't care about this kind of children.
			return null;
		}
		
		//any type in the list will do as we just want to know the leaf type.
		String ancestorType = DisciplineList.get(0);
		// The last segment of the first path is the direct parent's kind, since paths run from the
		// top ancestor down. Example: "ResourceFactory.ResourceDepartment.Organizational" gives
		// "Organizational".
		String ancestorResourceTypeTemp = ancestorType.substring(ancestorType.lastIndexOf('.')+1);
		
		String problemFoundString = "";

		// The walk starts at the object being placed itself, so its own kind is checked against
		// the ancestor flags too.
		List<INavBusObject> searchList = new ArrayList<INavBusObject>();
		searchList.add(npdsParentResourceObj);
		
		// type found for each validated descendant
		Map<INavBusObject, String> resourceTypeMap = new HashMap<INavBusObject, String>();
		// parents of each descendant
		Map<INavBusObject, List<INavBusObject>> childParentsMap = new HashMap<INavBusObject, List<INavBusObject>>();
		
		// Level-by-level walk down the tree; it stops at the first message.
		while((searchList != null && !searchList.isEmpty()) && problemFoundString.isEmpty()) {

			List<INavBusObject> keysList = new ArrayList<INavBusObject>();
			WebAppLog.log("BVO2NewTypes going into for loop...");
			for(INavBusObject currentObj : searchList) {
				WebAppLog.log("BVO2NewTypes currentChildrenObj = " + currentObj.toString());
				// Non-organizational objects are skipped and never expanded, so their children are
				// not checked.
				if(!rpcLiteUtil.isDisciplineKindOf(appName, currentObj, organizationalString)) {
					continue;
				}
				String isTypeFactory = rpcLiteUtil.isDisciplineKindOf(appName, currentObj, factoryString) ? factoryString : null;
				WebAppLog.log("BVO2NewTypes isTypeFactory = "+isTypeFactory);
				// Rules: a factory may not sit below any of the four kinds; a department not below
				// a work center, line or department; a line not below a work center or line; a
				// work center not below a work center. A later rule that matches the same object
				// overwrites the earlier message.
				if((ancestorHasTypeWorkCenter || ancestorHasTypeResourceLine || ancestorHasTypeDepartment || ancestorHasTypeFactory) && isTypeFactory != null) {
					List<String> resourceStringList = new ArrayList<String>();
					resourceStringList.add(organizationalString);
					problemFoundString = getTranslatedStringWithDiscipline(translateUtil, request,
							DESCENDANT_INVALID_DISCIPLINE + NEED_ONLY_ONE_DISCIPLINE, currentObj, navBusObjectUtil, resourceStringList);
					WebAppLog.log("BVO2NewTypes problemFoundString = " + problemFoundString);
				}
				String isTypeDepartment = rpcLiteUtil.isDisciplineKindOf(appName, currentObj, departmentString) ? departmentString : null;
				WebAppLog.log("BVO2NewTypes isTypeDepartment = "+isTypeDepartment);
				if((ancestorHasTypeWorkCenter || ancestorHasTypeResourceLine || ancestorHasTypeDepartment) && isTypeDepartment != null) {
					List<String> resourceStringList = new ArrayList<String>();
					resourceStringList.add(organizationalString);
					resourceStringList.add(factoryString);
					problemFoundString = getTranslatedStringWithDiscipline(translateUtil, request,
							DESCENDANT_INVALID_DISCIPLINE + NEED_ONE_OF_TWO_ANCESTOR_DISCIPLINES, currentObj, navBusObjectUtil, resourceStringList);
				}
				String isTypeResourceLine = rpcLiteUtil.isDisciplineKindOf(appName, currentObj, resourceLineString) ? resourceLineString : null;
				if((ancestorHasTypeWorkCenter || ancestorHasTypeResourceLine) && isTypeResourceLine != null) {
					List<String> resourceStringList = new ArrayList<String>();
					resourceStringList.add(organizationalString);
					resourceStringList.add(factoryString);
					resourceStringList.add(departmentString);
					problemFoundString = getTranslatedStringWithDiscipline(translateUtil, request,
							DESCENDANT_INVALID_DISCIPLINE + NEED_ONE_OF_THREE_PARENT_DISCIPLINES, currentObj, navBusObjectUtil, resourceStringList);
				}
				String isTypeWorkCenter = rpcLiteUtil.isDisciplineKindOf(appName, currentObj, workCenterString) ? workCenterString : null;
				if(ancestorHasTypeWorkCenter && isTypeWorkCenter != null) {
					problemFoundString = getTranslatedStringWithDiscipline(translateUtil, request,
							DESCENDANT_INVALID_DISCIPLINE + WORKCENTER_CHILDREN_ERROR, currentObj, navBusObjectUtil, null);
				}
				// For an execution resource, the parent kind comes from resourceTypeMap for any
				// recorded parent, or for the starting object from the direct-parent kind; under
				// an Organizational parent, a department or a line is refused.
				if(isExecutionResource) {
					boolean parentIsOrganizational = false;
					if(childParentsMap.containsKey(currentObj)) {
						for(INavBusObject parentObj : childParentsMap.get(currentObj)) {
							if(organizationalString.equals(resourceTypeMap.get(parentObj))) {
								parentIsOrganizational = true;
								break;
							}
						}
					} else {
						WebAppLog.log("USING DEFAULT PARENT INSERTING!");
						if(organizationalString.equals(ancestorResourceTypeTemp)) {
							parentIsOrganizational = true;
						}
					}
					if(parentIsOrganizational && isTypeDepartment != null) {
						List<String> resourceStringList = new ArrayList<String>();
						resourceStringList.add(factoryString);
						problemFoundString = getTranslatedStringWithDiscipline(translateUtil, request,
								DESCENDANT_INVALID_DISCIPLINE + NEED_SPECIFIC_DISCIPLINE_PARENT, currentObj, navBusObjectUtil, resourceStringList);
					}
					if(parentIsOrganizational && isTypeResourceLine != null) {
						List<String> resourceStringList = new ArrayList<String>();
						resourceStringList.add(factoryString);
						resourceStringList.add(departmentString);
						problemFoundString = getTranslatedStringWithDiscipline(translateUtil, request,
								DESCENDANT_INVALID_DISCIPLINE + NEED_ONE_OF_TWO_PARENT_DISCIPLINES, currentObj, navBusObjectUtil, resourceStringList);
					}
				}
				// The object's most specific kind is recorded so that its children can test their
				// parent's kind.
				if(problemFoundString.isEmpty()) {
					resourceTypeMap.put(currentObj, isTypeWorkCenter != null ? isTypeWorkCenter : isTypeResourceLine != null ? isTypeResourceLine
							: isTypeDepartment != null ? isTypeDepartment : isTypeFactory != null ? isTypeFactory : organizationalString);
				}
				if(!problemFoundString.isEmpty()) {
					break;
				}
				// Only objects that passed are expanded to the next level.
				keysList.add(currentObj);
			}
			if(!problemFoundString.isEmpty()) {
				break;
			}
			searchList.clear();
			// build next level to search
			Map<INavBusObject, List<INavBusObject>> childrenMap = rpcLiteUtil.getRefChildBusObjForRefBusObj_bulk(keysList);
			for(INavBusObject parentObj : childrenMap.keySet()) {
				List<INavBusObject> children = childrenMap.get(parentObj);
				searchList.addAll(children);
				for(INavBusObject child : children) {
					List<INavBusObject> parents;
					if(childParentsMap.containsKey(child)) {
						parents = childParentsMap.get(child);
					} else {
						parents = new ArrayList<INavBusObject>();
					}
					parents.add(parentObj);
					childParentsMap.put(child, parents);
				}
			}
		}
		
		// An empty message means every visited descendant passed.
		return problemFoundString.isEmpty() ? null : problemFoundString;
	}

	// Builds a message whose first argument is the translated V_discipline of the given object and
	// whose other arguments are the translated names in resourceStringList, then fills the
	// template with them.
	private String getTranslatedStringWithDiscipline(TranslateUtil translateUtil, HttpServletRequest request, String errTranslated, INavBusObject parentObject, INavBusObjectUtil navBusObjectUtil, List<String> resourceStringList) throws DELWebInfrastructureException {
		List<INavBusObject> objectList = new ArrayList<INavBusObject>();
		objectList.add(parentObject);
		String discipline = (String) ((Map) INavBusObjectUtil.getStringAttributeMapForObject_bulk(_context, objectList,
				"[\"V_discipline\"]").get(parentObject)).get("V_discipline");
		List<String> translatedList = new ArrayList<String>();
		IPLMDictionaryPublicItf ieCache = new IPLMDictionaryPublicFactory().getDictionary();
		translatedList.add(getNLSTranslationForDiscipline(discipline, ieCache));
		if(resourceStringList != null) {
			for(String disciplineString : resourceStringList) {
				translatedList.add(getNLSTranslationForDiscipline(disciplineString, ieCache));
			}
		}
		
		return translateUtil.TranslateString(request, errTranslated, translatedList.toArray(new String[translatedList.size()]), false);
	}

	//Returns the NLS translation of the interface or class named by the discipline, or the discipline itself if it can not be translated.
	public String getNLSTranslationForDiscipline(String disciplineString, IPLMDictionaryPublicItf ieCache) throws DELWebInfrastructureException {
			// The dictionary is searched for an interface first, then a class, and the NLS value
			// is taken in the language of the context's locale.
			WebAppLog.log("translate debug :: disciplineString = "+disciplineString);
			IPLMDictionaryPublicEntityItf translatedEntityType = null;
			String entityTranslation="";

			try {
					// may not be an interface, so fall back to a class
					translatedEntityType = ieCache.getInterface(_context, disciplineString);
					if (translatedEntityType==null) {
						translatedEntityType = ieCache.getClass(_context, disciplineString);
					}
					
					// Any exception, including one raised because neither lookup found an entity,
					// makes the method return the input string unchanged.
					entityTranslation = translatedEntityType.getNLSValue(_context, _context.getLocale().getLanguage(), true);
					WebAppLog.log("translate debug :: entityTranslation = "+entityTranslation);
			 } catch (Exception e) {
				 //Default the translation to the string passed in.
				WebAppLog.log(" ! ! ! ! ! ! ! WARNING: Can not translate: "+disciplineString+" ! ! ! ! ! ! ! ");
				return disciplineString;
			}
		  return entityTranslation;
		}

}
