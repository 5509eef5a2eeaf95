/*
 * Checks how QJvmArguments learns a JVM's version and vendor and which arguments it picks for an
 * application id from the jvm-args.properties it loads. getJvmInfo reads a JDK's release file, or
 * runs the JVM's executable when there is none. getEffectiveArgs matches entries by application,
 * vendor and version. QJvmArgumentMap.KeyDeserializer parses the property keys that drive that
 * choice.
 */
package com.lanvebex.delmia.quintiq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class QJvmArgumentsTest {
    /**
     * The JDK running the tests, used as a real installation to inspect.
     */
    private static final String JAVA_HOME = System.getProperty("java.home");

    /** This machine's JDK (its release file) and two other JVMs against the shipped jvm-args.properties. */
    @Test
    void effectiveArgsForThisJdkAndTwoOtherJvms() throws IOException {
        QJvmInfo here = QJvmArguments.getJvmInfo(JAVA_HOME);
        assertEquals(Runtime.version().feature(), here.getMajorVersion());
        // The exact list is checked only when this machine's JDK is 17 or later with a vendor
        // mapped to DEFAULT, since other JDKs match other keys.
        if (here.getMajorVersion() >= 17 && here.getVendor() == QJvmVendor.DEFAULT) {
            assertEquals(List.of("-Xms256m", "-Xmx1024m", "-XX:+UseG1GC", "--add-opens=java.base/java.lang=ALL-UNNAMED"),
                    QJvmArguments.getEffectiveArgs(QAppId.THIN_CLIENT, here));
        }
        // Version 1.8.0_202 parses to major 8 and gets the CMS collector instead of G1.
        assertEquals(List.of("-Xms256m", "-Xmx1024m", "-XX:+UseConcMarkSweepGC"),
                QJvmArguments.getEffectiveArgs(QAppId.THIN_CLIENT, new QJvmInfo("1.8.0_202", "Oracle Corporation")));
        // This vendor string maps to a vendor whose entry adds -Xshareclasses after G1.
        assertEquals(List.of("-Xms256m", "-Xmx1024m", "-XX:+UseG1GC", "-Xshareclasses"),
                QJvmArguments.getEffectiveArgs(QAppId.THIN_CLIENT, new QJvmInfo("11.0.2", "IBM Corporation")));
        // The integrator entry has its own heap sizes and no collector option; the early-access
        // string 11-ea+10 still parses to major 11.
        assertEquals(List.of("-Xms512m", "-Xmx2048m"),
                QJvmArguments.getEffectiveArgs(QAppId.INTEGRATOR, new QJvmInfo("11-ea+10", "Eclipse Adoptium")));
    }

    /** Without a release file the JVM is run to read its properties; a first feature release's release file is read. */
    @Test
    void jvmInfoFromTheExecutableWhenNoReleaseFile() throws IOException {
        Path jvm = Files.createTempDirectory("jvm");
        Files.createDirectories(jvm.resolve("bin"));
        // The link gives a directory with bin/java but no release file, so getJvmInfo has to run
        // the executable and read the properties it reports.
        Files.createSymbolicLink(jvm.resolve("bin/java"), Path.of(JAVA_HOME, "bin", "java"));
        QJvmInfo info = QJvmArguments.getJvmInfo(jvm.toString(), "bin/java");
        assertEquals(Runtime.version().feature(), info.getMajorVersion());
        assertEquals(System.getProperty("java.vendor"), info.getJavaVendor());
        // A directory with neither a release file nor an executable gives an IOException.
        assertThrows(IOException.class, () -> QJvmArguments.getJvmInfo(jvm.resolve("none").toString()));
        Path first = Files.createTempDirectory("jvm");
        // JAVA_RUNTIME_VERSION "21+35-..." has no dotted parts; the major version 21 is read from
        // the part before the plus.
        Files.writeString(first.resolve("release"), "IMPLEMENTOR=\"Oracle Corporation\"\nJAVA_RUNTIME_VERSION=\"21+35-LTS-2513\"\n");
        assertEquals(21, QJvmArguments.getJvmInfo(first.toString()).getMajorVersion());
    }

    @Test
    void keysOfTheGrammarAndVersionParsing() throws IOException {
        QJvmArgumentMap.KeyDeserializer keys = new QJvmArgumentMap.KeyDeserializer();
        // Keys read application.vendor.version, and a trailing plus sets the last flag; a bare
        // application id gives vendor DEFAULT, version 0 and no flag.
        assertEquals(new QJvmArgumentKey(QAppId.INTEGRATOR, QJvmVendor.ORACLE, 11, true), keys.deserializeKey("integrator.oracle.11+", null));
        assertEquals(new QJvmArgumentKey(QAppId.THIN_CLIENT, QJvmVendor.DEFAULT, 0, false), keys.deserializeKey("thin_client", null));
        // A fourth dotted part is outside the grammar and is refused with an IOException.
        assertThrows(IOException.class, () -> keys.deserializeKey("thin_client.ibm.17.x", null));
        assertEquals(8, new QJvmInfo("1.8.0_202", "x").getMajorVersion());
        // A version with a build stamp after the dash still gives major 21, while a null version
        // throws IllegalArgumentException.
        assertEquals(21, new QJvmInfo("21-202205112011_AET", "x").getMajorVersion());
        assertThrows(IllegalArgumentException.class, () -> new QJvmInfo(null, "x"));
    }
}
