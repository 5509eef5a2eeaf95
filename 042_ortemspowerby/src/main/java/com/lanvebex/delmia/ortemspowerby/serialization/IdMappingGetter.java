/*
 * Writes the context's map of temporary ids to final ids as a JSON array, with one object per
 * entry holding action "created", tempId and id. When the map is empty nothing is written at all,
 * not even an empty array.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.platform.restServices.JsonWebApplicationException;

import jakarta.json.stream.JsonGenerator;
import jakarta.json.stream.JsonGeneratorFactory;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Writes the mapping of temporary ids to their final ids.
 * 
 * [{"action":"created","tempId":"tempOne","id":"..."}]
 * 
 *
 */
public class IdMappingGetter extends BaseGetter {
	public IdMappingGetter(JsonGeneratorFactory jsonGeneratorFactory,MFContext context) {
		super(jsonGeneratorFactory, context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void write(OutputStream out) throws IOException,WebApplicationException {
		Map<String,?> newIdMap=context.getNewIdMap();

		if(!newIdMap.isEmpty())
		{
			try {
				JsonGenerator generator = JSON_FACTORY.createGenerator(new BufferedOutputStream(out));
				try { 
					generator.writeStartArray();
					// Entries follow the map's own iteration order; a map of tempOne to X yields
					// [{"action":"created","tempId":"tempOne","id":"X"}].
					for(String k:newIdMap.keySet()) {
						generator.writeStartObject();
						writeJoValue(generator,"action",String.class,"created");
						writeJoValue(generator,"tempId",String.class,k);
						writeJoValue(generator,"id",String.class,newIdMap.get(k));
						generator.writeEnd();
					}
					generator.writeEnd();
				}
				finally {
					// Flushing in finally pushes the buffered bytes to out even if writing an
					// entry fails.
					generator.flush();
					generator.close();
				}
			}
			catch(Exception e2) {
				LOGGER.catching(e2);
				// Any failure while generating becomes DEL901.4 with the original message.
				throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR,"DEL901.4",e2.getMessage());
			}
		}
	}
}
