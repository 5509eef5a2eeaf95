package com.lanvebex.delmia.conditionalFlow;

/**
 * Interface representing a flow linking two phases of a work order, defined
 * by constrainedId (the current phase id after the flow) and flowType (the
 * flow type).
 *
 */
public interface IConditionalFlow
{
    /**
     * These are the strings ConditionalFlow looks for in the constraint types set. Interface
     * fields are implicitly public static final, so implementers read them unqualified.
     */
    String CONSTRAINT_SCRAPPED = "DELLmiExecTimeConstraintScrapped";
    String CONSTRAINT_ALTERNATIVE = "DELLmiExecTimeConstraintAlternative";
    String CONSTRAINT_FAILED = "DELLmiExecTimeConstraintFailed";

    /**
     * get the constrained (destination) phase id of the flow
     *
     * @return the constrained phase id
     */
    String getConstrainedId();

    /**
     * get the type of flow ("F" for failed, "A" for alternative, "G" for good and "TC" for time constraint flow).
     *
     * @return the flow type
     */
    FlowType getFlowType();
}
