package com.lanvebex.delmia.quintiq;

import java.util.Objects;

/**
 * Represents a detailed description of a Java Virtual Machine (JVM),
 * including its version and vendor.
 */
public final class QJvmInfo {

    private final String javaVersion;

    private final String javaVendor;

    private final int majorVersion;

    private final QJvmVendor vendor;

    public QJvmInfo(final String version, final String vendor) throws IllegalArgumentException {
        this.javaVersion = version;
        this.javaVendor = vendor;
        // Both parsers throw IllegalArgumentException on null, so every instance has a major
        // version and a vendor.
        this.majorVersion = parseMajorVersion(javaVersion);
        this.vendor = parseImplementor(javaVendor);
    }

    public String getJavaVersion() {
        return this.javaVersion;
    }

    public String getJavaVendor() {
        return this.javaVendor;
    }

    public int getMajorVersion() {
        return this.majorVersion;
    }

    public QJvmVendor getVendor() {
        return this.vendor;
    }

    private static int parseMajorVersion(final String javaVersion) throws IllegalArgumentException {
        if (Objects.isNull(javaVersion)) {
            throw new IllegalArgumentException("Java version cannot be null");
        }

        // Handle old format like "1.8.0_202"
        if (javaVersion.startsWith("1.")) {
            // Legacy "1.x" scheme: "1.8.0_202" gives 8. Only the single digit after "1." is read.
            return Integer.parseInt(javaVersion.substring(2, 3));
        }

        // Handle older format like "11.0.1"
        int dotIndex = javaVersion.indexOf('.');
        // The dot is checked before the dash, so "17.0.2-ea" gives 17 from the part before the
        // first dot.
        if (dotIndex != -1) {
            return Integer.parseInt(javaVersion.substring(0, dotIndex));
        }

        // Handle newer formats like "17-ea+10", "21+35-LTS-2513" or "21-202205112011_AET": cut at the first '+' or '-'
        int dashIndex = javaVersion.replace('+', '-').indexOf('-');
        if (dashIndex != -1) {
            return Integer.parseInt(javaVersion.substring(0, dashIndex));
        }

        // As a last resort, try to parse the entire string as a number
        return Integer.parseInt(javaVersion);
    }

    private static QJvmVendor parseImplementor(final String implementor) throws IllegalArgumentException {
        if (Objects.isNull(implementor)) {
            throw new IllegalArgumentException("Implementor cannot be null");
        }

        // Matching is case-insensitive and by substring. "Oracle Corporation" gives ORACLE, "IBM
        // Corporation" gives IBM, and any other implementor gives DEFAULT.
        final String lowerCaseDetail = implementor.trim().toLowerCase();

        // Check for IBM variations
        if (lowerCaseDetail.contains("international business machines corporation") ||
                lowerCaseDetail.contains("ibm corporation")) {
            return QJvmVendor.IBM;
        }

        // Check for Oracle variations
        if (lowerCaseDetail.contains("oracle")) {
            return QJvmVendor.ORACLE;
        }

        // Default case for all other vendors or unknown strings
        return QJvmVendor.DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final QJvmInfo qJvmInfo = (QJvmInfo) o;

        // Only major version and vendor are compared, so "17.0.1" and "17.0.9" from the same
        // vendor are equal.
        return this.majorVersion == qJvmInfo.majorVersion &&
                this.vendor == qJvmInfo.vendor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.majorVersion, this.vendor);
    }

    @Override
    public String toString() {
        return "QJvmInfo{" +
                "javaVersion='" + this.javaVersion + '\'' +
                ", javaVendor='" + this.javaVendor + '\'' +
                ", majorVersion='" + this.majorVersion + '\'' +
                ", vendor='" + this.vendor + '\'' +
                '}';
    }

}
