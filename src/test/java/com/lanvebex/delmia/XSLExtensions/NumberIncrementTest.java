/*
 * Runs the example numbering stylesheet over the example program with Xalan's
 * TransformerFactoryImpl, named directly, and expects steps numbered N10, N20 and N30 with their
 * programs, followed by a step count of 3.
 */
package com.lanvebex.delmia.XSLExtensions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.junit.jupiter.api.Test;

class NumberIncrementTest {

    @Test
    void exampleStylesheetNumbersStepsAndPrograms() throws Exception {
        // The paths are relative, so the test must run from the directory that holds
        // 005_XSLExtensions.
        Transformer t = new TransformerFactoryImpl()
                .newTransformer(new StreamSource(new File("005_XSLExtensions/example/numbering.xsl")));
        StringWriter out = new StringWriter();
        t.transform(new StreamSource(new File("005_XSLExtensions/example/program.xml")), new StreamResult(out));
        assertEquals("N10 Drill P1\nN20 Ream P2\nN30 Chamfer P1\nsteps: 3\n", out.toString());
    }
}
