/*
 * Immutable pair of a transaction header and a typed payload; the no-argument constructor leaves
 * both null.
 */
package com.lanvebex.delmia.apriso.connector.message.entity;

public abstract class AbstractMessage<T> {
	
	private final MessageHeader TransactionInfo;
	private final T Data;
	
	public AbstractMessage() {
		this(null, null);
	}
	
	public AbstractMessage(MessageHeader header, T data) {
		TransactionInfo = header;
		Data = data;
	}
	
	public T getData() {
		return Data;
	}
	
	public MessageHeader getTransactionInfo() {
		return TransactionInfo;
	}
}
