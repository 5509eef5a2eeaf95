/*
 * Order payload message; the one-argument constructor stamps a fresh EXECUTE_ORDER header, version
 * 2, with current times.
 */
package com.lanvebex.delmia.apriso.connector.message.entity;

import com.lanvebex.delmia.apriso.connector.entity.Order;

public class GetOrderMessage extends AbstractMessage<Order> {

	public GetOrderMessage() {
	}

	public GetOrderMessage(MessageHeader header, Order data) {
		super(header, data);
	}

	public GetOrderMessage(Order data) {
		super(new MessageHeader(MessageType.EXECUTE_ORDER, 2), data);
	}
}
