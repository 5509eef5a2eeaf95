/*
 * Exercises ImportUtil.validateImportData on CSV and XLSX uploads, and
 * ExportStructure.writeDataToStreamingOutput on JSON rows. The tests assert on the returned map or
 * on the text written to a ByteArrayOutputStream. Requests and uploaded files are
 * java.lang.reflect.Proxy objects that answer a fixed set of methods from in-memory maps and
 * strings, with defaults for the rest. Two tests borrow AssetMgmtJobsTest.signedIn so that
 * ImportUtil runs in a signed-in session. The last test chains a committing import, a descendant
 * report through ImportExportLiteService and an export, and finds the created plant through
 * Store.get().
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload2.core.FileItem;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebAssetMgmtImportExport.service.ImportExportLiteService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.service.AssetMgmtJobsTest;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import matrix.db.Context;
import standin.Store;

/** What the import and export jobs do behind their licence check. */
public class ImportExportRulesTest {

    /** The request as the entry point hands it on: parameters and attributes only. */
    static HttpServletRequest request(Map<String, String> parameters) {
        // The attributes map belongs to this one proxy, so values set while the code under test
        // runs are seen by later getAttribute calls on the same request.
        Map<String, Object> attributes = new HashMap<>();
        return (HttpServletRequest) Proxy.newProxyInstance(ImportExportRulesTest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
                (p, m, a) -> switch (m.getName()) {
                    case "getParameter" -> parameters.get((String) a[0]);
                    case "getAttribute" -> attributes.get((String) a[0]);
                    case "setAttribute" -> attributes.put((String) a[0], a[1]);
                    case "getAttributeNames" -> java.util.Collections.enumeration(attributes.keySet());
                    case "getParameterNames" -> java.util.Collections.enumeration(parameters.keySet());
                    // Parameters are visible only through getParameter and getParameterNames;
                    // getParameterMap always answers a new empty map.
                    case "getParameterMap" -> new HashMap<String, String[]>();
                    case "getMethod" -> "POST";
                    case "toString" -> "test request";
                    // hashCode and equals follow identity. Without these cases, equals would fall
                    // to the default branch and answer false even for the proxy itself.
                    case "hashCode" -> System.identityHashCode(p);
                    case "equals" -> p == a[0];
                    // Other methods answer false, 0 or 0L by their primitive return type and null
                    // otherwise. A method returning another primitive, such as double, would fail
                    // when its null result is unboxed.
                    default -> m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == long.class ? (Object) 0L : null;
                });
    }

    /**
     * Public, unlike the byte[] overload, so AssetMgmtJobsTest builds its CSV upload with this
     * helper.
     */
    public static FileItem file(String name, String content) {
        return (FileItem) Proxy.newProxyInstance(ImportExportRulesTest.class.getClassLoader(), new Class<?>[] {FileItem.class},
                (p, m, a) -> switch (m.getName()) {
                    // A new stream on every call, so the content can be read more than once.
                    case "getInputStream" -> new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
                    case "getName" -> name;
                    // Counts characters, which equals the UTF-8 byte count only while the content
                    // is ASCII, as every CSV string in these tests is.
                    case "getSize" -> (long) content.length();
                    // Any other method answers false for a boolean return and null otherwise. A
                    // non-boolean primitive result would fail when null is unboxed.
                    default -> m.getReturnType() == boolean.class ? false : null;
                });
    }

    /**
     * Byte overload for the XLSX upload; getSize is then exactly the array length.
     */
    static FileItem file(String name, byte[] content) {
        return (FileItem) Proxy.newProxyInstance(ImportExportRulesTest.class.getClassLoader(), new Class<?>[] {FileItem.class},
                (p, m, a) -> switch (m.getName()) {
                    case "getInputStream" -> new ByteArrayInputStream(content);
                    case "getName" -> name;
                    case "getSize" -> (long) content.length;
                    default -> m.getReturnType() == boolean.class ? false : null;
                });
    }

    @Test
    void importWithoutALevelColumnIsRefused() throws Exception {
        // The CSV starts with Name, so there is no Level column in first place. The request has no
        // session, and the Context is built directly rather than taken from a sign-in.
        ImportUtil util = new ImportUtil(request(Map.of("APP_NAME", "FAM")), new Context(""), file("plant.csv", "Name,Revision\nPress,A\n"), "FAM");
        // Passes false as the second argument, as the other answer-only test does; the tests that
        // read stored objects afterwards pass true after ctx.start(true).
        Map<String, Object> answer = util.validateImportData(Json.createObjectBuilder().build(), false);
        assertTrue(answer.toString().contains("The \"Level\" column is either missing or is not the first column"), answer.toString());
    }

