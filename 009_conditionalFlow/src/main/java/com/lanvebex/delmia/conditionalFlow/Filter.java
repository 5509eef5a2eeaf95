package com.lanvebex.delmia.conditionalFlow;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Filter algorithm, specifying which phase and flow should be displayed according to them conditional attributes and real execution.
 * The algorithm currently displays the happy path.
 *
 */
public class Filter
{
    private static final XLogger LOGGER = XLoggerFactory
            .getXLogger(MethodHandles.lookup().lookupClass());

    public static final String MATURITY_INPROGRESS = "WORK_IN_PROGRESS";
    public static final String MATURITY_COMPLETED = "COMPLETED";

    /**
     * Keys are the constraining operations. A key whose list is null or empty ends a chain. An id
     * that is not a key is never selected, even when a flow points to it.
     */
    private Map<String, List<? extends IConditionalFlow>> flows;
    private Map<String, String> maturities;

    private String workOrderId;

    private Collection<String> selectedOperations;
    private Collection<IConditionalFlow> selectedFlows;

    /**
     * Filter constructor. Parameters are the main parameter extracted from the model (except end of chain). It does not use the children of Phases or Operations, only their IDs, as it is looking for the work order structure.
     *
     * @param flows     A map linking each operation of a work order (selected by its id, that is its constrainingId) to a list of flows. Each flow has a constrainedId and a flow type.
     * @param maturities A map that specifies, for each operation in the map above, their maturity. Following maturities should be considered : MATURITY_INPROGRESS or MATURITY_COMPLETED. Otherwise the operation is considered as not executed.
     */
    public Filter(Map<String, List<? extends IConditionalFlow>> flows,
                  Map<String, String> maturities)
    {
        this(flows, maturities, null);
    }


    /**
     * Filter constructor with work order. Parameters are the main parameter extracted from the model (except end of chain). It does not use the children of Phases or Operations, only their IDs, as it is looking for the work order structure.
     *
     * @param flows      A map linking each operation of a work order (selected by its id, that is its constrainingId) to a list of flows. Each flow has a constrainedId and a flow type.
     * @param maturities A map that specifies, for each operation in the map above, their maturity. Following maturities should be considered : MATURITY_INPROGRESS or MATURITY_COMPLETED. Otherwise the operation is considered as not executed.
     * @param workOrderId the id of the work order used only for traces
     */
    public Filter(Map<String, List<? extends IConditionalFlow>> flows,
                  Map<String, String> maturities, String workOrderId)
    {
        this.flows = flows;
        this.maturities = maturities;
        this.workOrderId = workOrderId;

        // The map size is only a capacity hint; both containers grow as needed.
        this.selectedOperations = new HashSet<>(flows == null ? 0 : flows.size());
        this.selectedFlows = new ArrayList<>(flows == null ? 0 : flows.size());
    }

    /**
     * Gets the list of selected operations by the happy path. Note that this is a Collection and not a list because the structure is down oriented (from the initial phases to the last ones) and this order cannot be determined from the of this structure.
     *
     * @return list of operations in the happy paths (Collection, since order cannot be determined)
     */
    public Collection<String> getSelectedOperations()
    {
        // This is the live internal set, not a copy. Each call to filterHappyPath clears and
        // refills it.
        return this.selectedOperations;
    }

    /**
     * Gets the list of selected flows. Note that this is a Collection and not a list because the structure is down oriented (from the initial phases to the last ones) and this order cannot be determined from the of this structure.
     *
     * @return list of flows in the happy paths (Collection, since order cannot be determined)
     */
    public Collection<IConditionalFlow> getSelectedFlows()
    {
        return this.selectedFlows;
    }

    /**
     * Updates the list of selected phases and flows. This is the main filtering function. It browses the structure, adding operations and flows within the happy path one by one.
     */
    public void filterHappyPath()
    {
        // resets containers (in case they would have already been used)
        this.selectedOperations.clear();
        this.selectedFlows.clear();

        // Checks if flows is defined
        if (this.flows == null)
        {
            return;
        }

        // Finds starting operations
        Collection<String> startingOperations = findStartingOperations();
        // This is empty when the map is empty or when every key is some flow's target, as in a
        // cycle A->B->A.
        if (startingOperations.isEmpty())
        {
            LOGGER.warn("No starting operation found for work order {}", this.workOrderId);
            return;
        }

        // From each starting operation, recursively adds operation
        for (String startingOperationId : startingOperations)
        {
            addOrIgnore(startingOperationId);
        }
    }


    /**
     * Finds starting operations. These are simply the operations that are not constrained by any other operation, that is the keys of the flows map that are not the constrained id of any flow.
     *
     * @return starting operation ids
     */
    private Collection<String> findStartingOperations()
    {
        // The key set is copied so that the removals below do not change the flows map.
        Set<String> startingOperationIds = new HashSet<>(this.flows.keySet());
        for (String processId : this.flows.keySet())
        {
            List<? extends IConditionalFlow> processFlows = this.flows.get(processId);
            if (processFlows != null)
            {
                for (IConditionalFlow flow : processFlows)
                {
                    // Removing a target that is not a key does nothing.
                    startingOperationIds.remove(flow.getConstrainedId());
                }
            }
        }
        return startingOperationIds;
    }

