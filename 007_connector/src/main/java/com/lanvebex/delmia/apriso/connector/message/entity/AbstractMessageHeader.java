/*
 * Holds only a transaction header, fixed at construction; the no-argument constructor leaves it
 * null.
 */
package com.lanvebex.delmia.apriso.connector.message.entity;

public class AbstractMessageHeader {
	
	private final MessageHeader TransactionInfo;
	
	public AbstractMessageHeader() {
		this(null);
	}
	
	public AbstractMessageHeader(MessageHeader header) {
		TransactionInfo = header;
	}
	
	public MessageHeader getTransactionInfo() {
		return TransactionInfo;
	}
}