    @Test
    void importOfASheetWithANumberAboveItsHeaderIsRead() throws Exception {
        // A signed-in request as AssetMgmtJobsTest builds it. The Context is then taken from that
        // request's session and given the same role as AssetMgmtJobsTest.context(). It is stored
        // back under ContextKey so that the request and ImportUtil share this one context.
        HttpServletRequest req = AssetMgmtJobsTest.signedIn(AssetMgmtJobsTest.context(), Map.of("APP_NAME", "FAM"));
        Context ctx = com.matrixone.servlet.Framework.getContext(req);
        ctx.setRole(AssetMgmtJobsTest.context().getRole());
        DELWebInfrastructureBaseRestService.setParameter(req, "ContextKey", ctx);
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet();
            sheet.createRow(0).createCell(0).setCellValue(2024); // a year above the header
            String[][] rows = {{"Level", "V_Name", "V_description", "Resource Type"}, {"0", "XL-Plant", "plant", "Organizational"}, {"1", "XL-Line", "line", "Organizational"}};
            for (int r = 0; r < rows.length; r++) {
                // Rows shift down by one because row 0 already holds the number: the header lands
                // in row 1 and the data in rows 2 and 3.
                XSSFRow row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            // Written to memory inside the try block, before try-with-resources closes the
            // workbook; these bytes become the upload content.
            wb.write(xlsx);
        }
        Map<String, Object> answer = new ImportUtil(req, ctx, file("plant.xlsx", xlsx.toByteArray()), "FAM").validateImportData(Json.createObjectBuilder().build(), false);
        assertEquals("Success", answer.get("Action"), answer.toString());
        // Two data rows below the header, XL-Plant at Level 0 and XL-Line at Level 1, give a count
        // of 2, so the number above the header must add nothing.
        assertEquals(2, answer.get("NEW_REFERENCE_COUNT"), answer.toString());
    }

    @Test
    void exportWritesOneBomThenTheHeaderAndRows() throws Exception {
        ExportConfigurations config = new ExportConfigurations();
        // Keys are the attribute names read from each row, and values are the header names:
        // PLM_ExternalID prints as Name, V_description as Description.
        config.setActualAndDisplayColumns(Json.createReader(new StringReader("{\"PLM_ExternalID\":\"Name\",\"V_description\":\"Description\"}")).readObject());
        ExportStructure export = new ExportStructure();
        // With the BOM on, the output starts with U+FEFF on a line of its own, before the header.
        export.setAddUtf8Bom(true);
        JsonArray rows = Json.createArrayBuilder().add(Json.createObjectBuilder().add("PLM_ExternalID", "Press 7").add("V_description", "big")).build();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        export.writeDataToStreamingOutput(new Context(""), "FAM", rows, config, null, "0").write(out);
        String csv = out.toString(StandardCharsets.UTF_8);
        // Trace: the BOM and a newline, then the header Name,Description, then the single row with
        // each value in double quotes, Press 7 keeping its space. No newline follows the last row.
        assertEquals("\uFEFF\nName,Description\n\"Press 7\",\"big\"", csv);
    }

    @Test
    void exportOfAnImportedTreeNamesAndTypesEveryRow() throws Exception {
        HttpServletRequest req = AssetMgmtJobsTest.signedIn(AssetMgmtJobsTest.context(), Map.of("APP_NAME", "FAM"));
        Context ctx = com.matrixone.servlet.Framework.getContext(req); // the session's, as the entry point takes it
        ctx.setRole(AssetMgmtJobsTest.context().getRole());
        DELWebInfrastructureBaseRestService.setParameter(req, "ContextKey", ctx);
        // Started before the import that passes true; in AssetMgmtJobsTest the start likewise
        // comes before validateImportData, though after ImportUtil is built.
        ctx.start(true);
        new ImportUtil(req, ctx, file("tree.csv", "Level,V_Name,V_description,Resource Type\n0,NM-Plant,plant,Organizational\n1,NM-Line,line,Organizational\n2,NM-Cell,cell,Organizational\n"), "FAM")
                .validateImportData(Json.createObjectBuilder().build(), true);
        // Finds the plant by V_Name among all Store objects and takes the first match; the NM-
        // prefix keeps that name unique among tests sharing the Store.
        String plant = Store.get().objects(o -> "NM-Plant".equals(standin.DbSelect.attribute(o, "V_Name"))).get(0).physicalId;
        // POST /v0/export with Components=AllDescendants, behind its licence check
        ReportConfigurations report = new ReportConfigurations();
        report.setReportType("AllDescendants");
        JsonObject columns = new ImportExportLiteService().getDisplayColumns(req, "{\"V_description\":\"Description\"}"); // + ds6w:label, the name
        // DEPTH -1 sits in a mutable HashMap, so a put by getReports would not throw as it would
        // on Map.of.
        JsonArray rows = ImportExportLiteService.getReports(ctx, req, report, List.of(new IRPCLiteUtil(ctx, req).convertPhysicalID2OXID(plant)), new HashMap<>(Map.of("DEPTH", -1)), columns);
        ExportConfigurations config = new ExportConfigurations();
        // The same columns object drives both the report and the export, so the export header
        // follows the columns the report was asked for.
        config.setActualAndDisplayColumns(columns);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ExportStructure().writeDataToStreamingOutput(ctx, "FAM", rows, config, null, "0").write(out);
        String csv = out.toString(StandardCharsets.UTF_8);
        // Only lines starting with = count as data rows. split with limit 3 drops the first two
        // fields and keeps the rest whole: for example =a,b,"NM-Plant","Organizational" yields
        // "NM-Plant","Organizational". The rows are expected in the order plant, line, cell.
        assertEquals(List.of("\"NM-Plant\",\"Organizational\"", "\"NM-Line\",\"Organizational\"", "\"NM-Cell\",\"Organizational\""), // Name, Resource Type
                csv.lines().filter(l -> l.startsWith("=")).map(l -> l.split(",", 3)[2]).toList(), csv);
    }
}
