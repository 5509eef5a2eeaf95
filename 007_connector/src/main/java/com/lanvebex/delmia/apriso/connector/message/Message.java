/*
 * Abstract base for one message topic. Subclasses supply the topic, the list of expected
 * parameters and the indexing flag. The base holds a serializer, a map of integrator objects keyed
 * by type, and an optional target class. ValidateFields checks an input map against GetFields, and
 * SetField writes values into a target object by reflection. SetField only acts when the
 * two-argument constructor received a class; otherwise the class stays null, GetClassField returns
 * null and the call does nothing.
 */
package com.lanvebex.delmia.apriso.connector.message;

import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializer;
import com.lanvebex.delmia.apriso.connector.serializer.MessageSerializerFactory;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class Message<T> {

	protected final XLogger Log;

	private IMessageSerializer<T> _serializer;
	private Map<MessageIntegratorType, Object> _integrators;
	private Class<T> _tClass;

	public abstract boolean IsDataIndexed();

	public abstract MessageTopic GetTopic();

	public abstract List<MessageParameter> GetFields();

	/**
	 * Leaves the target class null, so SetField on such a message never writes anything.
	 */
	protected Message(Class<? extends Message<T>> clazz) {
		this(clazz, null);
	}

	protected Message(Class<? extends Message<T>> clazz, Class<T> tClass) {
		_integrators = new HashMap<>();
		Log = XLoggerFactory.getXLogger(clazz);

		if (tClass != null) {
			_tClass = tClass;
		}
	}

	protected void SetField(T input, String fieldName, Object value) {
		var field = GetClassField(_tClass, fieldName);

		if (field == null) {
			return;
		}

		try {
			field.setAccessible(true);
			field.set(input, value);
		} catch (Exception ex) {
			Log.catching(ex);
		}
	}

	/**
	 * Climbs the superclass chain one level per recursive call, because getDeclaredField sees only
	 * the class's own fields, private ones included. The search ends with null once getSuperclass
	 * passes Object and returns null.
	 */
	protected Field GetClassField(Class<?> clazz, String fieldName) {
		if (clazz == null || Strings.isNullOrEmpty(fieldName)) {
			return null;
		}

		try {
			return clazz.getDeclaredField(fieldName);
		} catch (NoSuchFieldException exc) {
			return GetClassField(clazz.getSuperclass(), fieldName);
		}
	}

	protected boolean ValidateFields(Map<String, Object> input) {
		Log.entry(input);

		// allMatch stops at the first failing parameter, so only that one is logged. An empty
		// parameter list validates as true.
		return GetFields().stream().allMatch(field -> ValidateInput(input, field));
	}

	/**
	 * Rules: a required name absent from the map fails, while a present key with a null value
	 * passes even when required. The type check uses only the raw type, so a List<Document>
	 * parameter accepts any List.
	 */
	private boolean ValidateInput(Map<String, Object> input, MessageParameter field) {
		Log.entry(input, field);

		if (field.IsRequired && !input.containsKey(field.Name)) {
			Log.error("Parameter missing: {}", field.Name);
			return false;
		}
		if (input.containsKey(field.Name)) {
			var data = input.get(field.Name);
			if (data == null) {
				return true;
			}
			Log.debug("Checking input type {} to {}", data.getClass(), field.Token.getRawType());
			if (!field.Token.getRawType().isAssignableFrom(data.getClass())) {
				Log.error("Parameter {} expecing type {}, but encountered {}", field.Name, field.Token.getRawType(),
						data.getClass());
				return false;
			}
		}
		Log.debug("Input {} is valid", field.Name);
		return true;
	}

	protected IMessageSerializer<T> GetSerializer() {
		return _serializer;
	}

	public void SetSerializer(MessageSerializerType type) {
		_serializer = MessageSerializerFactory.Create(type);
	}

	public void SetSerializer(IMessageSerializer<T> serializer) {
		_serializer = serializer;
	}

	/**
	 * Stores the caller's map by reference, so later SetIntegrator calls write into that same map.
	 */
	public void SetIntegrators(Map<MessageIntegratorType, Object> integrators) {
		_integrators = integrators;
	}

	public void SetIntegrator(MessageIntegratorType type, Object integrator) {
		_integrators.put(type, integrator);
	}

	public Object GetIntegrator(MessageIntegratorType type) {
		// An absent type yields null.
		return _integrators.containsKey(type) ? _integrators.get(type) : null;
	}

	public Class<T> getTClass() {
		return _tClass;
	}
}
