/*
 * Describes one named input of a message: its name, a Guava TypeToken for its expected type, and
 * whether it is required. From builds a parameter from a fixed table of known names and types.
 * IsRequired then adjusts the parameter in place so calls can be chained. Message.ValidateInput
 * compares input values against the token's raw type.
 */
package com.lanvebex.delmia.apriso.connector.message;

import com.lanvebex.delmia.apriso.connector.entity.Document;
import com.lanvebex.delmia.apriso.connector.entity.Facility;
import com.lanvebex.delmia.apriso.connector.entity.Maturity;
import com.lanvebex.delmia.apriso.connector.entity.Operation;
import com.lanvebex.delmia.apriso.connector.entity.Product;
import com.lanvebex.delmia.apriso.connector.entity.Reschedule;
import com.lanvebex.delmia.apriso.connector.entity.Sequence;
import com.lanvebex.delmia.apriso.connector.entity.Source;
import com.google.common.reflect.TypeToken;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageParameter {

	public String Name;
	public TypeToken<?> Token;
	public boolean IsRequired;

	public MessageParameter(String name, TypeToken<?> token) {
		this(name, token, false);
	}

	public MessageParameter(String name, TypeToken<?> token, boolean isRequired) {
		Name = name;
		Token = token;
		IsRequired = isRequired;
	}

	/**
	 * Mutates this instance and returns it, for chains such as From("OrderNo").IsRequired(true).
	 */
	public MessageParameter IsRequired(boolean isRequired) {
		this.IsRequired = isRequired;
		return this;
	}

	/**
	 * Names are matched case-sensitively as HashMap keys, and an unknown name throws
	 * IllegalArgumentException. The result is not required unless changed afterwards.
	 */
	public static MessageParameter From(String name) {
		if (!_defaults.containsKey(name)) {
			throw new IllegalArgumentException("Invalid name");
		}
		return new MessageParameter(name, _defaults.get(name));
	}

	/**
	 * Filled once by an instance initializer of an anonymous HashMap subclass. Each TypeToken is
	 * itself an anonymous subclass, so it keeps the full generic type, such as List<Document>,
	 * whose raw type is List. The serialVersionUID is there because HashMap is Serializable.
	 */
	private static Map<String, TypeToken<?>> _defaults = new HashMap<>() {
		private static final long serialVersionUID = -2912433718581387775L;

		{
			put("Description", new TypeToken<String>() {
			});
			put("Documents", new TypeToken<List<Document>>() {
			});
			put("DueDate", new TypeToken<ZonedDateTime>() {
			});
			put("DSID", new TypeToken<String>() {
			});
			put("DSInstanceID", new TypeToken<String>() {
			});
			put("DSInstanceName", new TypeToken<String>() {
			});
			put("DSName", new TypeToken<String>() {
			});
			put("Facility", new TypeToken<Facility>() {
			});
			put("FacilityId", new TypeToken<String>() {
			});
			put("FacilityName", new TypeToken<String>() {
			});
			put("Maturity", new TypeToken<Maturity>() {
			});
			put("Operations", new TypeToken<List<Operation>>() {
			});
			put("OrderNo", new TypeToken<String>() {
			});
			put("OrderName", new TypeToken<String>() {
			});
			put("Organization", new TypeToken<String>() {
			});
			// Keys need not match type names: Process holds Source, and Status below holds
			// Maturity.
			put("Process", new TypeToken<Source>() {
			});
			put("Product", new TypeToken<Product>() {
			});
			put("ProductionPlanId", new TypeToken<String>() {
			});
			put("Project", new TypeToken<String>() {
			});
			put("Quantity", new TypeToken<Double>() {
			});
			put("Rank", new TypeToken<String>() {
			});
			put("Reschedules", new TypeToken<List<Reschedule>>() {
			});
			put("ScheduledEndDate", new TypeToken<ZonedDateTime>() {
			});
			put("ScheduledStartDate", new TypeToken<ZonedDateTime>() {
			});
			put("Sequences", new TypeToken<List<Sequence>>() {
			});
			put("Status", new TypeToken<Maturity>() {
			});
			put("Title", new TypeToken<String>() {
			});
			put("Type", new TypeToken<String>() {
			});
			put("UOM", new TypeToken<String>() {
			});
			put("URL", new TypeToken<String>() {
			});
			put("JSON", new TypeToken<String>() {
			});
		}
	};
}
