/*
 * Holds fixed JSON response bodies as string constants, for code that parses search, fetch,
 * navigate, expand and production-plan replies. The bodies share identifiers, so parsed results
 * can be joined across them: the search and expand results carry the same resourceid, and the
 * navigate instance reply links that id to the fetch result's physicalid. The production-plan
 * constants come in pairs, one in a legacy shape and one in a newer shape, and both point to the
 * same organizational resource identifier. No constant depends on another, so they can be read in
 * any order.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

/**
 * Only static final strings, visible to subclasses and to classes in the same package; there is no
 * state or behavior to set up, and each JSON text is built once when the class loads.
 */
public class CVUtil_Fixtures {

	/**
	 * A search reply with exactly one result: infos reports nresults, nmatches and nhits as 1, and
	 * every facet count is 1. Each result attribute has name/value keys, while each facet has
	 * sixw/object keys for the same data. There are sixteen ds6w_facet attributes and sixteen
	 * facets, one for each; the facets are sorted by path. For date-typed entries, dispValue is a
	 * three-element array of year, month and day rather than a string, so a parser must accept
	 * both forms. The resourceid here matches the one in the expand reply.
	 */
	protected static final String ODT_SEARCH_RETURN = 
			"{\"infos\":{\"estimated\":false,\"nresults\":1,\"nmatches\":1,\"nhits\":1,\"version\":\"1.1\",\"next_start\":\"1 1 305370926\",\"sources\":[{\"status\":true,\"name\":\"3dspace\",\"service\":\"3DSpace\",\"time\":\"421\"}]},"
			+ "\"results\":[{\"attributes\":[{\"format\":\"internal\",\"name\":\"resourceid\",\"type\":\"string\",\"value\":\"F73496561634000060EF0FE7000EFEF9\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:where/ds6w:context/ds6w:engineeringWorkspace\",\"type\":\"string\",\"value\":\"Reference\",\"field\":\"implicit\",\"dispValue\":\"Reference\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:where/ds6w:context/ds6w:project\",\"type\":\"string\",\"value\":\"3DS Collab Space\",\"field\":\"implicit\",\"dispValue\":\"3DS Collab Space\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:status/ds6w:reserved\",\"type\":\"boolean\",\"value\":\"FALSE\",\"field\":\"implicit\",\"dispValue\":\"Not Reserved\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:status\",\"type\":\"string\",\"value\":\"VPLM_SMB_Definition.IN_WORK\",\"field\":\"implicit\",\"dispValue\":\"In Work\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:cadMaster\",\"type\":\"string\",\"value\":\"3DEXPERIENCE\",\"field\":\"implicit\",\"dispValue\":\"3DEXPERIENCE\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:contentStructure\",\"type\":\"string\",\"value\":\"Root\",\"field\":\"implicit\",\"dispValue\":\"Root\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:policy\",\"type\":\"string\",\"value\":\"VPLM_SMB_Definition\",\"field\":\"implicit\",\"dispValue\":\"Engineering Definition Classic\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:kind\",\"type\":\"string\",\"value\":\"Organizational\",\"field\":\"implicit\",\"dispValue\":\"Manufacturing Cell\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:type\",\"type\":\"string\",\"value\":\"VPMReference\",\"field\":\"implicit\",\"dispValue\":\"Physical Product\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:who/ds6w:responsible/ds6w:organizationResponsible\",\"type\":\"string\",\"value\":\"MyCompany\",\"field\":\"implicit\",\"dispValue\":\"MyCompany\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:who/ds6w:responsible\",\"type\":\"string\",\"value\":\"Alex SAMPLE\",\"field\":\"implicit\",\"dispValue\":\"Alex SAMPLE\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:who/ds6w:lastModifiedBy\",\"type\":\"string\",\"value\":\"Alex SAMPLE\",\"field\":\"implicit\",\"dispValue\":\"Alex SAMPLE\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:when/ds6w:isLastRevision\",\"type\":\"string\",\"value\":\"TRUE\",\"field\":\"implicit\",\"dispValue\":\"TRUE\"},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:when/ds6w:created\",\"type\":\"date\",\"value\":\"2021/07/14\",\"field\":\"implicit\",\"dispValue\":[\"2021\",\"07\",\"14\"]},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:when/ds6w:modified\",\"type\":\"date\",\"value\":\"2021/07/14\",\"field\":\"implicit\",\"dispValue\":[\"2021\",\"07\",\"14\"]},"
			+ "{\"format\":\"ds6w_facet\",\"name\":\"ds6w:how/ds6w:manufacturable\",\"type\":\"boolean\",\"value\":\"TRUE\",\"field\":\"implicit\",\"dispValue\":\"TRUE\"},"
			+ "{\"format\":\"internal\",\"name\":\"type_icon_url\",\"type\":\"string\",\"value\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\"},"
			+ "{\"format\":\"internal\",\"name\":\"preview_url\",\"type\":\"string\",\"value\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},"
			+ "{\"format\":\"internal\",\"name\":\"sourceid\",\"type\":\"string\",\"value\":\"3dspace\"}]}],"

