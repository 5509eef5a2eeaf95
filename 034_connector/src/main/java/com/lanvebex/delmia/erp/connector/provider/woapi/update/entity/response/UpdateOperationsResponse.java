package com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response;

import com.lanvebex.delmia.erp.connector.Outcome;

/**
 * DataSource Repository update operation response container for
 * Works Order's Operations
 *
 */
public class UpdateOperationsResponse implements IUpdateResponse<UpdateOperationsResponse> {

  public String responseCode;
  public String responseDescription;
  public String responseDetailDescription;

  /**
   * Constructor
   */
  public UpdateOperationsResponse()
  {
    // Delegates with null, so all fields stay null.
    this(null);
  }

  /**
   * Create a UpdateOperationsResponse from an Outcome
   * @param outcome Outcome to be wrapped into UpdateOperationsResponse
   */
  public UpdateOperationsResponse(Outcome outcome)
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
  public UpdateOperationsResponse OverrideFromOutcome(Outcome outcome)
  {
    if (outcome ==null)
    {
      return this;
    }
    // The status code becomes decimal text, e.g. 404 gives "404"; it is null when there is no
    // response.
    this.responseCode = outcome.GetResponse() !=null ? String.valueOf(outcome.GetResponse().GetStatus().getStatusCode()) : null;
    this.responseDescription = outcome.GetMessage();
    // Description and detail both receive the same outcome message.
    this.responseDetailDescription = outcome.GetMessage();
    return this;
  }
}
