/*
 * Base Callable for topic tasks, holding the topic and a logger named after the class each
 * subclass passes in.
 */
package com.lanvebex.delmia.apriso.connector.processor;

import com.lanvebex.delmia.apriso.connector.MessageTopic;

import java.util.concurrent.Callable;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class MessageTask<T> implements Callable<T> {

	protected final MessageTopic Topic;
	
	protected final XLogger Log;
	
	public MessageTask(MessageTopic topic, Class<?> clazz) {
		this.Topic = topic;
		Log = XLoggerFactory.getXLogger(clazz);
	}
	
	@Override
	public abstract T call();

}