			+ "\"facets\":[{\"sixw\":\"ds6w:how/ds6w:manufacturable\",\"type\":\"boolean\",\"field\":\"implicit\",\"object\":\"TRUE\",\"dispValue\":\"TRUE\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:cadMaster\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"3DEXPERIENCE\",\"dispValue\":\"3DEXPERIENCE\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:contentStructure\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Root\",\"dispValue\":\"Root\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:kind\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Organizational\",\"dispValue\":\"Manufacturing Cell\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:policy\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"VPLM_SMB_Definition\",\"dispValue\":\"Engineering Definition Classic\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:status\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"VPLM_SMB_Definition.IN_WORK\",\"dispValue\":\"In Work\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:status/ds6w:reserved\",\"type\":\"boolean\",\"field\":\"implicit\",\"object\":\"FALSE\",\"dispValue\":\"Not Reserved\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:what/ds6w:type\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"VPMReference\",\"dispValue\":\"Physical Product\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:when/ds6w:created\",\"type\":\"date\",\"field\":\"implicit\",\"object\":\"2021/07/14\",\"dispValue\":[\"2021\",\"07\",\"14\"],\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:when/ds6w:isLastRevision\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"TRUE\",\"dispValue\":\"TRUE\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:when/ds6w:modified\",\"type\":\"date\",\"field\":\"implicit\",\"object\":\"2021/07/14\",\"dispValue\":[\"2021\",\"07\",\"14\"],\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:where/ds6w:context/ds6w:engineeringWorkspace\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Reference\",\"dispValue\":\"Reference\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:where/ds6w:context/ds6w:project\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"3DS Collab Space\",\"dispValue\":\"3DS Collab Space\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:who/ds6w:lastModifiedBy\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Alex SAMPLE\",\"dispValue\":\"Alex SAMPLE\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:who/ds6w:responsible\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Alex SAMPLE\",\"dispValue\":\"Alex SAMPLE\",\"sources\":[\"3dspace\"],\"count\":1},"
			+ "{\"sixw\":\"ds6w:who/ds6w:responsible/ds6w:organizationResponsible\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"MyCompany\",\"dispValue\":\"MyCompany\",\"sources\":[\"3dspace\"],\"count\":1}]}";

	
	/**
	 * A fetch reply for one object. Its attributes list repeats the same id as both resourceid and
	 * physicalid, and this id is the "to" end in the navigate instance reply. Here taxonomies is a
	 * single string, while the navigate instance reply gives it as an array. The type keys are
	 * written in upper or lower case depending on the attribute ("STRING" or "string"). The
	 * results entry also carries a sort block whose integer sortValue is stored as a string.
	 */
	protected static final String ODT_FETCH_RETURN = "{\"infos\": {\"estimated\": false, \"results\": 1, \"matches\": 1, \"hits\": 1, \"version\": \"1.1\" "
			+ "}, \"results\": [{\"sort\": {\"sortValue\": \"4\",\"sortType\": \"integer\"}, \"attributes\": "
			+ "[{\"format\": \"internal\", \"name\": \"resourceid\", \"type\": \"string\", \"value\": \"F73496561634000060EF2349001E5CCB\" "
			+ "}, {\"format\": \"attribute\", \"name\": \"taxonomies\", \"type\": \"STRING\", \"value\": \"interfaces/Resource/Organizational\", \"dispValue\": "
			+ "\"interfaces/Resource/Organizational\"}, {\"format\": \"attribute\", \"name\": \"bo.plmentity.v_discipline\", \"type\": \"STRING\", "
			+ "\"value\": \"Organizational\", \"dispValue\": \"Organizational\"}, "
			+ "{ \"format\": \"attribute\", \"name\": \"bo.plmentity.plm_externalid\", \"type\": \"STRING\", "
			+ "\"value\": \"ncc-29178525-00000004\", \"dispValue\": \"ncc-29178525-00000004\"}, "
			+ "{ \"format\": \"attribute\", \"name\": \"ds6w:type\", \"type\": \"STRING\", "
			+ "\"value\": \"VPMReference\", \"dispValue\": \"ncc-29178525-00000004\"}, "
			+ "{ \"format\": \"attribute\",  \"name\": \"name\", \"type\": \"STRING\", "
			+ "\"value\": \"ncc-29178525-00000004\", \"dispValue\": \"ncc-29178525-00000004\"}, "
			+ "{ \"format\": \"attribute\", \"name\": \"ds6wg:revision\", \"type\": \"string\", "
			+ "\"value\": \"A.1\", \"dispValue\": \"A.1\"}, "
			+ "{\"format\": \"attribute\", \"name\": \"physicalid\", \"type\": \"STRING\", "
			+ "\"value\": \"F73496561634000060EF2349001E5CCB\", \"dispValue\": "
			+ "\"F73496561634000060EF2349001E5CCB\"}, {\"format\": \"internal\", \"name\": \"type_icon_url\", \"type\": \"string\", "
			+ "\"value\": \"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\"}, "
			+ "{\"format\": \"internal\", \"name\": \"preview_url\", \"type\": \"string\", "
			+ "\"value\": \"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"}]}]}";

	/**
	 * A navigate reply with four result entries. Each has an input_object holding only a
	 * physicalid and icon URLs, and an empty outputs object, so a consumer that walks outputs
	 * finds no links for any input. Top-level version is the number 3 and infos.status is "OK";
	 * the same envelope appears in the instance-and-endpoints reply.
	 */
	protected static final String ODT_NAVIGATE_GET_ENDPOINTS_RETURN = "{\"result\":[{\"input_object\":{\"physicalid\":\"F7349656134F000060F83566000AE64B\","
			+ "\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\","
			+ "\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},"
			+ "\"outputs\":{}},"

			+ "{\"input_object\":{\"physicalid\":\"F7349656134F000060F8356D001E68C3\","
			+ "\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\","
			+ "\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},"
			+ "\"outputs\":{}},"

			+ "{\"input_object\":{\"physicalid\":\"F7349656134F000060F834E9000127A3\","
			+ "\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\","
			+ "\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},"
			+ "\"outputs\":{}},"

			+ "{\"input_object\":{\"physicalid\":\"F7349656134F000060F835600001FCAF\","
			+ "\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\","
			+ "\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},"
			+ "\"outputs\":{}}],"

			+ "\"version\":3,\"infos\":{\"status\":\"OK\"}}";

	/**
	 * A navigate reply with one input whose outputs.fromRef array holds a single link. That link's
	 * "to" physicalid equals the input_object physicalid and the fetch result id. Its "from"
	 * physicalid equals the search and expand resourceid. So a consumer can trace from the fetched
	 * object back to the searched one through this link. The link also carries taxonomies as a
	 * two-element array, and the capable-resource group index as the string "1" at every level.
	 */
	protected static final String ODT_NAVIGATE_GET_INSTANCE_AND_ENDPOINTS_RETURN = "{\"result\":[{\"input_object\":{\"physicalid\":\"F73496561634000060EF2349001E5CCB\",\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{\"fromRef\":[{\"physicalid\":\"F73496561634000060EF234A00064E1B\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"taxonomies\":[\"types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference\",\"interfaces/Resource/Organizational\"],\"bo.plmentity.v_discipline\":\"Organizational\",\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/iconSmallDefault.gif\",\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/iconLargeDefault.png\",\"to\":{\"physicalid\":\"F73496561634000060EF2349001E5CCB\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"from\":{\"physicalid\":\"F73496561634000060EF0FE7000EFEF9\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"type_icon_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://dev-server.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"}}]}}],\"version\":3,\"infos\":{\"status\":\"OK\"}}";
	
	/**
	 * An expand reply with a single flat result: attributes are direct keys on the object rather
	 * than a name/value array as in search and fetch. All numeric resource fields, such as cost
	 * and time values, are strings like "0.0", so a consumer must parse them itself. Timestamps
	 * use the ISO-8601 UTC form ending in Z. The resourceid equals the search result's resourceid.
	 */
	protected static final String ODT_EXPAND_RETURN = "{\"infos\": {\"encoding\": \"UTF-8\",\"kind\": \"InstRef\",\"version\": \"1.1\"},\"results\": [{\"resourceid\": \"F73496561634000060EF0FE7000EFEF9\",\"bo.plmentity.v_name\": \"user1_fam_1626279909552\",\"bo.plmentity.v_discipline\": \"Organizational\",\"ds6wg:revision\": \"A.1\",\"bo.plmentity.plm_externalid\": \"ncc-29178525-00000002\",\"originated\": \"2021-07-14T21:25:11Z\",\"bo.lpabstractreference.v_scale\": \"1\",\"policy\": \"VPLM_SMB_Definition\",\"modified\": \"2021-07-14T21:25:12Z\",\"current\": \"IN_WORK\", \"interface\": \"Organizational\", \"owner\": \"user1\",\"organization\": \"MyCompany\",\"project\": \"3DS Collab Space\",\"bo.resource.v_mtbf\": \"0.0\",\"bo.resource.v_mttr\": \"0.0\",\"bo.resource.v_purchasecost\": \"0.0\",\"bo.resource.v_repaircost\": \"0.0\",\"bo.resource.v_maintenancecost\": \"0.0\",\"bo.resource.v_energycost\": \"0.0\",\"bo.resource.v_consumablecost\": \"0.0\",\"bo.resource.v_cycletime\": \"0.0\",\"bo.resource.v_calculatedcycletime\": \"0.0\",\"bo.resource.v_targetedcycletime\": \"0.0\",\"bo.resource.v_setuptime\": \"0.0\",\"bo.resource.v_setuptimereduced\": \"0.0\",\"bo.resource.v_targetcost\": \"0.0\",\"ds6w:type\": \"VPMReference\"}]}";
	
	/**
	 * A legacy-shape production-plan list. totalItems is 1 and matches the single entry in member.
	 * The plan id is a 32-character hex string. Timestamps are in month/day/year form with a
	 * 12-hour clock and AM/PM. Revision, description and the horizon and scheduling dates are
	 * empty strings rather than absent. The nested organizationalResource uses the key
	 * "ds6w:type". nlsLabel maps several member keys to display labels.
	 */
	protected static final String ODT_GET_PRODUCTION_PLAN_WO_SERVICE = 
					"{\"totalItems\":1,\"member\":[{\"name\":\"pnp-SAMPLETENANT-00000002\","
				  + "\"title\":\"ExecutionProductionPlan_2022.05.26.61987\","
				  + "\"description\":\"\",\"id\":\"EB1CF36981270000628F8B0C000F80DF\","
				  + "\"type\":\"DELLmiProductionPlanReference\","
				  + "\"modified\":\"5/26/2022 2:13:32 PM\",\"created\":\"5/26/2022 2:13:32 PM\","
				  + "\"revision\":\"\",\"state\":\"ACTIVE\",\"owner\":\"user1\","
				  + "\"organization\":\"Company Name\",\"collabspace\":\"Common Space\","
				  + "\"horizonStartDate\":\"\",\"horizonEndDate\":\"\",\"dateMRP\":\"\",\"lastSchedulingSave\":\"\","
				  + "\"timeZone\":\"America/New_York\","
				  + "\"organizationalResource\":{\"source\":\"https://tenant-space.example:443/enovia\","
				  + "\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\",\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\","
				  + "\"ds6w:type\":\"VPMReference\"},"
				  + "\"cestamp\":\"EB1CF36981270000628F8B0C0010404E\"}],"
				  + "\"nlsLabel\":{\"id\":\"Id\",\"type\":\"Type\","
				  + "\"modified\":\"Modification Date\",\"created\":\"Creation Date\",\"revision\":\"Revision\","
				  + "\"state\":\"State\",\"owner\":\"Owner\"}}";

	/**
	 * The newer-shape production plan is a single object, not a member list. Its id is the number
	 * 123 rather than a hex string. All dates are ISO-8601 instants with milliseconds, and
	 * createdBy, lastModifiedBy and the related dates replace owner, created and modified. The
	 * resource sits under "dsrsc:OrganizationalResource" with a plain "type" key, but keeps the
	 * same identifier and relativePath as the legacy shape, so both can map to one resource.
	 */
	protected static final String ODT_GET_PRODUCTION_PLAN_ODM_SERVICE = 
					"{\"id\": 123," +
					"\"title\": \"ExecutionProductionPlan_2022.05.26.61987\"," +
					"\"description\": \"production plan description\"," +
					"\"horizonStartDate\": \"2023-03-22T21:04:09.420Z\"," +
					"\"horizonEndDate\": \"2023-03-22T21:04:09.420Z\"," +
					"\"dateMRP\": \"2023-03-22T21:04:09.420Z\"," +
					"\"lastSchedulingSave\": \"2023-03-22T21:04:09.420Z\"," +
					"\"timeZone\": \"America/New_York\"," +
					"\"createdBy\": \"user1\"," +
					"\"createdDate\": \"2023-03-22T21:04:09.420Z\"," +
					"\"lastModifiedBy\": \"user1\"," +
					"\"lastModifiedDate\": \"2023-03-22T21:04:09.420Z\"," +
					"\"state\": \"ACTIVE\"," +
					"\"dsrsc:OrganizationalResource\": {" +
					"\"source\": \"3DSpace\"," +
					"\"type\": \"VPMReference\"," +
					"\"identifier\": \"FA477BDE1A470000628F8ABF0008F945\"," +
					"\"relativePath\": \"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"" +
					"}" +
					"}";
	
	
	/**
	 * A legacy-shape lookup of plans by resource. The top-level "dsrsc:Resource" block uses
	 * "ds6w:type", while the nested organizationalResource inside the one directAssociated plan
	 * uses "type", so a parser needs both key names for the same data. Timestamps here use a
	 * year/month/day@time:GMT form, unlike the list reply. ancestorAssociated is an empty array.
	 */
	protected static final String ODT_GET_PRODUCTION_PLAN_FOR_ORG_RESORUCE_WO_SERVICE = 
			"{\"dsrsc:Resource\":{\"source\":\"https://tenant-space.example:443/enovia\",\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\",\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\",\"ds6w:type\":\"VPMReference\"},"
		  + "\"directAssociated\":[{\"name\":\"pnp-SAMPLETENANT-00000002\","
		  + "\"title\":\"ExecutionProductionPlan_2022.05.26.61987\",\"description\":\"\",\"id\":\"EB1CF36981270000628F8B0C000F80DF\","
		  + "\"type\":\"DELLmiProductionPlanReference\",\"modified\":\"2022/05/26@14:13:32:GMT\",\"created\":\"2022/05/26@14:13:32:GMT\","
		  + "\"revision\":\"\",\"state\":\"ACTIVE\",\"owner\":\"user1\",\"organization\":\"Company Name\","
		  + "\"collabspace\":\"Common Space\",\"horizonStartDate\":\"\",\"horizonEndDate\":\"\",\"dateMRP\":\"\",\"lastSchedulingSave\":\"\","
		  + "\"cestamp\":\"EB1CF36981270000628F8B0C0010404E\","
		  + "\"timeZone\":\"America/New_York\","
		  + "\"organizationalResource\":{\"source\":\"https://tenant-space.example:443/enovia\","
		  + "\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\","
		  + "\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\",\"type\":\"VPMReference\"}}],"
		  + "\"ancestorAssociated\":[]}";

	/**
	 * The newer-shape counterpart of the resource lookup. Both the top-level resource and the one
	 * directAssociated plan's resource use the "dsrsc:OrganizationalResource" key with "type". The
	 * plan's id is the number 123 and its dates are ISO-8601 instants, matching the single-plan
	 * reply. As in the legacy shape, ancestorAssociated is empty and the resource identifier is
	 * the same.
	 */
	protected static final String ODT_GET_PRODUCTION_PLAN_FOR_ORG_RESOURCE_ODM_SERVICE = 
			"{\"dsrsc:OrganizationalResource\":{" +
			"\"source\":\"3DSpace\"," +
			"\"type\":\"VPMReference\"," +
			"\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\"," +
			"\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"" +
			"}," +
			"\"directAssociated\":[{" +
			"\"id\":123," +
			"\"title\":\"ExecutionProductionPlan_2022.05.26.61987\"," +
			"\"description\":\"productionplan1description\"," +
			"\"horizonStartDate\":\"2023-03-23T13:39:42.198Z\"," +
			"\"horizonEndDate\":\"2023-03-23T13:39:42.198Z\"," +
			"\"dateMRP\":\"2023-03-23T13:39:42.198Z\"," +
			"\"lastSchedulingSave\":\"2023-03-23T13:39:42.198Z\"," +
			"\"timeZone\":\"America/New_York\","
		  + "\"createdBy\":\"user1\","
		  + "\"createdDate\":\"2023-03-23T13:39:42.198Z\","
		  + "\"lastModifiedBy\":\"user1\","
		  + "\"lastModifiedDate\":\"2023-03-23T13:39:42.198Z\","
		  + "\"state\":\"ACTIVE\"," +
			"\"dsrsc:OrganizationalResource\":{" +
			"\"source\":\"3DSpace\"," +
			"\"type\":\"VPMReference\"," +
			"\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\"," +
			"\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"" +
			"}" +
			"}" +
			"],\"ancestorAssociated\":[]}";
	
	/**
	 * The same legacy resource block as the populated lookup, but directAssociated and
	 * ancestorAssociated are both empty arrays. Code reading this must treat the lack of any plan
	 * as a normal reply, not index into the first element.
	 */
	protected static final String ODT_GET_PRODUCTION_PLAN_FOR_ORG_RESORUCE_WO_SERVICE_NoDirectAssociated = 
			"{\"dsrsc:Resource\":{\"source\":\"https://tenant-space.example:443/enovia\",\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\",\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\",\"ds6w:type\":\"VPMReference\"},"
		  + "\"directAssociated\":[],"
		  + "\"ancestorAssociated\":[]}";

	/**
	 * The newer-shape reply with no associated plans: the resource block matches the populated
	 * newer-shape lookup, and both association arrays are empty.
	 */
	protected static final String ODT_GET_PRODUCTION_PLAN_FOR_ORG_RESORUCE_ODM_SERVICE_NoDirectAssociated = 
			"{\"dsrsc:OrganizationalResource\":{" +
			"\"source\":\"3DSpace\"," +
			"\"type\":\"VPMReference\"," +
			"\"identifier\":\"FA477BDE1A470000628F8ABF0008F945\"," +
			"\"relativePath\":\"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"" +
			"},\"directAssociated\":[],"
		  + "\"ancestorAssociated\":[]}";
}
