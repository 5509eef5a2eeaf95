/*
 * Builds a multipart/form-data request body in memory from text fields and at most one file
 * supplied as Base64. Setters and addFormParameter(s) return the builder for chaining and
 * accumulate state. build then writes all text fields followed by the file part, framed by the
 * fixed boundary also returned by getBoundary. reset clears everything for reuse, and build
 * returns null when there is nothing to send or writing fails.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.google.common.base.Strings;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class MultipartFormBuilder {

    private static final String _crlf = "\r\n";
    private static final String _twoHyphens = "--";
    /**
     * Each delimiter line is two hyphens plus this value, and the closing line adds two more
     * hyphens.
     */
    private static final String _boundary = "-----AprisoConnector";

    private Map<String, String> formMap = new HashMap<String, String>();

    private String base64File;
    private String fileFormHeader;
    private String fileName;

    public MultipartFormBuilder addFormParameter(String key, String value) {

        // Null or empty keys and values are skipped without notice, and a repeated key keeps only
        // the last value.
        if (!Strings.isNullOrEmpty(key) && !Strings.isNullOrEmpty(value)) {
            formMap.put(key, value);
        }

        return this;
    }
    
    
    public static String getBoundary() {
        
        return _boundary;
    }

    public MultipartFormBuilder addFormParameters(Map<String, String> formParameters) {

        if ((formParameters == null) || formParameters.isEmpty()) {
            return this;
        }

        formParameters.forEach((String key, String value) -> addFormParameter(key, value));

        return this;
    }

    public MultipartFormBuilder setFileName(String fileName) {

        this.fileName = fileName;

        return this;
    }

    public MultipartFormBuilder setBase64File(String file) {

        base64File = file;

        return this;
    }

    public MultipartFormBuilder setFileFormHeader(String formHeader) {

        fileFormHeader = formHeader;

        return this;
    }

    public MultipartFormBuilder reset() {

        formMap.clear();
        base64File = null;
        fileFormHeader = null;
        fileName = null;

        return this;
    }

    public byte[] build() {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Returns null when there are no text fields and the file is incomplete; a file part needs
        // all three of base64File, fileFormHeader and fileName.
        if (formMap.isEmpty() && (Strings.isNullOrEmpty(base64File) || Strings.isNullOrEmpty(fileFormHeader) || Strings.isNullOrEmpty(fileName))) {
            return null;
        }

        try {

            String delimiter = _twoHyphens + _boundary + _crlf;

            output.write(delimiter.getBytes(StandardCharsets.UTF_8));

            // hasFile decides whether a delimiter follows the last text field. With fields a and b
            // and a file the output is delimiter, a, delimiter, b, delimiter, file, end delimiter;
            // without the file, b is followed directly by the end delimiter.
            boolean hasFile = !Strings.isNullOrEmpty(base64File) && !Strings.isNullOrEmpty(fileFormHeader) && !Strings.isNullOrEmpty(fileName);
            int remaining = formMap.size();

            // Field order follows the HashMap, not insertion order. Each part is its header, a
            // blank line, then the value and CRLF, followed by a delimiter when another part follows.
            for (Map.Entry<String, String> formParameter : formMap.entrySet()) {
                
                String contentDisposition = "Content-Disposition: form-data; name=\"" + formParameter.getKey() + "\"" + _crlf;
                
                output.write(contentDisposition.getBytes(StandardCharsets.UTF_8));
                output.write(_crlf.getBytes(StandardCharsets.UTF_8.displayName()));
                

                output.write((formParameter.getValue() + _crlf).getBytes(StandardCharsets.UTF_8));

                if (--remaining > 0 || hasFile) {
                    output.write(delimiter.getBytes(StandardCharsets.UTF_8));
                }
            }

            // Write the file
            if (!Strings.isNullOrEmpty(base64File) && !Strings.isNullOrEmpty(fileFormHeader) && !Strings.isNullOrEmpty(fileName)) {

                // Invalid Base64 throws IllegalArgumentException, which the catch below turns into
                // a null result.
                byte[] fileBytes = Base64.getDecoder().decode(base64File);

                output.write(("Content-Disposition: form-data; name=\"" + fileFormHeader + "\"; filename=\"" + fileName + "\"" + _crlf).getBytes(
                        StandardCharsets.UTF_8));
                
                output.write(("Content-Type: application/octet-stream" + _crlf).getBytes(StandardCharsets.UTF_8));
                
                output.write(_crlf.getBytes(StandardCharsets.UTF_8));

                output.flush();

                output.write(fileBytes);

                output.write(_crlf.getBytes(StandardCharsets.UTF_8));
            }

            // The closing delimiter is always written, so a file-only body is just the opening
            // delimiter, the file part and this line.
            String endDelimiter = _twoHyphens + _boundary + _twoHyphens + _crlf;

            output.write(endDelimiter.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }

        return output.toByteArray();
    }
}
