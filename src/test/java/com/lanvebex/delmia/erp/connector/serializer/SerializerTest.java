/*
 * Checks the connector's serializers on a B2MML production schedule, together with its date
 * helper. The XML serializer reads a schedule and writes it back under the B2MML root, keeping the
 * unit of measure. The JSON serializer round-trips the same object. DateUtil parses ISO-8601 text
 * with an offset and fractional seconds, and formats in UTC to whole seconds. Unclosed XML and
 * unparseable date text give null rather than an exception.
 */
package com.lanvebex.delmia.erp.connector.serializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionScheduleType;
import com.lanvebex.delmia.erp.connector.serializer.json.DateUtil;

class SerializerTest {

    @Test
    void scheduleRoundTripKeepsTheB2mmlElementNames() {
        String xml = "<ProductionSchedule xmlns=\"http://www.mesa.org/xml/B2MML-V0600\"><ID>PLAN1</ID><ProductionRequest>"
                + "<ID>R1</ID><Description>One</Description><EndTime>2027-01-10T10:00:00Z</EndTime><SegmentRequirement>"
                + "<ProcessSegmentID>P1</ProcessSegmentID><MaterialRequirement><Quantity><QuantityString>3</QuantityString>"
                + "<UnitOfMeasure>EA</UnitOfMeasure></Quantity></MaterialRequirement></SegmentRequirement></ProductionRequest></ProductionSchedule>";
        ISerializer<ProductionScheduleType> ser = SerializerFactory.Create(Serializer.XML, ProductionScheduleType.class);
        ProductionScheduleType schedule = ser.Deserialize(xml);
        assertEquals("P1", schedule.getProductionRequest().get(0).getSegmentRequirement().get(0).getProcessSegmentID().getValue());
        String out = ser.Serialize(schedule);
        // The writer may keep the namespace as the default or bind it to a prefix, so both root
        // forms are accepted.
        assertTrue(out.contains("ProductionSchedule xmlns") || out.contains(":ProductionSchedule "), out);
        assertTrue(out.contains("UnitOfMeasure>EA<"), out);

        ISerializer<ProductionScheduleType> json = SerializerFactory.Create(Serializer.JSON, ProductionScheduleType.class);
        // Serializing to JSON and reading it back must keep the nested unit of measure value.
        ProductionScheduleType again = json.Deserialize(json.Serialize(schedule));
        assertEquals("EA", again.getProductionRequest().get(0).getSegmentRequirement().get(0).getMaterialRequirement().get(0)
                .getQuantity().get(0).getUnitOfMeasure().getValue().getValue());
        assertNull(ser.Deserialize("<not-closed"));
    }

    @Test
    void datesParseFromIsoAndFormatInUtcSeconds() {
        Date d = DateUtil.Parse("2027-01-10T10:00:00.750+02:00");
        // The +02:00 offset moves the time two hours back to UTC, and the 750 ms fraction is
        // dropped from the text.
        assertEquals("2027-01-10T08:00:00Z", DateUtil.ToString(d));
        // The parsed Date still holds the 750 ms: removing them gives the same instant as the
        // whole-second UTC text.
        assertEquals(DateUtil.Parse("2027-01-10T08:00:00Z").getTime(), d.getTime() - 750);
        assertNull(DateUtil.Parse("tomorrow"));
    }
}
