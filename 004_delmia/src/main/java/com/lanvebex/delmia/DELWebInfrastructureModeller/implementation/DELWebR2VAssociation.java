package com.lanvebex.delmia.DELWebInfrastructureModeller.implementation;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructureModeller.itf.iDELWebR2VAssociation;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.ClientTask;
import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.Vault;
import matrix.util.MatrixException;

/**
 * Stores a point cloud link on a business object as a JSON string in the V_PointCloudIdentifier
 * attribute of the VPMPointCloudIdentifierExt interface, and reads it back for each object.
 */
public class DELWebR2VAssociation implements iDELWebR2VAssociation {

	private static final String type_PCRepRef    = "VPMPointCloudRepReference";
	private static final String type_PCExtension = "VPMPointCloudIdentifierExt";
	private static final String pcAttributeName  = "VPMPointCloudIdentifierExt.V_PointCloudIdentifier";

	@Override
	public void updatePCIdentifier(Context context, INavBusObject navBusObject, String serviceID, String objectID)
			throws DELWebInfrastructureException {

		IKweDictionary dictItf = KweInterfacesServices.getKweDictionary();
		if (null == dictItf)
			throw new DELWebInfrastructureException("knowledge dictionary is not found");

		// Get the PhysicalId and get an instance of the BusObject
		String physicalId = getPhysicalid(navBusObject);
		BusinessObject busObj = null;
		
		BusinessInterfaceList busIntfList = null;

		// Check if the BusObject is implementing the VPMPointCloudIdentifierExt
		// interface
		boolean hasIdentifierExt = false;
		try {
			busObj = new BusinessObject(physicalId);
			busIntfList = busObj.getBusinessInterfaces(context);

			for (int cpt = 0; cpt < busIntfList.size(); cpt++) {
				// isaKindOf also accepts interfaces derived from the extension, so a derived
				// interface counts as already present.
				if (dictItf.findType(context, busIntfList.get(cpt).getName()).isaKindOf(type_PCExtension)) {
					hasIdentifierExt = true;
					break;
				}
			}
		} catch (MatrixException e) {
			throw new DELWebInfrastructureException(e);
		}

		// We don't have the point cloud extension
		// We need to create one
		if (hasIdentifierExt == false) {
			// addPCExtension only adds the interface to VPMPointCloudRepReference objects. For
			// other types, the write below relies on the client-task check to report the missing
			// attribute.
			addPCExtension(context, navBusObject);
		}

		// For example, serviceID "S1" and objectID "O7" store {"serviceId":"S1","objectId":"O7"}.
		updatePCIdentifierValue(context, physicalId, compilePCIdentifierValue(serviceID, objectID));
	}

	private void updatePCIdentifierValue(Context context, String physicalId, String pcIdentifierValue) throws DELWebInfrastructureException {
		try {
			BusinessObject busObj = new BusinessObject(physicalId);
			AttributeList sessionAttibuteList = new AttributeList();

			//Set the attributes
			sessionAttibuteList.add(convertToAttribute(pcAttributeName,pcIdentifierValue));

			//Actually make the change
			busObj.setAttributeValues(context, sessionAttibuteList);
		} catch(Exception e){
			throw new DELWebInfrastructureException(e);
		}
		
		//Check the client tasks for errors
		@SuppressWarnings("unchecked")
		List<ClientTask> existingTasks = (List<ClientTask>) (List) context.getClientTasks().getTypedList();
		// A missing attribute is reported as a warning client task rather than an exception, so
		// only that warning is turned into an error. Every task in the context is scanned,
		// including tasks left by earlier calls.
		for(ClientTask task : existingTasks) {
			int reasoncode = task.getReason();
			String taskData = task.getTaskData();
			if(reasoncode == ClientTask.reasonWarningMsg && taskData.startsWith("Business object has no attribute ")) {
				throw new DELWebInfrastructureException(taskData);
			}
		}
		
	}

	/**
	 * 
	 * @param serviceID The id of the Service producing the representation on the viewer
	 * @param objectID The id of the object in the Service that is being rendered in the viewer
	 * @return	A compiled value for storage on an attribute
	 */
	private String compilePCIdentifierValue(String serviceID, String objectID) {
		JsonObjectBuilder jsonObj = Json.createObjectBuilder();
		jsonObj.add("serviceId",serviceID);
		jsonObj.add("objectId",objectID);
		return jsonObj.build().toString();
	}

	/**
	 * Null or empty input returns null, which getPCIdentifier stores for objects without an
	 * identifier. getString throws if a key is missing or not a string; only parse errors get the
	 * message below.
	 */
	private Map<String, String> decodeThePCIdentifierValue(String jsonStr) throws DELWebInfrastructureException {
		if(jsonStr != null && !jsonStr.isEmpty()) {
			JsonObject jsonObj = null;
			StringReader prec = null;
			try {
				prec = new StringReader(jsonStr);
				JsonReader reader = Json.createReader(prec);
				jsonObj = reader.readObject();
				reader.close();
			}
			catch(Exception e) {
				StringBuilder sb = new StringBuilder();
				sb.append("Error reading JsonObject str:");
				sb.append(jsonStr);
				sb.append(" Verify your key is a string, and that you have double quotations (not single) in both the key and value pairs.");
				throw new DELWebInfrastructureException(sb.toString());
			}
			finally {
				if (prec != null) {
					prec.close();
				}
			}

			Map<String, String> PCIDValuesMap = new HashMap<>();

			// Unlike the JSON keys, the map keys are prefixed, for example
			// "V_PointCloudIdentifier.serviceId".
			PCIDValuesMap.put(POINTCLOUD_SERVICE_ID_KEY,  jsonObj.getString(serviceIdKey));
			PCIDValuesMap.put(POINTCLOUD_OBJECT_ID_KEY, jsonObj.getString(objectIdKey));

			return PCIDValuesMap;
		}
		
		return null;
	}

