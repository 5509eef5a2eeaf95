/*
 * Holds a quantity with its magnitude and unit text and exports them as a map keyed by WorkOrder
 * constants. The map holds either the stored values or a quantity passed through a unit from the
 * knowledge dictionary. getMKSValues resolves the magnitude first, then picks a unit by the uom
 * text or falls back to the magnitude's MKS unit.
 */
package com.lanvebex.delmia.crud.workorder.entity;

import com.lanvebex.delmia.crud.workorder.conceptual_keys.DELCRUDWorkOrderConceptualKeys.WorkOrderModeler;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class WorkOrderQuantity {

   private static final XLogger _log= XLoggerFactory.getXLogger( WorkOrderQuantity.class );

	private String uom;
	private String magnitude;
	private Double quantity;

	public WorkOrderQuantity(Double quantity, String magnitude, String uom) {
		this.quantity = quantity;
		this.magnitude = magnitude;
		this.uom = uom;
	}

	/**
	 * Stores the fields as given, nulls included, since HashMap accepts null values.
	 */
	public Map<String, Object> getValues(){
		Map<String, Object> myMap = new HashMap<String, Object>();
		myMap.put(WorkOrderModeler.WorkOrder.QUANTITY, quantity);
		myMap.put(WorkOrderModeler.WorkOrder.MAGNITUDE, this.magnitude);
		myMap.put(WorkOrderModeler.WorkOrder.UOM, this.uom);
		return myMap;
	}

	public Map<String, Object> getMKSValues(Context context){
		// A null context returns null instead of a map, so callers must check before reading keys.
		if(context == null) return null;

		//KWE 
		IKweMagnitude magnitudeFromKwe = KweInterfacesServices.getKweDictionary().findMagnitude(context, magnitude);
		IKweUnit unitFromKwe = null;
		IKweUnit[] units = magnitudeFromKwe.getUnits();

		_log.debug("Debug : magnitude = {}", magnitude);
		_log.debug("Debug : quantity = {}", quantity);
		_log.debug("Debug : uom = {}", uom);

		if (uom != null) {
			for (IKweUnit ku : units) {
				_log.debug("Debug : kweUnit.getName() = {}", ku.getName());
				_log.debug("Debug : kweUnit.getSymbol() = {}", ku.getSymbol());
				_log.debug("Debug : sUOM = {}", uom);

				// Matches on name or symbol ignoring case, so a uom of 'M' matches a symbol 'm';
				// the break below keeps the first match.
				if (ku.getName().equalsIgnoreCase(uom) || ku.getSymbol().equalsIgnoreCase(uom)) {
					unitFromKwe = ku;
				}
				if (unitFromKwe != null) break;
			}
			if (unitFromKwe == null) {
				throw new IllegalArgumentException("Unit of measure '" + uom + "' not found for magnitude " + magnitude);
			}
		} else {
			// With no uom the magnitude's own MKS unit is used, and the returned map still holds a
			// null uom.
			unitFromKwe = magnitudeFromKwe.getMKSUnit();
		}

		_log.debug("Debug : quantity = {}", quantity);
		_log.debug("Debug : unitFromKwe.convert(quantity) = {}", unitFromKwe.convert(quantity));

		Map<String, Object> myMap = new HashMap<String, Object>();
		// Only the quantity is converted; magnitude and uom keep their original text.
		myMap.put(WorkOrderModeler.WorkOrder.QUANTITY, unitFromKwe.convert(quantity));
		myMap.put(WorkOrderModeler.WorkOrder.MAGNITUDE, this.magnitude);
		myMap.put(WorkOrderModeler.WorkOrder.UOM, this.uom);
		return myMap;

	}
}
