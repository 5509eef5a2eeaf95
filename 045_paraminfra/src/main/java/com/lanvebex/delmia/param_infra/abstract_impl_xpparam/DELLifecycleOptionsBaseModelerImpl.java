/*
 * Loads, validates and stores lifecycle option rule containers as deployed XP parameters of the
 * DELPPRLifeCycleSyncManagement table. save runs checkConsistency and turns the list into strings
 * with DELLifecycleOptionsParser. It then removes the table's parameters through a handler from
 * DELCommonXPHandlerFactory and stores one new parameter per string, built through
 * DELCommonXPParameterFactory. read asks the same kind of handler for the deployed parameters and
 * parses each value map back into containers. checkConsistency and getRuleFromContainer work as in
 * the page-based modeler: a rule instance per container judges validity, and distinct container
 * types are tested pairwise for kind-of relations.
 */
package com.lanvebex.delmia.param_infra.abstract_impl_xpparam;

import com.lanvebex.delmia.param.factory.DELCommonXPHandlerFactory;
import com.lanvebex.delmia.param.factory.DELCommonXPParameterFactory;
import com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler;
import com.lanvebex.delmia.param.interfaces.IDELCommonXPParameter;
import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsImplementationException;
import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsParseException;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsModelerItf;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.delmia.param_infra.parser.DELLifecycleOptionsParser;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsConsistencyResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Class DELLifecycleOptionsBaseModelerImpl is the default component that
 * manipulates the Lifecycle Options stored as XP parameters. Classes
 * extending it may override some of these methods.
 */
public abstract class DELLifecycleOptionsBaseModelerImpl implements
		DELLifecycleOptionsModelerItf {
	/**
	 * Used only by read() for its entry, info and debug traces of the parameter maps and parsed
	 * options.
	 */
	private static final XLogger _log = XLoggerFactory
			.getXLogger(DELLifecycleOptionsBaseModelerImpl.class);

	/**
	 * Failures go into the returned result rather than being thrown. A null handler skips storing
	 * entirely, and the result comes back with no failure set.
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
		// An inconsistent list returns before any parameter is deleted.
		if (!res.isSuccess()) {
			result.setFailure("Consistency check failed:\n"
					+ res.getResults().toString());
			return result;
		}

		// This outer catch handles only the parse exception from the conversion, while exceptions
		// from the handler and parameters are caught by the inner block.
		try {
			// translate form List<DELLifecycleOptionsRulePropertiesContainer>
			// to List string parameters
			List<String> listStringParameters = DELLifecycleOptionsParser
					.convertFromLCOptionsItfToXPParam(optionsList);
			try {
				// Manage PARAM part
				String strTableName = "DELPPRLifeCycleSyncManagement";
				String treeListViewName = "DELMBOMLifeCycleRulesTreeListView";
				String treeListViewArgName = "DELMBOMLifeCycleRulesTreeListViewArg";
				int iWarmPopulationDone = 1;
				IDELCommonXPHandler xphandler = DELCommonXPHandlerFactory
						.createHandlerImpl(ctx, strTableName);
				// deleteParameters runs before the new parameters are built, so the stored set
				// replaces the earlier one rather than adding to it.
				if (xphandler != null) {
					// Clean up XP table first
					xphandler.deleteParameters();

					// Create new deployment relevant parameters
					List<IXPParameter> xpParamList = new ArrayList<IXPParameter>();
					// Each converted string becomes one parameter created for the table and tree
					// list view name, cast to IXPParameter and collected for a single storeDeploy
					// call. Example: three strings give three parameters stored in one call.
					for (String paramValue : listStringParameters) {
						IDELCommonXPParameter xpparam = DELCommonXPParameterFactory
								.createParameterImpl(ctx, strTableName,
										treeListViewName);
						xpparam.setParameterValue(paramValue);
						xpParamList.add((IXPParameter) xpparam);
					}
					xphandler.storeDeploy(xpParamList);
				}
			} catch (Exception e1) {
				// Any handler, cast or parameter exception ends save with its message as the
				// failure.
				result.setFailure(e1.getMessage());
				e1.printStackTrace();
				return result;
			}

		} catch (DELLifecycleOptionsParseException e) {
			result.setFailure(e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Collects the deployed parameters of the table for the tree list view and its argument name.
	 * Each parameter's value map is converted into a list of containers, and these are appended in
	 * order to one combined list.
	 */
	@Override
	public DELLifecycleOptionsResult read(Context ctx) {
		_log.info("DELLifecycleOptionsBaseModelerImpl::read");
		_log.entry(ctx);
		DELLifecycleOptionsResult result = new DELLifecycleOptionsResult();
		IXPParameter[] xpParamList = null;
		// read
		try {
			// Manage PARAM part
			String strTableName = "DELPPRLifeCycleSyncManagement";
			String treeListViewName = "DELMBOMLifeCycleRulesTreeListView";
			String treeListViewArgName = "DELMBOMLifeCycleRulesTreeListViewArg";
			/*
			 * Query the deployed parameters of the table, then parse each one
			 * into the list of options
			 */
			IDELCommonXPHandler xphandler = DELCommonXPHandlerFactory
					.createHandlerImpl(ctx, strTableName);
			// With a null handler no options are set and the result carries no failure.
			if (xphandler != null) {
				xpParamList = xphandler.getDeployedParameters(strTableName,
						treeListViewName, treeListViewArgName);
				List<DELLifecycleOptionsRulePropertiesContainer> optionsList = new ArrayList<DELLifecycleOptionsRulePropertiesContainer>();
				// A null array from getDeployedParameters makes this loop throw, and the catch
				// below turns that into a failure.
				for (IXPParameter paramRetreived : xpParamList) {
					Map<String, Object> map = ((IDELCommonXPParameter) paramRetreived)
							.getParameterValue();
					_log.debug("Debug : map  = {}", map);
					List<DELLifecycleOptionsRulePropertiesContainer> optionsListperParam = DELLifecycleOptionsParser
							.convertXPParamValueToLCOptions(map);
					_log.debug("Debug : optionsListperParam  = {}",
							optionsListperParam);
					for (DELLifecycleOptionsRulePropertiesContainer container : optionsListperParam) {
						optionsList.add(container);
					}
				}
				_log.debug("Debug : optionsList  = {}", optionsList);
				result.setOptions(optionsList);
			}
		} catch (Exception e) {
			// Every exception, parse errors included, is reported with the modeler key in the
			// message and returns at once, skipping the final debug log.
			result.setFailure(String
					.format("An error occured while reading the options from XPParameter for [%s], please check if parameters exists. Exception message : %s",
							getModelerKey(), e.getMessage()));
			e.printStackTrace();
			return result;
		}
		_log.debug("Debug : result  = {}", result);
		return result;
	}

	/**
	 * Checks every container even after a failure, reporting invalid options under the container's
	 * name and unbuildable rules under a fixed item name. It then gathers distinct types in
	 * first-seen order for checkDependencyErrors; for example, types A, B, A give [A, B].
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
				result.addResult("Implementation instantiation", false,
						e.getMessage());
				e.printStackTrace();
			}

			if (!globalList.contains(container.getType())) {
				globalList.add(container.getType());
			}
		}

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
		// Each ordered pair of distinct positions is tested with isaKindOf(current, other), and
		// each match adds a failed "Dependency check" entry. So [A, B] checks (A, B) and (B, A),
		// while fewer than two types make no call.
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
	 * Instantiates the entry registered in ruleMap() under the container's name and binds the
	 * container to it. A missing entry or any instantiation error is rethrown as an implementation
	 * exception carrying the name.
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
