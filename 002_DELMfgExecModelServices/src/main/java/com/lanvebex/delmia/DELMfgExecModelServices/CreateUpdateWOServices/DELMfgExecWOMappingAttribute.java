/*
 * Holds three string-to-string lookup tables that stay empty until Init fills them: work-order
 * parameter names to attribute names, time-constraint extension names to execution extension
 * names, and operation extension names to themselves. Each Init helper writes only its own map,
 * and a repeated Init call puts the same keys and values again, so the content does not change.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import java.util.HashMap;
import java.util.Map;

public class DELMfgExecWOMappingAttribute  {

    protected DELMfgExecWOMappingAttribute() { }
    protected Map<String, String> _hshMappingAttributeWOParameter = new HashMap<>();
    protected Map<String, String> _hshMappingTimeCnxExtension = new HashMap<>();
    protected Map<String, String> _hshMappingOperationExtension = new HashMap<>();

    /**
     * The three helpers can run in any order, since each writes a separate map and none reads
     * another's.
     */
    protected void Init ()
    {
        InitAttributeWOParameter();
        InitExtensionTimeCnx();
        InitExtensionOperation();
    }

    private void InitAttributeWOParameter ()
    {
        // Keys are lower case, and HashMap lookups are case-sensitive, so get("WOName") returns
        // null while get("woname") returns "title".
        _hshMappingAttributeWOParameter.put("woname", "title");
        _hshMappingAttributeWOParameter.put("quantity", "V_OrderQuantity");
        _hshMappingAttributeWOParameter.put("duedate", "V_DueDate");
        _hshMappingAttributeWOParameter.put("earlieststartdate", "V_EarliestStartDate");
    }

    private void InitExtensionTimeCnx ()
    {
        // Most entries insert "Exec" into the name, for example "DELLmiTCOverlapQty_Each" becomes
        // "DELLmiExecTCOverlapQty_Each"; "Alternative", "Scrapped" and "Failed" are bare keys that
        // map to full extension names.
        _hshMappingTimeCnxExtension.put("DELLmiTimeConstraintCategoryAbstract", "DELLmiExecTimeConstraintCategoryAbstract");
        _hshMappingTimeCnxExtension.put("Alternative", "DELLmiExecTimeConstraintAlternative");
        _hshMappingTimeCnxExtension.put("Scrapped", "DELLmiExecTimeConstraintScrapped");
        _hshMappingTimeCnxExtension.put("Failed", "DELLmiExecTimeConstraintFailed");
        _hshMappingTimeCnxExtension.put("DELLmiTCOverlapQty_Each", "DELLmiExecTCOverlapQty_Each");
        _hshMappingTimeCnxExtension.put("DELLmiTCOverlapQty_Area", "DELLmiExecTCOverlapQty_Area");
        _hshMappingTimeCnxExtension.put("DELLmiTCOverlapQty_Length", "DELLmiExecTCOverlapQty_Length");
        _hshMappingTimeCnxExtension.put("DELLmiTCOverlapQty_Weight", "DELLmiExecTCOverlapQty_Weight");
        _hshMappingTimeCnxExtension.put("DELLmiTCOverlapQty_Volume", "DELLmiExecTCOverlapQty_Volume");
    }

    private void InitExtensionOperation ()
    {
        // Each key here equals its value, so a lookup leaves the name unchanged and only tells
        // whether the extension is listed: an unlisted name returns null.
        _hshMappingOperationExtension.put("DELLmiEOQuantity_Each", "DELLmiEOQuantity_Each");
        _hshMappingOperationExtension.put("DELLmiEOQuantity_Weight", "DELLmiEOQuantity_Weight");
        _hshMappingOperationExtension.put("DELLmiEOQuantity_Volume", "DELLmiEOQuantity_Volume");
        _hshMappingOperationExtension.put("DELLmiEOQuantity_Length", "DELLmiEOQuantity_Length");
        _hshMappingOperationExtension.put("DELLmiEOQuantity_Area", "DELLmiEOQuantity_Area");
        _hshMappingOperationExtension.put("DELLmiQtyToBeProducedPerTime_Each", "DELLmiQtyToBeProducedPerTime_Each");
        _hshMappingOperationExtension.put("DELLmiQtyToBeProducedPerTime_Area", "DELLmiQtyToBeProducedPerTime_Area");
        _hshMappingOperationExtension.put("DELLmiQtyToBeProducedPerTime_Length", "DELLmiQtyToBeProducedPerTime_Length");
        _hshMappingOperationExtension.put("DELLmiQtyToBeProducedPerTime_Weight", "DELLmiQtyToBeProducedPerTime_Weight");
        _hshMappingOperationExtension.put("DELLmiQtyToBeProducedPerTime_Volume", "DELLmiQtyToBeProducedPerTime_Volume");
        _hshMappingOperationExtension.put("DELLmiAdditionalTime", "DELLmiAdditionalTime");
    }
}
