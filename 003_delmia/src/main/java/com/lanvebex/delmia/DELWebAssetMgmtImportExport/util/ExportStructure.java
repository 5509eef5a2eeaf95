/*
 * Builds the CSV export as a StreamingOutput whose write method runs later. It writes, in order,
 * an optional byte order mark, the label,value metadata lines, the header and one line per row.
 * The header comes from getDisplayColumns, and the data columns come from getActualColumns applied
 * to that header. This way the columns added for resource rows line up with the values
 * CSVDataFormatter derives for them.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public final class ExportStructure {

    /**
     * Flag to add UTF8 Bom characters. False by default
     */
    public boolean _addUtf8Bom = false;

    /**
     * Nothing is written when this returns. The configurations, requestInfo and the BOM flag are
     * read only when the runtime calls write.
     */
    public final StreamingOutput writeDataToStreamingOutput(final Context context, final String _iAppName,
	    final JsonArray _dataToExport, final ExportConfigurations iExportConfigurations,
	    	final Map<String, Object> requestInfo, final String sTimezoneOffset) throws DELWebAssetMgmtException {
		final CSVDataFormatter iExportDataFormatter = new CSVDataFormatter();
		return new StreamingOutput() {
			@Override
			public void write(OutputStream stream) throws IOException {
				Writer writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));

				writeUtf8Bom(writer);

				writeFileName(writer, iExportConfigurations);
				
				writeExportedDate(context, writer, iExportConfigurations, sTimezoneOffset);

				writeExportedByUser(writer, iExportConfigurations);

				// The item count line is written only when requestInfo has NoOfExportedItems set
				// to true, and it counts every row to export.
				if (null != requestInfo
						&& ((boolean) requestInfo.getOrDefault("NoOfExportedItems", false)) == true) {
					iExportConfigurations.setNumberOfExportedItems(_dataToExport.size());
					writeNumberOfItems(writer, iExportConfigurations);
				}
				writeExportSettings(writer, iExportConfigurations);

				String[] arrActualColumns = null;
				String[] arrDisplayColumns = null;
				arrDisplayColumns = iExportConfigurations.getDisplayColumns(context, _iAppName, _dataToExport, requestInfo);
				WebAppLog.log(" TRC1 :: arrDisplayColumns 1 = " + new ArrayList<>(Arrays.asList(arrDisplayColumns)).toString());
				// With insertNewLine true, a blank line separates the metadata from the header, or
				// leads the file when no metadata was written, because each metadata line already
				// ends with a newline.
				String sHeaderColumns = iExportDataFormatter.getFormattedData(context, iExportConfigurations, arrDisplayColumns);
				writer.write(sHeaderColumns);
				
				// Must run after getDisplayColumns, since the actual keys are derived from the
				// header it returned.
				arrActualColumns = iExportConfigurations.getActualColumns(arrDisplayColumns, requestInfo);
				WebAppLog.log(" TRC1 :: arrActualColumns 2 = " + new ArrayList<>(Arrays.asList(arrActualColumns)).toString());

				for (int i = 0; i < _dataToExport.size(); i++) {
					String sRows = iExportDataFormatter.getFormattedData(context, _dataToExport.getJsonObject(i), arrActualColumns);
					writer.write(sRows);

					// Flushes at rows 0, 100, 200 and so on. The final flush pushes out whatever
					// remains buffered.
					if (i % 100 == 0) {
						writer.flush();
					}
				}
				writer.flush();
			}
		};
	}

	/**
	 * The flag is read only when the stream is written, so it must be set before the runtime calls
	 * write.
	 */
	public void setAddUtf8Bom(boolean addUtf8Bom) {
		_addUtf8Bom = addUtf8Bom;
	}

	public boolean getAddUtf8Bom() {
		return _addUtf8Bom;
	}

    private void writeUtf8Bom(Writer writer) throws IOException {
	if (getAddUtf8Bom()) {
	    // UTF-8 byte order mark (EF BB BF), written as its character through the UTF-8 writer
	    writer.write("\uFEFF");
	}
    }

	private void writeFileName(Writer writer, ExportConfigurations iExportConfigurations) throws IOException {
		if (iExportConfigurations.getFileName() != null && !"".equals(iExportConfigurations.getFileName())) {
			writer.write(iExportConfigurations.getNLSforFileName() + "," + iExportConfigurations.getFileName() + "\n");
		}
	}

	private void writeExportedByUser(Writer writer, ExportConfigurations iExportConfigurations) throws IOException {
		if (iExportConfigurations.getExportedByUser() != null && !"".equals(iExportConfigurations.getExportedByUser())) {
			writer.write(iExportConfigurations.getNLSForExportedByUser() + "," + iExportConfigurations.getExportedByUser()
					+ "\n");
		}
	}

	private void writeNumberOfItems(Writer writer, ExportConfigurations iExportConfigurations) throws IOException {
		// -1 marks an unset count. The count is written as a ="..." formula so it stays text.
		if (iExportConfigurations.getNumberOfExportedItems() > -1) {
			writer.write(iExportConfigurations.getNLSForNumberOfExportedItems() + "," + "=\""
					+ iExportConfigurations.getNumberOfExportedItems() + "\"" + "\n");
		}
	}
	
	private void writeExportedDate(final Context context, Writer writer, ExportConfigurations iExportConfigurations,
			String sTimezoneOffset) throws IOException {
		
		if (iExportConfigurations.isExportDate()) {
			int timeDiff = 0;
			// Date.getTimezoneOffset gives minutes behind UTC, for example -60 on a server at
			// UTC+1.
			long timeZoneOffset = new Date().getTimezoneOffset(); //Offset of the server timezone, in minutes.

			if(!StringUtils.isNullOrEmpty(sTimezoneOffset)){
				// A non-numeric offset throws NumberFormatException out of write.
				timeDiff = Integer.parseInt(sTimezoneOffset);
			}
			SimpleDateFormat df = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(), Locale.US);
			
			String date = "";
			// Example: a server offset of -60 and a client offset of "300" shift the time by -60 -
			// 300 = -360 minutes, six hours earlier. Equal offsets, or no offset, use the server
			// time unchanged.
			if(!StringUtils.isNullOrEmpty(sTimezoneOffset) && timeZoneOffset != timeDiff){
				// Shift the date by the client offset given in minutes
				date = df.format( new Date( new Date().getTime() + timeZoneOffset*60*1000 - timeDiff*60*1000L ));	
			}else{
				date = df.format(new Date().getTime());				
			}
			
			writer.write(iExportConfigurations.getNLSForExportOnDate() + "," + "=\"" + date + "\"" + "\n");
		}
	}

	private void writeExportSettings(Writer writer, ExportConfigurations iExportConfigurations) throws IOException {
		if (iExportConfigurations.getExportSettings() != null) {
			JsonObject jsonExportSettings = iExportConfigurations.getExportSettings();
			Set<String> settings = null;
			String key = "";
			String value = "";
			settings = jsonExportSettings.keySet();
			for (String settingKey : settings) {
				key = settingKey;
				value = JsonLiteUtil.getJsonStringValue(jsonExportSettings, settingKey);

				// Boolean setting values are wrapped as formulas so the spreadsheet keeps the
				// text; other values are written raw and unquoted.
				if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
					value = "=\"" + value + "\"";
				}
				writer.write(key + "," + value + "\n");
			}
		}
	}

}
