/*
 * Runs a validation on a background thread and tracks its state through three JSON files in the
 * app's temp validation folder: a started file while it runs, a stopped file when a stop is asked
 * for, and a results file when it ends. run() gathers user and language info and writes the
 * started file, which also clears old results and stopped files. It then calls validate(), an
 * empty hook here, writes the results file and deletes the other two. Findings and exceptions
 * collect in resultsMap, keyed by argument map, and decide the passed, failed, error or stopped
 * outcome. Other requests use shouldRunValidation, getStartedOrResultsInfo and stopValidation to
 * read or steer the same files.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

/**
 * Fields such as userInfoMap and translateLanguage are filled only inside run(), so methods that
 * read them depend on run() having started on this same instance.
 */
public class BaseValidationRunnable implements Runnable {

	/**
	 * Holds the user name, full name and person object id; generateStartValidationMap adds the
	 * start time and state to this same map, so the copied results map carries them too.
	 */
	Map userInfoMap;
	Context _context;
	CVUtil _cvUtil;

	//  Results per argument map; the validation results are persisted to the file system.
	@SuppressWarnings("rawtypes")
	Map resultsMap = new HashMap();


	// Translation data
	String translateLanguage = "";

	// Exception info
	String EXCEPTION_THROWN_KEY = "ExceptionThrownBoolean";
	String EXCEPTION_STACK_TRACE = "ExceptionStackTrace";
	String EXCEPTION_MESSAGE = "ExceptionMessage";
	String EXCEPTION_LOCALIZED_MESSAGE = "ExceptionLocalizedMessage";

	// General Validation data
	// Provide location to  create start, stopped and results files
	String VALIDATION_FILE_FOLDER = "validation";
	/**
	 * Hours between runs, as text parsed by shouldRunValidation; a negative value blocks reruns
	 * once a results file exists.
	 */
	String timeBetweenRuns = "0";

	/**
	 * JSON array text of attribute names; the _ER variant adds the serial number attribute between
	 * name and discipline.
	 */
	static final String minimumAttributesToRetrieve = "[\"V_Name\",\"V_discipline\"]";

	static final String minimumAttributesToRetrieve_ER = "[\"V_Name\",\"DELSerialNumber.V_SerialNumber\",\"V_discipline\"]";

	/**
	 * Base names of the three state files; the path getters append ".json" to each.
	 */
	static final String VALIDATION_STARTED = "STARTED";
	static final String VALIDATION_STOPPED = "STOPPED";
	static final String VALIDATION_RESULTS = "RESULTS";

	//  strings for resultsMap information
	static final String START_TIME_KEY = "ValidationStarted";
	static final String END_TIME_KEY = "ValidationEnded";
	static final String VALIDATION_RESULT_KEY = "validationResult";
	/**
	 * Values written under validationResult: "running" comes from the start record, while
	 * "passed", "failed" and "error" come from generateFinishedValidationMap.
	 */
	public static final String VALIDATION_RESULT_PASS = "passed";
	public static final String VALIDATION_RESULT_FAIL = "failed";
	public static final String VALIDATION_RESULT_ERROR = "error";
	public static final String VALIDATION_RESULT_RUNNING = "running";
	/**
	 * Returned as validationResult when neither the started file nor the results file exists.
	 */
	static final String VALIDATION_RESULT_NONE = "no validation running";
	static final String VALIDATION_RESULT_STOP = "stopped";

	static final String STR_RESULTS_DETAILS_KEY = "resultsDetails";
	static final String MESSAGE_KEY = "msg";
	static final String SHORT_MESSAGE_KEY = "shortMsg";
	static final String POSSIBLE_FIXES_KEY = "possibleFixes";


	/**
	 * 3,600,000 ms per hour, used to turn timeBetweenRuns into milliseconds.
	 */
	static final long HOURS_TO_MS = 3600 * 1000;

	//	Constants for Messages
	static final String MESSAGE_TYPE_ERROR = "ERROR";
	static final String MESSAGE_TYPE_WARNING = "WARNING";
	static final String MESSAGE_TYPE_KEY = "messageType";

	//  for Error messages
	final static String PERIOD_DELIMETER = "\\.";

	//  Commonly used
	static final String VNAME = "V_Name";
	static final String VDISCIPLINE = "V_discipline";


	/**
	 * Default argument map used by every no-argument overload for file paths and resultsMap
	 * lookups.
	 */
	Map argumentMap;

	String appName;
	HttpServletRequest _request ;

