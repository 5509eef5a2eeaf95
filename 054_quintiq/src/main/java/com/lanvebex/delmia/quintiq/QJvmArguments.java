package com.lanvebex.delmia.quintiq;

import com.fasterxml.jackson.dataformat.javaprop.JavaPropsMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * Manages the JVM arguments for various Quintiq applications.
 * This class is responsible for loading JVM argument configurations from a properties file,
 * determining the JVM version and vendor, and providing the effective set of JVM arguments
 * for a given application and JVM.
 */
public class QJvmArguments {

    private static final Properties PROPERTIES = new Properties();
    /**
     * Loaded once during class initialization and used by the two-argument getEffectiveArgs.
     */
    private static final QJvmArgumentMap JVM_ARGUMENTS;
    private static final String PROPS_FILE_NAME = "jvm-args.properties";

    static {
        // The resource name is relative, so the file is looked up in this class's package. An
        // exception thrown here fails class initialization, and the class stays unusable
        // afterwards.
        try (final InputStream input = QJvmArguments.class.getResourceAsStream(PROPS_FILE_NAME)) {
            if (input == null) {
                throw new RuntimeException("FATAL: JVM arguments properties file '" + PROPS_FILE_NAME + "' not found in the same package as the QJvmArguments class.");
            }

            PROPERTIES.load(input);

            final JavaPropsMapper mapper = new JavaPropsMapper();
            // Each property name becomes a QJvmArgumentKey and each value a list, through the
            // custom deserializers declared on QJvmArgumentMap.
            JVM_ARGUMENTS = mapper.convertValue(PROPERTIES, QJvmArgumentMap.class);

        } catch (IOException ex) {
            throw new RuntimeException("FATAL: Failed to load JVM arguments properties from " + PROPS_FILE_NAME, ex);
        }
    }

    /**
     * Gets the effective JVM arguments for a given application and JVM, using the default JVM arguments configuration
     *
     * @param appId The application ID.
     * @param jvmInfo The information about the JVM.
     * @return The effective JVM arguments for the application and JVM.
     */
    public static List<String> getEffectiveArgs(QAppId appId, QJvmInfo jvmInfo) {
        return getEffectiveArgs(appId, jvmInfo, JVM_ARGUMENTS);
    }

    /**
     * Gets the effective JVM arguments for a given application and JVM.
     *
     * @param appId The application ID.
     * @param jvmInfo The information about the JVM.
     * @param config The configuration map.
     * @return The effective JVM arguments for the application and JVM.
     */
    public static List<String> getEffectiveArgs(QAppId appId, QJvmInfo jvmInfo, QJvmArgumentMap config) {
        if (appId == null) {
            throw new IllegalArgumentException("Application ID cannot be null.");
        }

        if (jvmInfo == null) {
            throw new IllegalArgumentException("QJvmInfo object cannot be null.");
        }

        final int jvmVersion = jvmInfo.getMajorVersion();
        final QJvmVendor jvmVendor = jvmInfo.getVendor();

        // Entries are appended from least to most specific, so more specific arguments come later
        // in the list. At most one entry is taken per step. Steps 2 and 4 iterate in descending
        // key order so the highest applicable version wins. With 11+ and 17+ configured and a
        // version 21 JVM, only the 17+ arguments are added.
        final List<String> args = new ArrayList<>();

        // Step 1: Get the override for the specification "<app>" (Least specific)
        config.keySet().stream()
                .filter(k -> k.Matches(appId))
                .findFirst()
                .map(config::get)
                .ifPresent(args::addAll);

        // Step 2: Get the override for the specification "<app>.<version>[+]"
        config.descendingKeySet().stream()
                .filter(k -> k.Matches(appId, jvmVersion))
                .findFirst()
                .map(config::get)
                .ifPresent(args::addAll);

        // With the DEFAULT vendor, the vendor steps would only repeat what Steps 1 and 2 already
        // matched, so they are skipped.
        if (jvmVendor != QJvmVendor.DEFAULT) {
            // Step 3: Get the override for the specification "<app>.<vendor>"
            config.descendingKeySet().stream()
                    .filter(k -> k.Matches(appId, jvmVendor))
                    .findFirst()
                    .map(config::get)
                    .ifPresent(args::addAll);

            // Step 4: Get the override for the specification "<app>.<vendor>.<version>[+]" (Most specific)
            config.descendingKeySet().stream()
                    .filter(k -> k.Matches(appId, jvmVendor, jvmVersion))
                    .findFirst()
                    .map(config::get)
                    .ifPresent(args::addAll);
        }

        return args;
    }

