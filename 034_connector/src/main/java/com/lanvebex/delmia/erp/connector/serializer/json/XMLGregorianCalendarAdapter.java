/*
 * Gson adapter that carries XMLGregorianCalendar values as the same ISO strings DateUtil uses for
 * Date. Reading parses the text to a Date and converts it to a calendar; writing goes through Date
 * back to text. JSON null, and values that cannot be parsed or formatted, map to null.
 */
package com.lanvebex.delmia.erp.connector.serializer.json;

import com.lanvebex.delmia.erp.connector.Log;
import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class XMLGregorianCalendarAdapter extends TypeAdapter<XMLGregorianCalendar>
{
    private final Log _log = new Log(XMLGregorianCalendarAdapter.class);

    @Override
    public XMLGregorianCalendar read(JsonReader in) throws IOException
    {
        _log.Entry(in);
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        return ToXmlGregorianCalendar(DateUtil.Parse(in.nextString()));
    }

    @Override
    public void write(JsonWriter out, XMLGregorianCalendar value) throws IOException
    {
        _log.Entry(out, value);
        if (value == null)
        {
            out.nullValue();
            return;
        }
        // The written form is always UTC with whole seconds, so the calendar's own offset and
        // fraction do not survive a round trip.
        String date = DateUtil.ToString(value.toGregorianCalendar().getTime());
        if (Strings.isNullOrEmpty(date))
            out.nullValue();
        else
            out.value(date);
    }

    private XMLGregorianCalendar ToXmlGregorianCalendar(Date date)
    {
        if (date == null)
            return null;
        // The new calendar takes the JVM default time zone, and the resulting XMLGregorianCalendar
        // then carries that zone as its offset.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try
        {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        }
        catch (DatatypeConfigurationException e)
        {
            _log.Catch(e);
            return null;
        }
    }
}