	@Override
	public Map<INavBusObject, Map<String, String>> getPCIdentifier(Context context, List<INavBusObject> listBus)
			throws DELWebInfrastructureException {


		// Keyed by the input objects, so an object listed twice keeps only its last result.
		Map<INavBusObject,Map<String,String>> pcIdentifierMap = new HashMap<>();
		
		MQLCommand mql = new MQLCommand();
		// Name and revision are wildcards; the object is narrowed by its type and by the physical
		// id in the where clause.
		String masterRede = "*";
		String selRedes = "*";

		String getPCIDAttribute = "attribute["+pcAttributeName+"]";
		String tempQuery = "temp query bus $1 $2 $3 where $4 select $5";

		for(INavBusObject navBus : listBus) {
			Oxid oxid = this.getOxid(navBus);
			String physicalID = this.getPhysicalid(navBus);
			String selObj = oxid.getType();    			
			String where = "physicalid ~= '"+ physicalID + "'" ;

			try {
				mql.executeCommand(context, tempQuery, new String[] {selObj, masterRede, selRedes, where, getPCIDAttribute});
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}

			//The result is in the form:
			//attribute[VPMPointCloudIdentifierExt.V_PointCloudIdentifier] = JSON STRING
			//It should only be found once
			String [] pCIDArray = mql.getResult().trim().split("\n");
			// Stays empty when no line matches. indexOf then returns -1, substring(0) keeps "",
			// and the decoder returns null. For a match such as attribute[...] =
			// {"serviceId":"S1",...}, everything after the first '=' is kept, so any '=' inside
			// the JSON survives.
			String pCIDString = "";
			for (String rede : pCIDArray){
				rede = rede.trim();
				if(rede != null && !rede.isEmpty()) {
					if (rede.contains(getPCIDAttribute)) {
						if(pCIDString == null || pCIDString.isEmpty()) {
							pCIDString = rede;
						}
						else {
							throw new DELWebInfrastructureException("Get PCIdentifier MQL Returned >1 result!");
						}
					}
				}
			}

			//Now that you have the answer, extract the correlation string out of it by stripping everything before the '=' (including the '=')
			pCIDString = pCIDString.substring(pCIDString.indexOf('=')+1).trim();

			//Convert the string into a Map and return it.
			pcIdentifierMap.put(navBus, this.decodeThePCIdentifierValue(pCIDString));

		}

		return pcIdentifierMap;
		
	}

	/**
	 * Adds a Point Cloud extension for linking point cloud representations to other services.
	 * @param context
	 * @param source The data to have the extension added to.
	 * @throws DELWebInfrastructureException 
	 */
	private void addPCExtension(Context context, INavBusObject source) throws DELWebInfrastructureException {
		//Get the objects info you want to have the stuff added to.
		Oxid oxid = this.getOxid(source);
		String physicalId = oxid.getPhysicalid();		
		// Instances and paths cannot carry the extension. Types other than the rep reference are
		// left unchanged without an error.
		BaseKind current = oxid.getKind();

		//First make sure we're not on an instance or link.
		if(current.equals(BaseKind.connection) || current.equals(BaseKind.path)) {
			throw new DELWebInfrastructureException ("Can't update the Point Cloud Extension on an instance or path!");
		}
		//Is this a point cloud representation reference?
		else if (type_PCRepRef.equals(oxid.getType())) {

			BusinessObject bus;
			try {	
				bus = new BusinessObject(physicalId);
			} catch (MatrixException e) {
				throw new DELWebInfrastructureException ("Failed to create new BusinessObject", e);
			}
			//Get the vault so the Business Interface can be added
			String vault = bus.getVault();
			// The interface is created in the object's own vault.
			BusinessInterface newInterface = new BusinessInterface(type_PCExtension,new Vault(vault));

			//Finalize adding the interface.
			try {	
				bus.addBusinessInterface(context, newInterface);
			} catch (MatrixException e) {
				throw new DELWebInfrastructureException ("Failed to add BusinessInterface", e);
			}
		}
	}

	//Now, retrieve just the physicalid from the input INavBus
	private String getPhysicalid (INavBus navbus) throws DELWebInfrastructureException{
		Oxid oxid = this.getOxid(navbus);
		return oxid.getPhysicalid();
	}
	/**
	 * Throws when the object exposes no Oxid, so callers never receive null.
	 */
	private Oxid getOxid(INavBus navbus) throws DELWebInfrastructureException{
		Oxid oxid = null;
		if (navbus instanceof IOxIdentifiable) {
			oxid = ((IOxIdentifiable)navbus).getOxid();
		}
		if (null == oxid)
			throw new DELWebInfrastructureException("Unable to get the Oxid of input object");
		else
			return oxid;
	}

	/**
	 * Returns null for a null value.
	 */
	private static Attribute convertToAttribute(String attribute_name , String attributevalue)
			throws MatrixException {
		Attribute attribute = null;
		if (attributevalue != null) {
			attribute = new Attribute(new AttributeType(attribute_name),
					attributevalue);
		}
		return attribute;
	}

}
