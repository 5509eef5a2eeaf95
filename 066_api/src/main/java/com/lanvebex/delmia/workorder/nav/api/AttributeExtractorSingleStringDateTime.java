package com.lanvebex.delmia.workorder.nav.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.TimeZone;

import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

public class AttributeExtractorSingleStringDateTime extends AttributeExtractorSingle {

	/**
	 * Both patterns below are parsed in GMT, not in the server's default time zone.
	 */
	private static final String DATE_TIME_FORMAT_STANDARD = "yyyy/MM/dd HH:mm:ss";
	private static final String DATE_TIME_FORMAT_STANDARD_SHORT = "yyyy/MM/dd";

	public AttributeExtractorSingleStringDateTime(Object3DSpace space, String attribute) {
		super(space, attribute);	
	}

	/**
	 * try to create a string representing a dateTime based on input String.
	 * Some formats are supported. Otherwise a warning exception is thrown.
	 * @param value A String in the generic format, in ISO format (GMT time), in DATE_TIME_FORMAT_STANDARD or in DATE_TIME_FORMAT_STANDARD_SHORT under GMT time. Exception is thrown if other formats are encountered.
	 * @return the created String in the generic format.
	 */
	@Override
	protected AttributeValue createAttributeValue(String value) throws CreateAttributeException {
		AttributeValue attributeValue = null;
		Date d=null;

		//Try to parse value directly
		try {
			// Every branch turns the parsed Date back into the generic format, so the result is
			// always in that form whichever input format matched.
			d = DateFormatUtil.parseGeneric(value);
			attributeValue = new AttributeValueString(DateFormatUtil.parseDateIntoGeneric(d));
		} catch (MatrixException e) {
				//Let's try to parse the ISO format with the java formatter (no locale set up )
				try {
					// Instant.parse needs an ISO-8601 instant in UTC ending in Z; an offset such
					// as +02:00 is rejected.
					d = Date.from(Instant.parse(value));
					attributeValue = new AttributeValueString(DateFormatUtil.parseDateIntoGeneric(d));
				} catch (DateTimeParseException |MatrixException e1) {
					try {
						//If not ok, let's try the format DATE_TIME_FORMAT_STANDARD in GMT time
						SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_STANDARD);
						sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
						// DateFormat.parse reads only a leading match, so text after the pattern
						// is ignored.
						d = sdf.parse(value);
						attributeValue = new AttributeValueString(DateFormatUtil.parseDateIntoGeneric(d));
					} catch (ParseException | MatrixException e2) {
						// The short pattern is tried last because it would also match the long
						// form and drop its time part.
						try {
							//If not ok, let's try the format DATE_TIME_FORMAT_STANDARD_SHORT
							SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_STANDARD_SHORT);
							sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
							d = sdf.parse(value);
							attributeValue = new AttributeValueString(DateFormatUtil.parseDateIntoGeneric(d));
						} catch (ParseException | MatrixException e3) {
							//no supported format matched
							throw new CreateAttributeWarningException("Failed conversion from string to date-time-string value for the value '" + value + "'. " + 
									"String type is returned instead for the mentioned attribute.");
						}
					}
				}
		}				
		return attributeValue;
	}


}
