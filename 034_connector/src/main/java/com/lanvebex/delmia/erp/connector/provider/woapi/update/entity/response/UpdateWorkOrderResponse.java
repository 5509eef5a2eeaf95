package com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response;

import com.lanvebex.delmia.erp.connector.Outcome;

/**
 * DataSource Repository update operation response container for
 * Works Order
 *
 */
public class UpdateWorkOrderResponse implements IUpdateResponse<UpdateWorkOrderResponse>{

  public String Status;
  public String ResponseCode;

  /**
   * Constructor
   */
  public UpdateWorkOrderResponse()
  {
    // Delegates with null, leaving Status and ResponseCode null.
    this(null);
  }

  /**
   * Create a UpdateWorkOrderResponse from an Outcome
   * @param outcome Outcome to be wrapped into UpdateWorkOrderResponse
   */
  public UpdateWorkOrderResponse(Outcome outcome)
  {
    if (outcome == null)
    {
      return;
    }

    OverrideFromOutcome(outcome);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public UpdateWorkOrderResponse OverrideFromOutcome(Outcome outcome)
  {
    if (outcome ==null)
    {
      return this;
    }
    // The code becomes decimal text, e.g. 200 gives "200"; it stays null without a response.
    this.ResponseCode = outcome.GetResponse() !=null ? String.valueOf(outcome.GetResponse().GetStatus().getStatusCode()) : null;
    // Status holds the outcome message, not the status code.
    this.Status = outcome.GetMessage();
    return this;
  }
}
