/*
 * Maps a magnitude name, matched without regard to case, onto a work-order quantity extension
 * name, on top of the exact-match table in AttributeMagnitudeTransform. transformAttrs passes
 * attrs to the inherited transformAttrAbstract, which calls back into the overriding lookup here.
 */
package com.lanvebex.delmia.crud.workorder.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.attributes.setters.TYPE;

import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AttributeMOMWOMagnitudeTransform extends AttributeMagnitudeTransform {
	
	private final static XLogger _log = XLoggerFactory.getXLogger(AttributeMOMWOMagnitudeTransform.class);

	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> attrNames, Map<String, List<Object>> attrs, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfoGraph, DELCRUDCorpusResultItf currentResult) {
		Map<String, Map<String, List<Object>>> result = this.transformAttrAbstract(attrs);
		return result;
	}



	@Override
	public String getMagnitudeExtensionFromMagnitudeString(String magnitudeString) {

		_log.info("AttributeMOMWOMagnitudeTransform::getMagnitudeExtensionFromMagnitudeString");
		_log.entry(new Object[] { magnitudeString });

		String extensionFromMagnitude = "";
		String validMagnitude = "";

		_log.debug("Debug : magnitude = {}", magnitudeString);

		// Null or empty input is treated as "Each" and mapped to its extension name.
		if(magnitudeString != null && !magnitudeString.isEmpty()) {	
			
			/**
			 * Lower-case the input and map the "mass" spelling to Weight.
			 */
			String correctedMagnitude = magnitudeString.toLowerCase();
			// After lower-casing, "mass" in any case, such as "MASS", is the one synonym and is
			// replaced by "Weight".
			if (correctedMagnitude.equals("mass")) {
				correctedMagnitude = "Weight";
			}
			_log.debug("Debug : translatedMagnitude = {}", correctedMagnitude);

			/**
			 * Check if the magnitude is valid
			 */
			String[] validMagnitudesArray = { "Each", "Weight", "Volume", "Length", "Area" };
			boolean isMagnitudeValid = false;
			
			// Restores the capitalisation that the parent's case-sensitive switch needs: "volume"
			// becomes "Volume" and so gives "DELLmiWOQuantity_Volume".
			for(String m : validMagnitudesArray) {
				if(m.equalsIgnoreCase(correctedMagnitude)) {
					validMagnitude = m;
					isMagnitudeValid = true;   
					break;
				}
			}
			_log.debug("Debug : validMagnitude = {}", isMagnitudeValid);

			// Unmatched input such as "kg" leaves validMagnitude as "", which falls to the
			// parent's default branch and yields "".
			extensionFromMagnitude = super.getMagnitudeExtensionFromMagnitudeString(validMagnitude);

		} else {
			// Resolves to "DELLmiWOQuantity_Each" because transformationFor here returns
			// WorkOrder.
			extensionFromMagnitude = super.getMagnitudeExtensionFromMagnitudeString("Each");
		}

		return extensionFromMagnitude;
	}

	@Override
	public TYPE transformationFor() {
		return TYPE.WorkOrder;
	}

}
