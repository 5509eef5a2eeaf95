/*
 * Runs the staged CRUD entry of one graph node through the execution object of its conceptual type
 * and returns the status flag with the result. The executor sets the successor futures before
 * call, and call merges their results first so temp ids resolved by dependencies are known here. A
 * failed merge returns at once. Otherwise the type's execution object runs the pre step, then the
 * action named in the entry, then the post step, each only while the status stays successful.
 * Exceptions become a failed status rather than escaping call.
 */
package com.lanvebex.delmia.crud.impl;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNodeCallable;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import matrix.db.Context;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Runs the action of one graph node (one staged CRUD entry) through the execution object of its
 * conceptual type. The results of the successor nodes (its dependencies) are merged first, so the
 * temp ids they resolved are known to this node.
 */
public class ImplPriorityNonLoopingNodeCallableImpl implements ImplPriorityNonLoopingNodeCallable<Pair<Boolean, DELMIACRUDResultImpl>> {

	private static final XLogger _log = XLoggerFactory.getXLogger(ImplPriorityNonLoopingNodeCallableImpl.class);

	private final Context context;
	private final ImplPriorityNonLoopingNode<Map<String, List<Object>>> node;
	private final boolean multiThreaded;
	private final DELMIACRUDProvidedVersions crudVersion;
	/**
	 * Starts empty so call still works when setSuccessorsResults is never invoked.
	 */
	private List<Future<?>> successorsResults = new ArrayList<Future<?>>();

	public ImplPriorityNonLoopingNodeCallableImpl(Context context, ImplPriorityNonLoopingNode<Map<String, List<Object>>> node, boolean multiThreaded, DELMIACRUDProvidedVersions crudVersion) {
		this.context = context;
		this.node = node;
		this.multiThreaded = multiThreaded;
		this.crudVersion = crudVersion;
	}

	@Override
	public void setSuccessorsResults(List<Future<?>> successorsResults) {
		this.successorsResults = successorsResults == null ? new ArrayList<Future<?>>() : successorsResults;
	}

	@Override
	public Pair<Boolean, DELMIACRUDResultImpl> call() {
		DELMIACRUDResultImpl result = new DELMIACRUDResultImpl(crudVersion);
		// Preset to success so that only solveSuccessorResults can turn it false before the check
		// below.
		result.setStatus(new Pair<Boolean, String>(true, ""));
		result.addToSuccessorResults(successorsResults);
		result.solveSuccessorResults();
		if (!result.GetStatus().getKey()) {
			return new Pair<Boolean, DELMIACRUDResultImpl>(false, result);
		}
		Map<String, List<Object>> data = node.getImplementation();
		try {
			// Only the first value of each key is read; a missing key throws and ends in the catch
			// as a failed status.
			String type = data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString();
			// An unknown name makes valueOf throw IllegalArgumentException, reported by the catch.
			DB db = DB.valueOf(data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.DB.toString()).get(0).toString());
			String action = data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString();
			_log.debug("Debug : node {} type = {}, db = {}, action = {}, multiThreaded = {}", node.getId(), type, db, action, multiThreaded);
			CRUDTypeDeclarativeDeepInfo info = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(context, type, db, crudVersion);
			// A missing declarative info and a missing execution object both end as the same
			// failure.
			DELMIACRUDByConceptualTypeItf exec = info == null ? null : info.getExecutionObject(db);
			if (exec == null) {
				result.setStatus(new Pair<Boolean, String>(false, "No implementation for type " + type + " on " + db));
				return new Pair<Boolean, DELMIACRUDResultImpl>(false, result);
			}
			result.addToCRUDInput(data);
			List<Map<String, List<Object>>> items = new ArrayList<Map<String, List<Object>>>(Arrays.asList(data));
			Pair<Boolean, String> status = exec.preTypeExecutor(context, items, result);
			// A null status from the pre step counts as success.
			if (status == null || status.getKey()) {
				// Matching is exact and case-sensitive; "create" falls to the default failure.
				switch (action) {
				case "Create": status = exec.create(context, items, result); break;
				case "Read": status = exec.read(context, items, result); break;
				case "Update": status = exec.update(context, items, result); break;
				case "Delete": status = exec.delete(context, items, result); break;
				case "Expand": status = exec.expand(context, items, result); break;
				default: status = new Pair<Boolean, String>(false, "Unknown action " + action);
				}
			}
			// The post step runs only after a successful or null action status; a non-null post
			// status replaces it, so action (true, "") with post (false, "x") ends as (false,
			// "x").
			if (status == null || status.getKey()) {
				Pair<Boolean, String> post = exec.postTypeExecutor(context, result);
				if (post != null) status = post;
			}
			if (status == null) status = new Pair<Boolean, String>(true, "");
			result.setStatus(status);
		} catch (Exception e) {
			_log.catching(e);
			result.setStatus(new Pair<Boolean, String>(false, e.toString()));
		}
		// The flag repeats the final status key, so callers can test it without opening the
		// result.
		return new Pair<Boolean, DELMIACRUDResultImpl>(result.GetStatus().getKey(), result);
	}
}
