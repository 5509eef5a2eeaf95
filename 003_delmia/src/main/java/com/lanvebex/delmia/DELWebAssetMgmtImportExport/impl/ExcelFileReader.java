package com.lanvebex.delmia.DELWebAssetMgmtImportExport.impl;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IColumnMapping;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.FAMImportRowItem;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ImportUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.apache.commons.io.input.BOMInputStream;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads the first sheet of an XLSX or XLS file. Rows before the "Level" header row are skipped,
 * and every row after it is buffered for import.
 */
public class ExcelFileReader extends FileReaderAbstraction {

    private List<Row> spreadsheetContents = new ArrayList<Row>();

    /**
     * One iterator is shared across methods. The header scan advances it to the header row, and
     * loadContentsToList then drains the rest, so mapSpreadsheetColumnsWithSchemaName must run
     * before any row is read.
     */
    private Iterator<Row> fileRowIterator = null;

    /**
     * Index into spreadsheetContents of the next row getNextRowItem hands out.
     */
    private int contentRowCount = 0;

    /**
     * Set in getXLRowIterator for the opened workbook; only formula cells use it.
     */
    FormulaEvaluator _evaluator;

    /**
     * @param context a valid login context
     * @param fileContents the stream containing the Excel file contents
     * @param fileName the name of the file being read
     * @throws DELWebAssetMgmtException
     */
    public ExcelFileReader(Context context, InputStream fileContents, String fileName) throws DELWebAssetMgmtException {
        super(context, fileContents, fileName);

        // BOMInputStream strips a leading BOM marker before the stream is handed to the Workbook
        fileRowIterator = getXLRowIterator(new BOMInputStream(fileContents, true));
    }
  

    /**
     * This method gets the next valid item (where not all cells are empty) as an import row item. Note: the data map's keys are the column names
     *
     * @return The values of the next row, or null if no rows remain or all its cells are empty
     * @throws DELWebAssetMgmtException
     */
    @Override

    public FAMImportRowItem getNextRowItem(Context context, String importerName, IColumnMapping mapping) throws DELWebAssetMgmtException {

        Map<String, String> data = new HashMap<String, String>();

        Row currRow = null;
        boolean isAtLeastACellPopulated = false;
        // contentRowCount advances even when the row turns out to be all empty, so the next call
        // moves on to the following row.
        if (spreadsheetContents.size() > contentRowCount) {
            currRow = spreadsheetContents.get(contentRowCount++);
            // getRowNum is 0-based, so the sixth sheet row (index 5) is stored as "5"+1 = "6".
            data.put("RowNumber", Integer.toString(currRow.getRowNum() + 1)); // Add the 1-based spreadsheet row number

            Iterator<Map.Entry<Integer, String>> it = columnIndexMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, String> entry = it.next();
                Cell currCell = currRow.getCell(entry.getKey());

                // Missing cells are skipped
                if (currCell != null) {

                    // A cell counts as populated even when its column is ignored, so a row with
                    // data only in ignored columns still yields an item.
                    if (!ImportUtil.isNullOrEmpty(getCellValueAsString(currCell))) {
                        isAtLeastACellPopulated = true;
                    }

                    // columnIndexMap.get returns the schema name, and getMappedColumns maps that
                    // back to the header text as it appears in the file.
                    if (!mapping.isColumnToBeIgnored(getMappedColumns().getString(columnIndexMap.get(entry.getKey())))) {
                        // Columns are visited left to right, so when two headers map to the same
                        // schema name the rightmost value wins.
                        data.put(entry.getValue(), getCellValueAsString(currCell));
                    }
                }

            } // end of loop through the row's cells
        } // end of if (a row remains)

