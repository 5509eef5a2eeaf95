/*
 * Read view of a flow between a start phase and an end phase, with its type, overlap, order and
 * transferred quantity.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IFlow
{
	String getId();

	String getStartPhaseId();

	String getEndPhaseId();

	boolean isConnection();

	String getType();

	String getProperty();

	int getOverlap();
	
	boolean isEnabled();
	
	Integer getOrder();
	
	Integer getTransferredQuantity();
}
