package com.lanvebex.delmia.lifecycle.tools;

import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionInputData;
import com.lanvebex.lifecycle.itf.CompletionData;

import java.util.Hashtable;

import matrix.db.Context;

/**
 * This class is used to hold
 * the input data of an MBOM completion run
 */
public class DELLifecycleCompletionMbomInputData extends DELLifecycleCompletionInputData {

	/**
	 * Specialised constructor
	 * @param completionDataTable : the completion data table built upstream
	 * @param ctx                 : the user context
	 */
	public DELLifecycleCompletionMbomInputData(final Hashtable<String,CompletionData> completionDataTable,
											   final Context ctx)
	{
		// This adds no state or behaviour; all handling of the completion data table comes from
		// the base input data class.
		super(completionDataTable,ctx);
	}

}