    /**
     * Gets the information about a JVM from its release file.
     * If the release file is not found or cannot be read, information is
     * extracted by executing the Java binary
     *
     * @param jvmFolderPath The path to the JVM installation directory.
     * @return The information about the JVM.
     * @throws IOException if the JVM information cannot be determined.
     */
    public static QJvmInfo getJvmInfo(String jvmFolderPath) throws IOException {
        // This default path assumes a Windows layout. The package-private overload accepts any
        // executable path.
        return getJvmInfo(jvmFolderPath, "bin\\java.exe");
    }

    /**
     * Gets the information about a JVM from the JVM release file or executable.
     *
     * @param jvmFolderPath The path to the JVM installation directory.
     * @param executableName The name of the java executable (e.g., "bin/java").
     * @return The information about the JVM.
     * @throws IOException if the JVM information cannot be determined.
     */
    static QJvmInfo getJvmInfo(String jvmFolderPath, String executableName) throws IOException {
        final File jvmDir = new File(jvmFolderPath);
        if (!jvmDir.isDirectory()) {
            throw new IOException("Provided path is not a valid directory: " + jvmFolderPath);
        }

        // 1. First, try to read the 'release' file.
        final File releaseFile = new File(jvmDir, "release");
        if (releaseFile.isFile() && releaseFile.canRead()) {
            final Properties props = new Properties();
            try (InputStream in = Files.newInputStream(releaseFile.toPath())) {
                props.load(in);
                // JAVA_RUNTIME_VERSION is preferred. JAVA_VERSION is used only when it is absent.
                String javaVersion = props.getProperty("JAVA_RUNTIME_VERSION");
                if (javaVersion == null){
                    javaVersion = props.getProperty("JAVA_VERSION");
                }
                String implementor = props.getProperty("IMPLEMENTOR");

                // Clean up the values if they are quoted
                if (javaVersion != null) {
                    // Properties keeps the quotes of lines like JAVA_VERSION="17.0.2". This strips
                    // one enclosing pair, giving 17.0.2.
                    javaVersion = javaVersion.replaceAll("^\"(.+)\"$", "$1");
                }
                if (implementor != null) {
                    implementor = implementor.replaceAll("^\"(.+)\"$", "$1");
                }

                // QJvmInfo throws IllegalArgumentException, including NumberFormatException, when
                // a value is missing or unparseable. That is caught below and leads to running the
                // executable instead.
                return new QJvmInfo(javaVersion, implementor);
            } catch (IllegalArgumentException | IOException ignored) {
                // If reading fails, fall through to executing java.exe
            }
        }

        // 2. If 'release' file is missing or malformed, execute the java executable.
        final File javaExecutable = new File(jvmDir, executableName);
        if (javaExecutable.isFile() && javaExecutable.canExecute()) {
            try {
                // -XshowSettings:properties lists the system properties. -version makes the JVM
                // exit instead of looking for a main class.
                Process process = new ProcessBuilder(javaExecutable.getAbsolutePath(), "-XshowSettings:properties", "-version")
                        .start();

                String version = null;
                String vendorName = null;

                // The properties are printed to stderr, so we read from the error stream.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                    final String expectedVersion = "java.runtime.version =";
                    final String expectedVendor = "java.vendor =";

                    String line;
                    // Reads stderr to its end before waiting, so the child is not left blocked on
                    // a full pipe.
                    while ((line = reader.readLine()) != null) {
                        // The trailing " =" keeps names like "java.vendor.url" from matching the
                        // vendor prefix. Only the first occurrence of each property is kept.
                        if (version == null && line.trim().startsWith(expectedVersion)) {
                            version = line.split("=", 2)[1].trim();
                        } else if (vendorName == null && line.trim().startsWith(expectedVendor)) {
                            vendorName = line.split("=", 2)[1].trim();
                        }
                    }
                }
                // Wait briefly for the process to exit.
                process.waitFor(5, TimeUnit.SECONDS);
                // The waitFor result is not checked. A missing version or vendor makes QJvmInfo
                // throw an unchecked IllegalArgumentException from here.
                return new QJvmInfo(version, vendorName);
            } catch (IOException | InterruptedException e) {
                throw new IOException("Failed to execute '" + executableName + "' for path: " + jvmFolderPath, e);
            }
        }

        // Reached when the release file gave no result and the executable is missing or not
        // executable.
        throw new IOException("Could not determine JVM version from the provided path: " + jvmFolderPath);
    }

}
