/*
 * Wraps one Message created from a MessageVersion supplier and forwards configuration and work to
 * it. The With methods set integrators and the serializer fluently. Provide, Generate and Process
 * each dispatch to the message only when it implements the matching interface; otherwise they
 * throw UnsupportedOperationException naming the topic. GenerateMessageTask shows the intended
 * order: From, then the With calls, then Provide, then Generate on the provided map.
 */
package com.lanvebex.delmia.apriso.connector.processor;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.itf.IMessageGenerator;
import com.lanvebex.delmia.apriso.connector.itf.IMessageProcessor;
import com.lanvebex.delmia.apriso.connector.itf.IMessageProvider;
import com.lanvebex.delmia.apriso.connector.message.Message;

import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class MessageBuilder {

	private final XLogger _log;
	private MessageTopic _topic;
	private MessageVersion _version;
	private Message<?> _message;

	/**
	 * The supplier runs once per builder, so each builder configures its own fresh message.
	 */
	private MessageBuilder(MessageTopic topic, MessageVersion version) throws Exception {
		this._log = XLoggerFactory.getXLogger(MessageBuilder.class);

		this._log.entry(topic);

		_topic = topic;
		_version = version;
		SetMessage();

		this._log.entry("finished creating", topic);
	}

	private void SetMessage() throws Exception {
		// Both the version and its supplier must be non-null here.
		this._message = _version.GetMessageReturnFunction().get();
	}

	public static MessageBuilder From(MessageTopic topic, MessageVersion version) throws Exception {
		return new MessageBuilder(topic, version);
	}
	
	/**
	 * Replaces the message's entire integrator map. Entries added earlier through WithIntegrator
	 * are therefore dropped if this runs after them.
	 */
	public MessageBuilder WithIntegrators(Map<MessageIntegratorType, Object> integrators) {
		this._log.entry(integrators);

		this._message.SetIntegrators(integrators);
		return this;
	}

	/**
	 * The serializer is created by MessageSerializerFactory from the type, replacing any earlier
	 * one.
	 */
	public MessageBuilder WithSerializer(MessageSerializerType serializerType) {
		this._log.entry(serializerType);

		this._message.SetSerializer(serializerType);
		return this;
	}

	/**
	 * Adds to whichever map the message currently holds, including one passed to WithIntegrators.
	 */
	public MessageBuilder WithIntegrator(MessageIntegratorType integratorType, Object integrator) {
		this._log.entry(integratorType, integrator);

		this._message.SetIntegrator(integratorType, integrator);
		return this;
	}

	/**
	 * The role is checked at call time, and one message may implement several of these interfaces.
	 */
	public Result<Map<String, Object>> Provide(Map<String, Object> input) throws Exception {
		if (_message instanceof IMessageProvider) {
			return ((IMessageProvider) _message).Provide(input);
		}

		throw new UnsupportedOperationException(
				Literals.ERROR_TOPIC_DOES_NOT_PROVIDE_DATA.Format(_topic));
	}

	public Result<String> Generate(Map<String, Object> data) throws Exception {
		if (_message instanceof IMessageGenerator) {
			return ((IMessageGenerator) _message).Generate(data);
		}

		throw new UnsupportedOperationException(
				Literals.ERROR_TOPIC_DOES_NOT_GENERATE_MESSAGE.Format(_topic));
	}

	public Outcome Process(String input) throws Exception {
		if (_message instanceof IMessageProcessor) {
			return ((IMessageProcessor) _message).Process(input);
		}

		throw new UnsupportedOperationException(
				Literals.ERROR_TOPIC_DOES_NOT_PROCESS_MESSAGES.Format(_topic));
	}
}
