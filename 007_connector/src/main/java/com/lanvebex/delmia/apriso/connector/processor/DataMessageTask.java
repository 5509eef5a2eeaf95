/*
 * Message task that also holds the input data map given at construction, stored by reference for
 * subclasses.
 */
package com.lanvebex.delmia.apriso.connector.processor;

import com.lanvebex.delmia.apriso.connector.MessageTopic;

import java.util.Map;

public abstract class DataMessageTask<T> extends MessageTask<T> {

	protected final Map<String, Object> Data;

	public DataMessageTask(MessageTopic topic, Map<String, Object> data, Class<?> clazz) {
		super(topic, clazz);
		Data = data;
	}

}