    /**
     * Recursively adds operations to the list of selected ones and their associated flows. The algorithm is the following:<ul>
     * <li>First it ignore the operation if it has already been added (this can happen if an operation is constrained by two different operations through different flows),</li>
     * <li>then it browses each flow constraining this new operation, and for each flow that it should display (based on the flow type), it adds this flow to the list and calls itself recursively on the operation constrained by this flow.</li>
     * </ul>
     *
     * @param operationId the operation ID to be added or ignored
     */
    private void addOrIgnore(String operationId)
    {
        // The flow leading here has already been added by the caller. So a flow whose target is
        // not a key stays in selectedFlows even though the target is dropped.
        if (!this.flows.containsKey(operationId))
        {
            return;
        }
        // Set.add returns false for an id already seen. This stops cycles and diamond joins from
        // exploring an operation twice, so each flow is added at most once per run.
        if (this.selectedOperations.add(operationId))
        {
            List<? extends IConditionalFlow> flowsAfterOperation = this.flows.get(operationId);
            if (null == flowsAfterOperation || flowsAfterOperation.size() == 0)
            {
                // end of the chain
                return;
            }

            // Sorts flows by type
            Map<FlowType, List<IConditionalFlow>> flowsAfterOperationByType = sortPerType(
                    flowsAfterOperation);

            // Keeps ALL time constraints and the constrained operations (if any)
            List<IConditionalFlow> timeConstraintAfterOperationFlows = flowsAfterOperationByType
                    .get(FlowType.TimeConstraint);
            // Time constraint flows are kept whatever the maturity of their target.
            if (timeConstraintAfterOperationFlows != null)
            {
                for (IConditionalFlow timeConstraintAfterOperationFlow : timeConstraintAfterOperationFlows)
                {
                    addSelectedFlow(timeConstraintAfterOperationFlow);
                    addOrIgnore(timeConstraintAfterOperationFlow.getConstrainedId());
                }
            }

            // Keeps failed flows if executed
            List<IConditionalFlow> failedAfterOperationFlows = flowsAfterOperationByType
                    .get(FlowType.Failed);
            if (failedAfterOperationFlows != null)
            {
                for (IConditionalFlow constraintAfterOperationFlow : failedAfterOperationFlows)
                {
                    String additionalOperationId = constraintAfterOperationFlow.getConstrainedId();
                    if (additionalOperationId != null && isExecuted(additionalOperationId))
                    {
                        addSelectedFlow(constraintAfterOperationFlow);
                        addOrIgnore(additionalOperationId);
                    }
                }
            }

            // Keeps alternative flows if executed
            boolean isAnyAlternativeRoadExecuted = false;
            List<IConditionalFlow> alternativeAfterOperationFlows = flowsAfterOperationByType
                    .get(FlowType.Alternative);
            if (alternativeAfterOperationFlows != null)
            {
                for (IConditionalFlow constraintAfterOperationFlow : alternativeAfterOperationFlows)
                {
                    String additionalOperationId = constraintAfterOperationFlow.getConstrainedId();
                    if (additionalOperationId != null && isExecuted(additionalOperationId))
                    {
                        isAnyAlternativeRoadExecuted = true;
                        addSelectedFlow(constraintAfterOperationFlow);
                        addOrIgnore(additionalOperationId);
                    }
                }
            }

            // Keeps good flows if executed, or if no alternative road has been executed
            List<IConditionalFlow> goodAfterOperationFlows = flowsAfterOperationByType
                    .get(FlowType.Good);
            if (goodAfterOperationFlows != null)
            {
                for (IConditionalFlow constraintAfterOperationFlow : goodAfterOperationFlows)
                {
                    String additionalOperationId = constraintAfterOperationFlow.getConstrainedId();
                    // Example: alternative flow to B (COMPLETED) and good flow to C (not executed)
                    // keeps only B. If B were not executed, C is kept.
                    if (additionalOperationId != null && (
                            isExecuted(additionalOperationId) || !isAnyAlternativeRoadExecuted))
                    {
                        addSelectedFlow(constraintAfterOperationFlow);
                        addOrIgnore(additionalOperationId);
                    }
                }
            }

        } else
        {
            // Nothing more to explore
            LOGGER.debug("Phase ignored because is has already been explored.");
        }
    }

    /**
     * Splits flows list per flow type.
     *
     * @param flows the input list of flows that must be filtered per type(s)
     * @return flows that has been grouped per flow types
     */
    private Map<FlowType, List<IConditionalFlow>> sortPerType(
            List<? extends IConditionalFlow> flows)
    {
        // Within each type, flows keep their input order. Only the type order is fixed by the
        // caller, not by this map.
        Map<FlowType, List<IConditionalFlow>> flowsPerType = new HashMap<>();
        for (IConditionalFlow flow : flows)
        {
            FlowType flowType = flow.getFlowType();
            List<IConditionalFlow> typedFlows = flowsPerType.get(flowType);
            if (typedFlows == null)
            {
                typedFlows = new ArrayList<>();
                flowsPerType.put(flowType, typedFlows);
            }
            typedFlows.add(flow);
        }
        return flowsPerType;
    }

    /**
     * Checks if the operation associated to this flow has already been executed.
     *
     * @param operationId the operation id to check the execution
     * @return yes if operation has been executed or is in progress, no otherwise
     */
    private boolean isExecuted(String operationId)
    {
        // A missing id or any other maturity string counts as not executed. Calling equals on the
        // constant keeps a null maturity from throwing.
        String maturity = this.maturities.get(operationId);
        return Filter.MATURITY_INPROGRESS.equals(maturity) || Filter.MATURITY_COMPLETED.equals(maturity);
    }

    /**
     * Adds the flow to the list of selected flows
     *
     * @param flow the flow to be added to the list
     */
    private void addSelectedFlow(IConditionalFlow flow)
    {
        this.selectedFlows.add(flow);
    }
}
