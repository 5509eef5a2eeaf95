/*
 * Loads per-corpus CRUD declaration JSON resources, turns them into declarative type descriptions,
 * builds a version compatibility graph from them, and checks a chosen set of versions against that
 * graph. constructCRUDVersionsGraph parses four resource files through
 * parseResourceJsonCorpusDeclarationFile, which also merges each declared type with its parent
 * types, then hands the parsed results to constructVersionGraph. That method adds one node per
 * architecture version and per corpus version, adds edges from each corpus version to the
 * architecture versions and corpus versions it declares compatible, and then solves the graph. All
 * of these write into the one graph held by the instance, so the graph must be built before
 * checkVersionConsistency can find any node; failures come back as a Boolean and message pair.
 */
package com.lanvebex.delmia.crud.versioning;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDDeclarativePerCorpusItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.AttrDependency;
import com.lanvebex.delmia.crud.modelers.delarative.helper.Attribute;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeInfo;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeInfo.STATES;
import com.lanvebex.delmia.crud.modelers.delarative.helper.DBMapping;
import com.lanvebex.delmia.crud.modelers.delarative.helper.DBMappingType;
import com.lanvebex.delmia.crud.modelers.delarative.helper.DBMappingType.EXECUTION_BEHAVIOR;
import com.lanvebex.delmia.crud.modelers.delarative.helper.Dependency;
import com.lanvebex.delmia.crud.versioning.ParsingReturn.ReturnCode;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The graph field is never reassigned, so every construct call on an instance adds to the same
 * graph as the calls before it.
 */
public class DELMIACRUDVersionManagementLogic {

	
	
	/**
	 * Shared by every method here: construction adds nodes and edges to it, and
	 * checkVersionConsistency only reads it, so an instance whose graph was never built finds no
	 * nodes and accepts everything.
	 */
	private  DELMIACRUDVersionGraphEncapsulation graphEncapsulation = new DELMIACRUDVersionGraphEncapsulation(new ImplPriorityNonLoopingGraph());
 
	
	/**
	 * Callers get the same live graph holder the construct methods fill, so reads made after
	 * construction see all nodes and edges.
	 */
	public DELMIACRUDVersionGraphEncapsulation getGraphEncapsulation()
	{
		return graphEncapsulation;
	}
	
	/**
	 * For each corpus and version in versionPerCorpus, collects that node's successors grouped by
	 * corpus, then requires that mainArchiVersion is among the CRUD_ARCHI successors and that
	 * every other successor corpus is also present in the map with one of the listed versions. The
	 * first failing check ends the loop and its message is returned; an empty map returns true
	 * with an empty message.
	 */
	public Pair<Boolean , String> checkVersionConsistency(DELMIACRUDArchiVersion mainArchiVersion , Map<String, String> versionPerCorpus)
	{		
		
	// Each corpus is checked on its own; a corpus whose requirements fail stops the whole check
	// even if other corpora would pass.
	for( String corpus : versionPerCorpus.keySet())
		{
		// The pair is looked up exactly as given, so a corpus or version string that was never
		// added as a node yields null here.
		Integer nodeIdFromCORPUSAndVersion = graphEncapsulation.getNodeIdFromCORPUSAndVersion(corpus,versionPerCorpus.get(corpus));
		
		// A corpus and version with no node in the graph is skipped rather than reported, so
		// unknown entries pass silently.
		if(null == nodeIdFromCORPUSAndVersion)
			continue;
		
	// Successors are keyed by node id; only their NodeInformation, that is corpus and version,
	// matters for the checks below.
	Map<Integer, ImplPriorityNonLoopingNode<NodeInformation>> successors = graphEncapsulation.getGraph().getNodeByIde(nodeIdFromCORPUSAndVersion).getSuccessors(); 
	Map<String, Set<String>> successorInfo= new HashMap<String, Set<String>>();
	// Builds corpus to set of versions, for example successors CRUD_ARCHI V1_0, CRUD_ARCHI V1_1
	// and WORK_ORDER_CORPUS V1 give {CRUD_ARCHI: [V1_0, V1_1], WORK_ORDER_CORPUS: [V1]}.
	for( ImplPriorityNonLoopingNode succNode : successors.values())
		{
		NodeInformation ni = (NodeInformation)succNode.getImplementation();
		String inCorpus = ni.getCorpus();
		String version = ni.getVersion();
		if( ! successorInfo.containsKey(inCorpus))
			successorInfo.put(inCorpus, new HashSet<String>());
		Set<String> versionSet = successorInfo.get(inCorpus);
		versionSet.add(version);
		successorInfo.put(inCorpus, versionSet);
		}
	
	// CRUD_ARCHI is the corpus name addArchiNodes gives every architecture node, so a corpus node
	// with no architecture successor cannot pass.
	if( ! successorInfo.containsKey("CRUD_ARCHI"))
		return new Pair<Boolean, String> ( false ,
				"No compatible Archi CRUD version with CORPUS : " + corpus + " VERSION : " + versionPerCorpus.get(corpus));
		
	Set<String> archiVersions = successorInfo.get("CRUD_ARCHI");
	// Compared as text: the archi version's toString must equal the version string stored on the
	// successor node, which addArchiNodes also builds with toString.
	if( ! archiVersions.contains(mainArchiVersion.toString()))
		return new Pair<Boolean, String> ( false , 
				"No compatible Archi CRUD version with CORPUS : " + corpus + " VERSION : " + versionPerCorpus.get(corpus) 
				+ "; Only compatible Archi CRUD Versions are : " + archiVersions.toString());
	
	// Every non-architecture corpus this version is linked to must be supplied by the caller; with
	// the example above, a map lacking WORK_ORDER_CORPUS fails here, and one giving
	// WORK_ORDER_CORPUS V2 fails at the version test below.
	for(String corpusName : successorInfo.keySet())
	{
		if( corpusName.equals("CRUD_ARCHI"))
			continue; // Already checked
		
		if( ! versionPerCorpus.containsKey(corpusName))
			return new Pair<Boolean, String> ( false , 
					"CORPUS : " + corpus + " needs a compatible version for CORPUS : " + corpusName + ", valid versions are : "+ 
					successorInfo.get(corpusName).toString());
		
		Set<String> corpusVersions = successorInfo.get(corpusName);
		String mappedVersion = versionPerCorpus.get(corpusName);
		if(	! corpusVersions.contains(mappedVersion))
			return new Pair<Boolean, String> ( false , 
					"No compatible CORPUS : " + corpus + " VERSION : " + versionPerCorpus.get(corpus) 
					+ " version with CORPUS : " + corpusName + " VERSION : " + mappedVersion
					+"; Versions are : " + corpusVersions.toString());
	}
		}
		
	
		// Reached only when every known corpus entry passed all three checks.
		return new Pair<Boolean, String> (true , "");		
	}
	
	/**
	 * Splits a CRUDVersion into its architecture version and per-corpus version map and runs the
	 * same check.
	 */
	public Pair<Boolean , String> checkVersionConsistency(CRUDVersion cv )
	{
		return checkVersionConsistency(cv.getArchiVersion() , cv.getMapOfVersionPerCorpus());
	}
	
	/**
	 * Writes a dashed prefix and the message to standard output; the parser uses it to echo the
	 * JSON fragments it reads.
	 */
	private void print(String mess)
	{
		System.out.println("----------- " + mess);
	}
 
