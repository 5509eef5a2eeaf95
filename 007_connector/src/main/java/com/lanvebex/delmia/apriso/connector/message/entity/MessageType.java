/*
 * Kinds of message header; EXECUTE_ORDER is the only constant.
 */
package com.lanvebex.delmia.apriso.connector.message.entity;

public enum MessageType {
	EXECUTE_ORDER;
}
