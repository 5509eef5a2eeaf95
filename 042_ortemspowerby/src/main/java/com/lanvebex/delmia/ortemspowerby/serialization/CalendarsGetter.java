/*
 * Serves one JSON object with the keys globalClosedPeriods, timeCalendars and capacityCycles, all
 * read from the calendar service inside a single transaction. All three are read and committed
 * before any output starts, so a read failure yields only an error and never partial JSON. Read
 * errors are reported as DEL901.3, and errors while writing as DEL901.4.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.DELOPBCalendarService;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.platform.restServices.JsonWebApplicationException;

import jakarta.json.stream.JsonGenerator;
import jakarta.json.stream.JsonGeneratorFactory;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Read the global and shift calendars and all capacity cycles and output them in json format.
 *
 */
public class CalendarsGetter extends BaseGetter {
	public CalendarsGetter(JsonGeneratorFactory jsonGeneratorFactory,MFContext context) {
		super(jsonGeneratorFactory, context);
	}

	@Override
	public void write(OutputStream out) throws IOException,WebApplicationException {
		List<?> jafh=null;
		List<?> timeCalendars=null;
		List<?> capacityCycles=null;
		DELOPBCalendarService service = new DELOPBCalendarService(context);
		try {
			context.startTransaction(true);
			try {
				jafh=service.getGlobalClosedPeriods();
				timeCalendars=service.getShiftCalendar();

				// Only the shift calendars are checked for null; the other two lists are passed to
				// the writer as returned.
				if(timeCalendars==null) { 
		  			JsonWebApplicationException e=new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR,
		  					"DEL901.2","Problem retrieving Shift Calendars.");
		  			throw e; 
				}
				
				capacityCycles=service.getCapacityCycles();
				context.commit();
			}
			catch (Exception e2) {
				// Any failure, including the DEL901.2 raised above, aborts the transaction before
				// it is rethrown. The outer catch then replaces it with DEL901.3, keeping its
				// message.
				context.abort(); 
				throw e2;
			}
		}
		catch(Exception e2) {
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR,"DEL901.3",e2.getMessage());
		}

		try {
			JsonGenerator generator = JSON_FACTORY.createGenerator(new BufferedOutputStream(out));
			try {
				generator.writeStartObject();
				writeJoValue(generator,"globalClosedPeriods",Iterable.class,jafh);
				writeJoValue(generator,"timeCalendars",Iterable.class,timeCalendars);
				writeJoValue(generator,"capacityCycles",Iterable.class,capacityCycles);
				generator.writeEnd();
				context.logPerformanceStatistics();
			}
			finally {
				// Flushing in finally pushes buffered output to out even when writing stops
				// part-way.
				generator.flush();
				generator.close();
			}
		}
		catch(Exception e2) {
			LOGGER.catching(e2);
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR,"DEL901.4",e2.getMessage());
		}
	}
}