	/**
	 * For each declared type, walks its parent chain through the names in listDecl, reverses it so
	 * the root comes first, then copies down each parent's DB mappings, dependencies and
	 * attributes into the child wherever the child has no entry with the same key. Child entries
	 * always win over inherited ones. Returns false on a cyclic parent chain; otherwise true,
	 * after having put inherited entries into the maps returned by each child's getters.
	 */
	private Pair<Boolean, String> mergeWithParentDeclarativeTypes(List<CRUDTypeDeclarativeInfo> listDecl)
	{
		 
		Map <String , CRUDTypeDeclarativeInfo > mapResult = new HashMap<String, CRUDTypeDeclarativeInfo>();
		
		
		// Name lookup for the parent walk; if two entries share a type name, the later one in
		// listDecl is the one found here.
		Map <String , CRUDTypeDeclarativeInfo > mTypeLWeightInfo = new HashMap<String, CRUDTypeDeclarativeInfo>();		
	for ( CRUDTypeDeclarativeInfo cdi : listDecl)
		{
		mTypeLWeightInfo.put(cdi.getType(), cdi);
		}
	
	
	// Each type starts its own walk, but the skip on mapResult below makes every type merged at
	// most once across all walks.
	for( CRUDTypeDeclarativeInfo cdi :  listDecl)
	{
		List<String> hierarchy = new ArrayList<String>();
		CRUDTypeDeclarativeInfo currentType = cdi;
		
		// The walk stops when a parent name is not among this version's declared types (or is
		// null), so only parents declared in the same list are inherited from.
		while(currentType != null)
		{
			String typeName = currentType.getType();
			// A name seen twice on one walk means the parent chain loops, for example A with
			// parent B and B with parent A gives hierarchy [A, B] and then meets A again; a type
			// naming itself as parent fails on its second step.
			if(hierarchy.contains(typeName))
			{
				return new Pair<Boolean, String>(false, "Cyclic dependency in parent type hierachy");
			}else
			{
				hierarchy.add(typeName);
				String parentName = currentType.getParentType();	 
				currentType = mTypeLWeightInfo.get(parentName);
			}
		} // End while
		
		// After reversal the root is at index 0, for example a walk C, B, A becomes A, B, C, so
		// each parent is merged before its children.
		Collections.reverse(hierarchy);
		
		for( int index = 0 ; index < hierarchy.size() ; index++)
		{
			String childTypeName = hierarchy.get(index);
			
			// A type already finished by an earlier walk keeps its merged maps, which also lets
			// later children inherit through it without redoing its own parents.
			if( mapResult.containsKey(childTypeName))
				continue;
			
			// The root has no parent in this list, so it enters mapResult unchanged.
			if(index == 0)
			{
				mapResult.put(childTypeName,mTypeLWeightInfo.get(childTypeName));
			}else
			{
				// The parent at index - 1 is already in mapResult, either merged earlier in this
				// loop or by an earlier walk, so parentTypeInfo holds its inherited entries too;
				// with A, B, C, C receives B's entries including those B got from A.
				CRUDTypeDeclarativeInfo childTypeDecl = mTypeLWeightInfo.get(childTypeName);
				
				String parentTypeName = hierarchy.get(index - 1);
				CRUDTypeDeclarativeInfo parentTypeInfo = mapResult.get(parentTypeName);
				
				// DB mappings are inherited per DB key: a child that maps a given DB keeps its own
				// mapping, others take the parent's.
				Map <DB , DBMappingType> mapDBMapping = parentTypeInfo.getDbTypesMapping();
				Map <DB , DBMappingType> mapChildDBMapping = childTypeDecl.getDbTypesMapping();
				for(DB db : mapDBMapping.keySet())
				{
					if( ! mapChildDBMapping.containsKey(db))
						mapChildDBMapping.put(db , mapDBMapping.get(db));
				}
				
				// Dependencies are inherited by name, with the same child-first rule.
				Map <String , Dependency> mapDep = parentTypeInfo.getDependencyMapping();
				Map <String , Dependency> mapChildDep = childTypeDecl.getDependencyMapping();
				for(String dep : mapDep.keySet())
				{
					if( ! mapChildDep.containsKey(dep))
						mapChildDep.put(dep , mapDep.get(dep));
				}
				
				// Attributes are inherited by conceptual name, with the same child-first rule.
				Map <String , Attribute> mapAttr = parentTypeInfo.getAttributeMapping();
				Map <String , Attribute> mapChildAttr = childTypeDecl.getAttributeMapping();
				for(String attR : mapAttr.keySet())
				{
					if( ! mapChildAttr.containsKey(attR))
						mapChildAttr.put(attR , mapAttr.get(attR));
				}
				
				// Marks the child as merged so its own children can inherit from it.
				mapResult.put(childTypeName,mTypeLWeightInfo.get(childTypeName));
			}
			
		}// End for
		
	}
	
	// The merged result map is not returned; callers only learn success, and the merge effect
	// lives in the type infos of listDecl.
	return new Pair<Boolean, String>(true , "Merge with parent declarative type is successfull");
	}
	/**
	 * Reads a class-path JSON resource describing one corpus and returns a ParsingReturn:
	 * FILE_NOT_FOUND_OR_NOT_JSON when it cannot be opened or read, FAIL with a message at the
	 * first structural problem, or SUCCESS carrying three maps keyed by corpus version:
	 * declarative types, compatible corpus versions and compatible architecture versions. Only
	 * ParsingVersion "1.0" is parsed; any other version string returns SUCCESS with three empty
	 * maps.
	 */
	private ParsingReturn parseResourceJsonCorpusDeclarationFile(String resourceFile)
	{
		javax.json.JsonObject corpusInformation = null;
		// The resource is resolved through this class's class loader; both the stream and the
		// reader are closed when the block ends, whatever the outcome.
		try (java.io.InputStream corpusStream = this.getClass().getClassLoader().getResourceAsStream(resourceFile);
				javax.json.JsonReader corpusReader = javax.json.Json.createReader(corpusStream)) {
			corpusInformation = corpusReader.readObject();
		} catch (Exception e) {
			if( corpusInformation == null)
				return new ParsingReturn(resourceFile)
				.setCode(ReturnCode.FILE_NOT_FOUND_OR_NOT_JSON).setMessage(e.getMessage());
		}
		
		// Covers the path where reading finished without an exception but produced no object.
		if(corpusInformation == null)
			return new ParsingReturn(resourceFile)
			.setCode(ReturnCode.FILE_NOT_FOUND_OR_NOT_JSON).setMessage("corpusInformation is null");
		
		// These three maps are filled per CORPUS entry and handed out unchanged by the returned
		// interface; a version declared twice keeps its later entry in each map it writes.
		Map<String, List<CRUDTypeDeclarativeInfo>> declarativeInfoPerVersion = new HashMap<>();
		 Map<String, Set<Pair<String, String> >> versionsCorpusesCompatibilities =  new HashMap<>();
		  Map<String, Set<DELMIACRUDArchiVersion >> versionsCrudArchiCompatibilities =  new HashMap<>();
		
		
		//parse
	/*	{ "ParsingVersion": "1.0",
			  "CORPUS": [
			    { "version": "V2" , 
			      "CORPUS_COMPATIBILITIES": [ 	{ "CORPUS": "WORK_ORDER_CORPUS",  	"versions": ["V1"] },
			      								{ "CORPUS": "SHOPFLOOR_CORPUS",  	"versions": ["V1"] } ],
			      "ARCHI_VERSIONS_COMPATIBILITIES": [ "V1_0" , "V1_1" ],
			      "DECLARATIVE_TYPES": [...]                    
			     },
			              
			  ]}        */
		
		{
		// Both top-level keys are required before any parsing; the comment block above shows the
		// expected layout.
		if( ! corpusInformation.containsKey("ParsingVersion"))
			return new ParsingReturn(resourceFile)
			.setCode(ReturnCode.FAIL).setMessage("ParsingVersion key can't be null");
		
		if( ! corpusInformation.containsKey("CORPUS"))
			return new ParsingReturn(resourceFile)
			.setCode(ReturnCode.FAIL).setMessage("CORPUS key can't be null");
			
		String parsingVersion = corpusInformation.getString("ParsingVersion");
		
		if(parsingVersion == null )
			return new ParsingReturn(resourceFile)
			.setCode(ReturnCode.FAIL).setMessage("ParsingVersion is not a String");
		
		// Only this parsing version is understood; other values skip the whole block and leave the
		// result maps empty.
		if( parsingVersion.equals("1.0"))
		{
			javax.json.JsonArray corpusVertionsDeclArray = corpusInformation.getJsonArray("CORPUS");
			
			if(corpusVertionsDeclArray == null)
				return new ParsingReturn(resourceFile)
				.setCode(ReturnCode.FAIL).setMessage("CORPUS is not a JsonArray");
			
			print("CORPUS : " + corpusVertionsDeclArray.toString());
			
			// Loop on corpus decl array
			int nbVersions = corpusVertionsDeclArray.size();
			
			// Each array element describes one version of this corpus, and each is parsed
			// completely, including the parent merge, before the next starts.
			for( int idx = 0 ; idx < nbVersions ; idx++)
			{
				javax.json.JsonObject corpusPerVersionInfo = corpusVertionsDeclArray.getJsonObject(idx);
				if(corpusPerVersionInfo == null)
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("corpusPerVersionInfo is not a JsonObject at index : "+ idx + "; "+corpusVertionsDeclArray.toString());
				
				// Read corpusversion
				if( ! corpusPerVersionInfo.containsKey("version"))
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("CORPUS object must contains version key");
				 
				
				// This version string is the key under which all three maps store this entry's
				// data.
				String corpusversion = corpusPerVersionInfo.getString("version");
				
				if( corpusversion == null)
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("version is not a String");
				
				
				// CORPUS_COMPATIBILITIES is optional: getJsonArray gives null when the key is
				// absent, and then this version gets no entry in versionsCorpusesCompatibilities
				// and no corpus edges later.
				javax.json.JsonArray corpusCompArray = corpusPerVersionInfo.getJsonArray("CORPUS_COMPATIBILITIES");
				
				if(corpusCompArray != null)
				{
					int nbCorpusCompatible = corpusCompArray.size();
					// Flattens the nested lists into (corpus, version) pairs, for example {CORPUS:
					// WORK_ORDER_CORPUS, versions: [V1, V2]} yields (WORK_ORDER_CORPUS, V1) and
					// (WORK_ORDER_CORPUS, V2); the set drops repeated pairs when Pair defines
					// equality.
					Set<Pair<String, String>> setCompatibilities = new HashSet<Pair<String,String>>(); 
					for ( int idx2 = 0 ; idx2 < nbCorpusCompatible ; idx2++)
					
					{
						javax.json.JsonObject corpusCompatibleObj = corpusCompArray.getJsonObject(idx2);
					
						if( ! corpusCompatibleObj.containsKey("CORPUS"))
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("CORPUS compatibility object must contains CORPUS key ; " + corpusCompatibleObj.toString());
						
						String corpusCompatibleKey = corpusCompatibleObj.getString("CORPUS");
						
						if(corpusCompatibleKey == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("corpusCompatibleKey is not a String ; " + corpusCompatibleObj.toString());
						
						if( ! corpusCompatibleObj.containsKey("versions"))
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("CORPUS compatibility object must contains versions key ; " + corpusCompatibleObj.toString());
						javax.json.JsonArray compatibleVersions = corpusCompatibleObj.getJsonArray("versions");
						
						if(compatibleVersions == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("corpusCompatibleVersions is not a JsonArray ; " + corpusCompatibleObj.toString());
						
						for (int idx3 = 0 ; idx3 < compatibleVersions.size() ; idx3++)
						{
							String version = compatibleVersions.getString(idx3);
							Pair<String, String> pair = new Pair<>(corpusCompatibleKey, version);
							setCompatibilities.add(pair); 
						}
						
						
					}
					
				// Stored only when the compatibility array was present.
				versionsCorpusesCompatibilities.put(corpusversion, setCompatibilities);
				}
				
				// Unlike corpus compatibilities, architecture compatibilities are mandatory for
				// every version entry.
				if(! corpusPerVersionInfo.containsKey("ARCHI_VERSIONS_COMPATIBILITIES"))
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("CORPUS must contains ARCHI_VERSIONS_COMPATIBILITIES key ; " + corpusPerVersionInfo.toString());
				
				javax.json.JsonArray corpusArchiCompatibilities = corpusPerVersionInfo.getJsonArray("ARCHI_VERSIONS_COMPATIBILITIES");
				if(corpusArchiCompatibilities == null)
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("corpusArchiCompatibilities is not a JsonArray ; " + corpusPerVersionInfo.toString());
				
				Set<DELMIACRUDArchiVersion> setArchiCompatibilities  = new HashSet<DELMIACRUDArchiVersion>();
				for( int idx2 = 0 ; idx2 < corpusArchiCompatibilities.size() ; idx2++ )
				{
					String archiCompaString = corpusArchiCompatibilities.getString(idx2);
					// Each entry must be the exact name of a DELMIACRUDArchiVersion constant;
					// Enum.valueOf throws for any other text, and that exception leaves this
					// method rather than turning into a ParsingReturn.
					DELMIACRUDArchiVersion daps = DELMIACRUDArchiVersion.valueOf(archiCompaString);
					setArchiCompatibilities.add(daps);
				}
				
				versionsCrudArchiCompatibilities.put(corpusversion, setArchiCompatibilities);
				
				// Declarative types are also mandatory, though the array may be empty.
				if( ! corpusPerVersionInfo.containsKey("DECLARATIVE_TYPES"))
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("CORPUS must contains DECLARATIVE_TYPES key ; " + corpusPerVersionInfo.toString());
				
			javax.json.JsonArray declarativeTypes = corpusPerVersionInfo.getJsonArray("DECLARATIVE_TYPES");
			
			if( declarativeTypes == null )
				return new ParsingReturn(resourceFile)
				.setCode(ReturnCode.FAIL).setMessage("declarativeTypes is not a JsonArray ; " + corpusPerVersionInfo.toString());
				
			int nbDeclTypes = declarativeTypes.size();
			
			List<CRUDTypeDeclarativeInfo> listDeclarative = new ArrayList<CRUDTypeDeclarativeInfo>();
			// Builds one CRUDTypeDeclarativeInfo per element; the whole list is merged with
			// parents only after every element of this version has been read.
			for( int idx2 = 0 ; idx2 < nbDeclTypes ; idx2++)
			{
				// Reset for each type so one abstract type does not make the next one abstract.
				Boolean isAbstract = false;
				javax.json.JsonObject declarativeType =  declarativeTypes.getJsonObject(idx2);
				if(declarativeType == null )
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("declarativeType is not a JsonObject at index : "+ idx2 + " ; " + declarativeTypes.toString());
				
				if( ! declarativeType.containsKey("CONCEPTUAL_NAME") )
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("declarativeType must contains CONCEPTUAL_NAME key ; " + declarativeType.toString());
				
				String conceptualType = declarativeType.getString("CONCEPTUAL_NAME");
				
				if( conceptualType == null)
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("conceptualType is not a String ; " + declarativeType.toString());
				
				 CRUDTypeDeclarativeInfo toAdd = new    CRUDTypeDeclarativeInfo(conceptualType);
				 
				 if( declarativeType.containsKey("PARENT_TYPE"))
				 {
					 // The parent is recorded by name only; it is resolved against this version's
					 // list by mergeWithParentDeclarativeTypes.
					 toAdd.ParentType(declarativeType.getString("PARENT_TYPE"));
				 }
				 
				 // Only the exact string TRUE marks a type abstract; any other string, including
				 // true, leaves it concrete.
				 if( declarativeType.containsKey("IS_ABSTRACT"))
				 {
					 if(declarativeType.getString("IS_ABSTRACT").equals("TRUE"))
						 isAbstract = true;
				 }
					 
				 
				 toAdd.SetAbstractInfo(isAbstract);
				 
				 javax.json.JsonArray DBMappings = null;
				 if( declarativeType.containsKey("DB_MAPPING"))
				 { 
					DBMappings = declarativeType.getJsonArray("DB_MAPPING");
				 }
				
				// Concrete types must declare DB_MAPPING; abstract types may omit it and rely on
				// their children, or inherit nothing.
				if( DBMappings == null && ( ! isAbstract))
					return new ParsingReturn(resourceFile)
					.setCode(ReturnCode.FAIL).setMessage("DBMappings is not a JsonArray ; " + declarativeType.toString());
				
				
				if( DBMappings != null)
				{ 
					List<DBMappingType> listMappings = new LinkedList<DBMappingType>();
					
					print("DBMappings : " + DBMappings.toString());
					// Each mapping names a DB, a mapping name and an execution behavior; DB and
					// Behavior must be exact constant names for Enum.valueOf.
					for( int idx3 = 0 ; idx3 < DBMappings.size() ; idx3++)
					{
						javax.json.JsonObject DBMapp = DBMappings.getJsonObject(idx3);
						
						if( DBMapp == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("DBMapping is not a JsonObject at index : "+ idx3 + "; " + DBMappings.toString());
						print("DBMapping : " + DBMapp.toString());
						
						if( ! DBMapp.containsKey("DB"))
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("DBMapping must contains DB key ; " + DBMapp.toString());
							
						String dbString = DBMapp.getString("DB");
						DB db = DB.valueOf(dbString);
						
						if(db == null )
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("db is null at index : "+ idx3 + "; " + DBMappings.toString());
						
						if( ! DBMapp.containsKey("Mapping"))
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("DBMapping must contains Mapping key ; " + DBMapp.toString());
							
						String mappingName = DBMapp.getString("Mapping");
						if(mappingName == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("mappingName is not a String at index : "+ idx3 + "; " + DBMappings.toString());
						

						if( ! DBMapp.containsKey("Behavior"))
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("DBMapping must contains Behavior key ; " + DBMapp.toString());
						
						String behaviorString = DBMapp.getString("Behavior");
						EXECUTION_BEHAVIOR behavior = EXECUTION_BEHAVIOR.valueOf(behaviorString);
						
						if(behavior == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("behavior is null at index : "+ idx3 + "; " + DBMappings.toString());
						
						// Create class if necessary
						DBMappingType typeMapp = null;
						 
						
						// CUSTOM behavior replaces the built-in execution with a class loaded by
						// name, so it needs a Class key; every other behavior is stored as the
						// enum value itself.
						if( behavior.equals(EXECUTION_BEHAVIOR.CUSTOM))
						{
							if( ! DBMapp.containsKey("Class"))
								return new ParsingReturn(resourceFile)
								.setCode(ReturnCode.FAIL).setMessage("DBMapping must contains Class key for Custom Behaviors; " + DBMapp.toString());
								
							String className = DBMapp.getString("Class");
							
							if(className == null)
								return new ParsingReturn(resourceFile)
								.setCode(ReturnCode.FAIL).setMessage("className is null at index : "+ idx3 + "; " + DBMappings.toString());
							
							try {
								// Class.forName loads and initializes the class with the caller's
								// class loader.
								Class<?> customClass = Class.forName(className);
								if(customClass == null)
									return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("executionClass is null at index : "+ idx3 + "; " + DBMappings.toString());
									// The cast is unchecked because of generics, so a class that
									// does not implement DELMIACRUDByConceptualTypeItf is only
									// detected when the mapping is used.
									typeMapp = new DBMappingType(mappingName , db , (Class<? extends com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf>) customClass);
							} catch (ClassNotFoundException e) {}
							
						}else
						{
							
							typeMapp = new DBMappingType(mappingName , db , behavior);
						}
						
						
						// typeMapp stays null when the custom class could not be loaded, and then
						// no mapping is added for this entry.
						if( typeMapp != null)
							listMappings.add(typeMapp);
						
					}// end for
					
					
					// Set once with every mapping read for this type; types without DB_MAPPING
					// never call it.
					toAdd.DBMapping(listMappings.toArray(new DBMappingType[listMappings.size()]));
				}
				
				  
				
				// Dependencies is optional; when absent, DependencyMapping is not called for this
				// type.
				List<Dependency> listDependencies = new LinkedList<Dependency>();
				if(declarativeType.containsKey("Dependencies"))
				{
					javax.json.JsonArray DependenciesArray = declarativeType.getJsonArray("Dependencies");
					
					if(DependenciesArray == null)
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("Dependencies is not a JsonArray; " + declarativeType.toString());
					
					print("Dependencies : " + DependenciesArray.toString());
					
					for( int idx3 = 0 ; idx3 < DependenciesArray.size() ;  idx3 ++)
					{
						javax.json.JsonObject aDependency = DependenciesArray.getJsonObject(idx3);
						
						if(aDependency == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("dependency is not a JsonObject at index : "+ idx3 + "; " + DependenciesArray.toString());
						
						print("dependency : " + aDependency.toString());
						
					if( ! aDependency.containsKey("CONCEPTUAL_NAME"))
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("dependency must contains CONCEPTUAL_NAME key at index : "+ idx3 + "; " + DependenciesArray.toString());
						
					String dependencyName = aDependency.getString("CONCEPTUAL_NAME");
					
					if( dependencyName == null)
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("dependencyName is not a String at index : "+ idx3 + "; " + DependenciesArray.toString());
						
					
					// Dependencies_Attributes needs at least one entry: the first becomes the main
					// attribute and the rest the extra array, for example [A, B, C] gives
					// firstAttr A and [B, C], while [A] gives A and an empty array.
					List<String> listAttributes = new LinkedList<String>();
					if( ! aDependency.containsKey("Dependencies_Attributes"))
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("dependency must contains Dependencies_Attributes key at index : "+ idx3 + "; " + DependenciesArray.toString());
						
					javax.json.JsonArray daArr = aDependency.getJsonArray("Dependencies_Attributes");
					
					if(daArr == null)
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("Dependencies_Attributes is not a JsonArray at index : "+ idx3 + "; " + DependenciesArray.toString());
					
					if( daArr.size() < 1)
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("Dependencies_Attributes must contains at least one attribute, at index : "+ idx3 + "; " + DependenciesArray.toString());
					
					String firstAttr = "";
					for( int idx4 = 0 ; idx4 < daArr.size() ; idx4++)
					{
						String theValue = daArr.getString(idx4);
						
						if( theValue == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("attrDep is not a String at index : "+ idx4 + "; " + daArr.toString());
							
						 if( idx4 == 0)
						 {	
							 firstAttr = theValue;
						 }else
							 listAttributes.add(theValue);
					}
					
					String [] arrayAttrs = listAttributes.toArray(new String[listAttributes.size()]);
					
					// One Dependency per element, named by its CONCEPTUAL_NAME.
					Dependency dep = new Dependency(dependencyName , firstAttr , arrayAttrs);
					
					listDependencies.add(dep);
					
				
				} //  end for
				
				toAdd.DependencyMapping(listDependencies.toArray(new Dependency[listDependencies.size()]));
				}// end if
				
				 
				// getBoolean with a default returns true when the value is not a JSON boolean, so
				// only an explicit false disables waiting; without the key the setter is never
				// called.
				if( declarativeType.containsKey("WaitForSuccessors"))
				{
					toAdd.ForceWaitingForSuccessors(declarativeType.getBoolean("WaitForSuccessors" , true));
				}
				
				// Attributes is optional; each element becomes one Attribute with its state, DB
				// mappings, dependencies and class-based handlers.
				if( declarativeType.containsKey("Attributes"))
				{
					javax.json.JsonArray attributes = declarativeType.getJsonArray("Attributes");
					
					if(attributes == null )
						return new ParsingReturn(resourceFile)
						.setCode(ReturnCode.FAIL).setMessage("Attributes is not a JsonArray at; " + declarativeType.toString());
						
					print("Attributes : " + attributes.toString());
					int nbAttr = attributes.size();
					
					List<Attribute> listAttributes = new ArrayList<Attribute>();
					for( int idxAttr = 0 ; idxAttr < nbAttr ; idxAttr++)
					{
						javax.json.JsonObject attrObj = attributes.getJsonObject(idxAttr);
						
						if(attrObj == null)
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("attribute is not a JsonObject at index : "+ idxAttr + "; " + attributes.toString());
							
						print("attribute : " + attrObj.toString());
						
						if( ! attrObj.containsKey("CONCEPTUAL_NAME"))
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("attribute must contains CONCEPTUAL_NAME key at index : "+ idxAttr + "; " + attributes.toString());
							
						if(attrObj.getString("CONCEPTUAL_NAME")==null )
							return new ParsingReturn(resourceFile)
							.setCode(ReturnCode.FAIL).setMessage("CONCEPTUAL_NAME is not a String at index : "+ idxAttr + "; " + attributes.toString());
						
						
						 Attribute a = new Attribute(attrObj.getString("CONCEPTUAL_NAME"));
						 // An attribute without a State key keeps STATES.DEFAULT; a present State
						 // must be an exact constant name.
						 CRUDTypeDeclarativeInfo.STATES s = STATES.DEFAULT;
						 
						 if( attrObj.containsKey("State"))
						 {
							 if(attrObj.getString("State")== null)
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("State is not a String at index : "+ idxAttr + "; " + attributes.toString());
							 s = STATES.valueOf( attrObj.getString("State"));
							 
							 if(s == null)
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("state is null at index : "+ idxAttr + "; " + attributes.toString());
						 }
						 
						 a.setState(s);
						 
						 
						 // Per-attribute DB mappings pair a mapping name with a DB, both required
						 // on every element.
						 if( attrObj.containsKey("DB_MAPPING"))
						 {
							 javax.json.JsonArray dbMappingOfAttr = attrObj.getJsonArray("DB_MAPPING");
							 
							 if(dbMappingOfAttr == null)
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("DBAttrMappings is not a JsonArray; " + attrObj.toString());
							 
							 List<DBMapping> dbMA = new LinkedList<DBMapping>();
							 for( int idxdbM = 0 ; idxdbM < dbMappingOfAttr.size(); idxdbM++)
							 {
								 javax.json.JsonObject dbM = dbMappingOfAttr.getJsonObject(idxdbM);
								 if(dbM == null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DBMapping is not a JsonObject at index : "+ idxdbM + "; " + dbMappingOfAttr.toString());
								 
								 if(! dbM.containsKey("DB"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DBMapping must contains DB key at index : "+ idxdbM + "; " + dbMappingOfAttr.toString());
								 
								 if(dbM.getString("DB")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DB is not a String at index : "+ idxdbM + "; " + dbMappingOfAttr.toString());
								 
								 
								 DB db = DB.valueOf( dbM.getString("DB"));
								 
								 if( ! dbM.containsKey("Mapping"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DBMapping must contains Mapping key at index : "+ idxdbM + "; " + dbMappingOfAttr.toString());
								 if(dbM.getString("Mapping")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("Mapping is not a String at index : "+ idxdbM + "; " + dbMappingOfAttr.toString());
								 
								 String mapping = dbM.getString("Mapping");
								 
								 DBMapping dbm = new DBMapping(mapping , db);
								 
								 dbMA.add(dbm);
							 }// end for 
							 
							 // The raw List cast only bridges generics; the list holds DBMapping
							 // objects built from name and DB.
							 a.DBMapping((List) dbMA);
						 }// End if contains DBMapping
						 
						 // In attribute dependencies the DB is optional: with it the dependency is
						 // tied to that DB, without it the single-argument constructor is used.
						 if( attrObj.containsKey("DEPENDENCIES"))
						 {
							 javax.json.JsonArray attrDependencies = attrObj.getJsonArray("DEPENDENCIES");
							 
							 if(attrDependencies == null)
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("attrDependencies is not a JsonArray; " + attrObj.toString());
							 
							 List<AttrDependency> adArr = new ArrayList<AttrDependency>();
							 for( int idx5 = 0 ; idx5 < attrDependencies.size() ; idx5++)
							 {
								 
								 javax.json.JsonObject depObject = attrDependencies.getJsonObject(idx5);
								 
								 if(depObject == null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("depObject is not a JsonObject at index : "+ idx5 + "; " + attrDependencies.toString());
								 
								 DB db = null;
								 
								 if( depObject.containsKey("DB"))
								 {
									 if( depObject.getString("DB")==null)
										 return new ParsingReturn(resourceFile)
											.setCode(ReturnCode.FAIL).setMessage("DB is not a String at index : "+ idx5 + "; " + attrDependencies.toString());	 
									 db = DB.valueOf( depObject.getString("DB"));
									 }
								 if( ! depObject.containsKey("DependsOnAttribute"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("depObject must contains DependsOnAttribute key at index : "+ idx5 + "; " + attrDependencies.toString());
								 if(depObject.getString("DependsOnAttribute")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DependsOnAttribute is not a String at index : "+ idx5 + "; " + attrDependencies.toString());
								 
								 String dependentAttr = depObject.getString("DependsOnAttribute");
								 
								 AttrDependency ad = null;
								 if( db != null)
								  ad = new AttrDependency(dependentAttr , db);
								 else
								     ad = new AttrDependency(dependentAttr);
								 adArr.add(ad);
							 }
							 a.Dependencies(adArr.toArray(new AttrDependency[adArr.size()]));
						 }
						 
						 // Transforms, Getters, Setters and Checkers share one shape: an array of
						 // objects each with a DB and a class name, each turned into a DBMapping
						 // of loaded class and DB.
						 if( attrObj.containsKey("Transforms"))
						 {	
							 javax.json.JsonArray transforms = attrObj.getJsonArray("Transforms");
							 
							 if(transforms == null)
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("attrTransforms is not a JsonArray; " + attrObj.toString());
							 
							 List<DBMapping> listDBMappings = new ArrayList<DBMapping>();
							 
							 for( int idx6 = 0 ; idx6 < transforms.size() ; idx6++)
							 {
								 javax.json.JsonObject transObject	= transforms.getJsonObject(idx6);
								 if(transObject == null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("transObject is not a JsonObject at index : "+ idx6 + "; " + transforms.toString());
								 
								 if( ! transObject.containsKey("DB")) 
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("transObject must contains DB key at index : "+ idx6 + "; " + transforms.toString());
								 
								 if(transObject.getString("DB")==null) 
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DB is not a String at index : "+ idx6 + "; " + transforms.toString());
								 
								 DB db 	 = DB.valueOf( transObject.getString("DB"));
								 
								 
								 if(! transObject.containsKey("Class"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("transObject must contains Class key at index : "+ idx6 + "; " + transforms.toString());
								 
								 if(transObject.getString("Class")==null)
									 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("Class is not a String at index : "+ idx6 + "; " + transforms.toString());
								 String transClass = transObject.getString("Class");
								 try {
									Class<?> transformationClass = Class.forName(transClass);
									
										if(transformationClass == null)
											return new ParsingReturn(resourceFile)
											.setCode(ReturnCode.FAIL).setMessage("transformationClass is null at index : "+ idx6 + "; " + transforms.toString());
									// Added only after the class loaded, so an element whose class
									// is not found contributes nothing to the list.
									listDBMappings.add(new DBMapping(transformationClass , db));
								} catch (ClassNotFoundException e) {}
									
								
								  
							 }
							 
							 a.Transforms((List) listDBMappings);
						 }
						 
						 
						 // Getter classes are read the same way as transforms and stored through
						 // Getters.
						 if( attrObj.containsKey("Getters"))
						 {	
							 javax.json.JsonArray getters = attrObj.getJsonArray("Getters");
							 
							 if(getters == null)
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("attrGetters is not a JsonArray; " + attrObj.toString());
							 List<DBMapping> listGetters = new ArrayList<DBMapping>();
							 
							 for( int idx7  = 0; idx7 < getters.size() ; idx7++)
							 {
								 javax.json.JsonObject getterObject = getters.getJsonObject(idx7);
							 
								 if(getterObject == null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterObject is not a JsonObject at index : "+ idx7 + "; " + getters.toString());
								 
								 if(! getterObject.containsKey("DB"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterObject must contains DB key at index : "+ idx7 + "; " + getters.toString());
								 if(getterObject.getString("DB")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DB is not a String at index : "+ idx7 + "; " + getters.toString());
								 DB db = DB.valueOf( getterObject.getString("DB"));
								 
								 if( ! getterObject.containsKey("Class"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterObject must contains Class key at index : "+ idx7 + "; " + getters.toString());
								 if(getterObject.getString("Class")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("Class is not a String at index : "+ idx7 + "; " + getters.toString());
								 String getterClazz = getterObject.getString("Class");
								 try {
									Class<?> getterClass = Class.forName(getterClazz);
									if( getterClass == null)
										return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("getterClass is null at index : "+ idx7 + "; " + getters.toString());
									listGetters.add(new DBMapping(getterClass , db));
								} catch (ClassNotFoundException e) {}
								
							 }
							 a.Getters((List) listGetters);
						 }
						 
						 
						 
						 // Setter classes are read the same way and stored through Setters.
						 if( attrObj.containsKey("Setters"))
						 {	
							 javax.json.JsonArray setters = attrObj.getJsonArray("Setters");
							 
							 if(setters == null )
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("attrSetters is not a JsonArray; " + attrObj.toString());
							 List<DBMapping> listSetters = new ArrayList<DBMapping>();
							 
							 for( int idx7 = 0 ; idx7 < setters.size() ; idx7++)
							 {
								 javax.json.JsonObject setterObject = setters.getJsonObject(idx7);
								 
								 
								 if(setterObject == null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterObject is not a JsonObject at index : "+ idx7 + "; " + setters.toString());
								 
								 if(! setterObject.containsKey("DB"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterObject must contains DB key at index : "+ idx7 + "; " + setters.toString());
								 if(setterObject.getString("DB")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DB is not a String at index : "+ idx7 + "; " + setters.toString());
								 DB db = DB.valueOf( setterObject.getString("DB"));
								 
								 if( ! setterObject.containsKey("Class"))
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterObject must contains Class key at index : "+ idx7 + "; " + setters.toString());
								 if(setterObject.getString("Class")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("Class is not a String at index : "+ idx7 + "; " + setters.toString());
								 String setterClazz = setterObject.getString("Class");
								 try {
									Class<?> setterClass = Class.forName(setterClazz);
									if( setterClass == null)
										return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("setterClass is null at index : "+ idx7 + "; " + setters.toString());
									listSetters.add(new DBMapping(setterClass , db));
								} catch (ClassNotFoundException e) {}
								
							 }
							 
							 a.Setters((List) listSetters);
						 }

						 
						 // Checker classes are read the same way; despite its name, listGetters
						 // here holds the checkers passed to Checkers.
						 if( attrObj.containsKey("Checkers"))
						 {	
							 javax.json.JsonArray checkers = attrObj.getJsonArray("Checkers");
							 
							 if(checkers == null )
								 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("attrCheckers is not a JsonArray; " + attrObj.toString());
							 List<DBMapping> listGetters = new ArrayList<DBMapping>();
							 
							 for( int idx7  = 0; idx7 < checkers.size() ; idx7++)
							 {
								 javax.json.JsonObject checkerObject = checkers.getJsonObject(idx7);
							 
								 if(checkerObject == null)
									 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("checkerObject is not a JsonObject at index : "+ idx7 + "; " + checkers.toString());
								 
								 if( ! checkerObject.containsKey("DB"))
									 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("checkerObject must contains DB key at index : "+ idx7 + "; " + checkers.toString());
								 if( checkerObject.getString("DB")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("DB is not a String at index : "+ idx7 + "; " + checkers.toString());
								 DB db = DB.valueOf( checkerObject.getString("DB"));
								 
								 if( ! checkerObject.containsKey("Class"))
									 return new ParsingReturn(resourceFile)
									.setCode(ReturnCode.FAIL).setMessage("checkerObject must contains Class key at index : "+ idx7 + "; " + checkers.toString());
								 if( checkerObject.getString("Class")==null)
									 return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("Class is not a String at index : "+ idx7 + "; " + checkers.toString());
								 
								 
								 String checkerClazz = checkerObject.getString("Class");
								 try {	
									Class<?> checkerClass = Class.forName(checkerClazz);
									if( checkerClass == null)
										return new ParsingReturn(resourceFile)
										.setCode(ReturnCode.FAIL).setMessage("checkerClass is null at index : "+ idx7 + "; " + checkers.toString());
									listGetters.add(new DBMapping(checkerClass , db));
								} catch (ClassNotFoundException e) {}
								
							 }
							 a.Checkers((List) listGetters);
						 }

						 
						 // Attributes are kept in array order.
						 listAttributes.add(a);
					}
					 
					
					// Set only when the Attributes key is present.
					toAdd.AttributeMapping(listAttributes.toArray(new Attribute[listAttributes.size()]));
					}
			 	
				
				
				// Added even when it is abstract, so abstract types can serve as parents during
				// the merge and are kept in the version's list.
				listDeclarative.add(toAdd);
			}
			 
			// Runs per version, so a parent must be declared in the same version entry to be
			// inherited; a cyclic chain fails the whole file.
			Pair<Boolean, String> merge = mergeWithParentDeclarativeTypes(listDeclarative);

			if( ! merge.getKey())
				return new ParsingReturn(resourceFile)
				.setCode(ReturnCode.FAIL).setMessage(merge.getValue());
				
				
			// Stored after a successful merge, so the list carries inherited mappings,
			// dependencies and attributes.
			declarativeInfoPerVersion.put(corpusversion, listDeclarative);
		}
		
			
		}
		
		}
		
		
		// Copied into final locals so the anonymous interface below can capture them.
		final Map<String, List<CRUDTypeDeclarativeInfo>> df = declarativeInfoPerVersion;
		final Map<String, Set<Pair<String, String>>> vc = versionsCorpusesCompatibilities;
		final Map<String, Set<DELMIACRUDArchiVersion>> vca = versionsCrudArchiCompatibilities;
		
		// The returned interface hands out these same maps rather than copies.
		return new ParsingReturn(resourceFile).setCode(ReturnCode.SUCCESS).setDeclarativePerCorpusItf(new DELMIACRUDDeclarativePerCorpusItf() {

			@Override
			public Map<String, List<CRUDTypeDeclarativeInfo>> getDeclarativeInfoPerVersion() {
				return df;
			}

			@Override
			public Map<String, Set<Pair<String, String>>> getVersionsCorpusesCompatibilities() {
				return vc;
			}

			@Override
			public Map<String, Set<DELMIACRUDArchiVersion>> getVersionsCrudArchiCompatibilities() {
				return vca;
			}
			
		});
	}
	
	/**
	 * Parses the four corpus resource files, sorts their outcomes into successes, missing files
	 * and errors, and builds the graph from the successful ones. Any parse error returns false
	 * with the joined messages before the corpus graph is built; missing files do not stop the
	 * build but are prefixed to the result message. Any exception is printed and returned as false
	 * with its text.
	 */
	public Pair<Boolean, String> constructCRUDVersionsGraph()
	{
		Pair<Boolean , String > toReturn = new Pair<Boolean, String>(true , "");
		
		try
		{
		// One CRUD_ARCHI node is added for every architecture version constant before any corpus
		// file is read.
		DELMIACRUDArchiVersion [] values = DELMIACRUDArchiVersion.values();
		addArchiNodes(values);
		
		DELMIACRUDDeclarativePerCorpusItf workOrderItf = null;
		DELMIACRUDDeclarativePerCorpusItf mbomItf = null;
		DELMIACRUDDeclarativePerCorpusItf processItf = null;
		DELMIACRUDDeclarativePerCorpusItf resourceItf = null;

		// All four files are parsed up front; their outcomes are evaluated in the order work
		// order, MBOM, process, resource below.
		ParsingReturn mbomItfR = parseResourceJsonCorpusDeclarationFile("DELPPRCRUDMBOMCorpus.json");
		ParsingReturn processItfR = parseResourceJsonCorpusDeclarationFile("DELPPRCRUDProcessCorpus.json");
		ParsingReturn resourceItfR = parseResourceJsonCorpusDeclarationFile("DELPPRCRUDResourceCorpus.json");
		ParsingReturn workOrderItfR = parseResourceJsonCorpusDeclarationFile("DELPPRCRUDWorkOrderCorpus.json");
		
		// Two separate message lists: errors abort the build, missing-file messages are only
		// reported.
		String errorMessages = "" ;
		String missingFileMessages = "";
		
		// SUCCESS keeps the interface, FILE_NOT_FOUND_OR_NOT_JSON counts as missing, and every
		// other code counts as an error; the same rule is applied to each of the four results.
		if(workOrderItfR.getCode() == ReturnCode.SUCCESS)
			workOrderItf = workOrderItfR.getDeclarativePerCorpusItf();
		else if(workOrderItfR.getCode() == ReturnCode.FILE_NOT_FOUND_OR_NOT_JSON )
			missingFileMessages = missingFileMessages +  workOrderItfR.getMessage() + ";";
			else
			errorMessages = errorMessages + workOrderItfR.getMessage() + ";";
		
		if(mbomItfR.getCode() == ReturnCode.SUCCESS)
			mbomItf = mbomItfR.getDeclarativePerCorpusItf();
		else if(mbomItfR.getCode() == ReturnCode.FILE_NOT_FOUND_OR_NOT_JSON )
			missingFileMessages = missingFileMessages +  mbomItfR.getMessage() + ";";
			else
			errorMessages = errorMessages + mbomItfR.getMessage() + ";";
		
		if(processItfR.getCode() == ReturnCode.SUCCESS)
			processItf = processItfR.getDeclarativePerCorpusItf();
		else if(processItfR.getCode() == ReturnCode.FILE_NOT_FOUND_OR_NOT_JSON )
				missingFileMessages = missingFileMessages +  processItfR.getMessage() + ";";
				else
				errorMessages = errorMessages + processItfR.getMessage() + ";";
		
		
		if(resourceItfR.getCode() == ReturnCode.SUCCESS)
			resourceItf = resourceItfR.getDeclarativePerCorpusItf();
		else if(resourceItfR.getCode() == ReturnCode.FILE_NOT_FOUND_OR_NOT_JSON )
			missingFileMessages = missingFileMessages +  resourceItfR.getMessage() + ";";
			else
			errorMessages = errorMessages + resourceItfR.getMessage() + ";";
		
		// A single bad file stops the build even if the others parsed.
		if( !errorMessages.isEmpty())
			return new Pair<Boolean, String>(false, errorMessages);
		
		// These fixed corpus names become the corpus field of the nodes, so compatibility entries
		// in the JSON files must use the same names to find their target nodes.
		List<Pair<String, DELMIACRUDDeclarativePerCorpusItf>> listArch2 = new ArrayList<Pair<String,DELMIACRUDDeclarativePerCorpusItf>>();
		if(workOrderItf != null)
		listArch2.add(new Pair<String, DELMIACRUDDeclarativePerCorpusItf>("WORK_ORDER_CORPUS", workOrderItf));
		if(mbomItf != null)
		listArch2.add(new Pair<String, DELMIACRUDDeclarativePerCorpusItf>("MBOM_CORPUS", mbomItf));
		if(processItf != null)
		listArch2.add(new Pair<String, DELMIACRUDDeclarativePerCorpusItf>("PROCESS_CORPUS", processItf));
		if(resourceItf != null)
		listArch2.add(new Pair<String, DELMIACRUDDeclarativePerCorpusItf>("RESOURCE_CORPUS", resourceItf));
		// A missing corpus is simply left out of the list, so its versions get no nodes.
		toReturn = constructVersionGraph(listArch2);
		
		// Keeps the graph build's success flag and puts the missing-file notes before its message,
		// separated by " -- ".
		if( ! missingFileMessages.isEmpty())
			toReturn = new Pair<Boolean, String>(toReturn.getKey(), missingFileMessages + " -- " + toReturn.getValue());
		
		}catch(Exception e)
		{
			// Any exception is printed, and false is returned with the exception text.
			e.printStackTrace();
			// The exception's type and message become the failure text.
			toReturn = new Pair<Boolean, String>(false, e.toString());
		}
		
		return toReturn;
	}
	/**
	 * Builds the graph in passes: architecture nodes, then nodes for every corpus version of every
	 * entry, then architecture edges, then corpus-to-corpus edges, then solves priorities. Nodes
	 * of all corpora must exist before any edges are added, because a corpus version may name a
	 * version of any other corpus. Returns false with the joined conflict messages when any corpus
	 * dependency was refused.
	 */
	public Pair<Boolean, String> constructVersionGraph( List <Pair<String, DELMIACRUDDeclarativePerCorpusItf>> listArch)
	{
		
		Pair<Boolean , String > toReturn = new Pair<Boolean, String>(true , "");
		
		try
		{
		String compatibilitiesConflictsMessages = "";
		DELMIACRUDArchiVersion [] values = DELMIACRUDArchiVersion.values();
		// Adds one CRUD_ARCHI node per DELMIACRUDArchiVersion constant so
		// resolveArchiCompatibilities can find them by name.
		addArchiNodes(values);

		
		// First pass: one node per declared version of each corpus.
		for(Pair<String, DELMIACRUDDeclarativePerCorpusItf > itf : listArch)
		{
			addCorpusNodes(itf.getKey(), itf.getValue().getDeclarativeInfoPerVersion());
		}
		
		// Second pass: edges from each corpus version to its compatible architecture versions;
		// refusals here are not collected.
		for(Pair<String, DELMIACRUDDeclarativePerCorpusItf > itf : listArch)
		{
			resolveArchiCompatibilities(itf.getKey(), itf.getValue().getVersionsCrudArchiCompatibilities());
		}
		
		// Third pass: corpus-to-corpus edges; every refusal message is concatenated, and later
		// corpora still run after a conflict.
		for(Pair<String, DELMIACRUDDeclarativePerCorpusItf > itf : listArch)
		{
			Pair<Boolean, String > answerCompat = resolveCompatibilities(itf.getKey(), itf.getValue().getVersionsCorpusesCompatibilities());
			if( ! answerCompat.getKey())
				compatibilitiesConflictsMessages = compatibilitiesConflictsMessages + answerCompat.getValue();
			
		}
		
		//solve graph priorities
		this.graphEncapsulation._graph.solveGraph();
		
		
		// The graph is solved before conflicts are reported, so it holds every edge that was
		// accepted even when this returns false.
		if( ! compatibilitiesConflictsMessages.isEmpty())
			toReturn = new Pair<Boolean, String>(false,compatibilitiesConflictsMessages);
		}catch (Exception e)
		{
			// The exception is only printed; toReturn keeps whatever value it had when the
			// exception occurred.
			e.printStackTrace();
		}
		return toReturn;
	}
	
	
	/**
	 * Architecture nodes carry no type information, only the CRUD_ARCHI corpus name and the
	 * version's toString.
	 */
	private void addArchiNodes( DELMIACRUDArchiVersion [] values)
	{
		for(DELMIACRUDArchiVersion version : values)
		{
			List<CRUDTypeDeclarativeDeepInfo> tpdis = new ArrayList<CRUDTypeDeclarativeDeepInfo>();
			// The version string here is the one later lookups build with toString, so both sides
			// must use the same text.
			NodeInformation info = new NodeInformation("CRUD_ARCHI", version.toString() , tpdis);
			ImplPriorityNonLoopingNode node = new ImplPriorityNonLoopingNode(info );
			this.graphEncapsulation.addNode(node);
		}
	}
	
	/**
	 * Adds one node per version of the given corpus, carrying that version's declarative types.
	 */
	private void addCorpusNodes( String corpusName ,  Map<String, List<CRUDTypeDeclarativeInfo>> infoPerVersion  )
	{
		for(String version : infoPerVersion.keySet())
		{
			List<CRUDTypeDeclarativeInfo> tpdis = infoPerVersion.get(version);
			
			// Each parsed type info is wrapped in a CRUDTypeDeclarativeDeepInfo built from it, and
			// the node stores these wrappers rather than the parsed list.
			List<CRUDTypeDeclarativeDeepInfo> deepCopy = new ArrayList<CRUDTypeDeclarativeDeepInfo>();
			
			for(CRUDTypeDeclarativeInfo aTDI : tpdis)
				deepCopy.add(new CRUDTypeDeclarativeDeepInfo(aTDI));
			
			
			// Corpus name and version string form the key that getNodeIdFromCORPUSAndVersion uses
			// for this node.
			NodeInformation info = new NodeInformation(corpusName, version ,deepCopy);
			ImplPriorityNonLoopingNode node = new ImplPriorityNonLoopingNode(info);
			this.graphEncapsulation.addNode(node);
		}
	}
	
	
	/**
	 * For each version of the corpus and each (corpus, version) pair it declares compatible, asks
	 * the graph to add a dependency from this version's node to the requested node. Every refused
	 * dependency adds one line naming both ends plus the graph's reason; returns false with all
	 * lines when any were refused.
	 */
	private Pair<Boolean, String> resolveCompatibilities( String corpusName	, Map<String, Set<Pair<String, String>>> compatibilities)
	{
		Pair<Boolean , String> toReturn = new Pair<Boolean, String>(true, "");
		String conflicts = "";
		for (String version : compatibilities.keySet())
		{
			Integer thisNodeID = this.graphEncapsulation.getNodeIdFromCORPUSAndVersion(corpusName, version);
			
			Set<Pair<String, String>> requesteds = compatibilities.get(version);
			for( Pair<String, String > requested : requesteds)
			{
				// The requested pair is looked up by its exact corpus and version strings from the
				// JSON file.
				Integer nodeID = this.graphEncapsulation.getNodeIdFromCORPUSAndVersion(requested.getKey(), requested.getValue());
				Pair<Boolean, String> addDep = this.graphEncapsulation.getGraph().addDependency(thisNodeID, nodeID, null);
				// A refused edge is recorded and the loop goes on, so one call reports every
				// conflict of the corpus.
				if( ! addDep.getKey())
				{
				 conflicts = conflicts + "Dependency Conflict Between : [" + corpusName + 
						 							", " + version + 
						 							"] and [" + requested.getKey() + 
						 										", "+ requested.getValue() + "]" + 
						 										addDep.getValue() + "\n";
				}
				
			}
		}
		// Stays true with an empty message when every dependency was accepted.
		if( ! conflicts.isEmpty())
			toReturn = new Pair<Boolean, String>(false, conflicts);
		
		return toReturn;
	}
	
	/**
	 * Adds a dependency from each corpus version's node to the node of each architecture version
	 * it lists; the graph's answer is not checked.
	 */
	private void resolveArchiCompatibilities(String corpusName , Map<String, Set<DELMIACRUDArchiVersion>> archiVersionesCompatibility )
	{
		for(String version : archiVersionesCompatibility.keySet())
		{
			Integer thisNodeID = this.graphEncapsulation.getNodeIdFromCORPUSAndVersion(corpusName, version);
			
			Set<DELMIACRUDArchiVersion> archiVersions =  archiVersionesCompatibility.get(version);
			
			for(DELMIACRUDArchiVersion archiV : archiVersions)
			{
				// Looks up the architecture node the same way addArchiNodes named it, CRUD_ARCHI
				// with the version's toString.
				Integer archiNodeID = this.graphEncapsulation.getNodeIdFromCORPUSAndVersion("CRUD_ARCHI", archiV.toString());
				this.graphEncapsulation.getGraph().addDependency(thisNodeID, archiNodeID, null);
			}
			
		}
	}
	
}
