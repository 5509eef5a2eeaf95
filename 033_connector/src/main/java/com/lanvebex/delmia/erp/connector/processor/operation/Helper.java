/*
 * Static converters turn connector values such as Dates, strings, Maturity and quantities into
 * B2MML JAXB element types. Every Date converter goes through ToDateTimeType and copies its
 * XMLGregorianCalendar into a new wrapper element. A null Date, or a failure to create the
 * datatype factory, gives null, and each wrapper passes that null on instead of building an empty
 * element. ToResponseState lets a hold comment override the maturity. Quantities are written
 * without a trailing ".0" for whole numbers and default to the unit EA.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.entity.Maturity;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ActualEndTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ActualStartTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.DateTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.EarliestStartTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.EndTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.EquipmentIDType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.HierarchyScopeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.IdentifierType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.LatestEndTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.OpMaterialActualType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.OpSegmentDataType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProcessSegmentIDType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.PublishedDateType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.QuantityStringType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.QuantityValueType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.RequiredByRequestedSegmentResponseType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ResponseStateType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.StartTimeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.UnitOfMeasureType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.extensions.MaterialUse;
import com.lanvebex.delmia.erp.connector.entity.b2mml.extensions.ResponseState;
import com.lanvebex.delmia.erp.connector.entity.b2mml.extensions.Utility;
import com.google.common.base.Strings;

import jakarta.xml.bind.JAXBElement;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

public class Helper
{
    /**
     * Shared by all the static methods for entry, catch and error logging.
     */
    protected final static Log Log = new Log(Helper.class);
    
    /**
     * Used by ToQuantityValue whenever the caller's unit is null or empty.
     */
    private final static String _defaultUom = "EA";

    public static ActualEndTimeType ToActualEndTimeType(Date input)
    {
        Log.Entry(input);

        // A null here comes from a null input or a factory failure, and it means no end time
        // element is produced.
        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        ActualEndTimeType res = new ActualEndTimeType();
        res.setValue(dt.getValue());
        return res;
    }
    
    public static ActualStartTimeType ToActualStartTimeType(Date input)
    {
        Log.Entry(input);
        
        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        ActualStartTimeType res = new ActualStartTimeType();
        res.setValue(dt.getValue());
        return res;
    }
    
    private static DateTimeType ToDateTimeType(Date input)
    {
        Log.Entry(input);
        
        if (input == null) return null;
            
        // The calendar uses the JVM's default time zone, so the XML value carries that zone's
        // offset for the same instant.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(input);
        
        XMLGregorianCalendar xmlGC = null;
        try
        {
            // A new DatatypeFactory is obtained on every call; if none can be created, the
            // exception is logged and null is returned instead of thrown.
            xmlGC = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        }
        catch (DatatypeConfigurationException e)
        {
            Log.Catch(e);
            return null;
        }
        
        DateTimeType dt = new DateTimeType();
        dt.setValue(xmlGC);
        return dt;
    }
    
    public static IdentifierType ToIdentifier(String input)
    {
        // A null input still produces an identifier object whose value is null.
        IdentifierType res = new IdentifierType();
        res.setValue(input);
        return res;
    }
    
    public static ResponseStateType ToResponseState(Maturity maturity, String comment)
    {
        // The comment takes priority: IN_PROGRESS with the comment "waiting" gives HOLDING, not
        // RUNNING.
        if (!Strings.isNullOrEmpty(comment)) return ResponseState.HOLDING.ToResponseState();
        
        // When the comment is empty, maturity must be non-null, because a switch on null throws
        // NullPointerException.
        switch (maturity)
        {
            // All three states before work starts report READY.
            case PLANNED:
            case FIRM:
            case RELEASED:
                return ResponseState.READY.ToResponseState();
            case IN_PROGRESS:
                return ResponseState.RUNNING.ToResponseState();
            case COMPLETED:
                return ResponseState.COMPLETED.ToResponseState();
            case CANCELED:
                return ResponseState.ABORTED.ToResponseState();
            // Any maturity not listed above yields a null state.
            default:
                return null;
        }
    }
    
    public static Date ToDate(DateTimeType input)
    {
        // A null wrapper or a null inner value both give null; otherwise the same instant is
        // returned as a Date.
        return (input == null || input.getValue() == null) ? null : input.getValue().toGregorianCalendar().getTime();
    }
    
    public static QuantityValueType ToQuantityValue(double input, String uom)
    {
        QuantityValueType res = new QuantityValueType();

        QuantityStringType str = new QuantityStringType();
        str.setValue(ToQuantityFormatted(input));
        res.setQuantityString(str);
        
        UnitOfMeasureType unit = new UnitOfMeasureType();
        // For example, a uom of "" or null becomes "EA", and "KG" is kept as it is.
        unit.setValue(Strings.isNullOrEmpty(uom) ? _defaultUom : uom);
        res.setUnitOfMeasure(new JAXBElement<UnitOfMeasureType>(Utility.GetQName("UnitOfMeasure"), UnitOfMeasureType.class, unit));

        return res;
    }
    
    private static String ToQuantityFormatted(double input)
    {
        // this strips .0 quantities and replaces them with integer representations
        Long f = Long.valueOf((long)input);
        // The Long is widened to a double for the comparison. 3.0 gives "3"; 2.5 casts to 2, which
        // is not equal, so it stays "2.5". NaN casts to 0 and stays "NaN".
        return f == input ? String.valueOf(f) : String.valueOf(input);
    }
    
    public static OpSegmentDataType ToOpSegmentDataType(String comment)
    {
        OpSegmentDataType type = new OpSegmentDataType();
        
        IdentifierType id = new IdentifierType();
        // The ID is always the fixed text HoldReason, and the element is built even when the
        // comment is null or empty.
        id.setValue("HoldReason");
        type.setID(id);
        
        RequiredByRequestedSegmentResponseType resp = new RequiredByRequestedSegmentResponseType();
        resp.setValue(comment);
        type.setRequiredByRequestedSegmentResponse(resp);
        
        return type;
    }
    
    public static PublishedDateType ToPublishedDateType(Date input)
    {
        Log.Entry(input);

        // This has the same null pass-through as the other time wrappers.
        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        PublishedDateType res = new PublishedDateType();
        res.setValue(dt.getValue());
        return res;
    }
    
    public static StartTimeType ToStartTimeType(Date input)
    {
        Log.Entry(input);

        // A null date means no start time element is created.
        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        StartTimeType res = new StartTimeType();
        res.setValue(dt.getValue());
        return res;
    }
    
    public static EndTimeType ToEndTimeType(Date input)
    {
        Log.Entry(input);

        // A null date means no end time element is created.
        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        EndTimeType res = new EndTimeType();
        res.setValue(dt.getValue());
        return res;
    }
    
    /**
     * Converts a java Date to an EarliestStartTime in the b2mml 
     * @param input java Date
     * @return EarliestStartTime element
     */
    public static EarliestStartTimeType ToEarliestStartTimeType(Date input)
    {
        Log.Entry(input);

        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        EarliestStartTimeType res = new EarliestStartTimeType();
        res.setValue(dt.getValue());
        return res;
    }
    
    /**
     * Converts a java Date to a LatestEndTime element in the b2mml 
     * @param input java Date
     * @return LatestEndTime element
     */
    public static LatestEndTimeType ToLatestEndTimeType(Date input)
    {
        Log.Entry(input);

        DateTimeType dt = ToDateTimeType(input);
        if (dt == null) return null;
        
        LatestEndTimeType res = new LatestEndTimeType();
        res.setValue(dt.getValue());
        return res;
    }
    
    public static OpMaterialActualType GetMaterialQuantity(double quantity, String uom)
    {
        OpMaterialActualType type = new OpMaterialActualType();
        // The material use is always PRODUCED, and exactly one quantity entry is added.
        type.setMaterialUse(MaterialUse.PRODUCED.ToMaterialUse());
        type.getQuantity().add(ToQuantityValue(quantity, uom));
        return type;
    }
    
    /**
     * Creates a new <tt>HierarchyScopeType</tt> in the b2mml with a provided
     * EquipmentId. 
     * 
     * @param equipmentId equipment ID to set in the new element
     * @return a new <tt>HierarchyScopeType</tt> containing the equipment ID
     */
    public static HierarchyScopeType ToHierarchyScope(String equipmentId)
    {
        HierarchyScopeType hierarchyScope = new HierarchyScopeType();
        
        EquipmentIDType equipmentID = new EquipmentIDType();
        // The value is set as given, with null allowed.
        equipmentID.setValue(equipmentId);
        
        hierarchyScope.setEquipmentID(equipmentID);
        return hierarchyScope;
    }
    
    /**
     * Creates a <tt>ProcessSegmentIDType</tt> to be used as the identifier for a <tt>ProcessSegmentType</tt>
     * @param physicalId unique str id to set as the value of the ProcessSegmentIDType
     * @return a new <tt>ProcessSegmentIDType</tt> with the provided id set as its value
     */
    public static ProcessSegmentIDType ToProcessSegmentIdType(String physicalId)
    {
        ProcessSegmentIDType id = new ProcessSegmentIDType();
        // The id is stored as given, with no check for null or empty values.
        id.setValue(physicalId);        
        return id;
    }
    
    /**
     * Creates a new <tt>Duration</tt> element with the provided input value
     * @param timeInSeconds length of the duration in seconds
     * @return a new Duration of the length of the input time
     */
    public static Duration ToDuration(long timeInSeconds)
    {
        try
        {
            // newDuration(long) takes milliseconds, so seconds are multiplied by 1000; for example
            // 90 becomes 90000 ms, a duration of one minute thirty seconds.
            return DatatypeFactory.newInstance().newDuration(timeInSeconds * 1000);
        }
        catch (DatatypeConfigurationException e)
        {
            // Only the exception message is logged here, and the caller receives null.
            Log.Error("Failure to create new Duration: " + e.getMessage());
            return null;
        }
        
    }
}