	public BaseValidationRunnable (String appName, Map argMap, HttpServletRequest request) throws DELWebAssetMgmtException{
		if((appName == null) || (request == null) || (argMap == null))
		{
			throw new DELWebAssetMgmtException("Validation Util is missing an argument!");
		}
		this.appName = appName;
		this.argumentMap = argMap;

		this._request = request;
		//  use the HostServletRequest object to setup connection

		timeBetweenRuns = "0";

		try {
			// Failures while getting the context or building the CVUtil are rethrown wrapped as
			// DELWebAssetMgmtException.
			_context = ContextUtil.getStableContext(_request);
			_cvUtil = new CVUtil(request);
		} catch (DELWebInfrastructureException e) {

			throw new DELWebAssetMgmtException(e);
		}
	}


	@Override
	public void run() {
		// Tracks whether the started file was written, so a failure before that point does not
		// delete a started file that belongs to another run.
		boolean startRecorded = false;
		try {
			//  Execute the runnable

			userInfoMap = generateUserInfoMap(_context);

			// User info and language must be set before the start record, because
			// generateStartValidationMap writes into userInfoMap and getMessageMap reads
			// translateLanguage while validate() runs.
			translateLanguage = TranslateUtil.getLanguage(_context,
					_request, false);

			// Record the start of the procedure to the file system.
			recordStartOfValidation();
			startRecorded = true;

			// validate() does nothing here; findings a subclass puts into resultsMap are what
			// recordEndOfValidation turns into the results file.
			validate();
			recordEndOfValidation();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			// On any exception the started file is removed, so shouldRunValidation and status
			// calls stop reporting a run in progress; no results file is written in that case.
			if (startRecorded) {
				FileUtil.deleteFile(getValidationStartedFullFilePath());
			}

		}
		finally
		{
			// Runs on every path, so the context from the constructor is released whether
			// validation passed, failed or threw.
			ContextUtil.closeContext(_context);
		}
	}


	/**
	 * Performs the validation; overridden by subclasses.
	 */
	public void validate() {

	}

	/**
	 *  Place the exception info into the results map.
	 *  @param e - Exception thrown
	 *  @param args - argument map the results are stored under
	 *
	 */
	@SuppressWarnings("unchecked")
	public void putExceptioninArgMap(Exception e,Map args){

		// Stored under args in resultsMap, replacing any findings already there for that map; the
		// EXCEPTION_THROWN_KEY entry makes generateFinishedValidationMap report "error" ahead of
		// every other outcome.
		Map exceptionInfo = new HashMap();
		exceptionInfo.put(EXCEPTION_THROWN_KEY, true);

		exceptionInfo.put(EXCEPTION_MESSAGE, e.getMessage());
		exceptionInfo.put(EXCEPTION_LOCALIZED_MESSAGE, e.getLocalizedMessage());

		StringWriter errors = new StringWriter();
		e.printStackTrace(new PrintWriter(errors));
		exceptionInfo.put(EXCEPTION_STACK_TRACE, errors.toString());

		resultsMap.put(args, exceptionInfo);
	}

	/**
	 * ctx is the caller's context; it supplies the user info written into the stopped record.
	 */
	public JsonObject stopValidation( Context ctx) throws DELWebAssetMgmtException
	{
		return stopValidation(ctx,this.argumentMap);
	}

	/**
	 * With no started file, returns the current results or "no validation running". An existing
	 * stopped file is read back unchanged, so repeated stops keep the first stop time. Otherwise a
	 * stopped record is written and then read back.
	 */
	@SuppressWarnings("rawtypes")
	public JsonObject stopValidation( Context ctx,Map args) throws DELWebAssetMgmtException
	{
		// If Validation has not started, return getStartedOrResultsInfo such
		// that "Validation has not started"  is returned.
		String _started = getValidationStartedFullFilePath(args);
		java.io.File startedFile = new File(_started);
		if (!startedFile.exists()) {
			return getStartedOrResultsInfo(false,args);
		}
		// If stopping information already exists, return getStoppedResultsInfo
		// such that the results of stopping are returned
		String _stopped = getValidationStoppedFullFilePath(args);

		java.io.File stoppedFile = new File(_stopped);
		if (stoppedFile.exists()) {
			return getStoppedResultsInfo(_stopped);
		}

		// Created the stopping information and wait for its return
		writeMapToJsonFile(_stopped,
				generateStoppedValidationMap(ctx));

		return getStoppedResultsInfo(_stopped);
	}

