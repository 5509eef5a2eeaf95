/*
 * Gives FollowUp the business type and dictionary attribute handles for the
 * DELLmiExecHeaderOperationReference type. Construction calls initStatics, which fetches that
 * type's class from the dictionary and caches its maturity ("current"), actual start date and
 * actual end date attributes in static fields shared by every instance. The overridden getters
 * just return those cached handles.
 */
package com.lanvebex.delmia.workOrder;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;

import matrix.db.Context;

@Deprecated
public class OperationFollowUp extends FollowUp
{
	/**
	 * Also the class name that initStatics looks up in the dictionary.
	 */
	public static final String businessType = "DELLmiExecHeaderOperationReference";
	private static final String actualStartDateAtr = "DELLmiOperationUPRReference.V_ActualStartDate";
	private static final String actualEndDateAtr = "DELLmiOperationUPRReference.V_ActualEndDate";
	
	private static IPLMDictionaryPublicAttributeItf maturityAtrItf = null; //current
	private static IPLMDictionaryPublicAttributeItf actualStartDateAtrItf;
	private static IPLMDictionaryPublicAttributeItf actualEndDateAtrItf;

	/**
	 * Constructor
	 *
	 * @param ctx Context
	 */
	public OperationFollowUp(Context ctx) {
		super(ctx);
		this.initStatics();		
	}

	private void initStatics() {
		// Lookup happens only while the maturity handle is still null, so a lookup that left it
		// null, such as one that found no class, is repeated at the next construction.
		if (maturityAtrItf == null) {
			try {
				IPLMDictionaryPublicClassItf opRefClass = getDictionary().getClass(context, businessType);
				if (opRefClass != null) {
					maturityAtrItf = opRefClass.getAttribute(context, "current");
					actualStartDateAtrItf = opRefClass.getAttribute(context, actualStartDateAtr);
					actualEndDateAtrItf = opRefClass.getAttribute(context, actualEndDateAtr);
				}
			}catch(Exception ex) {
				LOGGER.catching(ex);
			}
		}
	}

	/**
	 * @return String the businessType of objects that will be followedUp
	 */
	@Override
	protected String getBusinessType() {
		return businessType;
	}

	/**
	 * @return IPLMDictionaryPublicAttributeItf the maturity attribute
	 */
	@Override
	protected IPLMDictionaryPublicAttributeItf getMaturityAtrItf() {
		return maturityAtrItf;
	}

	/**
	 * @return IPLMDictionaryPublicAttributeItf the actual start date attribute
	 */
	@Override
	protected IPLMDictionaryPublicAttributeItf getActualStartDateAtrItf() {
		return actualStartDateAtrItf;
	}

	/**
	 * @return IPLMDictionaryPublicAttributeItf the actual end date attribute
	 */
	@Override
	protected IPLMDictionaryPublicAttributeItf getActualEndDateAtrItf() {
		return actualEndDateAtrItf;
	}

}
