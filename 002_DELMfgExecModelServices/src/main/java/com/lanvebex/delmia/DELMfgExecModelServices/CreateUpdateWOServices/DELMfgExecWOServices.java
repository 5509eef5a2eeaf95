/*
 * Runs work-order creation and update requests: each public entry reads a JSON parameter stream,
 * reads the data it names, computes the changes, saves them and returns the outcome as a JSON
 * array. All four public methods go through the synchronized private CreateUpdateWO, which turns
 * the mode into a string for DELMfgExecWOJsonServices.ReadJsonParameter and dispatches to one of
 * three per-mode methods. Each of those builds a new DELMfgExecWOReadInfo and update list and
 * passes them to LaunchCreateUpdateWO, which reads, treats and saves in that order. The reply
 * shape and save behaviour depend on static fields of DELMfgExecWOJsonServices, and timings and
 * CRUD traces come from static fields of the dump and save classes.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.i3dx.lwc.LWCServices;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.JsonArrayBuilder;
import jakarta.servlet.http.HttpSession;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

////////////////////////////////////////////////////////////////////////////////////////////////////
//
// DELMfgExecWOServices 
//
////////////////////////////////////////////////////////////////////////////////////////////////////
public class  DELMfgExecWOServices  {
	
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecWOServices.class);
	
	/**
	 * Selects which parameter collection is used: Create uses only the workplan list, Update only
	 * the work-order map, CreateUpdate both.
	 */
	public enum DELMfgExecWOMode {
		CreateUpdate, Create, Update
	}
	
	/**
	 * Passed through to the CreateUpdate, Create and Update JSON transforms; the "Treatment"
	 * responses ignore it.
	 */
	public enum DELMfgExecWOMask {
		Default, WithOperation, WithProcessId
	}
	
	/**
	 * Version of the JSON reply format, also used only by the non-"Treatment" transforms; the
	 * public UpdateWO always asks for V2.
	 */
	public enum DELMfgExecWOVersion {
		V2, V3
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Launch CreateUpdateWO from InputStream
	////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String CreateWO(HttpSession session, Context context, InputStream isParameter, DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON ) throws Exception  {
		// Stays "" if the builder is null, whereas the CreateUpdate entry falls back to "[]".
		String sResult = "";
		try {
			LOGGER.debug("------CreateWO---------");
			JsonArrayBuilder arrayJson = CreateUpdateWO(session, context, isParameter, DELMfgExecWOMode.Create, pModeOutput,  pVersionJSON);
            if (null != arrayJson) {
                // The array is serialized once here and ends with a newline, so the caller
                // receives text rather than a builder.
                sResult = arrayJson.build().toString() + "\n";
            }
		}
		catch(Exception e) {
			LOGGER.catching(e);
			// Only the message survives: the caught exception is logged here, and the caller gets
			// a plain Exception carrying the same text without the original type or cause.
			throw new Exception(e.getMessage());
		}
		return sResult;
	}
	
	public static String UpdateWO(HttpSession session, Context context, InputStream isParameter ) throws Exception  {

		String sResult = "";
		try {
			LOGGER.debug("------UpdateWO---------");
			// Update mode has no mask or version parameters, so it uses Default and V2.
			JsonArrayBuilder arrayJson = CreateUpdateWO(session, context, isParameter, DELMfgExecWOMode.Update, DELMfgExecWOMask.Default,  DELMfgExecWOVersion.V2);
	        if (null != arrayJson) {
	            sResult = arrayJson.build().toString() + "\n";
	        }
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return sResult;
	}
	
	public static String CreateUpdateWO(HttpSession session, Context context, InputStream isParameter, DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON) throws Exception  {
		// Starts as "[]", so a null builder still yields an empty JSON array here, unlike the
		// Create and Update entries, which return "".
		String sResult = "[]";
		try {
			LOGGER.debug("------CreateUpdateWO---------");
			JsonArrayBuilder arrayJson = CreateUpdateWO(session, context, isParameter, DELMfgExecWOMode.CreateUpdate, pModeOutput,  pVersionJSON);
	        if (null != arrayJson) {
	            sResult = arrayJson.build().toString() + "\n";
	        }
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return sResult;
	}
	
	/**
	 * Same path as CreateUpdateWO but returns the unbuilt builder, so the caller can add entries
	 * before serializing; the result can be null.
	 */
	public static JsonArrayBuilder CreateUpdateWOJson(HttpSession session, Context context, InputStream isParameter, DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON) throws Exception  {
		JsonArrayBuilder arrayJson = null;
		try {
			LOGGER.debug("------CreateUpdateWOJson---------");
			arrayJson = CreateUpdateWO(session, context, isParameter, DELMfgExecWOMode.CreateUpdate, pModeOutput,  pVersionJSON);
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return arrayJson;
	}

	
	/**
	 * Synchronized static, so the class lock lets only one run at a time go through parameter
	 * reading, read, treatment, save and reply building; these steps read static fields of the
	 * JSON, dump and CRUD-save classes that a second run would otherwise see at the same time.
	 */
	private static synchronized JsonArrayBuilder CreateUpdateWO(HttpSession session, Context context, InputStream isParameter, DELMfgExecWOMode pMode, DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON) throws Exception  {
		JsonArrayBuilder arrayJson = null;
		try {
			LOGGER.debug("------CreateUpdateWO---------");
			// Maps the enum to the mode string given to ReadJsonParameter; anything other than
			// Create or Update falls through to "CreateUpdate".
			String sMode = "CreateUpdate";
			if (pMode == DELMfgExecWOMode.Create) {
				sMode = "Create";
			} else if (pMode == DELMfgExecWOMode.Update) {
				sMode = "Update";
			}
			// Both collections are created empty here and filled by ReadJsonParameter; each branch
			// below then passes on only the collections its mode uses.
			ArrayList<Pair <String, Map<String, String > > > lstWorkplanPId_Parameter = new  ArrayList<Pair <String, Map<String, String > > > ();
			HashMap<String, Map<String, String>> hshWorkOrderPId_Parameter = new HashMap<String, Map<String, String>> ();
			
			DELMfgExecWOJsonServices.ReadJsonParameter(context, isParameter, sMode, lstWorkplanPId_Parameter, hshWorkOrderPId_Parameter);
			switch (pMode) {
				case Update:
					arrayJson = UpdateWO(session, context, hshWorkOrderPId_Parameter, pModeOutput,  pVersionJSON);
					break;
				case Create:
					arrayJson = CreateWO(session, context, lstWorkplanPId_Parameter,  pModeOutput,  pVersionJSON); 
					break;
				default:
					// The default branch covers CreateUpdate, the only enum value not handled
					// above.
					arrayJson = CreateUpdateWO(session, context, lstWorkplanPId_Parameter, hshWorkOrderPId_Parameter,  pModeOutput,  pVersionJSON); 
					break;
			}
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return arrayJson;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Launch CreateUpdateWO
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private static JsonArrayBuilder CreateUpdateWO(HttpSession session, Context context, List<Pair <String, Map<String, String > > > lstWorkplanPId_Parameter,  
			Map<String, Map<String, String>> hshWorkOrderPId_Parameter, DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON) throws Exception  {
		JsonArrayBuilder arrayJson = null;
		try {
				LOGGER.debug("------CreateUpdateWO---------");
				// Reading data
				DELMfgExecWOReadInfo pReadInfo = new DELMfgExecWOReadInfo();
				ArrayList<DELMfgExecWOInfoUpdate> lstUpdateInfo = new  ArrayList<DELMfgExecWOInfoUpdate> ();
				// Fills lstUpdateInfo and pReadInfo in place; if both parameter collections are
				// empty, they stay empty and the reply below is built from nothing.
				LaunchCreateUpdateWO(session, context, lstWorkplanPId_Parameter, hshWorkOrderPId_Parameter, pReadInfo, lstUpdateInfo);
				String sResult = "";
				// Transform info in JSON Format
				switch(DELMfgExecWOJsonServices._sResponseReturned) {
				case "Treatment":
				case "Treatment_NoSave":
					arrayJson = DELMfgExecWODumpServices.TransformInfoTreatmentToJson(lstUpdateInfo, pReadInfo);
					break;
				case "Treatment_Crud":
					arrayJson = DELMfgExecWODumpServices.TransformInfoTreatmentToJson(lstUpdateInfo, pReadInfo);
					arrayJson.add(DELMfgExecWOCrudSaveServices._sLstHshCrudData + "\n" + DELMfgExecWOCrudSaveServices._sCrudData + "\n" + DELMfgExecWOCrudSaveServices._sCrudResultTrace);
					break;
				default:
					arrayJson = DELMfgExecWODumpServices.TransformInfoCreateUpdateToJson(lstUpdateInfo, pModeOutput, pVersionJSON);
					break;
				}
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return arrayJson;
	}
	
	private static JsonArrayBuilder CreateWO(HttpSession session, Context context, List<Pair <String, Map<String, String > > > lstWorkplanPId_Parameter, DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON) throws Exception  {
		JsonArrayBuilder arrayJson = null;
		try {
				LOGGER.debug("------CreateWO---------");
				// Reading data
				DELMfgExecWOReadInfo pReadInfo = new DELMfgExecWOReadInfo();
				ArrayList<DELMfgExecWOInfoUpdate> lstUpdateInfo = new  ArrayList<DELMfgExecWOInfoUpdate> ();
				
				// Create mode passes an empty work-order map, so LaunchCreateUpdateWO's guard
				// depends only on whether the workplan list is non-empty.
				LaunchCreateUpdateWO(session, context, lstWorkplanPId_Parameter, new HashMap<String, Map<String, String>> (), pReadInfo, lstUpdateInfo);
				String sResult = "";
				switch(DELMfgExecWOJsonServices._sResponseReturned) {
				case "Treatment":
				case "Treatment_NoSave":
					arrayJson = DELMfgExecWODumpServices.TransformInfoTreatmentToJson(lstUpdateInfo, pReadInfo);
					break;
				case "Treatment_Crud":
					arrayJson = DELMfgExecWODumpServices.TransformInfoTreatmentToJson(lstUpdateInfo, pReadInfo);
					arrayJson.add(DELMfgExecWOCrudSaveServices._sLstHshCrudData + "\n" + DELMfgExecWOCrudSaveServices._sCrudData + "\n" + DELMfgExecWOCrudSaveServices._sCrudResultTrace);
					break;
				default:
					// Same reply selection as CreateUpdateWO, except that the default branch uses
					// the create-only transform.
					arrayJson = DELMfgExecWODumpServices.TransformInfoCreateToJson(lstUpdateInfo, pModeOutput, pVersionJSON);
					break;
				}
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return arrayJson;
	}
	
	private static JsonArrayBuilder UpdateWO(HttpSession session, Context context, Map<String, Map<String, String>> hshWorkOrderPId_Parameter , DELMfgExecWOMask pModeOutput , DELMfgExecWOVersion pVersionJSON) throws Exception  {
		JsonArrayBuilder arrayJson = null;
		try {
				LOGGER.debug("------UpdateWO---------");
				// Reading data
				DELMfgExecWOReadInfo pReadInfo = new DELMfgExecWOReadInfo();
				ArrayList<DELMfgExecWOInfoUpdate> lstUpdateInfo = new  ArrayList<DELMfgExecWOInfoUpdate> ();
				// Update mode passes an empty workplan list, so only the work-order map decides
				// whether anything runs.
				LaunchCreateUpdateWO(session, context, new ArrayList<Pair <String, Map<String, String > > > (), hshWorkOrderPId_Parameter, pReadInfo, lstUpdateInfo);
				
				// Transform info in JSON Format
				String sResult = "";
				switch(DELMfgExecWOJsonServices._sResponseReturned) {
				case "Treatment":
				case "Treatment_NoSave":
					arrayJson = DELMfgExecWODumpServices.TransformInfoTreatmentToJson(lstUpdateInfo, pReadInfo);
					break;
				case "Treatment_Crud":
					arrayJson = DELMfgExecWODumpServices.TransformInfoTreatmentToJson(lstUpdateInfo, pReadInfo);
					arrayJson.add(sResult + DELMfgExecWOCrudSaveServices._sLstHshCrudData + "\n" + DELMfgExecWOCrudSaveServices._sCrudData + "\n" + DELMfgExecWOCrudSaveServices._sCrudResultTrace);
					break;
				default:
					// The default branch uses the update-only transform; the "Treatment" branches
					// match the other two modes.
					arrayJson = DELMfgExecWODumpServices.TransformInfoUpdateToJson(lstUpdateInfo, pModeOutput, pVersionJSON);
					break;
				}
		}
		catch(Exception e) {
			LOGGER.catching(e);
			throw new Exception(e.getMessage());
		}
		return arrayJson;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Read, treat & save 
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void LaunchCreateUpdateWO(HttpSession session, Context context, List<Pair <String, Map<String, String > > > lstWorkplanPId_Parameter,  
			Map<String, Map<String, String>> hshWorkOrderPId_Parameter, DELMfgExecWOReadInfo pReadInfo, List<DELMfgExecWOInfoUpdate> lstUpdateInfo) throws Exception {
		// These flags record what has been opened, so the catch below ends the userfact and aborts
		// only what this call started.
		boolean bTransactionOpen = false;
		boolean bUserfactOpen = false;
		try {
			LOGGER.debug("------LaunchCreateUpdateWO---------");
			// Does nothing unless both collections are non-null and at least one has entries; then
			// no read, treatment or save happens and no timing is recorded.
			if (null != lstWorkplanPId_Parameter && null != hshWorkOrderPId_Parameter && 
					(lstWorkplanPId_Parameter.size() > 0 || hshWorkOrderPId_Parameter.size()> 0) ) {

				pReadInfo._lstWorkplanPId_Parameter = lstWorkplanPId_Parameter;
				pReadInfo._hshWorkOrderPId_Parameter = hshWorkOrderPId_Parameter;

				// Read data from Workplans and WOs
				long lStartReading = System.nanoTime();
				// Read must come first: the treatment step works only from what this call stores
				// in pReadInfo.
				DELMfgExecWOReadServices.ReadDataWorkplanWorkOrder(session, context, pReadInfo);
				// Nanoseconds divided by 1E9 give seconds, for example 1,500,000,000 ns becomes
				// "1.5s"; each run appends "Read", "Treatment" and "Save" entries to the shared
				// static list.
				double dDurationTimeReading = (System.nanoTime() - lStartReading) / 1E9;
				DELMfgExecWODumpServices._lstPerfo.add(new Pair <String, String> ("Read", Double.toString(dDurationTimeReading) + "s"));

				// Compute & initiate update information
				long lStartTreatment = System.nanoTime();
				DELMfgExecWOTreatmentServices pTreatment = new DELMfgExecWOTreatmentServices();
				pTreatment.TreatmentCreateUpdateWO(pReadInfo, lstUpdateInfo);
				
				double dDurationTimeTreatment = (System.nanoTime() - lStartTreatment) / 1E9;
				DELMfgExecWODumpServices._lstPerfo.add(new Pair <String, String> ("Treatment", Double.toString(dDurationTimeTreatment) + "s"));
				
				// Save mode: "Simul" rolls back at the end, "NoCommit" leaves the transaction untouched
				Boolean bOnlyCheck = false;
				Boolean bSimulation = false;
				// A null or unrecognized save mode leaves both flags false, so the save below is
				// committed.
				if (null != DELMfgExecWOJsonServices._sModeSave) {
					if (DELMfgExecWOJsonServices._sModeSave.equals("Simul")) {
						bSimulation = true;
					} else if (DELMfgExecWOJsonServices._sModeSave.equals("NoCommit")) {
						bOnlyCheck = true;
					}
				}
				long lStartSave = System.nanoTime();
				
				// Transactions are managed only when _modeODT is 0; with any other value the save
				// runs in the context's existing state, and no start, commit or abort happens
				// here, whatever the save mode.
				if (0 == DELMfgExecWOJsonServices._modeODT) {

					// With "NoCommit" no transaction and no userfact are opened, so the save runs
					// without being committed or rolled back here.
					if (! bOnlyCheck) {
						// An already active transaction is aborted before a new one starts, so its
						// uncommitted work is discarded.
						if (context.isTransactionActive()) {
							context.abort();
						}
						context.start(true);
						bTransactionOpen = true;
						// Paired with endUserfact below; if the save throws, the catch ends the
						// userfact and aborts the transaction.
						LWCServices.beginUserfact(context, "CREATE","");
						bUserfactOpen = true;
					}
				}
				// Runs in every branch; only the transaction handling around it changes with
				// _modeODT and the save mode.
				DELMfgExecWOCrudSaveServices.SaveCreateUpdateWO(context, lstUpdateInfo, pReadInfo._hshPPRPId_RemoteObjectInfo);
				
				if (0 == DELMfgExecWOJsonServices._modeODT) {

					if (! bOnlyCheck) {
						LWCServices.endUserfact(context);
						bUserfactOpen = false;
						// "Simul" runs the whole save and then aborts, so nothing is persisted;
						// otherwise the changes are committed.
						if (bSimulation) {
							context.abort();
						}
						else {
							context.commit();
						}
						bTransactionOpen = false;
					}
				}
				
				double dDurationTimeSave = (System.nanoTime() - lStartSave) / 1E9;
				DELMfgExecWODumpServices._lstPerfo.add(new Pair <String, String> ("Save", Double.toString(dDurationTimeSave) + "s"));
			}
		}
		catch(Exception e) {
			// A failure during read or treatment happens before any flag is set, so nothing is
			// aborted then; the finally makes the abort run even if ending the userfact throws.
			LOGGER.catching(e);
			if (bTransactionOpen) {
				try {
					if (bUserfactOpen) {
						LWCServices.endUserfact(context);
					}
				} finally {
					context.abort();
				}
			}
			// The message gains a "LaunchCreateUpdateWO " prefix, and the outer layers pass the
			// message on unchanged, so the caller sees, for example, "LaunchCreateUpdateWO X" for
			// an original message "X".
			throw new Exception("LaunchCreateUpdateWO " + e.getMessage());
		}
	}

}
