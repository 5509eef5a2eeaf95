/*
 * Holds the outcome of a completion run over a completion table shared with the caller: which PIDs
 * stay valid for the command, why others were disabled, and which objects completion added.
 * Per-PID validity and messages are read from the CompletionData entries. The overall status comes
 * from a separate status map filled by setStatusMessage and disableItemCompletion. Objects added
 * through addToCompletionData get their PID and type from the input data, which caches them as a
 * side effect.
 */
package com.lanvebex.delmia.lifecycle_infra.tools;

import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifecycleCompletionResult {
	
	/**
	 * Status per PID; getStatus() is false once any value is false, and true when the map is
	 * empty.
	 */
	private Map<String, Boolean> _status;
	/**
	 * Printed as a whole by toString only when the overall status is false.
	 */
	private Map<String, String> _message = new HashMap<>();
	/**
	 * The caller's table itself, so disabling or adding entries here is visible to the caller.
	 */
	private Hashtable<String, CompletionData> _completionTable;
	private DELLifecycleCompletionInputData _inputData;
	private static final XLogger _log = XLoggerFactory.getXLogger( DELLifecycleCompletionResult.class );
	
	public DELLifecycleCompletionResult(Hashtable<String, CompletionData> completionTable, DELLifecycleCompletionInputData inputData) {
		
		_status = new HashMap<String,Boolean>();
		
	    _completionTable = completionTable;
	    _inputData = inputData;
		
	    
	}
	
	public void setStatusMessage(String pid, boolean status, String message) {
		_status.put(pid, status);
		_message.put(pid, message);
	}
	
	/**
	 * Order follows the hashtable's iteration, not insertion.
	 */
	public List<String> get_valid_pids() {
		final List<String> valid_pids = new ArrayList<String>();
		this._completionTable.forEach((k,v) -> {
			if (v.getValidForCommand()) {
				valid_pids.add(k);
			}
		});
		return valid_pids;
	}
	
	public List<String>get_invalid_pids() {
		
		final List<String> invalid_pids = new ArrayList<String>();
		
		this._completionTable.forEach((k,v) -> {
			if (!v.getValidForCommand()) {
				invalid_pids.add(k);
			}
		});
		return invalid_pids;
	}
	
	public Hashtable<String, CompletionData> getCompletionTable(){
		return this._completionTable;
	}
	
	/**
	 * Reads only the status map, not the validity flags in the completion table.
	 */
	public boolean getStatus() {
		boolean commandStatus = true;
		for (Iterator<Boolean> it = _status.values().iterator(); it.hasNext(); )
				if (!it.next()) {
					commandStatus = false;
					break;
				}
		
		return commandStatus;
	}
	
	/**
	 * The PID must be in the table; otherwise get returns null and the call throws
	 * NullPointerException.
	 */
	public String getMessage(String pid) {
		return this._completionTable.get(pid).getValidForCommandMessage();
	}
	
	/**
	 * Same precondition as getMessage: an unknown PID throws NullPointerException.
	 */
	public boolean getStatus(String pid) {
		
		return this._completionTable.get(pid).getValidForCommand();
		
	}
	
	/**
	 * Valid and invalid PIDs are listed from the table flags, while OK or KO comes from the status
	 * map.
	 */
	public String toString() {
		
		final StringBuilder sb = new StringBuilder();
		sb.append("Completion result :\n");
		sb.append("....Status: \n");
		if (getStatus()) {
			sb.append("........OK\n");
		}
		else {
			sb.append("........KO\n");
			sb.append("........" + _message + "\n");
		}
		sb.append("....List of Physical IDs marked for completion: \n");
		this.get_valid_pids().forEach((pid) -> {
			sb.append(String.format("........[%s]\n", pid));
		});
		sb.append("....List of Physical IDs unmarked for completion: \n");
		this.get_invalid_pids().forEach((pid) -> {
			sb.append(String.format("........[%s]..message: %s\n", pid, this.getMessage(pid)));
		});
		
		return sb.toString();
			
	}
	
	/**
	 * Deactivate ItemCompletion on object, as long as it is in Input
	 * @param pid : Physical ID of the object
	 * @param message : reason stored on the object
	 * @return true if the object is in the completion table
	 */
	public boolean disableItemCompletion(String pid, String message) {
		
		_log.info( "DELLifecycleCompletionResult::disableItemCompletion");
		_log.entry(pid,message);
		
		_log.debug("Debug : this._completionTable  = {}",this._completionTable);
		
		if(this._completionTable.containsKey(pid)) {
			
			CompletionData target = this._completionTable.get(pid);
			
			_log.debug("Debug : target.getObjectOrigin()  = {}",target.getObjectOrigin());
			
			// Only entries of origin Input are disabled; for other origins nothing changes and the
			// method still returns true.
			if(target.getObjectOrigin().equals("Input")) {
				
				target.setValidForCommand(false);
				target.setValidForCommandMessage(message);
	
			
				
				_log.debug("Debug : target  = {}",target);
			
				this._status.put(pid, false);
				this._message.put(pid, message);
			}
			
			return true;
			
		} else {
			return false;
		}
		
	}
	
	/**
	 * Add object to result automatically identified by completion
	 * @param source : Physical ID of the object that triggered completion
	 * @param target : reference of the object that must be added to the result
	 */
    public void addToCompletionData(String source, final INavBusObject target) {
    
        // Both calls cache the object, its PID and its type in the input data.
        String pid = this._inputData.getPidFromReference(target);
        String objectType  = this._inputData.getObjectTypeFromINavBus(target);

        CompletionData cpData = new CompletionData();
    
        cpData.setObjectOrigin("Completion");
        cpData.setObjectSource(new ArrayList<String>(Arrays.asList(new String[] { source })));
        cpData.setObjectType(objectType);
        
        // Replaces any existing entry for this PID, Input entries included, with a new Completion
        // entry.
        this._completionTable.put(pid, cpData);
    
    }
	
	public DELLifecycleCompletionInputData get_inputData() {
		return this._inputData;
	}

}
