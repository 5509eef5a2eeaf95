/*
 * Immutable message header carrying a type, a version number, a UTC timestamp and a local
 * timestamp.
 */
package com.lanvebex.delmia.apriso.connector.message.entity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

public final class MessageHeader {
	
	private final MessageType Type;
	private final ZonedDateTime Time;
	private final ZonedDateTime LocalTime;
	private final Integer Version;
	
	/**
	 * Gives version 1 with null type and null timestamps.
	 */
	public MessageHeader() {
		this(null, null, null, 1);
	}
	
	/**
	 * Converts the time to UTC for the same instant, or keeps null; the local time is stored
	 * exactly as given.
	 */
	public MessageHeader(MessageType type, ZonedDateTime time, ZonedDateTime localTime, Integer version) {
		Type = type;
		Time = (time != null) ? time.withZoneSameInstant(ZoneOffset.UTC) : null;
		LocalTime = localTime;
		Version = version;
	}
	
	/**
	 * Both timestamps come from a single Instant.now(), so they name the same moment and differ
	 * only in zone. "Z" is UTC.
	 */
	public MessageHeader(MessageType type, Integer version) {
		Type = type;
		Version = version;

		var time = Instant.now();
		Time = ZonedDateTime.ofInstant(time, ZoneId.of("Z"));
		LocalTime = ZonedDateTime.ofInstant(time, ZoneId.systemDefault());
	}

	public MessageType getType() {
		return Type;
	}

	public Integer getVersion() {
		return Version;
	}

	public ZonedDateTime getTime() {
		return Time;
	}

	public ZonedDateTime getLocalTime() {
		return LocalTime;
	}
}
