package com.lanvebex.delmia.workorder.nav.api;

import matrix.util.Pair;

/**
 * Extract the total material quantity required for an operation -- calculated 
 * on the fly using the following
 * - Discrete Material -> ro.ProcessInstanceSet.V_DiscreteQuantity
 * - Continuous Material -> ro.ProcessInstanceContinuous.V_UsageContCoeff multiplied by the first
 * available quantity of the child reference among
 * bo.DELFmiContQuantity_Area.V_ContQuantity, bo.DELFmiContQuantity_Length.V_ContQuantity,
 * bo.DELFmiContQuantity_Mass.V_ContQuantity and bo.DELFmiContQuantity_Volume.V_ContQuantity
 * 
 * For type continuous - it is assumed that only one reference will be present from an operation function or an operation function instance.
 */
class AttributeExtractorOperationInputMaterialQty extends AttributeExtractor {

    /**
     * Tried in this order on a continuous child reference; the first present one is the quantity
     * used.
     */
    private String[] attributes = {"bo.DELFmiContQuantity_Area.V_ContQuantity",
                                    "bo.DELFmiContQuantity_Length.V_ContQuantity",
                                    "bo.DELFmiContQuantity_Mass.V_ContQuantity",
                                    "bo.DELFmiContQuantity_Volume.V_ContQuantity"
    };
    
    // Value given in the result when the quantity calculation fails
    private static final String FAILED_CALCULATION_MSG = "!!!FAILED_CALCULATION!!!";

    /**
     * Registers the four quantity names and both function objects for the query. The discrete
     * quantity and coefficient attributes read in extract are not registered here.
     */
    protected AttributeExtractorOperationInputMaterialQty() {

        for (String attribute : this.attributes) {
            addAttributeNameInQuery(attribute);
        }
        addObjectInQuery(Object3DSpace.DELFmiFunctionIdentifiedInstance);
        addObjectInQuery(Object3DSpace.DELFmiFunctionReference);
    }

    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {

	    // Both stay null when the entry is neither a discrete nor a continuous instance, so the
	    // returned pair is then empty.
	    AttributeValue result = null;
        CreateAttributeException exception = null;
        // First, check for discrete material flattenedtaxonomies: reltypes/ProcessInstanceSet
        // Get value ro.ProcessInstanceSet.V_DiscreteQuantity
        
        if(objectEntry.isValueExists("flattenedtaxonomies", "reltypes/ProcessInstanceSet")) { 
            // The discrete quantity is taken as a float directly, e.g. "4" gives 4.0.
            String discreteQuantity = "ro.ProcessInstanceSet.V_DiscreteQuantity";
            String discreteQuantityVal = objectEntry.getAttributeValue(discreteQuantity);
		    
            if(discreteQuantityVal != null) {
            	// Catching warning for wrong value for Float
                try {
                    float inputQtyDiscrete = Float.valueOf(discreteQuantityVal);
                    result = new AttributeValueFloat(inputQtyDiscrete);
                } catch (NumberFormatException e) {
                    // A non-numeric quantity is kept as its raw string with a warning.
                    result = new AttributeValueString(discreteQuantityVal);
                    exception = new CreateAttributeWarningException("Conversion from string to float is not possible for value '" +
                            discreteQuantityVal + "'." +
                            "String type is returned instead for the mentioned attribute.", e);
                }

            }
            else  {
                // Handle the error
                return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
                .setSourceObjectId(objectEntry.getId()));
            }
        }
        else if(objectEntry.isValueExists("flattenedtaxonomies", "reltypes/ProcessInstanceContinuous")) {
            // Each child reference overwrites result, so only the last child's quantity remains.
            // With no children, result and exception stay null. The coefficient is read from the
            // entry itself, not from the child.
            for (ObjectEntry continuousRelObj : objectEntry.getChildrenSet(Object3DSpace.DELFmiFunctionReference.toString())) {
                // Multiply the coefficient with the first quantity attribute found on the reference
                String continousCoeffAttr = "ro.ProcessInstanceContinuous.V_UsageContCoeff";
                String continousCoeffVal = objectEntry.getAttributeValue(continousCoeffAttr);
                // These track what was parsed last, so the warning names the exact string and
                // attribute that failed.
                String currentValue = continousCoeffVal;
                String attributeToRead = continousCoeffAttr;

                if(continousCoeffVal != null) {
                    boolean noneOfAttributeExists = true;
                    try {
                        // Example: coefficient "2.5" with a length quantity of "4" gives 10.0.
                        float continuousCoeff = Float.valueOf(continousCoeffVal);

                        for (String attribute : attributes) {
                            String qtyVal = continuousRelObj.getAttributeValue(attribute);
                            currentValue = qtyVal;
                            attributeToRead = attribute;
                            if (qtyVal != null) {
                                // multiply with continuousCoeff and save -- only keeping one value returned from the loop.
                                noneOfAttributeExists = false;
                                // A non-numeric quantity throws here and is caught below like a
                                // bad coefficient.
                                float qtyValue = Float.valueOf(qtyVal);
                                qtyValue = continuousCoeff * qtyValue;
                                result = new AttributeValueFloat(qtyValue);
                                break;
                            }
                        }
                        // A coefficient with none of the quantity attributes on the child is an
                        // error with no value.
                        if(noneOfAttributeExists) {
                            // it means none of the attribute exist which are needed ... possible error condition...
                            return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
                            .setSourceObjectId(objectEntry.getId()));
                        }
                    } catch (NumberFormatException e) {
                        // Either parse failure gives the marker string as the value, not the raw
                        // text.
                        result = new AttributeValueString(FAILED_CALCULATION_MSG);
                        exception = new CreateAttributeWarningException("Conversion from string to float is not possible for value '" +
                                        currentValue + "' from 3DSpace attribute '" +
                                        attributeToRead + 
                                        "'." +
                                        "This result in failed calculation of the attribute mentioned, so value '" + FAILED_CALCULATION_MSG + " is given in the result instead.'."
                                        , e);
                    }
                }
                else {
                    // couldn't get the coeff.  Handle error -- fail here
                    return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
                    .setSourceObjectId(objectEntry.getId()));
                }
            }
        }
        return Pair.make(result, exception);
    }
}
