/*
 * Accessor for work order objects: it fixes the work order business type and resolves maturity and
 * actual start and end date attributes from that type's dictionary class.
 */
package com.lanvebex.delmia.workorder.followUp.data;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;

import matrix.db.Context;

public class PPRWorkOrder extends PPRAccessor {
	public static final String businessType = "DELLmiWorkOrderReference";
	/**
	 * Qualified date attribute names resolved on the work order class, not on the operation class.
	 */
	public static final String actualStartDateAtr = "DELLmiUPRSystemReference.V_ActualStartDate"; 
	public static final String actualEndDateAtr = "DELLmiUPRSystemReference.V_ActualEndDate"; 

	private IPLMDictionaryPublicAttributeItf maturityAtrItf = null;
	private IPLMDictionaryPublicAttributeItf actualStartDateAtrItf;
	private IPLMDictionaryPublicAttributeItf actualEndDateAtrItf;
	
	public PPRWorkOrder(Context context) {
		super(context);
	}

	/**
	 * Independent of the base class's private init, which handles the hold comment. The three
	 * handles are filled together, and only a null maturity handle triggers a retry, so a failed
	 * or empty class lookup is retried on the next getter call; exceptions are only logged.
	 */
	private void init() {
		if (maturityAtrItf == null) {
			try {
				final IPLMDictionaryPublicClassItf businessObject = this.getDictionary().getClass(context, businessType);
				if (businessObject != null) {
					maturityAtrItf = businessObject.getAttribute(context, maturityAtr);
					actualStartDateAtrItf = businessObject.getAttribute(context, actualStartDateAtr);
					actualEndDateAtrItf = businessObject.getAttribute(context, actualEndDateAtr);
				}
			}
			catch (Exception ex) {
				LOGGER.catching(ex);
			}
		}
	}

	@Override
	public String getBusinessType() {
		return businessType;
	}

	@Override
	protected IPLMDictionaryPublicAttributeItf getMaturityAtrItf() {
		init();
		return this.maturityAtrItf;
	}

	@Override
	protected IPLMDictionaryPublicAttributeItf getActualStartDateAtrItf() {
		init();
		return this.actualStartDateAtrItf;
	}

	@Override
	protected IPLMDictionaryPublicAttributeItf getActualEndDateAtrItf() {
		init();
		return this.actualEndDateAtrItf;
	}
}
