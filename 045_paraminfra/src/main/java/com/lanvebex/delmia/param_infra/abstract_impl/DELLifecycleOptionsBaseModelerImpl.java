/*
 * Loads, validates and stores a list of lifecycle option rule containers as one text page whose
 * name comes from getModelerKey(). save runs checkConsistency first, and only on success converts
 * the list to page text with DELLifecycleOptionsParser and writes it. read does the reverse: it
 * reads the page and parses it back into containers. checkConsistency builds a rule object for
 * each container through getRuleFromContainer and asks it whether its options are valid. It then
 * tests the distinct container types against each other with checkDependencyErrors, and failures
 * are reported inside the returned result objects rather than thrown.
 */
package com.lanvebex.delmia.param_infra.abstract_impl;

import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsImplementationException;
import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsKernelException;
import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsParseException;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsModelerItf;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.delmia.param_infra.kernel.DELLifecycleOptionsPage;
import com.lanvebex.delmia.param_infra.parser.DELLifecycleOptionsParser;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsConsistencyResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Class DELLifecycleOptionsBaseModelerImpl is the default component that
 * manipulates the Lifecycle Options stored in the page named by
 * getModelerKey(). Classes extending it may override some of these methods.
 */
public abstract class DELLifecycleOptionsBaseModelerImpl implements
		DELLifecycleOptionsModelerItf {

	/**
	 * This class is used to represent a consistency result.<br>
	 */
	public class ConsistencyResult {
		/**
		 * Starts true so an empty result counts as a success; addResult clears it on the first
		 * false entry and nothing sets it back.
		 */
		private boolean success = true; // will be false on first error
		/**
		 * keys: item name<br>
		 * values: pair with true/false as left and reason as right
		 */
		private Map<String, AbstractMap.SimpleImmutableEntry<Boolean, String>> resultMap = new HashMap<String, AbstractMap.SimpleImmutableEntry<Boolean, String>>();

		/**
		 * Returns true if the check was a success.
		 * 
		 * @return boolean
		 */
		public boolean isSuccess() {
			return success;
		}

		/**
		 * Returns the result of the check as a Map.
		 * 
		 * @return Map<String,SimpleImmutableEntry<Boolean,String>>
		 */
		public Map<String, AbstractMap.SimpleImmutableEntry<Boolean, String>> getResults() {
			return resultMap;
		}

		/**
		 * Records the outcome for one item, and a second call with the same item replaces the
		 * stored pair while a failure already seen keeps success false. Example: addResult("x",
		 * false, "r") then addResult("x", true, "") leaves x mapped to (true, "") but isSuccess()
		 * stays false.
		 */
		public void addResult(String item, boolean result, String reason) {
			resultMap.put(item, new AbstractMap.SimpleImmutableEntry<Boolean, String>(
					result, reason));

			if (!result) {
				success = false;
			}
		}
	}

	/**
	 * Returns a result built around the submitted list, and the page is written only when the
	 * consistency check passes and the list converts to page text; every failure is put into the
	 * result instead of being thrown.
	 */
	@Override
	public DELLifecycleOptionsResult save(
			List<DELLifecycleOptionsRulePropertiesContainer> optionsList,
			Context ctx) {

		DELLifecycleOptionsResult result = new DELLifecycleOptionsResult(
				optionsList);

		// check consistency
		DELLifecycleOptionsConsistencyResult res = this.checkConsistency(
				optionsList, ctx);
		// Stops before conversion so an inconsistent list never reaches the stored page; the
		// failure text embeds the consistency results.
		if (!res.isSuccess()) {
			result.setFailure("Consistency check failed:\n"
					+ res.getResults().toString());
			return result;
		}

		// The outer catch covers exceptions the two inner blocks do not handle, such as runtime
		// errors raised by the parser or by page construction.
		try {
			String page = "";

			// translate form List<DELLifecycleOptionsRulePropertiesContainer>
			// to page string
			try {
				page = DELLifecycleOptionsParser
						.convertFromLCOptionsItfToPage(optionsList);
			} catch (DELLifecycleOptionsParseException e) {
				result.setFailure(e.getMessage());
				e.printStackTrace();
				return result;
			}

			// The page is named by getModelerKey(), the same name read() uses.
			DELLifecycleOptionsPage optionsPage = new DELLifecycleOptionsPage(
					getModelerKey());

			// A kernel failure is recorded and execution falls through to the final return.
			try {
				optionsPage.savePage(ctx, page);
			} catch (DELLifecycleOptionsKernelException e) {
				result.setFailure(e.getMessage());
				e.printStackTrace();
			}

		} catch (Exception e1) {
			result.setFailure("An error occured while saving the options : "
					+ e1.getMessage());
			e1.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the page named by getModelerKey() and parses it into containers. A read failure
	 * returns at once with a message naming the page, while a parse failure marks the result
	 * failed without setting any options.
	 */
	@Override
	public DELLifecycleOptionsResult read(Context ctx) {
		DELLifecycleOptionsResult result = new DELLifecycleOptionsResult();
		DELLifecycleOptionsPage page = new DELLifecycleOptionsPage(
				getModelerKey());
		String pageStr = "";

		// read
		try {
			pageStr = page.readPage(ctx);
		} catch (Exception e) {
			result.setFailure(String
					.format("An error occured while reading the options page named [%s], please check if this page exists. Exception message : %s",
							getModelerKey(), e.getMessage()));
			e.printStackTrace();
			return result;
		}

		// parse
		try {
			result.setOptions(DELLifecycleOptionsParser
					.convertFromPageToLCOptionsItf(pageStr));
		} catch (DELLifecycleOptionsParseException e) {
			result.setFailure("An error occured while reading the options : "
					+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Every container is checked even after a failure, so the result collects all invalid entries.
	 * Types are gathered without duplicates in first-seen order and then passed to
	 * checkDependencyErrors; for example, containers of types A, B, A give the list [A, B].
	 */
	@Override
	public DELLifecycleOptionsConsistencyResult checkConsistency(
			List<DELLifecycleOptionsRulePropertiesContainer> optionsList,
			Context ctx) {

		DELLifecycleOptionsConsistencyResult result = new DELLifecycleOptionsConsistencyResult();
		List<String> globalList = new ArrayList<String>();
		for (final DELLifecycleOptionsRulePropertiesContainer container : optionsList) {
			boolean taskResult = false;
			// check options validity
			try {
				final DELLifecycleOptionsRuleItf modelerImpl = this
						.getRuleFromContainer(container);
				taskResult = modelerImpl.isValid();
				if (!taskResult) {
					result.addResult(
							container.getName(),
							false,
							"Invalid options format was submitted: "
									+ container.getOptions().toString());
				}
			} catch (DELLifecycleOptionsImplementationException e) {
				// A container whose rule cannot be built is reported under a fixed item name
				// rather than its own name, and its type still joins the type list below.
				result.addResult("Implementation instantiation", false,
						e.getMessage());
				e.printStackTrace();
			}

			if (!globalList.contains(container.getType())) {
				globalList.add(container.getType());
			}
		}

		// Runs after the loop so it sees every distinct type, and it appends its entries to the
		// same result.
		checkDependencyErrors(ctx, globalList, result);

		return result;
	}

	/**
	 * Checks potential dependency error based on global list of types handled.
	 * 
	 * @param ctx
	 * @param globalList
	 *            (List<String>) containing the types handled and checked about
	 *            potential dependencies
	 * @param result
	 *            (DELLifecycleOptionsConsistencyResult): will be updated with
	 *            the resulting information
	 */
	public static void checkDependencyErrors(final Context ctx,
			final List<String> globalList,
			final DELLifecycleOptionsConsistencyResult result) {
		boolean hasDependencyError = false;
		// Tests each ordered pair of distinct positions with isaKindOf(current, other), and each
		// match adds a failed "Dependency check" entry. With [A, B] it checks (A, B) then (B, A),
		// while an empty or one-element list makes no call.
		for (int i = 0; !hasDependencyError && i < globalList.size(); i++) {
			final String currentType = globalList.get(i);
			for (int j = 0; !hasDependencyError && j < globalList.size(); j++) {
				if (j != i) {
					if (DELLifeCycleCouplingCommonServices.isaKindOf(ctx,
							currentType, globalList.get(j))) {
						// doublon error:
						result.addResult(
								"Dependency check",
								false,
								String.format(
										"Dependency error occurred : (%s) is a kind of (%s)",
										currentType, globalList.get(j)));
					}
				}
			}
		}
	}

	/**
	 * Looks up the entry registered in ruleMap() under the container's name, creates a new
	 * instance and binds the container to it, so each call yields a separate rule object. Any
	 * exception, including the NullPointerException raised when no entry exists for the name, is
	 * rethrown as an implementation exception carrying the container name.
	 */
	@Override
	public DELLifecycleOptionsRuleItf getRuleFromContainer(
			final DELLifecycleOptionsRulePropertiesContainer container)
			throws DELLifecycleOptionsImplementationException {
		try {
			final DELLifecycleOptionsRuleItf newRule = ruleMap().get(
					container.getName()).newInstance();
			newRule.setOptionsRulesContainer(container);
			return newRule;
		} catch (Exception e) {
			throw new DELLifecycleOptionsImplementationException(
					container.getName());
		}
	}
}
