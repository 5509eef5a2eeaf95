package com.lanvebex.delmia.conditionalFlow;

import java.util.Set;

/**
 * Class that represents a flow linking two phases of a work order, defined by
 * its main initial parameters.
 *
 */
public class ConditionalFlow implements IConditionalFlow
{
    String id;
    String constrainedId;
    FlowType flowType;

    /**
     * New conditional flow based on list of types.
     *
     * @param id               of the conditional flow itself
     * @param constrainedId    phase id constrained by the condition
     * @param constraintTypes  types of the flow
     * @param timeConstrained  if false, the flow type is set to TimeConstraint
     */
    public ConditionalFlow(String id, String constrainedId, Set<String> constraintTypes,
                           boolean timeConstrained)
    {
        // computeFlowType is static so that it can be called in the this(...) argument, which runs
        // before any field of this object is set.
        this(id, constrainedId, computeFlowType(constraintTypes, timeConstrained));
    }

    /**
     * New conditional flow based on definite flow type.
     *
     * @param id            of the conditional flow itself
     * @param constrainedId phase id constrained by the condition
     * @param flowType      the conditional flow type
     */
    public ConditionalFlow(String id, String constrainedId, FlowType flowType)
    {
        this.id = id;
        this.constrainedId = constrainedId;
        this.flowType = flowType;
    }

    /**
     * Transforms constraint types into type enum.
     *
     * @param constraintTypes the constraint types of the flow (scrapped, failed or alternative), may be null
     * @param timeConstrained if false, the flow type is TimeConstraint
     * @return the flow type
     */
    private static FlowType computeFlowType(Set<String> constraintTypes,
                                            boolean timeConstrained)
    {
        // A false timeConstrained overrides every constraint type. After that the order is
        // Scrapped, then Failed, then Alternative. For example, {CONSTRAINT_FAILED,
        // CONSTRAINT_ALTERNATIVE} gives Failed.
        if (!timeConstrained)
        {
            return FlowType.TimeConstraint;
        }
        if (constraintTypes != null)
        {
            // These constants are inherited unqualified from IConditionalFlow.
            if (constraintTypes.contains(CONSTRAINT_SCRAPPED))
            {
                return FlowType.Scrapped;
            }
            if (constraintTypes.contains(CONSTRAINT_FAILED))
            {
                return FlowType.Failed;
            }
            if (constraintTypes.contains(CONSTRAINT_ALTERNATIVE))
            {
                return FlowType.Alternative;
            }
        }
        // A null or empty set, or one holding none of the three known strings, gives Good.
        return FlowType.Good;
    }

    public String getId()
    {
        return this.id;
    }

    @Override
    public String getConstrainedId()
    {
        return this.constrainedId;
    }

    @Override
    public FlowType getFlowType()
    {
        return this.flowType;
    }
}
