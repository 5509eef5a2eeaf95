package com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IColumnMapping;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IImportFileReader;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This abstract class is used to read a file and provide the next row of values
 *
 */
public abstract class FileReaderAbstraction implements IImportFileReader {

    private String fileName = null; // The file's name
    /**
     * Keys are schema names and values are the header text from the file.
     */
    private JsonObject jsonColumnActualAndConvertedValue = null; // Mapped column header names
    private List<String> columnNames = new ArrayList<>();
    private boolean columnExistsWithoutName = false;
    /**
     * Maps column index to schema name, kept in header order from left to right.
     */
    protected Map<Integer, String> columnIndexMap = new LinkedHashMap<Integer, String>(10);

    private int iSpreadsheetStartLine = 0;
    private int iSpreadsheetEndLine = 0;

    /**
     * [Constructor] Create a Importer instance using input stream of the file.
     *
     * @param context a valid login context
     * @param fileContents the stream containing the Excel file contents
     * @param fileName the name of the file being read
     */
    public FileReaderAbstraction(Context context, InputStream fileContents, String fileName) {
        // The stream is not read here; the subclass consumes it.
        this.fileName = fileName;
    }

    /**
     * Gets the column headers that are mapped; Keys are the formatted column headers and values are the read column headers
     *
     * @return The column values that were mapped
     */
    @Override
    public JsonObject getMappedColumns() {
        return jsonColumnActualAndConvertedValue;
    }

    @Override
    public List<String> getAllSchemaMappedColumns() {
        // Filled once from the mapped keys and not rebuilt on later calls.
        if (columnNames.isEmpty() && !getMappedColumns().isEmpty()) {
            columnNames.addAll(getMappedColumns().keySet());
        }
        return columnNames;
    }

    @Override
    public boolean anyColumnExistsWithoutName() {
        return this.columnExistsWithoutName;
    }

    protected String getSchemaMappedName(Context context, HttpServletRequest request, String fileColumnName, IColumnMapping mapping) throws DELWebAssetMgmtException
    {
        String language = null;
        String appName;
        // Falls back to English if the lookup throws.
        language = "en";
        try {
            language = TranslateUtil.getLanguage(context, request, false);
        } catch (Exception ignored) {
            // fall back to English
        }

        try {
            appName = DELWebAssetMgmtBaseRestService.getStringParameter(request, "APP_NAME");
        } catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }
        // The defined interfaces are recomputed for every header column mapped.
        return mapping.getSchemaMappedFullName(context, request, fileColumnName, getAllDefinedInterfaces(context, appName, language));
    }

    
    protected void setMappedColumns(JsonObject jsonColumnActualAndConvertedValue, IColumnMapping mapping)
    {
        this.jsonColumnActualAndConvertedValue = jsonColumnActualAndConvertedValue;
    }
    
    protected String getFileName() {
        return this.fileName;
    }
    
    protected String getValue(String value) {
        // Null becomes an empty string; anything else is trimmed.
        return value == null ? "" : value.trim();
    }
    
    protected void setColumnExistsWithoutName() {
        this.columnExistsWithoutName = true;
    }

    protected void setSpreadsheetEndLineNumber(int endLineNumber) {
        this.iSpreadsheetEndLine = endLineNumber;
    }

    protected void setSpreadsheetStartLineNumber(int startLineNumber) {
        this.iSpreadsheetStartLine = startLineNumber;
    }

    @Override
    public int getSpreadsheetContentRowCount() {
        // ExcelFileReader sets end to the number of rows after the header and start to the
        // header's 1-based position. A header third with 20 rows after it gives 20.
        return this.iSpreadsheetEndLine;
    }
}