        if (isAtLeastACellPopulated) { // If at least one cell has data then add it to be imported, otherwise ignore it (all empty cells)
            return new FAMImportRowItem(context, importerName, data, mapping);
        }
        return null;
    }

    /**
     * This method finds the header row (first cell is "Level" or its translation), maps each column header to its schema name
     * and loads the remaining rows.
     *
     * @throws DELWebAssetMgmtException if no "Level" header row is found
     */
    @Override
    public void mapSpreadsheetColumnsWithSchemaName(HttpServletRequest request, Context context, InputStream fileStream, IColumnMapping mapping)
            throws DELWebAssetMgmtException {
        JsonObjectBuilder jsonColumnActualAndConvertedValueJsonBuilder = Json.createObjectBuilder();

        String levelString = "Level";
        Cell currentColumn = null;
        Row currRow = null;
        int spreadsheetRowIndex = 0;
        String rowValString = null;

        boolean foundLevelRow = false;

        String translatedLevel = new TranslateUtil("DELWebAssetMgmt").TranslateString(request, "Level", new String[0],
                false);

        // Every row before the header row is consumed here and discarded.
        while (fileRowIterator.hasNext()) {

            currRow = fileRowIterator.next();
            currentColumn = currRow.getCell(0);
            rowValString = null;
            if (currentColumn != null) {
                rowValString = getCellValueAsString(currentColumn);
            }
            // Counts the rows the iterator returns, 1-based, so the header's position is stored as
            // 1 when it is the first row.
            ++spreadsheetRowIndex;

            // Matches after trimming, ignoring case, on either the English word or its
            // translation.
            if (rowValString != null && (levelString.equalsIgnoreCase(rowValString) || translatedLevel.equalsIgnoreCase(rowValString))) {
                foundLevelRow = true;
                this.setSpreadsheetStartLineNumber(spreadsheetRowIndex);
                // Found the row with the Level
                int columnIndex = 0;

                // The header scan stops at the first undefined cell, so columns after a gap are
                // never mapped.
                while (currRow.getCell(columnIndex) != null) {

                    String fullTitle = getCellValueAsString(currRow.getCell(columnIndex));

                    // Avoid storing columns with an empty header
                    if (!ImportUtil.isNullOrEmpty(fullTitle)) {
                        String fullyQualifiedColumnName = null;
                        // With an English translation every title, "Level" included, goes through
                        // schema mapping. Otherwise only an exact-case match of the translated
                        // word is mapped straight to "Level".
                        if ("Level".equals(translatedLevel)) {

                            // loadContentsToList only runs after this loop, so
                            // getAllDefinedInterfaces sees no data rows here and only the columns
                            // to the left.
                            fullyQualifiedColumnName = getSchemaMappedName(context, request, fullTitle, mapping);
                        } else {

                            // Assumes the English and translated words are distinct
                            if (fullTitle.equals(translatedLevel)) {
                                fullyQualifiedColumnName = levelString;
                            } else {
                                fullyQualifiedColumnName = getSchemaMappedName(context, request, fullTitle, mapping);
                            }
                        }
                        // Insertion order is left to right, which fixes the order in which
                        // getNextRowItem visits the columns.
                        columnIndexMap.put(columnIndex, fullyQualifiedColumnName);
                        jsonColumnActualAndConvertedValueJsonBuilder.add(fullyQualifiedColumnName, fullTitle);

                        ++columnIndex;
                    } else {
                        // A column exists with no name in the Excel file. Remember to flag this problem to the user.
                        this.setColumnExistsWithoutName();
                        // Columns to the right of the first unnamed header are not mapped.
                        break;
                    }
                }
                // Leaves the iterator just past the header row, so only the rows below it are
                // loaded.
                break;  // Found the row , no need to continue reading
            }
        }

        if (!foundLevelRow) {
            // Also thrown for a sheet with no rows.
            throw new DELWebAssetMgmtException("The \"Level\" column is either missing or is not the first column");
        }

        // Must follow the header scan, since both read the same iterator.
        this.loadContentsToList();

        setMappedColumns(jsonColumnActualAndConvertedValueJsonBuilder.build(), mapping);

    }

    private void loadContentsToList() throws DELWebAssetMgmtException {
        try {
            Row currRow = null;
            while (fileRowIterator.hasNext()) {
                currRow = fileRowIterator.next();
                spreadsheetContents.add(currRow);
            }

            // Stores the number of rows after the header, not a row position.
            this.setSpreadsheetEndLineNumber(spreadsheetContents.size());
        } catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }
    }

    /**
     * This method opens the workbook (XLSX or XLS, by file name) and prepares the formula evaluator
     *
     *
     * @return An iterator over the rows of the first sheet
     * @throws DELWebAssetMgmtException
     */
    private Iterator<Row> getXLRowIterator(InputStream fileContents) throws DELWebAssetMgmtException {
        try {
            Iterator<Row> retObj = null;
            // The format is chosen by file name only; any name not recognised as XLSX is opened as
            // XLS.
            if (ImportUtil.isXLSXFile(getFileName())) { // it's XLSX

                XSSFWorkbook wb = new XSSFWorkbook(fileContents);
                // Only the first sheet is read; other sheets are ignored.
                XSSFSheet sheet1 = wb.getSheetAt(0);
                _evaluator = wb.getCreationHelper().createFormulaEvaluator();
                retObj = sheet1.iterator();
            } else {
                // It's XLS
                HSSFWorkbook wb = new HSSFWorkbook(fileContents);
                HSSFSheet sheet1 = wb.getSheetAt(0);
                _evaluator = wb.getCreationHelper().createFormulaEvaluator();
                retObj = sheet1.iterator();
            }

            return retObj;
        } catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }
    }

    @Override
    public List<String> getAllDefinedInterfaces(Context context, String appName, String language) throws DELWebAssetMgmtException {

        List<String> retObj = new ArrayList<String>();
        // -1 marks a column absent from the header.
        int disciplineColIndex = -1;
        int cadResourceTypeColIndex = -1;
        int batchExtensionTypeColIndex = -1;

        // 1- find the discipline, custom resource type and resource capacity type columns from the column mapping
        // 2- exit early if the discipline column is not present

        Iterator<Map.Entry<Integer, String>> it = columnIndexMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();

            // Matched on the exact schema names that header mapping produced.
            if (entry.getValue().equals("PLMEntity.V_discipline")) {
                disciplineColIndex = entry.getKey().intValue();
            }

            if (entry.getValue().equals("Custom Resource Type")) {
                cadResourceTypeColIndex = entry.getKey().intValue();
            }

            if (entry.getValue().equals("Resource Capacity Type")) {
                batchExtensionTypeColIndex = entry.getKey().intValue();
            }
            if (disciplineColIndex > -1 && cadResourceTypeColIndex > -1 && batchExtensionTypeColIndex > -1) {
                break; // found all indexes early exit
            }
        }

        // Without a discipline column the custom and capacity type columns are not read either.
        if (disciplineColIndex < 0) { // not found, no lines have discipline
            return retObj;
        }

        try {
            for (Row currRow : spreadsheetContents) {

                Cell disciplineCell = currRow.getCell(disciplineColIndex);

                // A row with no discipline cell also skips its custom and capacity type cells.
                if (disciplineCell == null) {
                    continue;
                }

                String discipline = getCellValueAsString(disciplineCell);

                String interfaceName = IRPCUtil.getInterfaceNameForDiscipline(context, appName, discipline);
                // A list with a contains check keeps first-seen order without duplicates.
                if (!interfaceName.isEmpty() && !retObj.contains(interfaceName)) {

                    retObj.add(interfaceName); // do not add duplicate values
                }
                if (cadResourceTypeColIndex >= 0) {
                    Cell cadAttributeTypeCell = currRow.getCell(cadResourceTypeColIndex);
                    if (cadAttributeTypeCell != null) {

                        String cadAttributeType = getCellValueAsString(cadAttributeTypeCell);
                        if (cadAttributeType != null && !cadAttributeType.isEmpty()) {

                            // A custom resource type is resolved with the same lookup as a
                            // discipline.
                            String cadInterfaceName = IRPCUtil.getInterfaceNameForDiscipline(context, appName, cadAttributeType);
                            if (cadInterfaceName != null && !cadInterfaceName.isEmpty() && !retObj.contains(cadInterfaceName)) {

                                retObj.add(cadInterfaceName); // do not add duplicate values
                            }
                        }
                    }

                }

                if (batchExtensionTypeColIndex >= 0) {
                    Cell batchAttributeTypeCell = currRow.getCell(batchExtensionTypeColIndex);
                    // FindBatchExtension

                    if (batchAttributeTypeCell != null) {

                        String batchAttributeType = getCellValueAsString(batchAttributeTypeCell);
                        if (batchAttributeType != null && !batchAttributeType.isEmpty()) {
                            String batchInterface = IRPCUtil.getInterfaceNameForBatchExtension(context, appName, language, batchAttributeType);

                            if (batchInterface != null && !batchInterface.isEmpty()) {
                                WebAppLog.log("~~~~~ BVO2 Debug: batchInterface:" + batchInterface);
                                if (!retObj.contains(batchInterface)) {

                                    retObj.add(batchInterface); // do not add duplicate values
                                }
                            }
                        }

                    }

                }

            } // end loop through rows contents
            return retObj;

        } catch (Exception ex) {
            throw new DELWebAssetMgmtException(ex);
        }
    }

    /**
     * Returns true when getCellType returns a non-int type such as the CellType enum. Any
     * reflection failure returns false, which selects the int-based path. It runs on every cell
     * read.
     */
    private static boolean isCellTypeLoaded() {
        try {
            Method getCellTypeMethod = Cell.class.getMethod("getCellType");
            Class returnType = getCellTypeMethod.getReturnType();
            return (getCellTypeMethod != null && !"int".equals(returnType.getName()));

        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return false;
        }
    }

    /**
     * This method reads the file's cell into a string
     *
     * @param currCell The current cell
     * @return The cell value as a string
     * @throws DELWebAssetMgmtException
     */
    private String getCellValueAsString(Cell currCell) throws DELWebAssetMgmtException {
        if (currCell == null) {
            return null;
        }

        if (!isCellTypeLoaded()) {
            // Older POI versions have an int-typed getCellType; set the cell type to string (1) via reflection and read it as a string
            try {
                currCell.getClass().getMethod("setCellType", int.class).invoke(currCell, 1);
                return getValue(currCell.getStringCellValue());
            } catch (Exception ex) {
                throw new DELWebAssetMgmtException(ex);
            }
        }
        CellType cellType = currCell.getCellType();
        // Non-formula cells keep BLANK here, so a non-formula cell of any type outside the first
        // three branches falls into the BLANK branch.
        CellType celltypeAfterFormulaEvaluation = CellType.BLANK;
        if (cellType == CellType.FORMULA) { //It is a Formula, lets evaluate the formula
            // The cell stays FORMULA. The evaluation updates its cached result, and the getters
            // below read that result.
            celltypeAfterFormulaEvaluation = _evaluator.evaluateFormulaCell(currCell);
        }

        String ret = "";
        if (cellType == CellType.BOOLEAN || celltypeAfterFormulaEvaluation == CellType.BOOLEAN) {
            ret = String.valueOf(currCell.getBooleanCellValue());
        } else if (cellType == CellType.NUMERIC || celltypeAfterFormulaEvaluation == CellType.NUMERIC) {
            // Numbers come out as doubles, so 42 becomes "42.0" and dates appear as serial
            // numbers.
            ret = String.valueOf(currCell.getNumericCellValue());
        } else if (cellType == CellType.STRING || celltypeAfterFormulaEvaluation == CellType.STRING) {
            ret = currCell.getStringCellValue();
        } else if (cellType == CellType.BLANK || celltypeAfterFormulaEvaluation == CellType.BLANK) {
            ret = ""; // Blank cells, and non-formula cells of other types, give an empty string
        } else {
            // Only a formula whose result is not boolean, numeric, string or blank (for example an
            // error) gets here.
            throw new DELWebAssetMgmtException("Unsupported Cell Type '" + cellType + "'; " + "Formula Cell Type '" + celltypeAfterFormulaEvaluation
                    + "'; valid types are: BOOLEAN - " + CellType.BOOLEAN + ", NUMERIC - " + CellType.NUMERIC + ", STRING - " + CellType.STRING
                    + ", BLANK - " + CellType.BLANK + ", FORMULA - " + CellType.FORMULA);
        }

        // Trimmed, so whitespace-only text reads as empty.
        return getValue(ret);
    }

}
