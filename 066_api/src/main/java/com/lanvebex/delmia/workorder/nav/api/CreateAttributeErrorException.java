/*
 * Reports an attribute that could not be produced at all. It carries the id of the source object
 * alongside the inherited object and attribute names.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class CreateAttributeErrorException extends CreateAttributeException {
	private static final long serialVersionUID = 6922993425930990629L;
    /**
     * The extractors use this as the message when the stored attribute is missing or yields
     * nothing usable.
     */
    public static String DEFAULT_MESSAGE = "The required 3DSpace attribute (of the 3DSpace object with the ID mentioned) for the attribute mentioned " +
	"is not available or has invalid value in the database. The attribute is then not included in the results.";

	private String sourceObjectId;


	public CreateAttributeErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public CreateAttributeErrorException(String message) {
		super(message);
	}

	/**
	 * Returns this so the id can be set in the same expression that creates the exception, as the
	 * extractors do.
	 */
	public CreateAttributeErrorException setSourceObjectId(String sourceObjectId) {
		this.sourceObjectId = sourceObjectId;
		return this;
	}

	public String getSourceObjectId() {
		return this.sourceObjectId;
	}
}
