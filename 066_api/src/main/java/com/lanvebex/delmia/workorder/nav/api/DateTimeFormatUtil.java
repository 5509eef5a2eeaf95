package com.lanvebex.delmia.workorder.nav.api;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.util.Date;

import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

/**
 * Class containing methods to parse Dates
 *
 */
public class DateTimeFormatUtil {

    /**
     * "yyyy" is year-of-era and the trailing "z" is a zone name such as GMT, so an accepted value
     * looks like "2021/03/04@05:06:07:GMT".
     */
    public static final String CONST_DATE_TIME_FORMAT_GMT = "yyyy/MM/dd@HH:mm:ss:z";
    /**
     * The "Z" is quoted, so it is written as a literal letter and carries no offset.
     */
    public static final String CONST_DATE_TIME_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Parse a Date {@link String} parameter with format,
     * "yyyy/MM/dd@HH:mm:ss:z"
     * to create a ZonedDateTime object that includes the time zone based on the last field in the date parameter (for example GMT)
     * @param dateValue the parameter's {@link String} date value to parse
     * @param parameterName the associated parameter name
     * @return the {@link ZonedDateTime}
     * @throws WorkOrderApiRequestValidationException thrown if the parsing fails with invalid data format or invalid values
     */
    public static ZonedDateTime parseDateStringGMTFormatToZonedDateTime(String dateValue, String parameterName) throws WorkOrderApiRequestValidationException {
        ZonedDateTime date = null;
        try {
            // Strict ISO parsing, with the era defaulted so that the year pattern resolves
            DateTimeFormatter pattern = new DateTimeFormatterBuilder()
                    .appendPattern(CONST_DATE_TIME_FORMAT_GMT)
                    .parseDefaulting(ChronoField.ERA, 1).toFormatter()
                    .withChronology(IsoChronology.INSTANCE)
                    .withResolverStyle(ResolverStyle.STRICT);
            // Only DateTimeParseException is mapped below; any other exception thrown by parse
            // leaves this method unchanged.
            date = ZonedDateTime.parse(dateValue, pattern);
        }
        catch (DateTimeParseException e) {
            // Check for invalid value errors which should only occur when the date string is in a valid format
            if ((e.getMessage().contains("Invalid value for")) || (e.getMessage().contains("Invalid date"))) {
                // Keeps only the text from the first "Invalid" onward, so the leading "Text '...'
                // could not be parsed" part is dropped.
                String problemDetail = e.getMessage().substring(e.getMessage().indexOf("Invalid"), e.getMessage().length());
                throw new WorkOrderApiRequestValidationException(
                    ExceptionCode.InvalidParamValue,
                    parameterName,
                    ParameterLocation.REQUEST_BODY,
                    "Change the value of the parameter '" + parameterName + "' to be a valid value.")
                        .setProblemDetail("The parameter '" + parameterName + "' has value [" + e.getParsedString() + "] that is an invalid value" + ". " + problemDetail)
                        .setAcceptedValue("Valid date (year, month, day) and time (hour, minute, second) values");
            } else {
                throw new WorkOrderApiRequestValidationException(
                        ExceptionCode.InvalidParamDataFormat,
                        parameterName,
                        ParameterLocation.REQUEST_BODY,
                        "Change the value of the parameter '" + parameterName + "' to be a valid data format.")
                            .setProblemDetail("The parameter '" + parameterName + "' has value [" + e.getParsedString() + "] that is an invalid data format.")
                            .setAcceptedFormat(CONST_DATE_TIME_FORMAT_GMT);
            }

        }
        // Never null here, because every failure path above throws.
        return date;
    }

    /**
     * Parse a Date {@link String} parameter with format,
     * "yyyy/MM/dd@HH:mm:ss:z" to the ISO format
     * @param dateValue the parameter's {@link String} date value to parse
     * @param parameterName the associated parameter name
     * @return the date in ISO format
     * @throws WorkOrderApiRequestValidationException thrown if the parsing fails with invalid data format or invalid values
     */
    public static String formatDateStringGMTToISOFormat(String dateValue, String parameterName) throws WorkOrderApiRequestValidationException {
        ZonedDateTime date = parseDateStringGMTFormatToZonedDateTime(dateValue, parameterName);
        // Fields are written exactly as parsed, in the parsed zone. The literal "Z" does not
        // convert them to UTC, so a non-GMT zone keeps its local clock time.
        DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern(CONST_DATE_TIME_FORMAT_ISO);
        return inputFormatter.format(date);
    }

    /**
     * Parse a date into the corpus's generic format which is based on the matrix Date format
     * @param dateValue the {@link String} date value to parse in expected ISO format
     * @return the date into the corpus's generic format {@link String}
     * @throws MatrixException if matrix format parse error occurs
      */
    public static String formatDateStringISOToGMTFormat(String dateValue) throws MatrixException {
        // Malformed input throws the unchecked DateTimeParseException, which is not wrapped in
        // MatrixException or a validation exception.
        Instant dateTime =  Instant.parse(dateValue);
        // Date holds milliseconds, so any finer fraction in the input is dropped.
        return DateFormatUtil.parseDateIntoGeneric(Date.from(dateTime));
    }
}
