/*
 * Callable that turns input data into a serialized message for a topic. It picks the message
 * version for a fixed Apriso version, then builds the message with the task's integrators and
 * serializer type. Next it asks the message to provide data from the input map and, if that
 * succeeds, to generate the output string. Any failure becomes a Result with a null value and a
 * failure outcome.
 */
package com.lanvebex.delmia.apriso.connector.processor;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.storage.Version;

import java.util.Map;

public class GenerateMessageTask extends DataMessageTask<Result<String>> {

	private final Map<MessageIntegratorType, Object> _integrators;
	private final MessageSerializerType _serializerType;

	public GenerateMessageTask(MessageTopic topic, Map<String, Object> data,
			Map<MessageIntegratorType, Object> integrators, MessageSerializerType serializerType) {
		super(topic, data, GenerateMessageTask.class);
		_integrators = integrators;
		_serializerType = serializerType;
	}

	@Override
	public Result<String> call() {
		Log.entry();

		try {
			// Picks the latest registered entry whose Apriso version is at or below 2024.0. For
			// example, GET_ORDER registered at 2021.2 qualifies when 2024.0 compares at or above
			// it.
			var version = MessageVersion.DetermineCorrectMessage(this.Topic, new Version(2024, 0));
			// The version is null when the topic is unregistered or no entry qualifies. The
			// exception thrown here is caught below and turned into the generic failure.
			if (version == null) {
				throw new UnsupportedOperationException(Literals.ERROR_HTTP_NOT_IMPLEMENTED.toString());
			}
			var builder = MessageBuilder.From(this.Topic, version).WithIntegrators(_integrators)
					.WithSerializer(_serializerType);
			var response = builder.Provide(this.Data);
			// A failed provider outcome is returned as is, and generation is skipped.
			if (response.Outcome.IsFailure()) {
				return new Result<String>(null, response.Outcome);
			}
			Log.debug("Data provided for topic {} with {} elements: {}", this.Topic, response.Response.size(),
					response.Response);
			return builder.Generate(response.Response);
		} catch (Exception e) {
			Log.catching(e);
		}
		return new Result<>(null, Outcome.Failure(Literals.ERROR_GENERIC));
	}

}
