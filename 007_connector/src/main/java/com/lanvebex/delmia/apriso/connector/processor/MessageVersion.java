/*
 * Registry of message versions per topic. Each constant pairs a topic, a message version number
 * and the minimum Apriso version with a supplier that creates the message. A static initializer
 * builds the lookup map once when the class loads. Lookups go either by message version number or
 * by the highest Apriso version not above a requested one.
 */
package com.lanvebex.delmia.apriso.connector.processor;

import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.message.Message;
import com.lanvebex.delmia.apriso.connector.message.topic.GetOrder;
import com.lanvebex.delmia.apriso.connector.storage.Version;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** Identifies the message topics and their versions within Connector */
public enum MessageVersion {
	/**
	 * GET_ORDER message version 2, available from Apriso version 2021.2.
	 */
	GET_ORDER(MessageTopic.GetOrder, 2, new Version(2021, 2), GetOrder::new),
	
	INVALID(null, null, null);
	
	private final MessageTopic _messageTopic;
	private final Integer _messageVersion;
	private final Version _aprisoVersion;
	private final Supplier<Message<?>> _returnFunction;
	
	MessageVersion(MessageTopic topic, Integer messageVersion, Version aprisoVersion, Supplier<Message<?>> returnFunction) {
		_messageTopic = topic;
		_messageVersion = messageVersion;
		_aprisoVersion = aprisoVersion;
		_returnFunction = returnFunction;
	}
	
	MessageVersion(MessageTopic topic, Integer messageVersion, Supplier<Message<?>> returnFunction) {
		this(topic, messageVersion, null, returnFunction);
	}
	
	public MessageTopic GetMessageTopic() {
		return _messageTopic;
	}
	
	public Integer GetMessageVersion() {
		return _messageVersion;
	}
	
	public Version GetAprisoVersion() {
		return _aprisoVersion;
	}
	
	public Supplier<Message<?>> GetMessageReturnFunction() {
		return _returnFunction;
	}
	
	private static Map<MessageTopic, Map<Version, MessageVersion>> _config;
	
	/**
	 * Scans the topic's entries for a matching message version number; Objects.equals lets null
	 * match null. It returns null when the topic or the number is absent.
	 */
	public static MessageVersion DetermineCorrectVersion(MessageTopic topic, Integer messageVersion) {
		return _config.containsKey(topic) ? _config.get(topic).entrySet().stream().filter(v -> java.util.Objects.equals(v.getValue().GetMessageVersion(), messageVersion)).map(v -> v.getValue()).findFirst().orElse(null) : null;
	}
	
	/**
	 * Relies on the inner map iterating in ascending Apriso version order. The filter keeps
	 * entries at or below the requested version, and reduce keeps the last one, the highest of
	 * them. It returns null if none qualify.
	 */
	public static MessageVersion DetermineCorrectMessage(MessageTopic topic, Version version) {
		return _config.containsKey(topic) ? _config.get(topic).entrySet().stream().filter(v -> version.compareTo(v.getKey()) >= 0).reduce((first, second) -> second).map(v -> v.getValue()).orElse(null) : null;
	}
	
	static {
		// Groups constants by distinct topic. Within each topic it sorts by Apriso version through
		// Version's natural order and collects into a LinkedHashMap to keep that order. When two
		// constants share an Apriso version, the first one is kept.
		_config = Arrays.stream(MessageVersion.values()).map(v-> v.GetMessageTopic()).distinct().collect(Collectors.toMap(v -> v, v -> Arrays.stream(MessageVersion.values()).filter(m -> m.GetMessageTopic() == v).sorted(Comparator.comparing(MessageVersion::GetAprisoVersion)).collect(Collectors.toMap(m -> m.GetAprisoVersion(), m -> m, (m1, m2) -> m1, () -> new LinkedHashMap<Version,MessageVersion>()))));
	}

	/**
	 * Returns the live map itself.
	 */
	public static Map<MessageTopic, Map<Version, MessageVersion>> getConfig() {
		return _config;
	}


}
