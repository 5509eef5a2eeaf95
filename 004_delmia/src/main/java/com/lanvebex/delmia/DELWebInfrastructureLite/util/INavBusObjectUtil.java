/*
 * Creates, reads, updates and deletes PLM business objects and connections by turning plain
 * attribute names into dictionary attribute interfaces, then handing them to the business object
 * factory, the attribute access services or raw MQL and matrix.db calls. Creation methods resolve
 * a primary class, an optional secondary interface and extra interfaces, and check that Worker and
 * ErgoHuman kinds match before calling the factory. Attribute and taxonomy reads first try the
 * search index through CVUtil. They fall back to direct attribute access when the index is off,
 * fails or returns nothing. Instance methods share the Context and request given to the
 * constructor, and the static methods take the Context as an argument. Single-object and bulk
 * variants follow the same steps, with the bulk ones sending whole lists to the services in one
 * call.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.MdBusinessObjectFactoryProvider;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.Path;
import matrix.db.Relationship;
import matrix.db.Vault;
import matrix.util.MatrixException;

public class INavBusObjectUtil
{
	/**
	 * Database session used by every instance method for dictionary lookups, factory calls and MQL
	 * commands; the constructor never stores null here.
	 */
	private Context _context              = null;
	/**
	 * May be null; it is only passed on to IRPCLiteUtil and to CVUtil, where it decides whether
	 * index reads are attempted.
	 */
	private HttpServletRequest _request   = null;

    /**
     * Kind names compared through isKindOf during creation: a Worker secondary type requires an
     * ErgoHuman primary type and the reverse.
     */
    private static final String ergohumanStr    = "ErgoHuman";
    private static final String workerStr       = "Worker";
    /**
     * Pseudo attribute name accepted in minimum-attribute lists: it is never looked up itself but
     * makes processMinimumAttributes add V_discipline for navigable objects.
     */
    private static final String iconPathStr     = "IconPath";
	/**
	 * OXID and physicalid are keys that the string attribute maps fill from the object itself when
	 * the dictionary read did not supply them; processMinimumAttributes skips them as dictionary
	 * names.
	 */
	public static final String OXIDStr            = "OXID";
	public static final String physicalidStr      = "physicalid";
	public static final String vDisciplineStr     = "V_discipline";
	/**
	 * Message used wherever the dictionary factory returns no dictionary.
	 */
	public static final String couldNotFindDictionaryString = "Could not find dictionary";
    /**
     * Class name used for the kind check on Resource secondary types and as the entity that
     * supplies the modified attribute read back after updates.
     */
    private static final String VPMReferenceString = "VPMReference";
    /**
     * Field name under which the index returns taxonomy paths for an object.
     */
    private static final String taxonomiesStr = "taxonomies";

    private static final String failedToRemoveInterfaceString = "Failed to remove BusinessInterface";

    private static final String failToCreateBusinessObjectStr         = "Failed to create new BusinessObject";
    private static final String PMDLooseCouplingStr = "PMD.LooseCoupling";
    
    /**
     * Binds the helper to one session; the context is mandatory, while a null request only
     * disables index use in CVUtil-based reads and the request-based lookups of IRPCLiteUtil.
     */
    @SuppressWarnings("pmd.LooseCoupling")
	public INavBusObjectUtil( Context context, HttpServletRequest request ) throws DELWebInfrastructureException
	{
		// Rejected at construction so no later call reaches the dictionary, factory or MQL with a
		// null session.
		if ( context == null )
			throw new DELWebInfrastructureException( "context used to instantiate INavBusObjectUtil cannot be null" );

		_context = context;
		_request = request;
	}

	/**
	 * Return set of NavBus objects including all types
	 * @param type
	 * @param name
	 * @param revision
	 * @param whereClause
	 * @param offset
	 * @param limit
	 * @return Set<INavBusObject>
	 * @throws DELWebInfrastructureException
	 */
	public Set<INavBusObject> findNavBusObjs ( String type, String name, String revision, String whereClause, int offset, int limit )
			throws DELWebInfrastructureException
	{
	    // Two stages: the MQL query returns physical ids already cut to the offset and limit
	    // window, then each id is loaded as a navigable object.
	    List<String> physicalIDList = findPhysicalIDListUsingMQL( type, name, revision, whereClause, offset, limit );
		
	    WebAppLog.log("referenceFindingDebug :: physicalIDList = " + physicalIDList.toString());
	    
	    IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(_context, _request);
	    // A HashSet does not keep the newest-first order that the limited MQL query produces;
	    // whether two loads of the same id collapse depends on INavBusObject equality.
	    Set<INavBusObject> answer = new HashSet<INavBusObject>();
	    for(String physID : physicalIDList) {
	        // One lookup per physical id, so the cost grows with the number of rows the query
	        // returned.
	        INavBusObject navBusObj = irpcLiteUtil.getNavBusObjectFromPhysicalID(physID);
	        answer.add(navBusObj);
	    }
	    
	    WebAppLog.log("referenceFindingDebug :: answer size = " + answer.size());
	    
	    return answer;
	}
	
	/**
	 * Returns a list of physicalid strings that correspond
	 * @param type
	 * @param name
	 * @param revision
	 * @param whereClause
	 * @param offset
	 * @param limit
	 * @return List<String>
	 * @throws DELWebInfrastructureException
	 */
	public List<String> findPhysicalIDListUsingMQL ( String type, String name, String revision, String whereClause, int offset, int limit )
			throws DELWebInfrastructureException
	{
	    // Rows come back from MQL as one line per object, with physicalid selected as the last
	    // field, and each line yields one trimmed id in row order.
	    List<String> physicalIdList = new ArrayList<String>();
	    
		try
		{
			MQLCommand mqlCmd = new MQLCommand();
			// A limit of zero or less queries without a limit and without ordering; a positive
			// limit also orders by modified with a leading minus, so the newest objects come
			// first.
			if ( limit <=0 )
			{
				// Null and empty where clauses both take the branch without a where part; a
				// non-empty clause is bound as a parameter rather than concatenated into the
				// command.
				if ( whereClause != null && !whereClause.isEmpty() )
				{
					// The $n placeholders are filled in order from the array, and dump prints the
					// selected fields comma-separated after the type, name and revision of each
					// object.
					mqlCmd.executeCommand (_context, "temp query bus $1 $2 $3 where $4 select $5 dump", new String [] {type, name, revision, whereClause, physicalidStr} );
				}
				else
				{
					mqlCmd.executeCommand (_context, "temp query bus $1 $2 $3 select $4 dump", new String [] {type, name, revision, physicalidStr} );
				}
			}
			else
			{
				if ( whereClause != null && !whereClause.isEmpty() )
				{
					mqlCmd.executeCommand (_context, "temp query bus $1 $2 $3 limit $4 where $5 orderby $6 select $7 dump",
							new String [] {type, name, revision, Integer.toString(limit), whereClause, "-modified", physicalidStr} );
				}
				else
				{
					mqlCmd.executeCommand (_context, "temp query bus $1 $2 $3 limit $4 orderby $5 select $6 dump",
							new String [] {type, name, revision, Integer.toString(limit), "-modified", physicalidStr} );
				}
			}
			// An empty or null result is not an error: the method returns the empty list built
			// above.
			String mqlResult = mqlCmd.getResult();

			if (null != mqlResult && mqlResult.length() > 0)
			{
				// Trimming drops the trailing newline and splitting on runs of CR and LF discards
				// blank lines, so each array element is one object row.
				String[] objects = mqlResult.trim().split("[\r\n]+");

				// The parsed window starts at offset and ends at the smaller of limit and the row
				// count; for example limit 5 with only 3 rows parses rows 0 to 2, and offset only
				// moves the start inside that window.
				int startIdx = 0;
				int endIdx = objects.length;
				if(offset >0)   startIdx = offset;
				if(limit >0)    endIdx = (limit < objects.length) ? limit : objects.length;

				for (int i=startIdx; null != objects && i<endIdx; i++)
				{
					// The physical id is the last comma-separated field of each line
					String [] nameIDStrings = objects[i].split(",");
					String physical_id = null;
					if ((null != nameIDStrings) && (nameIDStrings.length > 0)) {
						// Taking the last field keeps the id correct whatever the number of fields
						// printed before it.
						physical_id = nameIDStrings[nameIDStrings.length - 1];
					}
					// A row ending in a comma leaves an empty last field, which stops parsing with
					// an exception.
					if (null != physical_id && physical_id.length() > 0)
					{
					    // Trimming removes spaces or a stray carriage return around the id so
					    // later lookups match.
					    physicalIdList.add(physical_id.trim());
					}
					else
						throw new DELWebInfrastructureException("INavBusObjectUtil::findNavBusObjs -- ERROR -- an mql object doesn't have a physical id");
				}
			}
			else
			{
			    WebAppLog.log("referenceFindingDebug :: empty mqlResult!");
			    return physicalIdList;
			}
			WebAppLog.log("referenceFindingDebug :: physicalIdList = " + physicalIdList.toString());
			return physicalIdList;
		}
		catch (Exception e)
		{
		    // Every failure, including the missing-id exception thrown inside the loop, ends here
		    // and is rethrown with one generic message; the cause is only logged.
		    WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException("INavBusObjectUtil::findNavBusObjs -- ERROR grabbing and compiling the NavBusObjects from MQL");
		}
	}
	
	/**
	 * get a dictionary hastable with an given attribute map, class name and interface name (optional)
	 * @param _context
	 * @param p_attrMap
	 * @param p_entityName
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Dictionary<IPLMDictionaryPublicAttributeItf, Object> getDictHashtable(Context _context, Map<String, Object> p_attrMap, String p_entityName)
			throws DELWebInfrastructureException
	{
		// Same as the four-argument form with no extra interface: attributes are searched on the
		// class and EnterpriseExtension.
		return getDictHashtable(_context, p_attrMap, p_entityName,null);
	}
	
	public static Dictionary<IPLMDictionaryPublicAttributeItf, Object> getDictHashtable(Context _context, Map<String, Object> p_attrMap, String p_entityName, 
			String p_interfaceName)
			throws DELWebInfrastructureException
	{
		// Same as the five-argument form with no list of additional interface names.
		return getDictHashtable(_context, p_attrMap, p_entityName, p_interfaceName, null);
	}


	/**
	 * Create a dictionary hastable with an attribute map and class name, interface names, or a list of labels for nav interfaces
	 * @param _context
	 * @param p_attrMap
	 * @param p_entityName
	 * @param p_interfaceName
	 * @param interfaceNames
	 * @return Dictionary<IPLMDictionaryPublicAttributeItf, Object>
	 * @throws DELWebInfrastructureException
	 */
	public static Dictionary<IPLMDictionaryPublicAttributeItf, Object> getDictHashtable(Context _context, Map<String, Object> p_attrMap, String p_entityName, 
			String p_interfaceName, List<String> interfaceNames)
			throws DELWebInfrastructureException
	{
		try
		{
			// Builds an ordered list of dictionary entities (class, named interface,
			// EnterpriseExtension, then each listed interface) and maps each attribute name to the
			// first entity that defines it.
			IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
			List<IPLMDictionaryPublicEntityItf> listOfDictionaryInterfaces = new ArrayList<IPLMDictionaryPublicEntityItf>();
			
			// A class unknown to the dictionary is skipped, so names are then searched only on
			// interfaces.
			IPLMDictionaryPublicClassItf classDicoItf = itfDico.getClass(_context, p_entityName);
			if(classDicoItf != null)
			{
	            listOfDictionaryInterfaces.add(classDicoItf);
			}
			
			if (p_interfaceName!=null && !p_interfaceName.isEmpty()) {
				IPLMDictionaryPublicInterfaceItf interfaceDicoItf = itfDico.getInterface(_context, p_interfaceName);
				if(interfaceDicoItf != null) {
		            listOfDictionaryInterfaces.add(interfaceDicoItf);
				}
			}
			// EnterpriseExtension is searched on every call when the dictionary knows it, after
			// the class and the named interface.
			IPLMDictionaryPublicInterfaceItf obj = itfDico.getInterface(_context, "EnterpriseExtension");
			if (obj!=null) listOfDictionaryInterfaces.add(obj);
			
			if (interfaceNames != null) {
				for (String s : interfaceNames) {
					IPLMDictionaryPublicInterfaceItf interfaceDicoItf = itfDico.getInterface(_context, s);
					if(interfaceDicoItf != null) {
			            listOfDictionaryInterfaces.add(interfaceDicoItf);
					}
				}
			}

			// Get each V_ attribute and their corresponding object reference used for setAttribute
			Hashtable<IPLMDictionaryPublicAttributeItf, Object> attrHashtable = new Hashtable<IPLMDictionaryPublicAttributeItf, Object> ();
			// Keys are cast to String, so a non-String key fails with a ClassCastException that
			// the catch wraps.
			Iterator itr = p_attrMap.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry) itr.next();
				String key = (String) entry.getKey();

				// Get attribute object from interface
				IPLMDictionaryPublicAttributeItf attrDicoObj = null;
				// First match wins: a name defined on both the class and an interface resolves to
				// the class attribute because the class is searched first.
				for ( IPLMDictionaryPublicEntityItf interfaceDicoObj : listOfDictionaryInterfaces ) {
					attrDicoObj = (IPLMDictionaryPublicAttributeItf) interfaceDicoObj.getAttribute(_context, key);
					if (attrDicoObj != null) {
						break;
					}
				}

				Object value = entry.getValue();
				// Hashtable rejects null keys and values, so a name no entity defines, or a null
				// value, throws a NullPointerException that ends up wrapped by the catch below.
				attrHashtable.put(attrDicoObj, value);
			}
			
			return attrHashtable;
		}
		catch (Exception e)
		{
			// Any failure, including dictionary errors and unknown names, reaches the caller as a
			// DELWebInfrastructureException carrying the cause.
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Create a list of dictionary hashtables given a list of attributes and class name, interface names, or a list of labels for nav interfaces 
	 * @param _context
	 * @param p_attrMaps
	 * @param p_entityName
	 * @param p_interfaceName
	 * @param interfaceNames
	 * @return List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>
	 * @throws DELWebInfrastructureException
	 */
	public static List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> getDictHashtableList(Context _context, List<Map<String, Object>> p_attrMaps, String p_entityName,
			String p_interfaceName, List<String> interfaceNames)
			throws DELWebInfrastructureException
	{
		try
		{
			// Resolves the dictionary entities once and reuses them for every input map, producing
			// one attribute table per map in input order.
			IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
			List<IPLMDictionaryPublicEntityItf> listOfDictionaryInterfaces = new ArrayList<IPLMDictionaryPublicEntityItf>();
			
			// One variable holds each looked-up entity in turn; nulls are skipped so the search
			// list has only known entities.
			IPLMDictionaryPublicEntityItf obj = itfDico.getClass(_context, p_entityName);
			if (obj != null) listOfDictionaryInterfaces.add(obj);
			
			if (p_interfaceName!=null && !p_interfaceName.isEmpty()) {
				obj = itfDico.getInterface(_context, p_interfaceName);
				if (obj != null) listOfDictionaryInterfaces.add(obj);
			}
			// EnterpriseExtension joins the search order here exactly as in getDictHashtable.
			obj = itfDico.getInterface(_context, "EnterpriseExtension");
			if (obj != null) listOfDictionaryInterfaces.add(obj);

			if (interfaceNames != null) {
				for (String s : interfaceNames) {
					obj = itfDico.getInterface(_context, s);
					if (obj != null) listOfDictionaryInterfaces.add(obj);
				}
			}
			
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listToReturn = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>();
			// Each element is cast to a String-keyed map; an element of another type fails the
			// whole call.
			Iterator iterMaps = p_attrMaps.iterator();
			while (iterMaps.hasNext()) {
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> attrHashtable = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();
				Map<String,Object> attrMap = (Map<String, Object>)iterMaps.next();
				
				Iterator itr = attrMap.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry entry = (Map.Entry) itr.next();
					String key = (String) entry.getKey();

					// Get attribute object from interface
					IPLMDictionaryPublicAttributeItf attrDicoObj = null;
					for ( IPLMDictionaryPublicEntityItf interfaceDicoObj : listOfDictionaryInterfaces ) {
						// Same first-match search order as getDictHashtable, applied per key of
						// the current map.
						attrDicoObj = (IPLMDictionaryPublicAttributeItf) interfaceDicoObj.getAttribute(_context, key);
						if (attrDicoObj != null) {
							break;
						}
					}
					Object value = entry.getValue();
					// An unknown name or a null value in any one map makes Hashtable.put throw, so
					// no list is returned for the batch.
					attrHashtable.put(attrDicoObj, value);
				}
				listToReturn.add(attrHashtable);
			}
			return listToReturn;
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}
	}
	
	public static List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> getDictHashtableForQuantity(Context _context, Map<String, Object> p_attrMap, String p_entityName,
			String p_interfaceName, List<String> interfaceNames, int quantity)
			throws DELWebInfrastructureException
	{
		try
		{
			// Resolves one attribute table and returns quantity copies of it; when quantity is
			// above one and V_Name ends in a dot and an integer, each copy gets its own numbered
			// name.
			IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
			List<IPLMDictionaryPublicEntityItf> listOfDictionaryInterfaces = new ArrayList<IPLMDictionaryPublicEntityItf>();
			
			IPLMDictionaryPublicClassItf classDicoItf = itfDico.getClass(_context, p_entityName);
            // Unlike getDictHashtable the class is used directly below, so an unknown primary type
            // ends in the wrapped exception.
            listOfDictionaryInterfaces.add(classDicoItf);
			
			if (p_interfaceName!=null && !p_interfaceName.isEmpty()) {
				IPLMDictionaryPublicInterfaceItf interfaceDicoItf = itfDico.getInterface(_context, p_interfaceName);
	            if (interfaceDicoItf != null) listOfDictionaryInterfaces.add(interfaceDicoItf);
			}
			IPLMDictionaryPublicInterfaceItf obj = itfDico.getInterface(_context, "EnterpriseExtension");
            if (obj != null) listOfDictionaryInterfaces.add(obj);
			if (interfaceNames != null) {
				for (String s : interfaceNames) {
					IPLMDictionaryPublicInterfaceItf interfaceDicoItf = itfDico.getInterface(_context, s);
		            if (interfaceDicoItf != null) listOfDictionaryInterfaces.add(interfaceDicoItf);
				}
			}
			// From here to the attribute listings the lookups only write to the log; none of their
			// results feed the returned tables.
			WebAppLog.log("listOfDictionaryInterfaces = " + listOfDictionaryInterfaces.toString());
			
			IPLMDictionaryPublicInterfaceItf testItf1 = itfDico.getInterface(_context, "LPAbstract3DRepReference");
			if (testItf1 != null) {
				WebAppLog.log("testItf1 = " + testItf1.toString());
			} else {
				WebAppLog.log("testItf1 = NULL");
			}
			IPLMDictionaryPublicClassItf testItf2 = itfDico.getClass(_context, "LPAbstract3DRepReference");
			if (testItf2 != null) {
				WebAppLog.log("testItf2 = " + testItf2.toString());
			} else {
				WebAppLog.log("testItf2 = NULL");
			}
			WebAppLog.log("classDicoItf = " + classDicoItf.getName());
			List<IPLMDictionaryPublicAttributeItf> attributeList = classDicoItf.getAttributes(_context, false);
			String attributeListStr = "[";
			for(IPLMDictionaryPublicAttributeItf attr : attributeList) {
			    attributeListStr += attr.getName() + ",";
			}
			attributeListStr += "]";
			WebAppLog.log("attributeListStr = " + attributeListStr);
			List<IPLMDictionaryPublicAttributeItf> inheritedAttributes = classDicoItf.getAttributes(_context, true);
			String inheritedAttributeListStr = "[";
			for(IPLMDictionaryPublicAttributeItf attr : inheritedAttributes) {
				inheritedAttributeListStr += attr.getName() + ",";
			}
			inheritedAttributeListStr += "]";
			WebAppLog.log("inheritedAttributeListStr = " + inheritedAttributeListStr);

			// Get each V_ attribute and their corresponding object reference used for setAttribute
			Hashtable<IPLMDictionaryPublicAttributeItf, Object> baseAttrHashtable = new Hashtable<IPLMDictionaryPublicAttributeItf, Object> ();
			IPLMDictionaryPublicAttributeItf vNameAttributeItf = null;
			int indexValueForAttrChanges = 1;
			String nameValueString = null;
			Iterator itr = p_attrMap.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry) itr.next();
				String key = (String) entry.getKey();
				WebAppLog.log("attributeName = " + key);
				// Get attribute object from interface
				IPLMDictionaryPublicAttributeItf attrDicoObj = null;
				// Same first-match search over class, named interface, EnterpriseExtension and
				// listed interfaces as getDictHashtable.
				for ( IPLMDictionaryPublicEntityItf interfaceDicoObj : listOfDictionaryInterfaces ) {
					attrDicoObj = (IPLMDictionaryPublicAttributeItf) interfaceDicoObj.getAttribute(_context, key);
					if (attrDicoObj != null) {
						break;
					}
				}

                // Numbering example: V_Name "Bolt.3" with quantity 3 gives base "Bolt" and start
                // 3, so the copies are named Bolt.3, Bolt.4 and Bolt.5.
                if("V_Name".equals(key) && quantity > 1) {
                    // See if name attribute needs an index placed
                    vNameAttributeItf = attrDicoObj;
                    // V_Name must be a String here; another value type throws and is wrapped by
                    // the outer catch.
                    String vNameString = (String) entry.getValue();
                    if(vNameString.indexOf('.') >= 0) {
                        // lastIndexOf keeps earlier dots in the base, so "A.B.7" splits into base
                        // "A.B" and index 7.
                        String valueString = vNameString.substring(vNameString.lastIndexOf('.') + 1);
                        try {
                            // If the suffix is not an integer, as in "Bolt.x", no base is set and
                            // every copy keeps the original name.
                            indexValueForAttrChanges = Integer.parseInt(valueString);
                            nameValueString = vNameString.substring(0, vNameString.lastIndexOf('.'));
                        } catch (Exception exceptionMessage) {
                            // didn't find an integer at the end of the name, just keep index at 1
                        }
                    }
                }
                // Every key, V_Name included, goes into the base table with its given value;
                // numbered copies overwrite V_Name afterwards.
                baseAttrHashtable.put(attrDicoObj, entry.getValue());
			}

			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listToReturn = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>();
			// A quantity of zero or less leaves the loop unrun and returns an empty list.
			for(int i = 0; i < quantity; i++) {
			    // Create a hashtable for every object to create
			    Hashtable<IPLMDictionaryPublicAttributeItf, Object> newAttrHashtable = (Hashtable<IPLMDictionaryPublicAttributeItf, Object>) baseAttrHashtable.clone();
			    // Numbering needs a parsed base, a resolved V_Name attribute and more than one
			    // copy; otherwise all copies are identical.
			    if(nameValueString != null && !nameValueString.isEmpty() && vNameAttributeItf != null && quantity > 1) {
            	    String finalValue = nameValueString + "." + indexValueForAttrChanges;
            	    indexValueForAttrChanges++;
            	    newAttrHashtable.put(vNameAttributeItf, finalValue);
                }
			    listToReturn.add(newAttrHashtable);
			}
			return listToReturn;
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}
	}

	
	/**
	 * Generic object creation method
	 * @param classNameStr
	 * @param p_name
	 * @param p_desc
	 * @return INavBusObject
	 * @throws DELWebInfrastructureException
	 */
	public INavBusObject genericCreateINavBusObject(String classNameStr, String p_name, String p_desc )
			throws DELWebInfrastructureException
	{
		// Creates with no secondary type and no extra interfaces.
		return genericCreateINavBusObject(classNameStr, p_name, p_desc, null);
	}
	
	/**
	 * Generic object creation method
	 * @param classNameStr
	 * @param p_name
	 * @param p_desc
	 * @param interfaceNames
	 * @return INavBusObject
	 * @throws DELWebInfrastructureException
	 */
	public INavBusObject genericCreateINavBusObject(String classNameStr, String p_name, String p_desc, List<String> interfaceNames )
			throws DELWebInfrastructureException
	{
		// Creates with no secondary type, keeping any extra interfaces.
		return genericCreateINavBusObject(classNameStr, null, p_name, p_desc, interfaceNames );
	}

	/**
	 * Generic object creation method
	 * @param classNameStr
	 * @param interfaceNameStr
	 * @param p_name
	 * @param p_desc
	 * @param interfaceNames
	 * @return INavBusObject
	 * @throws DELWebInfrastructureException
	 */
	public INavBusObject genericCreateINavBusObject(String classNameStr, String interfaceNameStr, String p_name, String p_desc, List<String> interfaceNames )
			throws DELWebInfrastructureException
	{
		// Null name or description are left out of the map, so with both null the object is
		// created with no explicit attributes.
		Map<String, Object> attrMap = new HashMap<>();
		if (p_name != null)
			attrMap.put("V_Name", p_name);
		if (p_desc != null)
			attrMap.put("V_description", p_desc);

		// Create object
		return genericCreateINavBusObject(classNameStr, interfaceNameStr, interfaceNames, attrMap );
	}
	
	/**
	 * Generic resource creation method
	 * @param primaryTypeString
	 * @param secondaryTypeString
	 * @param interfaceNames
	 * @param attrMap
	 * @return INavBusObject
	 * @throws DELWebInfrastructureException
	 */
	public INavBusObject genericCreateINavBusObject( String primaryTypeString, String secondaryTypeString, List<String> interfaceNames, Map<String, Object> attrMap )
			throws DELWebInfrastructureException
	{
	    // Attribute names are resolved against the primary type, EnterpriseExtension and the
	    // listed interfaces; the secondary type is not among the entities searched.
	    Dictionary<IPLMDictionaryPublicAttributeItf, Object> attrDico = getDictHashtable(_context, attrMap, primaryTypeString, null, interfaceNames);
	    
	    return genericCreateINavBusObject( primaryTypeString, secondaryTypeString, attrDico, interfaceNames);
	}
	
	/**
	 * Generic object creation method using the attrHashtable retrieved from getDictHashtable
	 * @param type
	 * @param secondaryTypeString
	 * @param attrHashtable
	 * @param interfaceNames
	 * @return INavBusObject
	 * @throws DELWebInfrastructureException
	 */
	public INavBusObject genericCreateINavBusObject(String type, String secondaryTypeString, Dictionary<IPLMDictionaryPublicAttributeItf, Object> attrHashtable, List<String> interfaceNames)
			throws DELWebInfrastructureException
	{

		// The factory is fetched on every call; a failure keeps only the exception message, and a
		// null factory is reported separately.
		IMdBusinessObjectFactory factoryIndus = null;
		try
		{
			factoryIndus = MdBusinessObjectFactoryProvider.getBusinessObjectFactory();
		}
		catch (Exception e)
		{
	        WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		if (factoryIndus == null)
			throw new DELWebInfrastructureException("Can't generate the Business Object Factory");

		// The parameters are tagged with the New operation and Create detail before being handed
		// to the factory.
		IBLParameters blArgs = new BLParameters (_context);
		blArgs.setOperationIdAndDetailForInit ( "New", "Create" );

		IPLMDictionaryPublicClassItf primaryTypeDicoItf = null;
		IPLMDictionaryPublicInterfaceItf secondaryTypeDicoItf = null;
		List<IPLMDictionaryPublicInterfaceItf> listOfDicoItfs = null;
		try
		{
	        IPLMDictionaryPublicItf dictionaryReference = (new IPLMDictionaryPublicFactory()).getDictionary();
	        if ( dictionaryReference == null )
	            throw new DELWebInfrastructureException(couldNotFindDictionaryString);

            // The primary class is used without a null check, so an unknown type fails on the next
            // isKindOf and is wrapped by the catch.
            primaryTypeDicoItf = dictionaryReference.getClass(_context, type);
            // A null list becomes a local empty list so the contains and remove calls below can
            // run.
            if (interfaceNames == null) {
            	interfaceNames = new ArrayList<String>();
            }
            // Example: type VPMReference with interfaces [Worker] switches the primary class to
            // ErgoHuman and removes Worker from the caller's own list; the ErgoHuman check below
            // then makes the Worker interface the secondary type.
            if (interfaceNames.contains(workerStr) && !primaryTypeDicoItf.isKindOf(_context, ergohumanStr)) {
            	primaryTypeDicoItf = dictionaryReference.getClass(_context, ergohumanStr);
            	interfaceNames.remove(workerStr);
            }
            if (secondaryTypeString!= null && !secondaryTypeString.isEmpty()) {
            	// A secondary name unknown to the dictionary gives null, and the isKindOf call on
            	// it throws into the catch.
            	secondaryTypeDicoItf = dictionaryReference.getInterface(_context, secondaryTypeString);
            	// Check that the primary type matches the kind of the secondary type
				if ( secondaryTypeDicoItf.isKindOf( _context, workerStr ) )
				{
					if(!primaryTypeDicoItf.isKindOf(_context, ergohumanStr)){ 
						throw new DELWebInfrastructureException("If creating a resource with secondary type \"Worker\", "
								+ "the primary type needs to be a kind of \"ErgoHuman\"");
					}
				}
				// A Resource-kind secondary type requires a VPMReference-kind primary type,
				// checked after the Worker rule.
				if( secondaryTypeDicoItf.isKindOf(_context, "Resource") )
				{
					if(!primaryTypeDicoItf.isKindOf(_context, VPMReferenceString)){ 
						throw new DELWebInfrastructureException("If creating a resource with secondary type \"Resource\", "
								+ "the primary type needs to be a kind of \"VPMReference\"");
					}
				}
            }
            // Every ErgoHuman-kind primary type leaves with a Worker-kind secondary type,
            // defaulting to the Worker interface when none was given.
            if(primaryTypeDicoItf.isKindOf(_context, ergohumanStr)) {
				if (secondaryTypeDicoItf==null) secondaryTypeDicoItf = dictionaryReference.getInterface(_context, workerStr);
				if(!secondaryTypeDicoItf.isKindOf(_context, workerStr)) {
					throw new DELWebInfrastructureException("If creating a resource with type \"ErgoHuman\", "
							+ "the secondary type needs to be of type \"Worker\"");
				}
			}
            
            // Interface names the dictionary does not know are dropped silently, and the list
            // stays null when no interfaces remain.
            if (interfaceNames != null && !interfaceNames.isEmpty()) {
            	listOfDicoItfs = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
                for ( String interfaceName : interfaceNames ) {
                	IPLMDictionaryPublicInterfaceItf itfDico = dictionaryReference.getInterface(_context, interfaceName);
                	if ( itfDico != null ){
                		listOfDicoItfs.add ( itfDico );
                	}
                }
            }
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}

		List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrHashtablesList = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>();
		// The Dictionary must be a Hashtable, as getDictHashtable returns; another subclass throws
		// a ClassCastException outside any try, so it reaches the caller unwrapped.
		attrHashtablesList.add((Hashtable<IPLMDictionaryPublicAttributeItf, Object>)attrHashtable); 
		
		List<INavBusObject> busObjList = null;
		try
		{
			// A list holding one attribute table asks the factory for one object, and null is
			// passed in the source-reference position used by genericCreateRefAndInstance_bulk.
			busObjList = factoryIndus.newBusinessObjectsFromType(_context, blArgs, primaryTypeDicoItf, secondaryTypeDicoItf, listOfDicoItfs, null, attrHashtablesList, null);
		}
		catch (Exception e)
		{
		    WebAppLog.logStackTrace(e);
		    // A cause whose message contains "No create access" becomes a permission-denied error;
		    // every other failure is wrapped whole.
		    if(e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().contains("No create access")) {
		        throw new DELWebInfrastructureException("Create resource permission denied");
		    } else {
		        throw new DELWebInfrastructureException(e); 
		    }
		}

		// Exactly one created object is accepted; any other count is treated as a failed creation.
		if (busObjList.size() != 1)
			throw new DELWebInfrastructureException("Business Object not created!");
		INavBusObject newBObject = busObjList.get(0);
		return newBObject;
	}
	
	
	/**
	 * Creates a list of resources 
	 * @param primaryTypeString
	 * @param secondaryTypeString
	 * @param interfaceNames
	 * @param attrMap
	 * @param quantity
	 * @return List<INavBusObject>
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> genericCreateINavBusObject_bulk( String primaryTypeString, String secondaryTypeString, List<String> interfaceNames, Map<String, Object> attrMap, int quantity )
	        throws DELWebInfrastructureException
	{
	    // Builds quantity attribute tables with V_Name numbering as done in
	    // getDictHashtableForQuantity, then creates all objects in one factory call.
	    List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrHashtableList = getDictHashtableForQuantity(_context, attrMap, primaryTypeString, null, interfaceNames, quantity);
	    
	    return genericCreateINavBusObject_bulk_withAttributeItf( primaryTypeString, secondaryTypeString, attrHashtableList, interfaceNames);
	}
	
	/**
	 * Creates a list of resources 
	 * @param primaryTypeString
	 * @param secondaryTypeString
	 * @param interfaceNames
	 * @param attrMaps
	 * @return List<INavBusObject>
	 * @throws DELWebInfrastructureException
	 */
    public List<INavBusObject> genericCreateINavBusObject_bulk( String primaryTypeString, String secondaryTypeString, List<String> interfaceNames, List<Map<String,Object>> attrMaps )
            throws DELWebInfrastructureException
    {
        // One object is created per input map, each map resolved against the same entity list.
        List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrHashtableList = getDictHashtableList(_context, attrMaps, primaryTypeString, null, interfaceNames);

        return genericCreateINavBusObject_bulk_withAttributeItf( primaryTypeString, secondaryTypeString, attrHashtableList, interfaceNames);
    }

    /**
     * Creates a list of objects from a list of attribute hashtables
     * @param primaryTypeString
     * @param secondaryTypeString
     * @param attrHashtableList
     * @param interfaceNames
     * @return List<INavBusObject>
     * @throws DELWebInfrastructureException
     */
    public List<INavBusObject> genericCreateINavBusObject_bulk_withAttributeItf(String primaryTypeString, String secondaryTypeString, 
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrHashtableList, List<String> interfaceNames
            )
            throws DELWebInfrastructureException
    {

        // Runs the same factory lookup, Worker and ErgoHuman rewriting, kind checks and interface
        // resolution as the single-object create, then passes every table in one call.
        IMdBusinessObjectFactory factoryIndus = null;
        try
        {
            factoryIndus = MdBusinessObjectFactoryProvider.getBusinessObjectFactory();
        }
        catch (Exception e)
        {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e.getMessage());
        }
        if (factoryIndus == null)
            throw new DELWebInfrastructureException("Can't generate the Business Object Factory");

        IBLParameters blArgs = new BLParameters (_context);
        blArgs.setOperationIdAndDetailForInit ( "New", "Create" );

        IPLMDictionaryPublicClassItf primaryTypeDicoItf = null;
        IPLMDictionaryPublicInterfaceItf secondaryTypeDicoItf = null;
        List<IPLMDictionaryPublicInterfaceItf> listOfDicoItfs = null;
        try
        {
            IPLMDictionaryPublicItf dictionaryReference = (new IPLMDictionaryPublicFactory()).getDictionary();
            if ( dictionaryReference == null )
                throw new DELWebInfrastructureException(couldNotFindDictionaryString);

            primaryTypeDicoItf = dictionaryReference.getClass(_context, primaryTypeString);
            if (interfaceNames == null) {
                interfaceNames = new ArrayList<String>();
            }
            // As in the single create, Worker in the list switches the primary class to ErgoHuman
            // and is removed from the caller's list.
            if (interfaceNames.contains(workerStr) && !primaryTypeDicoItf.isKindOf(_context, ergohumanStr)) {
                primaryTypeDicoItf = dictionaryReference.getClass(_context, ergohumanStr);
                interfaceNames.remove(workerStr);
            }
            if (secondaryTypeString!= null && !secondaryTypeString.isEmpty()) {
                secondaryTypeDicoItf = dictionaryReference.getInterface(_context, secondaryTypeString);
                if ( secondaryTypeDicoItf.isKindOf( _context, workerStr ) )
                {
                    if(!primaryTypeDicoItf.isKindOf(_context, ergohumanStr)){ 
                        throw new DELWebInfrastructureException("If creating a resource with secondary type \"Worker\", "
                                + "the primary type needs to be a kind of \"ErgoHuman\"");
                    }
                }
                if( secondaryTypeDicoItf.isKindOf(_context, "Resource") )
                {
                    if(!primaryTypeDicoItf.isKindOf(_context, VPMReferenceString)){ 
                        throw new DELWebInfrastructureException("If creating a resource with secondary type \"Resource\", "
                                + "the primary type needs to be a kind of \"VPMReference\"");
                    }
                }
            }
            // ErgoHuman-kind primary types get the Worker interface as secondary type when none
            // was given, and any other secondary type is rejected.
            if(primaryTypeDicoItf.isKindOf(_context, ergohumanStr)) {
                if (secondaryTypeDicoItf==null) secondaryTypeDicoItf = dictionaryReference.getInterface(_context, workerStr);
                if(!secondaryTypeDicoItf.isKindOf(_context, workerStr)) {
                    throw new DELWebInfrastructureException("If creating a resource with type \"ErgoHuman\", "
                            + "the secondary type needs to be of type \"Worker\"");
                }
            }

            if (interfaceNames != null && !interfaceNames.isEmpty()) {
                listOfDicoItfs = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
                for ( String interfaceName : interfaceNames ) {
                    IPLMDictionaryPublicInterfaceItf itfDico = dictionaryReference.getInterface(_context, interfaceName);
                    if ( itfDico != null ){
                        listOfDicoItfs.add ( itfDico );
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new DELWebInfrastructureException(e);
        }
        List<INavBusObject> busObjList = null;
        try
        {
            // One object is requested per attribute table in attrHashtableList.
            busObjList = factoryIndus.newBusinessObjectsFromType(_context, blArgs, primaryTypeDicoItf, secondaryTypeDicoItf, listOfDicoItfs, null, attrHashtableList, null);
        }
        catch (Exception e)
        {
            WebAppLog.logStackTrace(e);
            if(e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().contains("No create access")) {
                throw new DELWebInfrastructureException("Create resource permission denied");
            } else {
                throw new DELWebInfrastructureException(e); 
	        }
	    }

	    // The factory's list is returned as is, with no check on its size against the number of
	    // tables.
	    return busObjList;
	}
	
	/**
	 * Creates references and instances
	 * @param sourceRef
	 * @param type
	 * @param secondaryTypeString
	 * @param interfaceNames
	 * @param attrMap
	 * @param quantity
	 * @param connectionTypeString
	 * @return List<Pair<INavBusObject, INavBusConnection>>
	 * @throws DELWebInfrastructureException
	 */
	public List<Pair<INavBusObject, INavBusConnection>> genericCreateRefAndInstance_bulk( INavBusObject sourceRef, String type, String secondaryTypeString, List<String> interfaceNames, 
	        Map<String, Object> attrMap, int quantity,  String connectionTypeString)
	        throws DELWebInfrastructureException
	{
	    // Builds quantity tables, numbering V_Name as done in getDictHashtableForQuantity, and
	    // pairs each one with the same parent reference.
	    List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrHashtableList = getDictHashtableForQuantity(_context, attrMap, type, null, interfaceNames, quantity);

		List<INavBusObject> sourceRefList = new ArrayList<INavBusObject> ();
		// The parent list holds the same reference quantity times, so the i-th table and the i-th
		// parent describe the i-th new object.
		for ( int i = 0; i < quantity; i++) {
			sourceRefList.add(sourceRef);
		}

	    return genericCreateRefAndInstance_bulk( sourceRefList, type, secondaryTypeString, attrHashtableList, interfaceNames, connectionTypeString);
	}

	/**
	 * Creates references and instances and returns the instance objects and connection
	 * @param sourceRefList
	 * @param type
	 * @param secondaryTypeString
	 * @param attrHashtableList
	 * @param interfaceNames
	 * @param connectionTypeString
	 * @return List<Pair<INavBusObject, INavBusConnection>>
	 * @throws DELWebInfrastructureException
	 */
	public List<Pair<INavBusObject, INavBusConnection>> genericCreateRefAndInstance_bulk( List<INavBusObject> sourceRefList, String type, String secondaryTypeString,
	        List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrHashtableList, List<String> interfaceNames, String connectionTypeString )
	        throws DELWebInfrastructureException
	{
		// Creates references with the parents given in sourceRefList, then looks up the instance
		// connections that link each new reference to its parent and returns reference and
		// connection pairs.
		IMdBusinessObjectFactory factoryIndus = null;
		try
		{
			factoryIndus = MdBusinessObjectFactoryProvider.getBusinessObjectFactory();
		}
		catch (Exception e)
		{
	        WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		if (factoryIndus == null)
			throw new DELWebInfrastructureException("Can't generate the Business Object Factory");

		IBLParameters blArgs = new BLParameters (_context);
		blArgs.setOperationIdAndDetailForInit ( "New", "Create" );

		IPLMDictionaryPublicClassItf primaryTypeDicoItf = null;
		IPLMDictionaryPublicInterfaceItf secondaryTypeDicoItf = null;
		List<IPLMDictionaryPublicInterfaceItf> listOfDicoItfs = null;
		try
		{
	        // Validation from here on matches genericCreateINavBusObject: Worker and ErgoHuman
	        // rewriting, the kind checks on the secondary type, and dropping unknown interface
	        // names.
	        IPLMDictionaryPublicItf dictionaryReference = (new IPLMDictionaryPublicFactory()).getDictionary();
	        if ( dictionaryReference == null )
	            throw new DELWebInfrastructureException(couldNotFindDictionaryString);

            primaryTypeDicoItf = dictionaryReference.getClass(_context, type);
            if (interfaceNames == null) {
            	interfaceNames = new ArrayList<String>();
            }
            // The Worker entry is removed from the caller's list when the primary type is not
            // ErgoHuman-kind.
            if (interfaceNames.contains(workerStr) && !primaryTypeDicoItf.isKindOf(_context, ergohumanStr)) {
            	primaryTypeDicoItf = dictionaryReference.getClass(_context, ergohumanStr);
            	interfaceNames.remove(workerStr);
            }
            if (secondaryTypeString!= null && !secondaryTypeString.isEmpty()) {
            	secondaryTypeDicoItf = dictionaryReference.getInterface(_context, secondaryTypeString);
            	// Check that the primary type matches the kind of the secondary type
				if ( secondaryTypeDicoItf.isKindOf( _context, workerStr ) )
				{
					if(!primaryTypeDicoItf.isKindOf(_context, ergohumanStr)){ 
						throw new DELWebInfrastructureException("If creating a resource with secondary type \"Worker\", "
								+ "the primary type needs to be a kind of \"ErgoHuman\"");
					}
				}
				if( secondaryTypeDicoItf.isKindOf(_context, "Resource") )
				{
					if(!primaryTypeDicoItf.isKindOf(_context, VPMReferenceString)){ 
						throw new DELWebInfrastructureException("If creating a resource with secondary type \"Resource\", "
								+ "the primary type needs to be a kind of \"VPMReference\"");
					}
				}
            }
            if(primaryTypeDicoItf.isKindOf(_context, ergohumanStr)) {
				if (secondaryTypeDicoItf==null) secondaryTypeDicoItf = dictionaryReference.getInterface(_context, workerStr);
				if(!secondaryTypeDicoItf.isKindOf(_context, workerStr)) {
					throw new DELWebInfrastructureException("If creating a resource with type \"ErgoHuman\", "
							+ "the secondary type needs to be of type \"Worker\"");
				}
			}
            
            if (interfaceNames != null && !interfaceNames.isEmpty()) {
            	listOfDicoItfs = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
                for ( String interfaceName : interfaceNames ) {
                	IPLMDictionaryPublicInterfaceItf itfDico = dictionaryReference.getInterface(_context, interfaceName);
                	if ( itfDico != null ){
                		listOfDicoItfs.add ( itfDico );
                	}
                }
            }
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}

		List<INavBusObject> busObjList = null;
		try
		{
			// The parent list is passed where the other create methods pass null; errors are
			// mapped exactly as in the single create.
			busObjList = factoryIndus.newBusinessObjectsFromType(_context, blArgs, primaryTypeDicoItf, secondaryTypeDicoItf, listOfDicoItfs, sourceRefList, attrHashtableList, null);
		}
		catch (Exception e)
		{
		    WebAppLog.logStackTrace(e);
		    if(e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().contains("No create access")) {
		        throw new DELWebInfrastructureException("Create resource permission denied");
		    } else {
		        throw new DELWebInfrastructureException(e); 
		    }
		}
	    List<Pair<INavBusObject, INavBusConnection>> refAndInstList = new ArrayList<Pair<INavBusObject, INavBusConnection>>();
		// A null or empty factory result gives an empty list instead of an error.
		if (busObjList != null && !busObjList.isEmpty()) {
            IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
			Map<INavBusObject, List<INavBusConnection>> instMap = null;
			// A non-empty connection type narrows which instance connections are collected;
			// otherwise the unfiltered lookup runs.
			if (connectionTypeString != null && !connectionTypeString.isEmpty()) {
				instMap = rpcLiteUtil.getInstParentConnListForRef_bulk(busObjList,  connectionTypeString);
			} else {
				instMap = rpcLiteUtil.getInstParentConnListForRef_bulk(busObjList);
			}

			// Pairs follow the order of busObjList; a reference with two instance connections
			// yields two pairs, so two references with one instance each give two pairs.
			Iterator itr = busObjList.iterator();
		    while (itr.hasNext()) {
		        INavBusObject newBObject = (INavBusObject) itr.next();
		        List<INavBusConnection> connList = instMap.get(newBObject);
		        for(INavBusConnection conn : connList) {
		        	Pair<INavBusObject, INavBusConnection> refAndInst = new Pair<INavBusObject, INavBusConnection>(newBObject, conn);
		        	refAndInstList.add(refAndInst);
		        }
		    }
		}
		return refAndInstList;
	}

	/**
	 * Creates a instance
	 * @param sourceRef
	 * @param targetRef
	 * @param attrHashtable
	 * @return INavBusConnection
	 * @throws DELWebInfrastructureException
	 */
	public INavBusConnection genericCreateInst(INavBusObject sourceRef, INavBusObject targetRef, Hashtable<IPLMDictionaryPublicAttributeItf,Object> attrHashtable) throws DELWebInfrastructureException {

		// Inserts one connection between the two references with the given attribute table as its
		// attributes.
		INavBusConnection newInstance = null;
		// Create Instance
		try {
			newInstance = AuthoringServicesProvider.getConnectionAuthoringServices().insert(_context, sourceRef, targetRef, null, null, attrHashtable, null, null);
		} catch (Exception e) {
			// Only the cause's message is kept, and the text names PCRepInstance whatever the
			// connection type is.
			throw new DELWebInfrastructureException(" Couldn't insert PCRepInstance: " + e.getMessage());
		}
		return newInstance;
	}

	/**
	 * Updates the attribute values
	 * @param bseUO
	 * @param attributeMap
	 * @return Map<String, Object> 
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> genericUpdateINavBus( INavBus bseUO, Map<String, Object> attributeMap )
			throws DELWebInfrastructureException
	{
	    // Names are resolved only on the object's own class or relation class, not on its
	    // interfaces, and then written and read back.
	    Map<IPLMDictionaryPublicAttributeItf, Object> attributesItfMap = getBasicDicoAttrItf(bseUO, attributeMap);
	    return genericUpdateINavBusWithAttrItf(bseUO, attributesItfMap);
	}
	
	public Map<String, Object> genericUpdateINavBusWithAttrItf( INavBus bseUO, Map<IPLMDictionaryPublicAttributeItf, Object> attributesItfMap)
	        throws DELWebInfrastructureException
	{
	    // Keys of the result are short attribute names taken from the values read back after the
	    // write.
	    Map<String, Object> resultMap = new HashMap<String,Object>();
	    
	    try {
	        IAttributesAccess attrAccessServices = BrowseServicesProvider.getAttributesAccessServices();
	        
	        // With an empty map nothing is written.
	        if (!attributesItfMap.isEmpty()) {
	        	WebAppLog.log(" genericUpdateINavBus :: attributesItfToChangeMap = " + attributesItfMap.toString());
	        	attrAccessServices.setNavBusPublicAttributes(_context, bseUO, attributesItfMap);
	        }
	        
	        // The read-back list is the exact set of attributes just written.
	        List<IPLMDictionaryPublicAttributeItf> attributeItfList = new ArrayList<IPLMDictionaryPublicAttributeItf>();
	        Iterator<IPLMDictionaryPublicAttributeItf> itrAttrItf = attributesItfMap.keySet().iterator();
	        while(itrAttrItf.hasNext()) {
	            IPLMDictionaryPublicAttributeItf attrDicoItf = itrAttrItf.next();
	            attributeItfList.add(attrDicoItf);
	        }
	        // The modified attribute is appended only when something was written, so a successful
	        // update also returns the new modification time.
	        if (!attributesItfMap.isEmpty()) attributeItfList.add(getModifiedDateItf());
	        
	        // Get the modified data
	        Map<IPLMDictionaryPublicAttributeItf, Object> successfullyChangedAttrMap =  attrAccessServices.getNavBusPublicAttributes(_context, bseUO, attributeItfList);
	        WebAppLog.log(" genericUpdateINavBus :: successfullyChangedAttrMap = " + successfullyChangedAttrMap.toString());
	        // Return the answer
	        Iterator<IPLMDictionaryPublicAttributeItf> attrMapItr = successfullyChangedAttrMap.keySet().iterator();
	        while(attrMapItr.hasNext()) {
	            IPLMDictionaryPublicAttributeItf attrName = attrMapItr.next();
	            // Full names are cut after the last dot, so a qualified name like "Ext.V_Name" is
	            // returned as "V_Name".
	            String attrKeyStr = attrName.getFullName(_context);
	            if(attrKeyStr.contains(".")) {
	                attrKeyStr = attrKeyStr.substring(attrKeyStr.lastIndexOf('.') + 1);
	            }
	            resultMap.put(attrKeyStr, successfullyChangedAttrMap.get(attrName));
	        }
	        
	        return resultMap;
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException (e);
        }
	}
	
	/**
	 * Get Basic dictionary attribute interfaces from a given 
	 * @param bseUO
	 * @param attributeMap
	 * @return Map<IPLMDictionaryPublicAttributeItf, Object>
	 * @throws DELWebInfrastructureException
	 */
	public Map<IPLMDictionaryPublicAttributeItf, Object> getBasicDicoAttrItf(INavBus bseUO, Map<String, Object> attributeMap) throws DELWebInfrastructureException {
	    Map<IPLMDictionaryPublicAttributeItf, Object> attrDicoMap = new HashMap<IPLMDictionaryPublicAttributeItf,Object>();
	    try {
	        // The class name comes from the OXID string; the object must implement IOxIdentifiable
	        // or the cast fails and is wrapped.
	        String typeStr = IRPCLiteUtil.getClassFromOXIDString(((IOxIdentifiable)bseUO).getOxid().toString());

	        IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
	        IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
	        if ( itfDico == null ) 
	            throw new DELWebInfrastructureException(couldNotFindDictionaryString);
	        
	        IPLMDictionaryPublicEntityItf typeDicoItf = itfDico.getClass(_context, typeStr);
	        if (typeDicoItf == null) {
	        	// Connections have no plain class, so the relation class is tried next.
	        	typeDicoItf = itfDico.getRelationClass(_context, typeStr);
	        }
	        if(typeDicoItf == null) 
	            throw new DELWebInfrastructureException("Could not find the dictionary to update attributes!");
	        
	        Iterator itr = attributeMap.entrySet().iterator();
	        while(itr.hasNext()) {
	            Map.Entry entry = (Map.Entry) itr.next();
	            String key = (String) entry.getKey();
	            Object value = entry.getValue();
	            // HashMap accepts a null key, so an unknown name is stored under null, and a
	            // second unknown name replaces the first.
	            attrDicoMap.put(typeDicoItf.getAttribute(_context, key), value);
	        }
	        return attrDicoMap;
	    } catch (Exception e) {
            WebAppLog.logStackTrace(e);
	        throw new DELWebInfrastructureException (e);
	    }
	}
	
	/**
	 * The modified attribute is always taken from the VPMReference class, whatever type was
	 * updated.
	 */
	private IPLMDictionaryPublicAttributeItf getModifiedDateItf() throws DELWebInfrastructureException {
	    IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
        IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
        // A missing dictionary is reported before the try, so this exception is not wrapped a
        // second time.
        if ( itfDico == null ) 
            throw new DELWebInfrastructureException(couldNotFindDictionaryString);
        
        try {
            IPLMDictionaryPublicEntityItf typeDicoItf = itfDico.getClass(_context, VPMReferenceString);
            if(typeDicoItf == null) 
                throw new DELWebInfrastructureException("Could not find the dictionary to update attributes!");
            
            return typeDicoItf.getAttribute(_context, "modified");
        } catch (Exception e) {
            throw new DELWebInfrastructureException (e);
        }
	}
	
	/**
	 * Updates multiple busUOs
	 * @param attributeMapByBUS
	 * @throws DELWebInfrastructureException
	 */
    public void genericUpdateINavBus_bulk(Map<INavBus, Map<String, Object>> attributeMapByBUS) throws DELWebInfrastructureException {
        // Resolves each object's names on its own class or relation class, then writes every
        // object in a single bulk call without reading values back.
        Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> itfAttrMap = new HashMap<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>();
        
        try {
            IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
            IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
            if ( itfDico == null ) 
                throw new DELWebInfrastructureException(couldNotFindDictionaryString);
            
            Iterator<INavBus> busItr = attributeMapByBUS.keySet().iterator();
            while(busItr.hasNext()) {
                INavBus bus = busItr.next();
                String typeStr = IRPCLiteUtil.getClassFromOXIDString(((IOxIdentifiable)bus).getOxid().toString());
                IPLMDictionaryPublicEntityItf typeDicoItf = itfDico.getClass(_context, typeStr);
                if (typeDicoItf == null) {
                    typeDicoItf = itfDico.getRelationClass(_context, typeStr);
                }
                // One object whose type the dictionary does not know aborts the whole batch before
                // anything is written.
                if(typeDicoItf == null) 
                    throw new DELWebInfrastructureException("Could not find the dictionary to update attributes!");
                Map<String,Object> attributeMap = attributeMapByBUS.get(bus);
                
                Map<IPLMDictionaryPublicAttributeItf, Object> attributesItfToChangeMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
                Iterator itr = attributeMap.entrySet().iterator();
                while(itr.hasNext()) {
                    Map.Entry entry = (Map.Entry) itr.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // As in getBasicDicoAttrItf, unknown names land under a null key in the
                    // per-object map.
                    attributesItfToChangeMap.put(typeDicoItf.getAttribute(_context, key), value);
                }
                itfAttrMap.put(bus, attributesItfToChangeMap);
            }
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException (e);
        }
        
        // Runs outside the resolution try, so a failed write is wrapped by the bulk writer itself.
        genericUpdateINavBusWithAttrItf_bulk(itfAttrMap);
    }
	
	public void genericUpdateINavBusWithAttrItf_bulk(Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> busAttrMap) throws DELWebInfrastructureException {
        try {
            IAttributesAccess attrAccessServices = BrowseServicesProvider.getAttributesAccessServices();
            
            // An empty map skips the service call entirely.
            if (!busAttrMap.isEmpty()) {
            	attrAccessServices.setNavBusPublicAttributes_bulk(_context, busAttrMap);
            }
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException (e);
        }
	}
	
	/**
	 * Reads the named attributes of one object, first from the index by physical id and otherwise
	 * through dictionary attribute access.
	 */
	public Map<String, Object> getAttributesThroughIndex(INavBus busObj, String[] selectArray) throws DELWebInfrastructureException {
	    
	    try {
            Map<String, Object> attributesMap = null;

            
            CVUtil cvUtil = new CVUtil(_request);
            // CVUtil decides from the request whether the index is used; with the index off only
            // the direct read runs.
            if (cvUtil.useIndex()) {
	            String physicalidStr = IRPCLiteUtil.getPhysicalidFromNavBus(busObj);
	            String[] physicalIDArray = new String[] {physicalidStr};
	            // Attribute names are turned into search predicates for the index query, and the
	            // returned map is converted back to attribute names.
	            String[] attributeArray = CVUtil.convertAttrArrayToSearchPredicateArray(selectArray);
	            try {
	                Map<String, Map<String, Object>> attributeMapByPhysicalID = cvUtil.fetchFromIndex(_context, physicalIDArray, attributeArray);
	                attributesMap = attributeMapByPhysicalID.get(physicalidStr);
	                attributesMap = CVUtil.convertSearchMapToAttrMap(attributesMap);
	            } catch (Exception e) {
	                // Swallow exception, if index broken then just use the old query method
	            }
            }
            // The direct read runs whenever the index path left no map, whether the index was off,
            // threw, or did not return this object.
            if(attributesMap == null) {
	            // The names become a JSON array string because getStringAttributeMapForObject
	            // expects the same JSON form that processMinimumAttributes parses.
	            JsonArray jsonArray = getJsonArrayFromStringArray(selectArray);
	            attributesMap = getStringAttributeMapForObject(busObj, jsonArray.toString());
            }
            
            return attributesMap;
        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);
        }
	}
	
	/**
	 * Bulk form of getAttributesThroughIndex: one index query for all objects, with the direct
	 * bulk read used when the index is off or the query fails.
	 */
	public Map<INavBus, Map<String, Object>> getAttributesThroughIndex_bulk(List<? extends INavBus> busList, String[] attributeArray) throws DELWebInfrastructureException {
	    
        try {
            Map<INavBus, Map<String, Object>> attributesMap = null;

            
            CVUtil cvUtil = new CVUtil(_request);
            if (cvUtil.useIndex()) {
                // Maps physical id back to the object so index results, keyed by id, can be
                // returned keyed by object; two objects with the same id keep only the last.
                Map<String, INavBus> physicalIDToINavBusMap = new HashMap<String, INavBus>();
                List<String> physicalIDList = new ArrayList<String>();
                Iterator<? extends INavBus> itr = busList.iterator();
                while (itr.hasNext()) {
                    INavBus busObj = itr.next();
                    String physicalID = IRPCLiteUtil.getPhysicalidFromNavBus(busObj);
                    physicalIDToINavBusMap.put(physicalID, busObj);
                    physicalIDList.add(physicalID);
                }
                String[] physicalIDArray = physicalIDList.toArray(new String[physicalIDList.size()]);
                String[] searchPredicateArray = CVUtil.convertAttrArrayToSearchPredicateArray(attributeArray);
                Map<String, Map<String, Object>> objectNameToAttributeValueMapMap = null;
                try {
                    objectNameToAttributeValueMapMap = cvUtil.fetchFromIndex(_context, physicalIDArray, searchPredicateArray);
                } catch (Exception e) {
                    // Swallow exception, if index broken then just use the old query method
                }
                // The result holds only objects the index returned; objects missing from the index
                // are not fetched separately.
                if (objectNameToAttributeValueMapMap != null) {
                attributesMap = new HashMap<INavBus, Map<String, Object>>();
                Iterator<String> physIDItr = objectNameToAttributeValueMapMap.keySet().iterator();
                while(physIDItr.hasNext()) {
                    String physicalID = physIDItr.next();
                    INavBus busObj = physicalIDToINavBusMap.get(physicalID);
                    Map<String, Object> tempAttributeMap = objectNameToAttributeValueMapMap.get(physicalID);
                    Map<String, Object> convertedTempAttributeMap = CVUtil.convertSearchMapToAttrMap(tempAttributeMap);
                    attributesMap.put(busObj, convertedTempAttributeMap);
                }
                }
            }
            // This query path runs when the index is disabled or its fetch failed.
            if(attributesMap == null) {
                JsonArray jsonArray = getJsonArrayFromStringArray(attributeArray);
                // Same JSON array form as the single-object fallback, parsed once by
                // processMinimumAttributes.
                attributesMap = getStringAttributeMapForObject_bulk(_context, busList, jsonArray.toString());
            }
            
            return attributesMap;
        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);
        }
	}

    /**
     * Builds a JSON array of the names in their given order.
     */
    private JsonArray getJsonArrayFromStringArray(String[] attributeArray) {
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        for (String s : attributeArray) {
            arrayBuilder.add(s);
        }
	    return arrayBuilder.build();
    }

	/**
	 * Process the string of minimum attributes field, return a list of dictionary attributes
	 * @param _context
	 * @param busObj
	 * @param minAttributesField
	 * @return List<IPLMDictionaryPublicAttributeItf>
	 * @throws DELWebInfrastructureException
	 */
	public static List<IPLMDictionaryPublicAttributeItf> processMinimumAttributes(Context _context, INavBus busObj, String minAttributesField) throws DELWebInfrastructureException
	{
		// Handles three forms of minAttributesField: a JSON array of names gives those attributes,
		// a non-JSON string read as true gives the reference-showing attributes, and null, empty
		// or false gives null.
		List<IPLMDictionaryPublicAttributeItf> attributeDicoArray = new ArrayList<IPLMDictionaryPublicAttributeItf>();
		JsonArray minAttributes = null;
		
		Oxid oxid = ((IOxIdentifiable)busObj).getOxid();

		IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
		if ( itfDico == null ) throw new DELWebInfrastructureException(couldNotFindDictionaryString );
		// The type from the OXID is looked up as a class, then a relation class, then an
		// interface.
		IPLMDictionaryPublicEntityItf typeDicoItf = getPublicDictionary (_context, itfDico, oxid.getType());
		
		// Parse minAttributesField as a JSON array; if that fails, treat it as a boolean flag
		if(null != minAttributesField && !minAttributesField.isEmpty()) {
			try {
				minAttributes = JSONUtils.getJsonArrayFromString(minAttributesField);
			}
			catch(Exception e) {
				// Only a string that StringUtils.StringToBool reads as true selects the reference
				// attribute set; any other unparsable text leaves the list empty.
				if(StringUtils.StringToBool(minAttributesField)) {
					//for References
					List<String> referenceOnlyAttributes = ReferenceLiteUtil.getReferenceShowingAttributes();
					for(String referenceAttributeString : referenceOnlyAttributes) {
						try {
							// A name not on the type itself is searched on the object's interfaces
							// through getAttributeDictionaryForAttribute, which may add several
							// qualified matches.
							IPLMDictionaryPublicAttributeItf attribute = typeDicoItf.getAttribute(_context, referenceAttributeString);
							if (attribute != null)
								attributeDicoArray.add(attribute);
							else {
								List<IPLMDictionaryPublicAttributeItf> dicoList = getAttributeDictionaryForAttribute(_context, referenceAttributeString, itfDico, busObj);
								if(dicoList != null && !dicoList.isEmpty()) {
									for(IPLMDictionaryPublicAttributeItf attr : dicoList) {
										attributeDicoArray.add(attr);
									}
								}
							}
						}
						catch(Exception eMessage) {
							throw new DELWebInfrastructureException(eMessage);
						}
						
					}
				}
			}
			
		}
		
		boolean hasIconPathAtt = false;
		boolean hasDisciplineAtt = false;
		// Only reached for a parsed JSON array; the boolean mode filled the list above.
		if (minAttributesField != null && minAttributes != null) {
			for (int i = 0; i < minAttributes.size(); ++i) {
				String attributeName = minAttributes.getString(i);
                // V_SerialNumber is dropped unless IRPCLiteUtil.entityIsKindOf reports true for
                // VPMReference and DELSerialNumber on this object.
                if ("V_SerialNumber".equalsIgnoreCase(attributeName) && !new IRPCLiteUtil(_context, null).entityIsKindOf(IRPCLiteUtil.getOxidFromNavBus(busObj), VPMReferenceString, "DELSerialNumber")) {
                    continue;
                }
				// IconPath is not a dictionary attribute; it only marks that V_discipline must be
				// read so the icon path can be worked out.
				if(iconPathStr.equals(attributeName)) {
					// The icon path needs the V_discipline attribute; only done for INavBusObjects
					if (busObj instanceof INavBusObject)
						hasIconPathAtt = true;
				}
				else if(!OXIDStr.equals(attributeName) && !"PLMID".equals(attributeName) && !physicalidStr.equals(attributeName)) {
					try {
						IPLMDictionaryPublicAttributeItf attribute = typeDicoItf.getAttribute(_context, attributeName);
						if (attribute != null) {
							attributeDicoArray.add(attribute);
						} else {
							List<IPLMDictionaryPublicAttributeItf> dicoList = getAttributeDictionaryForAttribute(_context, attributeName, itfDico, busObj);
							if(dicoList != null && !dicoList.isEmpty()) {
								for(IPLMDictionaryPublicAttributeItf attr : dicoList) {
									attributeDicoArray.add(attr);
								}
							}
						}
					} catch (Exception e) {
						throw new DELWebInfrastructureException(e);
					}
				}
				// V_discipline counts as requested even when it was resolved on an interface
				// rather than the type.
				if(vDisciplineStr.equals(attributeName)) {
					hasDisciplineAtt = true;
				}
			}
		}
		
		// If has icon path but not discipline, need to add discipline to acquire it.
		if(hasIconPathAtt) {
			if (!hasDisciplineAtt) {
				try {
					IPLMDictionaryPublicAttributeItf attribute = typeDicoItf.getAttribute(_context, vDisciplineStr);
					if (attribute != null)
						attributeDicoArray.add(attribute);
				} catch (Exception e) {
					throw new DELWebInfrastructureException(e);
				}
			}
		}
		
		// Null means read everything: "", null and "false" return null, while "[]" returns an
		// empty list, so getAttributeMapForObject then reads nothing at all.
		if(attributeDicoArray.isEmpty() && (minAttributes == null || minAttributesField == null || minAttributesField.isEmpty() || ((minAttributesField != null && minAttributesField.equalsIgnoreCase("false")))))
			return null;
		
		return attributeDicoArray;
	}
	
	
	public static List<IPLMDictionaryPublicAttributeItf> getAttributeDictionaryForAttribute(Context _context, String attributeName, IPLMDictionaryPublicItf itfDico, INavBus busObj) throws DELWebInfrastructureException {
		try {
			MQLCommand listCmd = new MQLCommand();
			// The prefix before the first dot is removed for the MQL lookup, so "Ext.V_Color" is
			// listed as "V_Color".
			String attributeNameNoPrefix = ((attributeName.contains(".")) ? attributeName.substring((attributeName.indexOf('.') + 1)) : attributeName);
			// The MQL listing returns matching attribute names one per line, qualified names
			// included.
			listCmd.executeCommand(_context, "list attribute $1", new String[] {attributeNameNoPrefix});
			
			String attributeString = listCmd.getResult().trim();
			// If null or empty then break
			if(attributeString == null || attributeString.isEmpty()) {
				// An empty listing means no definition exists, and null is returned instead of an
				// empty list.
				return null;
			}
			
			// Allowed prefixes are every interface name and ancestor found on the object, plus the
			// prefix given with the name.
			List<String[]> intermediateList = INavBusObjectUtil.getAllInterfaces(_context, busObj);
			List<String> preferedAttributePrefixList = new ArrayList<String>();
			for(String[] checkIfAttributeBelongsToInterface : intermediateList) {
				for(String interfaceName : checkIfAttributeBelongsToInterface) {
					preferedAttributePrefixList.add(interfaceName);
				}
			}
			
			String preferedAttributePrefix = (attributeName.contains(".")) ? attributeName.substring(0, attributeName.indexOf('.')) : "";
			
			String[] attributeList = attributeString.split("\n");
			List<IPLMDictionaryPublicAttributeItf> resultList = new ArrayList<IPLMDictionaryPublicAttributeItf>();
			for(String attributeListItem : attributeList) {
				// Only qualified names are kept; an unqualified listing line never matches.
				if(attributeListItem.contains(".")) {
					String interfaceName = attributeListItem.substring(0, attributeListItem.indexOf('.'));
					// Example: "V_Color" listed as ExtA.V_Color and ExtB.V_Color on an object
					// carrying only ExtA yields only the ExtA attribute.
					if(preferedAttributePrefix.equals(interfaceName) || preferedAttributePrefixList.contains(interfaceName)) {
						IPLMDictionaryPublicEntityItf interfaceDico = getPublicDictionary(_context, itfDico, interfaceName);
						if(interfaceDico != null) {
							resultList.add(interfaceDico.getAttribute(_context, attributeListItem));
						}
					}
					
				}
			}
			
			return resultList;
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Interface-only form of getAllTaxonomiesThroughIndex.
	 */
	public static List<String[]> getAllInterfacesThroughIndex(CVUtil cvUtil, Context _context, INavBus instanceNavBus) throws DELWebInfrastructureException {
	    return getAllTaxonomiesThroughIndex(cvUtil, _context, instanceNavBus, true);
	}
	
	/**
	 * Returns one name array per taxonomy, leaf first, taken from the index when usable and
	 * otherwise from the interfaces and type hierarchy of the object.
	 */
	public static List<String[]> getAllTaxonomiesThroughIndex(CVUtil cvUtil, Context _context, INavBus instanceNavBus, boolean interfacesOnly) throws DELWebInfrastructureException {
	    List<String[]> allInterfaceList = null;
	    
	    if (cvUtil != null && cvUtil.useIndex()) {
		    String physicalIDStr = IRPCLiteUtil.getOxidFromNavBus(instanceNavBus).getPhysicalid();
		    String[] objectIDList = new String[]{physicalIDStr};
		    // The index is asked for physicalid and taxonomies; only the taxonomies field is used
		    // below.
		    String[] taxonomyString = new String[] {physicalidStr, taxonomiesStr};
		    Map<String, Object> resultMap = null;
		    try {
		        Map<String, Map<String, Object>> indexResultMap = cvUtil.fetchFromIndex(_context, objectIDList, taxonomyString);
		        resultMap = indexResultMap.get(physicalIDStr);
		    } catch (Exception e) {
		        // Swallow exception, if index broken then just use the old query method
		    }
		    // A null map, from the index being off, failing or missing the object, leads to the
		    // fallback below.
		    if(resultMap != null) {
			    allInterfaceList = new ArrayList<String[]>();
			    Object taxonomyResult = resultMap.get(taxonomiesStr);
			    List<String> taxonomyList = new ArrayList<String>();
			    // Result can be either a list or a String depending on how many values it contains
			    if (taxonomyResult instanceof List)
			        taxonomyList = (List<String>)taxonomyResult;
			    else
			        taxonomyList.add((String)taxonomyResult);
			    for(String classTaxonomyString : taxonomyList) {
			        // Interface taxonomies are recognised by the word "interfaces" appearing in
			        // their path.
			        if (interfacesOnly && !classTaxonomyString.contains("interfaces")) continue; // only return interfaces if interfaces only are true
			        // Reverse the path segments, dropping the first one
			        String[] splitString = classTaxonomyString.split("/");
			        List<String> nameList = new ArrayList<String>();
			        // Example: "x/Y/Z" becomes [Z, Y], leaf first like the fallback arrays; the
			        // first segment is never included.
			        for(int i = splitString.length - 1; i > 0; i--) {
			            nameList.add(splitString[i]);
			        }
			        allInterfaceList.add(nameList.toArray(new String[nameList.size()]));
			    }
		    }
	    }
	    
	    // The fallback always adds the type hierarchy, even when interfacesOnly is true, so its
	    // result can hold more than the index path.
	    if(allInterfaceList == null) {
	    	// may not contain all interfaces, get fresh list to make sure
	    	allInterfaceList = getAllInterfaces(_context, instanceNavBus);
	    	
	    	// Need to get the object type for show type to work, get it from the PID and add it into the list
	    	List<String[]> allTypeList = getAllTypes(_context, instanceNavBus);
		    allInterfaceList.addAll(allTypeList);
	    }

	    return allInterfaceList;
	}
	
	/**
	 * Returns a single array of the object's class names from its own class up to the root,
	 * reading the class or relation class from the OXID type.
	 */
	private static List<String[]> getAllTypes(Context _context, INavBus instanceNavBus) throws DELWebInfrastructureException {
	    List<String[]> returningListToReturn = new ArrayList<String[]>();

	    try {
		    IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
		    IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
	        
	        String type = IRPCLiteUtil.getOxidFromNavBus(instanceNavBus).getType();
	        
		    IPLMDictionaryPublicEntityItf typeDico = itfDico.getClass(_context, type);
		    if (typeDico == null) {
		    	typeDico = itfDico.getRelationClass(_context, type);
		    }
		    List<String> nameList = new ArrayList<String>();
		    // A type unknown as class or relation class leaves typeDico null, and this call throws
		    // into the wrapping catch.
		    String name = typeDico.getName();
		    nameList.add(name);
		    // Walks getParent until it returns null, so the root class is the last element.
		    while (typeDico.getParent(_context) != null) {
		        typeDico = typeDico.getParent(_context);
		        name = typeDico.getName();
		        nameList.add(name);
		    }
		    returningListToReturn.add(nameList.toArray(new String[nameList.size()]));
	    } catch (Exception e) {
	        throw new DELWebInfrastructureException(e);
	    }
	    return returningListToReturn;
	}

	/**
	 * Returns one array per associated interface: the interface name followed by each ancestor up
	 * to the root.
	 */
	public static List<String[]> getAllInterfaces(Context _context, INavBus instanceNavBus) throws DELWebInfrastructureException {
        List<String[]> returningListToReturn = new ArrayList<String[]>();
       
        try {
            IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
            List<IPLMDictionaryPublicInterfaceItf> interfaceList = aaU.getAssociatedInterfaces(_context, instanceNavBus);
            
            // A null interface list from the service gives an empty result.
            if(interfaceList != null) {
                Iterator interfaceIterator = interfaceList.iterator();
                while (interfaceIterator.hasNext()) {
                    IPLMDictionaryPublicEntityItf interfaceDico = (IPLMDictionaryPublicInterfaceItf) interfaceIterator.next();
                    List<String> nameList = new ArrayList<String>();
                    String name = interfaceDico.getName();
                    nameList.add(name);
                    while (interfaceDico.getParent(_context) != null) {
                        interfaceDico = interfaceDico.getParent(_context);
                        name = interfaceDico.getName();
                        nameList.add(name);
                    }
                    returningListToReturn.add(nameList.toArray(new String[nameList.size()]));
                }
            }
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e);
        }

        return returningListToReturn;
	}
	
	/**
	 * Physical-id form of the interface-only taxonomy lookup; the type name is needed for the
	 * fallback.
	 */
	public static List<String[]> getAllInterfacesThroughIndex(CVUtil cvUtil, Context _context, String physicalID, String typeStr) throws DELWebInfrastructureException {
	    return getAllTaxonomiesThroughIndex(cvUtil, _context, physicalID, typeStr, true);
	}
	
	/**
	 * Same as the INavBus overload, except the object is loaded from its physical id only when the
	 * fallback runs.
	 */
	public static List<String[]> getAllTaxonomiesThroughIndex(CVUtil cvUtil, Context _context, String physicalID, String typeStr, boolean interfacesOnly) throws DELWebInfrastructureException {
	    List<String[]> allInterfaceList = null;
		if (cvUtil != null && cvUtil.useIndex()) {
		    String[] objectIDList = new String[]{physicalID};
		    String[] taxonomyString = new String[] {physicalidStr, taxonomiesStr};
		    Map<String, Object> resultMap = null;
		    try {
		        Map<String, Map<String, Object>> indexResultMap = cvUtil.fetchFromIndex(_context, objectIDList, taxonomyString);
		        resultMap = indexResultMap.get(physicalID);
		    } catch (Exception e) {
		        // Swallow exception, if index broken then just use the old query method
		    }
		    if(resultMap != null) {
			    allInterfaceList = new ArrayList<String[]>();
			    Object taxonomyResult = resultMap.get(taxonomiesStr);
			    List<String> taxonomyList = new ArrayList<String>();
			    // Result can be either a list or a String depending on how many values it contains
			    if (taxonomyResult instanceof List)
			        taxonomyList = (List<String>)taxonomyResult;
			    else
			        taxonomyList.add((String)taxonomyResult);
			    for(String classTaxonomyString : taxonomyList) {
			        if (interfacesOnly && !classTaxonomyString.contains("interfaces")) continue; // only return interfaces if interfaces only are true
			        // Reverse the path segments, dropping the first one
			        String[] splitString = classTaxonomyString.split("/");
			        List<String> nameList = new ArrayList<String>();
			        for(int i = splitString.length - 1; i > 0; i--) {
			            nameList.add(splitString[i]);
			        }
			        allInterfaceList.add(nameList.toArray(new String[nameList.size()]));
			    }
		    }
		}
		
		if(allInterfaceList == null) {
	    	// may not contain all interfaces, get fresh list to make sure
	    	allInterfaceList = getAllInterfaces(_context, physicalID);
	    	
	    	// Need to get the object type for show type to work, get it from the PID and add it into the list
	    	List<String[]> allTypeList = getAllTypes(_context, typeStr);
		    allInterfaceList.addAll(allTypeList);
	    }

		return allInterfaceList;
	}
	
	/**
	 * Same walk as the INavBus getAllTypes, starting from a type name given by the caller.
	 */
	private static List<String[]> getAllTypes(Context _context, String objType) throws DELWebInfrastructureException {
	    List<String[]> returningListToReturn = new ArrayList<String[]>();

	    try {
		    IPLMDictionaryPublicFactory factoryDico = new IPLMDictionaryPublicFactory();
		    IPLMDictionaryPublicItf itfDico = factoryDico.getDictionary();
	        
		    IPLMDictionaryPublicEntityItf typeDico = itfDico.getClass(_context, objType);
		    if (typeDico == null) {
		    	typeDico = itfDico.getRelationClass(_context, objType);
		    }
		    List<String> nameList = new ArrayList<String>();
		    String name = typeDico.getName();
		    nameList.add(name);
		    while (typeDico.getParent(_context) != null) {
		        typeDico = typeDico.getParent(_context);
		        name = typeDico.getName();
		        nameList.add(name);
		    }
		    returningListToReturn.add(nameList.toArray(new String[nameList.size()]));
	    } catch (Exception e) {
	        throw new DELWebInfrastructureException(e);
	    }
	    return returningListToReturn;
	}
	
	/**
	 * Loads the object from its physical id, then builds the same leaf-first interface chains as
	 * the INavBus overload.
	 */
	public static List<String[]> getAllInterfaces(Context _context, String physicalidStr) throws DELWebInfrastructureException {
        List<String[]> returningListToReturn = new ArrayList<String[]>();
       
        try {
        	INavBus instanceNavBus = (new IRPCLiteUtil(_context,  null)).getNavBusFromPhysicalID(physicalidStr);

            IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
            List<IPLMDictionaryPublicInterfaceItf> interfaceList = aaU.getAssociatedInterfaces(_context, instanceNavBus);
            
            Iterator interfaceIterator = interfaceList.iterator();
            while (interfaceIterator.hasNext()) {
                IPLMDictionaryPublicEntityItf interfaceDico = (IPLMDictionaryPublicInterfaceItf) interfaceIterator.next();
                List<String> nameList = new ArrayList<String>();
                String name = interfaceDico.getName();
                nameList.add(name);
                while (interfaceDico.getParent(_context) != null) {
                    interfaceDico = interfaceDico.getParent(_context);
                    name = interfaceDico.getName();
                    nameList.add(name);
                }
                returningListToReturn.add(nameList.toArray(new String[nameList.size()]));
            }
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e);
        }

        return returningListToReturn;
	}
	
    /**
     * True when every distinct name of taxonomyNames is found; an empty list always gives
     * true. All taxonomies are searched, not only interfaces, and the object is loaded from the
     * OXID.
     */
    public static boolean containsTaxonomies(CVUtil cvUtil, Context _context, Oxid oxid, List<String> taxonomyNames) throws DELWebInfrastructureException {
        // All taxonomies, not only interfaces, are searched, so a class name in the type hierarchy
        // can also satisfy a requested name.
        List<String[]> attributeListList = getAllTaxonomiesThroughIndex(cvUtil, _context, new IRPCLiteUtil(_context,  null).getNavBusObjectFromOXID(oxid), false);
        int numberOfStrings = 0;
        Set<String> foundNames = new HashSet<String>();
        // Duplicate requested names count once: ["A", "A", "B"] needs only A and B to be found.
        int distinctNameCount = new HashSet<String>(taxonomyNames).size();
        
        outerloop:
        for(String[] taxonomyListInList : attributeListList) {
            for(String taxonomyName : taxonomyListInList) {
                // The found set keeps a shared ancestor from counting again when it appears in
                // several chains.
                if(taxonomyNames.contains(taxonomyName) && foundNames.add(taxonomyName)) {
                    numberOfStrings++;
                    if(numberOfStrings == distinctNameCount) {
                        // Stops scanning as soon as every distinct name has been seen.
                        break outerloop;
                    }
                }
            }
        }
        
        return numberOfStrings == distinctNameCount;
    }
	
	/**
	 * Get all the interfaces for a list of business objects
	 * @param _context
	 * @param instanceNavBusList
	 * @return Map<INavBus, List<IPLMDictionaryPublicInterfaceItf>>
	 * @throws DELWebInfrastructureException
	 */
	public static <T extends INavBus> Map<T, List<IPLMDictionaryPublicInterfaceItf>> getAllInterfaceDicoObjs_bulk(Context _context, List<? extends INavBus> instanceNavBusList) throws DELWebInfrastructureException {
	    try {
	        IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
	        // Passes the list straight to the service and returns its map of dictionary interfaces
	        // per object.
	        return aaU.getAssociatedInterfaces_bulk(_context, instanceNavBusList);
	    } catch (Exception e) {
	        WebAppLog.logStackTrace(e);
	        throw new DELWebInfrastructureException(e);
	    }
	}
	
	/**
	 * Get all the interfaces for a list of business objects
     * @param _context
     * @param instanceNavBusList
     * @return Map<INavBus, List<String[])>
     * @throws DELWebInfrastructureException
	 */
	public static <T extends INavBus> Map<T, List<String[]>> getAllInterfaces_bulk(Context _context, List<? extends INavBus> instanceNavBusList) throws DELWebInfrastructureException {
		// Bulk form of getAllInterfaces: for each object the service returns, one leaf-first name
		// array per interface.
		Map<INavBus, List<String[] > > returningListToReturn = new HashMap<INavBus, List<String[]> > ();

		try {
            IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
            Map<INavBus, List<IPLMDictionaryPublicInterfaceItf>> interfaceMap = aaU.getAssociatedInterfaces_bulk(_context, instanceNavBusList);

            Iterator interfaceMapItr = interfaceMap.keySet().iterator();
            while (interfaceMapItr.hasNext()) {
				INavBus docObject = (INavBus) interfaceMapItr.next();
				List<String[] > listToReturn = new ArrayList<String[] > ();
            	List<IPLMDictionaryPublicInterfaceItf> interfaceList = interfaceMap.get(docObject);
	            Iterator interfaceIterator = interfaceList.iterator();
	            while (interfaceIterator.hasNext()) {
	                IPLMDictionaryPublicEntityItf interfaceDico = (IPLMDictionaryPublicInterfaceItf) interfaceIterator.next();
	                List<String> nameList = new ArrayList<String>();
	                String name = interfaceDico.getName();
	                nameList.add(name);
	                // Each chain ends at the interface whose parent is null.
	                while (interfaceDico.getParent(_context) != null) {
	                    interfaceDico = interfaceDico.getParent(_context);
	                    name = interfaceDico.getName();
	                    nameList.add(name);
	                }
	                listToReturn.add(nameList.toArray(new String[nameList.size()]));
	            }
	            returningListToReturn.put(docObject, listToReturn);
            }
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e);
        }

        // The raw cast lets the map keyed by INavBus satisfy the caller's element type without a
        // check.
        return (Map) returningListToReturn;
	}
	
	public static <T extends INavBus> Map<T, List<IPLMDictionaryPublicEntityItf[]>> getAllInterfaceDictoObjs(Context _context, List<? extends INavBus> instanceNavBusList) throws DELWebInfrastructureException {
		Map<INavBus, List<IPLMDictionaryPublicEntityItf[]>> returningListToReturn = new HashMap<INavBus, List<IPLMDictionaryPublicEntityItf[]>>();

		// Same walk as getAllInterfaces_bulk, but each chain holds the dictionary entities
		// themselves instead of their names.
		try {
            IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
            Map<INavBus, List<IPLMDictionaryPublicInterfaceItf>> interfaceMap = aaU.getAssociatedInterfaces_bulk(_context, instanceNavBusList);

            Iterator interfaceMapItr = interfaceMap.keySet().iterator();
            while (interfaceMapItr.hasNext()) {
				INavBus docObject = (INavBus) interfaceMapItr.next();
				List<IPLMDictionaryPublicEntityItf[]> listToReturn = new ArrayList<IPLMDictionaryPublicEntityItf[]>();
            	List<IPLMDictionaryPublicInterfaceItf> interfaceList = interfaceMap.get(docObject);
	            Iterator interfaceIterator = interfaceList.iterator();
	            while (interfaceIterator.hasNext()) {
	                IPLMDictionaryPublicEntityItf interfaceDico = (IPLMDictionaryPublicInterfaceItf) interfaceIterator.next();
	                List<IPLMDictionaryPublicEntityItf> ancestoryList = new ArrayList<IPLMDictionaryPublicEntityItf>();
	                ancestoryList.add(interfaceDico);
	                while (interfaceDico.getParent(_context) != null) {
	                    interfaceDico = interfaceDico.getParent(_context);
	                    ancestoryList.add(interfaceDico);
	                }
	                listToReturn.add(ancestoryList.toArray(new IPLMDictionaryPublicEntityItf[ancestoryList.size()]));
	            }
	            returningListToReturn.put(docObject, listToReturn);
            }
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e);
        }

        return (Map) returningListToReturn;
	}
	
	/**
	 * Looks up a name as a class, then a relation class, then an interface, and returns null when
	 * none matches.
	 */
	public static IPLMDictionaryPublicEntityItf getPublicDictionary(Context _context, IPLMDictionaryPublicItf dico, String type) throws DELWebInfrastructureException {
		IPLMDictionaryPublicEntityItf typeDico = null;
		try {
			typeDico = dico.getClass(_context, type);
			if (typeDico == null) {
				typeDico = dico.getRelationClass(_context, type);
			}
			if (typeDico == null) {
				typeDico = dico.getInterface(_context, type);
			}
		} catch (Exception e) {
            WebAppLog.logStackTrace(e);
            throw new DELWebInfrastructureException(e);
        }
		return typeDico;
	}
	
	/**
	 * Get Map of INavBus+String[] attributes for list of INavBusObjects
	 * @param _context
	 * @param busList
	 * @param minAttributesField
	 * @return Map<INavBus, Map<String, Object	>>
	 * @throws DELWebInfrastructureException
	 */
	public static <T extends INavBus, V> Map<T, Map<String, V>> getStringAttributeMapForObject_bulk(Context _context, List<? extends INavBus> busList, String minAttributesField) throws DELWebInfrastructureException {
	    Map<INavBus, Map<String, Object>> answerMap = new HashMap<INavBus, Map<String, Object>>();
	    
	    // The list is copied because the bulk reader takes a List of INavBus.
	    Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> attributeMap = getAttributeMapForObject_bulk(_context, new ArrayList<INavBus>(busList), minAttributesField);
	    Iterator<INavBus> attributeMapItr = attributeMap.keySet().iterator();
	    while (attributeMapItr.hasNext()) {
	        INavBus busObj = attributeMapItr.next();
	        Map<IPLMDictionaryPublicAttributeItf, Object> tempAttributeMap = attributeMap.get(busObj);
	        Map<String, Object> tempAnswerMap = new HashMap<String, Object>();
	        if(tempAttributeMap != null) {
	            Iterator<IPLMDictionaryPublicAttributeItf> itr = tempAttributeMap.keySet().iterator();
		        while(itr.hasNext()) {
		            IPLMDictionaryPublicAttributeItf attr = itr.next();
		            String keyStr = attr.getName();
		            // Names are cut after the first dot here, so "A.B.C" becomes "B.C", whereas
		            // genericUpdateINavBusWithAttrItf cuts after the last dot.
		            if(keyStr.indexOf('.') > -1) {
		                keyStr = keyStr.substring(keyStr.indexOf('.') + 1);
		            }
		            tempAnswerMap.put(keyStr, tempAttributeMap.get(attr));
		        }
	        }
	            
	        // A null field adds both ids; otherwise the raw text is searched, so any field
	        // mentioning physicalid or OXID adds it.
	        if(minAttributesField == null || (minAttributesField != null && minAttributesField.contains(physicalidStr))) {
	        	// A value already read from the dictionary is kept; the object's own id only fills
	        	// a gap.
	        	if (!tempAnswerMap.containsKey(physicalidStr))
	        		tempAnswerMap.put(physicalidStr, IRPCLiteUtil.getPhysicalidFromNavBus(busObj));
	        }
	        if(minAttributesField == null || (minAttributesField != null && minAttributesField.contains(OXIDStr))) {
	        	if (!tempAnswerMap.containsKey(OXIDStr))
	        		tempAnswerMap.put(OXIDStr, IRPCLiteUtil.getOxidFromNavBus(busObj));
	        }
	            
	        answerMap.put(busObj, tempAnswerMap);
	    }
	    return (Map) answerMap;
	}
	
	/**
	 * Get Map of String+String[] attributes for an INavBusObject
	 * @param busObj
	 * @param minAttributesField
	 * @return Map<String, Object>
	 * @throws DELWebInfrastructureException
	 */
    public Map<String, Object> getStringAttributeMapForObject(INavBus busObj, String minAttributesField) throws DELWebInfrastructureException {
        Map<String, Object> answerMap = new HashMap<String,Object>();
        
        // Minimum attributes are resolved once for this object and read through
        // getAttributeMapForObject.
        Map<IPLMDictionaryPublicAttributeItf, Object> attributeMap = getAttributeMapForObject(_context, busObj, minAttributesField);
        if(attributeMap != null) {
            Iterator<IPLMDictionaryPublicAttributeItf> itr = attributeMap.keySet().iterator();
            while(itr.hasNext()) {
                IPLMDictionaryPublicAttributeItf attr = itr.next();
                String keyStr = attr.getName();
                if(keyStr.indexOf('.') > -1) {
                    keyStr = keyStr.substring(keyStr.indexOf('.') + 1);
                }
                answerMap.put(keyStr, attributeMap.get(attr));
            }
        }
        // Same id rules as the bulk form: a null field or one mentioning physicalid or OXID adds
        // the missing ids.
        if(minAttributesField == null || (minAttributesField != null && minAttributesField.contains(physicalidStr))) {
        	if (!answerMap.containsKey(physicalidStr))
        		answerMap.put(physicalidStr, IRPCLiteUtil.getPhysicalidFromNavBus(busObj));
        }
        if(minAttributesField == null || (minAttributesField != null && minAttributesField.contains(OXIDStr))) {
        	if (!answerMap.containsKey(OXIDStr))
        		answerMap.put(OXIDStr, IRPCLiteUtil.getOxidFromNavBus(busObj));
        }
        
        return answerMap;
    }
    
	/**
	 * Returns a map of IPLMDictionaryPublicAttributeItf+Object for the object obtained from attributeNameArray
	 * @param _context
	 * @param busObj
	 * @param minAttributesField
	 * @return Map<IPLMDictionaryPublicAttributeItf, Object>
	 * @throws DELWebInfrastructureException
	 */
	public static Map<IPLMDictionaryPublicAttributeItf, Object> getAttributeMapForObject(Context _context, INavBus busObj, String minAttributesField) throws DELWebInfrastructureException {
		// A null list from processMinimumAttributes reaches the reader as a null attribute list.
		List<IPLMDictionaryPublicAttributeItf> attributeDicoArray = processMinimumAttributes(_context, busObj, minAttributesField);
		
		return getAttributeMapForObject(_context, busObj, attributeDicoArray);
	}
	
	public static Map<IPLMDictionaryPublicAttributeItf, Object> getAttributeMapForObject(Context _context, INavBus busObj, List<IPLMDictionaryPublicAttributeItf> attributeDicoArray) throws DELWebInfrastructureException {
		Map<IPLMDictionaryPublicAttributeItf, Object> attributesDicoMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
		Map<IPLMDictionaryPublicAttributeItf, Object> answerDicoMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
		try {
			IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
			
			// A non-empty list reads those attributes, null passes null to the service, and an
			// empty list skips the read and returns an empty map.
			if (attributeDicoArray != null && !attributeDicoArray.isEmpty()) {
				attributesDicoMap = aaU.getNavBusPublicAttributes(_context, busObj, attributeDicoArray);
			} else if (attributeDicoArray == null) {
				attributesDicoMap = aaU.getNavBusPublicAttributes(_context, busObj, null);
			}
			
			IPLMDictionaryPublicAttributeItf attrDico = null;
			Iterator<IPLMDictionaryPublicAttributeItf> answersListItr = attributesDicoMap.keySet().iterator();
			while (answersListItr.hasNext()) {
			    attrDico = answersListItr.next();
                Object valueObject = attributesDicoMap.get(attrDico);
                WebAppLog.log("       getAttributeMapForObject :: " + valueObject.toString());
                Object returningValue = null;
                // Multi-valued attributes come back as a String array; for example a stored value
                // holding two entries becomes a two-element array.
                if (attrDico.isMultiValuated(_context)) {
                    // Multi-valued attributes are separated by the BEL character
                    returningValue = valueObject.toString().split("\07");
                    WebAppLog.log("Multivalued returningValue :: " + returningValue.toString());
                } else {
                    returningValue = valueObject;
                }
				answerDicoMap.put(attrDico, returningValue);
				
			}
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		
		return answerDicoMap;
	}
	
	
	public static Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> getAttributeMapForObject_bulk(Context _context, List<INavBus> busList, String minAttributesField) throws DELWebInfrastructureException {
	    if (busList != null && !busList.isEmpty()) {
	        // The attribute list is built from the first object's type and used for every object
	        // in the list.
	        List<IPLMDictionaryPublicAttributeItf> attributeDicoArray = processMinimumAttributes(_context, busList.get(0), minAttributesField);
	        
	        return getAttributeMapForObject_bulk(_context, busList, attributeDicoArray);
	    } else {
	        return new HashMap<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>();
	    }
	}
	
	public static Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> getAttributeMapForObject_bulk(Context _context, List<INavBus> busList, List<IPLMDictionaryPublicAttributeItf> attributeDicoArray) throws DELWebInfrastructureException {
		// A null or empty list returns an empty map without any service call.
		if (busList == null || busList.isEmpty()) return new HashMap<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>();
		Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> resultingAttributesMap = new HashMap<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>>();

		try {
			IAttributesAccess aaU = BrowseServicesProvider.getAttributesAccessServices();
			
			if (attributeDicoArray != null && !attributeDicoArray.isEmpty()) {
				resultingAttributesMap = aaU.getNavBusPublicAttributes_bulk(_context, busList, attributeDicoArray);
			} else if (attributeDicoArray == null) {
				resultingAttributesMap = aaU.getNavBusPublicAttributes_bulk(_context, busList, null);
			}

			// Objects with no entry or an empty map in the first read are collected for a second
			// attempt.
			List<INavBus> unSuccessfulList = new ArrayList<INavBus>();
	        Iterator<INavBus> itr = busList.iterator();
	        while (itr.hasNext()) {
	            INavBus bus = itr.next();
	            Map<IPLMDictionaryPublicAttributeItf, Object> attrItfToValueMap = resultingAttributesMap.get(bus);
	            if(attrItfToValueMap == null || attrItfToValueMap.isEmpty())
	                unSuccessfulList.add(bus);
	        }
	        
            // send not successful results in with default attributes minus custom attributes to get INavBusObjects into results map
	        if(!unSuccessfulList.isEmpty()) {
	        	// The second attempt uses the default reference attribute set, chosen from the
	        	// first object's type, and its results replace any empty entries.
	        	attributeDicoArray = processMinimumAttributes(_context, busList.get(0), "true");
        		Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> secondTryMap = aaU.getNavBusPublicAttributes_bulk(_context, unSuccessfulList, attributeDicoArray);
        		Iterator<INavBus> secondTryMapItr = secondTryMap.keySet().iterator();
        		while(secondTryMapItr.hasNext()) {
        			INavBus bus = secondTryMapItr.next();
        			Map<IPLMDictionaryPublicAttributeItf, Object> attrItfMap = secondTryMap.get(bus);
        			resultingAttributesMap.put(bus, attrItfMap);
        		}
	        }
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		
		return resultingAttributesMap;
	}
	
    /**
     * Delete INavbusConnections (instances).
     * @param instances
     * @return Pair<List<INavBusConnection>, List<INavBusConnection>>
     * @throws DELWebInfrastructureException
     */
    public Pair<List<INavBusConnection>, List<INavBusConnection>> deleteInstances(List<INavBusConnection> instances ) throws DELWebInfrastructureException {
        // Deletes with an empty specification.
        return deleteInstances(instances, new Hashtable());
    }

    /**
     * Delete the INavBusConnections one by one. Return the list of deleted instances and a list of not deleted.
     * @param instances
     * @param deleteItfConnectionSpecificationIn
     * @return Pair<List<INavBusConnection>, List<INavBusConnection>>
     * @throws DELWebInfrastructureException
     */
    public Pair<List<INavBusConnection>, List<INavBusConnection>> deleteInstances(List<INavBusConnection> instances, Map<String, Object> deleteItfConnectionSpecificationIn) throws DELWebInfrastructureException {
        IConnectionAuthoringServices icas = null;
        try {                     
            icas  = AuthoringServicesProvider.getConnectionAuthoringServices();
        } catch (Exception e) {
            throw new DELWebInfrastructureException(e);               
        }   
        
        List<INavBusConnection> successList = new ArrayList<INavBusConnection>();
        List<INavBusConnection> unSuccessfulDeletions= new ArrayList<INavBusConnection>();
        
        Iterator itr = instances.iterator();
        while (itr.hasNext()) {
            INavBusConnection instance = (INavBusConnection) itr.next();
            int retVal = 1;
            try {
                // A fresh Hashtable copy is passed on each call; any exception, including a null
                // specification, is swallowed and counts as a failed deletion.
                retVal = icas.delete(_context, instance, new Hashtable(deleteItfConnectionSpecificationIn));
            } catch (Exception e) {}
            
            // Only a return value of 0 counts as success; every other value, and every exception,
            // lands in the second list.
            if (retVal == 0) {
                successList.add(instance);
            } else {
                unSuccessfulDeletions.add(instance);
            }

        }
        Pair<List<INavBusConnection>, List<INavBusConnection>> resultPair = new Pair<List<INavBusConnection>, List<INavBusConnection>>(successList, unSuccessfulDeletions);
        
        return resultPair;
    }
    
    /**
     * Method to delete refs using Matrix API
     * @param refList
     * @return Pair of the deleted and the not deleted references
     */
    public Pair<List<INavBusObject>, List<INavBusObject>> deleteRepReferences(List<INavBusObject> refList) {
        // Deletes with an empty specification map, which this overload does not pass to the
        // removal call.
        return deleteRepReferences(refList, new Hashtable());
    }
    
    public Pair<List<INavBusObject>, List<INavBusObject>> deleteRepReferences(List<INavBusObject> refList, Map<String, Object> deleteRepSpec) {
        List<String> physicalID_list = new ArrayList<String> ();
        Iterator itr = refList.iterator();
        while ( itr.hasNext() ) {
            INavBusObject ref = (INavBusObject) itr.next();
            // Each physical id gets a "B" prefix before removal, and duplicates are sent only
            // once.
            String physicalID = "B" + IRPCLiteUtil.getPhysicalidFromNavBus(ref);
            if ( !physicalID_list.contains( physicalID ) )
                physicalID_list.add( physicalID );
        }
        
        String[] physicalID_array = physicalID_list.toArray( new String[physicalID_list.size() ] );
        
        String[] deletedPhysicalIDArray = null;
        try
        {
            // A failed removal is only logged; the returned array then stays null and every
            // reference is reported as not deleted.
            deletedPhysicalIDArray = BusinessObject.remove(_context, physicalID_array, false);
        }
        catch (Exception e)
        {
        	WebAppLog.logStackTrace(e);
        }
        
        List<String> deletedPhysicalIDList = new ArrayList<String> ();
        if ( deletedPhysicalIDArray != null && deletedPhysicalIDArray.length > 0 )
        {
            List<String> junkPhysicalID_list = new ArrayList<String> ();
            Iterator junkItr =  Arrays.asList(deletedPhysicalIDArray).iterator();
            while (junkItr.hasNext())
            {
                String deleted = (String) junkItr.next();
                // The first character of each returned id is dropped so it matches the unprefixed
                // physical ids checked below.
                deletedPhysicalIDList.add(deleted.substring(1));
            }
        }
        List<INavBusObject> successfullyDeletedList = new ArrayList<INavBusObject> ();
        List<INavBusObject> unSuccessfulDeletions = new ArrayList<INavBusObject> ();
        itr = refList.iterator();
        while (itr.hasNext()) {
            INavBusObject ref = (INavBusObject) itr.next();
            String refPhysicalID  = IRPCLiteUtil.getPhysicalidFromNavBus(ref); 
            // Each reference is classified on its own, so a reference listed twice appears twice
            // in the same list.
            if (deletedPhysicalIDList.contains(refPhysicalID)) {
                successfullyDeletedList.add(ref);
            } else {
                unSuccessfulDeletions.add(ref);
            }
        }
        
        Pair<List<INavBusObject>, List<INavBusObject>> resultPair = new Pair<List<INavBusObject>, List<INavBusObject>>(successfullyDeletedList, unSuccessfulDeletions);
        
        return resultPair;
    }
    
    
    /**
     * Remove interface from given Nav business object
     * @param context - Context
     * @param interfaceName - String
     * @param busObj - INavBus
     * @throws DELWebInfrastructureException
     */
    protected static void removeInterfaceOnNavBus( Context context, String interfaceName, INavBus busObj) throws DELWebInfrastructureException {
		// Wraps one interface name in a list for removeInterfaceListOnNavBus.
		List<String> interfaceList = new ArrayList<String>();
		interfaceList.add(interfaceName);
		removeInterfaceListOnNavBus(context, interfaceList, busObj);
	}

    /**
     * Remove interfaces from given Nav business object
	 * @param context - Context
	 * @param interfaceNames - List of Strings
	 * @param busObj - INavBus
	 * @throws DELWebInfrastructureException
     */
	protected static void removeInterfaceListOnNavBus( Context context, List<String> interfaceNames, INavBus busObj) throws DELWebInfrastructureException {
		BusinessObject businessObj = null;
		String physicalid = null;

		INavBusObject object = null;
		INavBusConnection connection = null;
		Path path = null;
		// Dispatches on the OXID kind: connections, business objects and paths each use their own
		// matrix.db type; other kinds do nothing.
		Oxid oxid = ((IOxIdentifiable)busObj).getOxid();
		if (null == oxid) {
			throw new DELWebInfrastructureException ("INavBusObject has no Oxid");  
		}
		physicalid = oxid.getId();
		if ( null == physicalid ) {
			throw new DELWebInfrastructureException ("get PID of INavBusObject failed");
		}
		BaseKind baseKind = oxid.getKind();

		if(baseKind.equals(BaseKind.connection))
		{
			Relationship rel = new Relationship(physicalid );
			connection = (INavBusConnection)busObj;
			try
			{
				// A connection's vault is taken from the business object at its from end.
				businessObj = new BusinessObject(((IOxIdentifiable)connection.getFrom()).getOxid().getId());
			}
			catch (MatrixException e)
			{
				throw new DELWebInfrastructureException (failToCreateBusinessObjectStr, e);
			}
			
			String vault = businessObj.getVault();
			// Removal stops at the first failure, and interfaces already removed stay removed.
			for(String interfaceName : interfaceNames) {
				BusinessInterface remnBusItf = new BusinessInterface(interfaceName, new Vault(vault));
				try
				{
					rel.removeBusinessInterface(context, remnBusItf);
				}
				catch (MatrixException e)
				{
					throw new DELWebInfrastructureException (failedToRemoveInterfaceString, e);
				}
			}
		}
		else if(baseKind.equals(BaseKind.businessobject))
		{
			try
			{
				businessObj = new BusinessObject(physicalid );
			} catch (MatrixException e) {
				throw new DELWebInfrastructureException (failToCreateBusinessObjectStr, e);
			}
			String vault = businessObj.getVault();
			for(String interfaceName : interfaceNames) {
				BusinessInterface remnBusItf = new BusinessInterface(interfaceName, new Vault(vault));
				try {
					businessObj.removeBusinessInterface(context, remnBusItf);
				} catch (MatrixException e) {
					throw new DELWebInfrastructureException (failedToRemoveInterfaceString, e);
				}
			}
		}
		else if(baseKind.equals(BaseKind.path)) {
			path = new Path(physicalid);
			for(String interfaceName : interfaceNames) {
				// Paths are given a vault of null, with no business object opened to look it up.
				BusinessInterface remnBusItf = new BusinessInterface(interfaceName, new Vault(null));
				try {
					path.removeBusinessInterface(context, remnBusItf);
				} catch (MatrixException e) {
					throw new DELWebInfrastructureException (failedToRemoveInterfaceString, e);
				}
			}
		}
	}
	
	/**
	 * Wraps one interface name in a list for addMultipleInterfaces.
	 */
	public static void addInterface( Context context, String interfaceName, INavBus busObj) throws DELWebInfrastructureException {
		List<String> interfaceList = new ArrayList<String>();
		interfaceList.add(interfaceName);
		
		addMultipleInterfaces(context, interfaceList, busObj);
	}
	
	/**
	 * Adds interfaces to connections and business objects; any other kind, paths included, is
	 * refused with an exception.
	 */
	public static void addMultipleInterfaces( Context context, List<String> interfaceNames, INavBus busObj) throws DELWebInfrastructureException {
		BusinessObject businessObj = null;
		String physicalid = null;

		INavBusObject object = null;
		INavBusConnection connection = null;
		Oxid oxid = ((IOxIdentifiable)busObj).getOxid();
		if (null == oxid) {
			throw new DELWebInfrastructureException ("INavBusObject has no Oxid");  
		}
		physicalid = oxid.getId();
		if ( null == physicalid ) {
			throw new DELWebInfrastructureException ("get PID of INavBusObject failed");
		}
		BaseKind baseKind = oxid.getKind();

		if(baseKind.equals(BaseKind.connection)) {
			WebAppLog.log("RPDebug :: addMultipleInterfaces :: is type connection");
			Relationship rel = new Relationship(physicalid );
			connection = (INavBusConnection)busObj;
			try
			{
				businessObj = new BusinessObject(((IOxIdentifiable)connection.getFrom()).getOxid().getId());
			}
			catch (MatrixException e)
			{
				throw new DELWebInfrastructureException (failToCreateBusinessObjectStr, e);
			}
			
			// As in the removal, a connection's vault comes from its from-end business object.
			String vault = businessObj.getVault();
			List<BusinessInterface> bufList = new ArrayList<BusinessInterface>();
			for(String interfaceName : interfaceNames) {
				bufList.add(new BusinessInterface(interfaceName, new Vault(vault)));
			}
			WebAppLog.log("RPDebug :: addMultipleInterfaces :: businessInterfaceList = " + bufList.toString());
			for ( BusinessInterface busInter : bufList )
			{
				try
				{
					// Each interface is opened before being added and closed in finally, with
					// close errors ignored; the first failure stops the loop and earlier additions
					// remain.
					busInter.open(context);
					rel.addBusinessInterface(context, busInter);
				}
				catch (MatrixException e)
				{
					throw new DELWebInfrastructureException (failedToRemoveInterfaceString, e);
				}
				finally
				{
					if (busInter != null)
					{
						try {
							busInter.close(context);
							busInter = null;
						} catch (Exception e) {}
					}
				}
			}
		} else if(baseKind.equals(BaseKind.businessobject)) {
			WebAppLog.log("RPDebug :: addMultipleInterfaces :: is type object");
			try
			{
				// Plain business objects are addressed directly by their own physical id.
				businessObj = new BusinessObject(physicalid );
			} catch (MatrixException e) {
				throw new DELWebInfrastructureException (failToCreateBusinessObjectStr, e);
			}
			String vault = businessObj.getVault();
			List<BusinessInterface> bufList = new ArrayList<BusinessInterface>();
			for(String interfaceName : interfaceNames) {
				bufList.add(new BusinessInterface(interfaceName, new Vault(vault)));
			}
			WebAppLog.log("RPDebug :: addMultipleInterfaces :: businessInterfaceList = " + bufList.toString());
			for ( BusinessInterface busInter : bufList )
			{
				try
				{
					busInter.open(context);
					businessObj.addBusinessInterface(context, busInter);
				}
				catch (MatrixException e)
				{
					throw new DELWebInfrastructureException (failedToRemoveInterfaceString, e);
				}
				finally
				{
					if (busInter != null)
					{
						try {
							busInter.close(context);
							busInter = null;
						} catch (Exception e) {}
					}
				}
			}
		} else {
			throw new DELWebInfrastructureException("Untested type for add interface!");
		}
	}
	
	/**
	 * Runs one MQL modify per pair, binding the same matrixInsertStr as $1 and the pair's key and
	 * value as $2 and $3, so n pairs give n commands.
	 */
	protected void updateMQLAttribute_bulk(String matrixInsertStr, List<Pair<String,String>> matrixInsertList) throws DELWebInfrastructureException {
		try {
			String modifyCommand = "modify bus $1 $2 $3";
			
			WebAppLog.log("            STARTING updateMQLAttribute_bulk          ----------------------------------------------------------------------------------------------------");
			Iterator<Pair<String,String>> itr = matrixInsertList.iterator();
			while (itr.hasNext()) {
				Pair<String,String> tempPair = itr.next();
				
				List<String> arglist = new ArrayList<String> ();
				arglist.add(matrixInsertStr);
				arglist.add(tempPair.getKey());
				arglist.add(tempPair.getValue());
				
				MQLCommand mqlCommand = new MQLCommand ();
			    mqlCommand.executeCommand (_context, modifyCommand, arglist);
			    // Result and error text are only logged; an MQL error reported through getError
			    // does not stop the loop or throw.
			    String mqlResult = mqlCommand.getResult().trim();
				String mqlError = mqlCommand.getError().trim();
				WebAppLog.log("mqlResult = " + mqlResult);
				WebAppLog.log("mqlError = " + mqlError);
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

}