	/**
	 * True once a stopped file exists at the default path; generateFinishedValidationMap checks
	 * this to take the stopped record as the outcome.
	 */
	protected boolean needToStopValidation() {

		String _stopped = getValidationStoppedFullFilePath();

		java.io.File stoppedFile = new File(_stopped);
		if (stoppedFile.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Only the user name is required; a failure reading the full name or person id just leaves
	 * those keys out and does not abort.
	 */
	private Map generateUserInfoMap(Context context) {
		@SuppressWarnings("rawtypes")
		Map userInfo = new HashMap();
		userInfo.put("user", context.getUser());

		try {
			String _fullName = PersonUtil.getFullName(context);
			if (_fullName != null) {
				userInfo.put("full_name", _fullName);
			}
			String _poid = PersonUtil.getPersonObjectID(context);
			if (_poid != null) {
				userInfo.put("person_object_id", _poid);
			}
		} catch (Exception e) {
			// Ignore exception for adding the users full name and object being
			// used for execution.  This is not really important information
		}
		return userInfo;
	}


	protected void recordStartOfValidation() {

		//  record the start for the default argument map
		this.recordStartOfValidation(this.argumentMap);
	}

	/**
	 * Writes the started file first, then deletes old results and stopped files; a stopped file
	 * left from an earlier stop would otherwise make needToStopValidation true at once.
	 */
	@SuppressWarnings("rawtypes")
	protected void recordStartOfValidation( Map args) {

		Map startInfo = generateStartValidationMap();

		//  Save the start of the pre check to the file system
		String _start = getValidationStartedFullFilePath(args);
		writeMapToJsonFile(_start, startInfo);
		WebAppLog.log("~~~~~~ BVO2 Debug:: start path :: " + _start);

		//  Delete the results file and the stopped file in anticipation
		String _results = getValidationResultsFullFilePath(args);
		FileUtil.deleteFile(_results);
		WebAppLog.log("~~~~~~ BVO2 Debug:: deleted results path :: " + _results);

		String _stopped = getValidationStoppedFullFilePath(args);
		WebAppLog.log("~~~~~~ BVO2 Debug:: deleted stopped path :: " + _stopped);
		FileUtil.deleteFile(_stopped);

	}

	protected void recordEndOfValidation() throws DELWebAssetMgmtException {

		//  record the results for the default argument map
		this.recordEndOfValidation(this.argumentMap);
	}


	/**
	 * The results file is written before the started file is deleted, so a reader of
	 * getStartedOrResultsInfo finds at least one of the two at every moment.
	 */
	@SuppressWarnings("rawtypes")
	protected void recordEndOfValidation(Map args ) throws DELWebAssetMgmtException {

		// Write to file system
		Map finishedInfo = generateFinishedValidationMap ( args);

		String _results = getValidationResultsFullFilePath(args);
		writeMapToJsonFile(_results, finishedInfo);
		WebAppLog.log("~~~~~~ BVO2 Debug:: writing results :: " + _results);

		String _start = getValidationStartedFullFilePath(args);

		FileUtil.deleteFile(_start);
		WebAppLog.log("~~~~~~ BVO2 Debug:: deleting started :: " + _start);


		String _stopped = getValidationStoppedFullFilePath(args);
		WebAppLog.log("~~~~~~ BVO2 Debug:: deleting stopped :: " + _stopped);
		FileUtil.deleteFile(_stopped);
	}

        private void writeMapToJsonFile(String filePath,
            @SuppressWarnings("rawtypes") Map jsonData) {

            FileUtil.writeToFile(JSONUtils.compileJsonObjectFromMap(jsonData).toString(),
                filePath, false);
    }


    @SuppressWarnings({ "rawtypes", "unchecked" })
    private Map generateStartValidationMap() {

        // Not a copy: the start time and "running" are added to userInfoMap itself, which the
        // finished map later copies.
        Map validationMap = this.userInfoMap;

        // Add start time and running state
        validationMap.put(START_TIME_KEY,  ZonedDateTime.now().toOffsetDateTime().toString());
        validationMap.put(VALIDATION_RESULT_KEY,VALIDATION_RESULT_RUNNING );

        return validationMap;

    }

    @SuppressWarnings({ "rawtypes"})
    protected Map generateStoppedValidationMap(Context ctx)
            throws DELWebAssetMgmtException {

        // Uses the stopping caller's context, so the stopped record names the user who asked to
        // stop, together with the original start time read from the started file.
        Map validationMap = generateUserInfoMap ( ctx);
        // Add end time, stopped state and original start time
        validationMap.put(END_TIME_KEY,  ZonedDateTime.now().toOffsetDateTime().toString());
        validationMap.put(VALIDATION_RESULT_KEY,VALIDATION_RESULT_STOP );
        validationMap.put(START_TIME_KEY, getStartTimeForStoppedValidation());

        return validationMap;
    }

    /**
     * @return the start time recorded for the running validation
     * @throws DELWebAssetMgmtException
     */
    protected String getStartTimeForStoppedValidation()
            throws DELWebAssetMgmtException {

        // Reads without waiting; if the started file is already gone, the value comes from the
        // results file instead.
        return getStartedOrResultsInfo(false).getString(START_TIME_KEY);
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Map generateFinishedValidationMap (Map args) throws DELWebAssetMgmtException
	{

		return generateFinishedValidationMap ( args, true);
	}
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected Map generateFinishedValidationMap(Map args,
            boolean returnDetails) throws DELWebAssetMgmtException {

        // Add start and end time
        Map finishedInfo = new HashMap(userInfoMap);
        // The copy already holds the start time and "running" from the start record; each branch
        // below overwrites or replaces that state.
        finishedInfo.put(END_TIME_KEY,  ZonedDateTime.now().toOffsetDateTime().toString());

        //   Get the actual results for this execution
        Map validationResults = (Map) this.resultsMap.get(args);

         // No entry for args counts as no findings, which gives "passed" unless a stop was asked
         // for.
         if(validationResults == null)
            {
            validationResults = new HashMap();
        }

            // Determine how to record the "result" of validation
            if (validationResults.containsKey(EXCEPTION_THROWN_KEY))
            {
                // Exception info is checked first, so a stop asked for during a failing run still
                // ends as "error".
                finishedInfo.put(VALIDATION_RESULT_KEY, VALIDATION_RESULT_ERROR);
                finishedInfo.put(EXCEPTION_STACK_TRACE,
                    (String) validationResults.get(EXCEPTION_STACK_TRACE));
                finishedInfo.put(EXCEPTION_MESSAGE,
                    (String) validationResults.get(EXCEPTION_MESSAGE));
                finishedInfo.put(EXCEPTION_LOCALIZED_MESSAGE,
                    (String) validationResults.get(EXCEPTION_LOCALIZED_MESSAGE));
            } else if (needToStopValidation()) {
                // The whole map is replaced by the stopped record (user, stopped state, start and
                // end times), dropping the end time set above; details are added only when
                // findings exist.
                finishedInfo = JSONUtils.compileMapFromOneLevelJsonObject(
                    getStoppedResultsInfo(getValidationStoppedFullFilePath()));
                if (!validationResults.isEmpty() && returnDetails) {
                    finishedInfo.put(STR_RESULTS_DETAILS_KEY, validationResults);
                }
            } else if (validationResults.isEmpty()) {
                // No Results registered
                finishedInfo.put(VALIDATION_RESULT_KEY, VALIDATION_RESULT_PASS);
            } else {
                // Any non-empty findings map, even a single entry, means "failed"; with
                // returnDetails false only the verdict is kept.
                finishedInfo.put(VALIDATION_RESULT_KEY, VALIDATION_RESULT_FAIL);
                if (returnDetails) {
                    finishedInfo.put(STR_RESULTS_DETAILS_KEY, validationResults);
                }
            }
        return finishedInfo;
    }

    public String getValidationStartedFullFilePath() {

        return getValidationStartedFullFilePath(this.argumentMap);
    }

    public String getValidationStartedFullFilePath(Map args) {

        // The path is built from appName, the "validation" folder and the STARTED name, plus
        // ".json"; the stopped and results getters differ only in the name.
        return FileUtil.getTempFileAndFolderPathNoExt(this.appName,
            this.VALIDATION_FILE_FOLDER, VALIDATION_STARTED) + ".json";
    }

    public String getValidationStoppedFullFilePath() {

        return getValidationStoppedFullFilePath(this.argumentMap);
    }

    public String getValidationStoppedFullFilePath(Map args) {

        return FileUtil.getTempFileAndFolderPathNoExt(this.appName,
            this.VALIDATION_FILE_FOLDER, VALIDATION_STOPPED) + ".json";
    }

    public String getValidationResultsFullFilePath() {

        return getValidationResultsFullFilePath(this.argumentMap);
    }
    public String getValidationResultsFullFilePath(Map args) {


        return FileUtil.getTempFileAndFolderPathNoExt(this.appName,
            this.VALIDATION_FILE_FOLDER, VALIDATION_RESULTS) + ".json";
    }

	/**
	 * Check whether validation should run, based on the started and results files
	 * and the time since the last run (timeBetweenRuns, in hours).
	 *
	 * @return
	 *  	false  - validation is already running, timeBetweenRuns is negative,
	 *  	         or the last run is more recent than timeBetweenRuns
	 *  	true   - validation should run now
	 */
	 public boolean shouldRunValidation(){

		 // A started file means a run is in progress, which blocks a new run whatever
		 // timeBetweenRuns says.
		 String _started = getValidationStartedFullFilePath();

		 java.io.File startedFile = new File(_started);
		 if(startedFile.exists())
		 {
			 return false;
		 }

		 String _results = getValidationResultsFullFilePath();

		 java.io.File resultsFile = new File(_results);
		 if(!resultsFile.exists())
		 {
			 // No results file means no finished run to measure from, so validation runs now.
			 return true;
		 }

		 long lastModified= resultsFile.lastModified();
		 long now = new Date().getTime();

		 // Example: "2" gives 7,200,000 ms, so a results file 3,600,000 ms old returns false and
		 // one 8,000,000 ms old returns true. With "0" only a results file dated in the future
		 // blocks. Text that is not a number throws NumberFormatException.
		 float timeBetween =Float.parseFloat(timeBetweenRuns)*HOURS_TO_MS;

		 if(timeBetween < 0)
		 {
			 return false;
		 }
		 if(now - lastModified < timeBetween )
		 {
			 return false;
		 }
		 return true;
	 }

	 public JsonObject getStartedOrResultsInfo(boolean forceWait) throws DELWebAssetMgmtException
	 {
		 return getStartedOrResultsInfo(forceWait, this.argumentMap);
	 }

	/**
	 * Priority order: the started record, then the results record, else a single validationResult
	 * of "no validation running".
	 */
	public JsonObject getStartedOrResultsInfo(boolean forceWait,Map args) throws DELWebAssetMgmtException {

		String _started = getValidationStartedFullFilePath(args);

		String _results = getValidationResultsFullFilePath(args);

		java.io.File startedFile = new File(_started);
		java.io.File resultsFile = new File(_results);

		try {
			if (!startedFile.exists()) {
				// ExecutionValidationUtil passes true only after launching the thread, which gives
				// the thread time to create the started file before the status is read.
				if (forceWait) {
					// give approx 5 seconds or if the results file exists,
					// which suggests Validation has already run
					int delayTime = 50;
					// 5000 / 50 = 100 polls, about 5 s. During these only the started file ends
					// the wait. After that the wait ends.
					Integer waitTime = 5000 / delayTime;
					while (!startedFile.exists()
							&& !(waitTime == 0 && resultsFile.exists())) {
						if (waitTime > 0) {
							waitTime--;
						} else {
							break;
						}
						Thread.sleep(delayTime);
					}
				}
			}
			if (startedFile.exists()) {
				return JSONUtils.getJsonObjectFromString(FileUtil
						.readFile(_started));
			} else if (resultsFile.exists()) {
				return JSONUtils.getJsonObjectFromString(FileUtil
						.readFile(_results));
			} else {
				JsonObjectBuilder builder = Json.createObjectBuilder();
				builder.add(VALIDATION_RESULT_KEY, VALIDATION_RESULT_NONE);
				return builder.build();
			}
		} catch (Exception e) {
			// Interrupted sleeps and read or parse failures all surface as
			// DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(e);
		}
	}

	public JsonObject getStoppedResultsInfo( String filePath)
			throws DELWebAssetMgmtException {

		java.io.File stoppedFile = new File(filePath);
		try {
			// Polls every 50 ms with no time limit; the call returns only after the stopped file
			// appears.
			if (!stoppedFile.exists()) {
				// wait until the stopped file has been written
				while (!stoppedFile.exists()) {
					Thread.sleep(50);
				}
			}
			return JSONUtils.getJsonObjectFromString(FileUtil
					.readFile(filePath));
		} catch (Exception e) {
			throw new DELWebAssetMgmtException(e);
		}
	}


	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Map getMessageMap(String messageKey, String[] vars)
			throws DELWebInfrastructureException {

		// The map holds the translated text, the language, the raw vars array and the message key;
		// before run() sets translateLanguage, the language is the empty string.
		Map messageMap = new HashMap();
		TranslateUtil translate = new TranslateUtil(DELWebAssetMgmtGlobals.DELWEB_ASSET_MGMT_NAME);

		String localizedMsg = translate.getTranslateString(
                                                           _context,
                                                           null,
                                                           appName,
                                                           translateLanguage,
                                                           "SERVER", messageKey,
                                                           vars);
		messageMap.put("nlsText", localizedMsg);
		messageMap.put("lang", translateLanguage);
		messageMap.put("vars", vars);
		messageMap.put("text", messageKey);
		return messageMap;
	}

}
