package com.lanvebex.delmia.quintiq;

import java.util.Objects;

/**
 * Represents the composite key for a JVM argument configuration entry.
 * It encapsulates the application ID, JVM vendor, and major version constraints
 * to precisely identify a set of rules for a given environment.
 */
public final class QJvmArgumentKey implements Comparable<QJvmArgumentKey> {

    /**
     * Sentinel for "no version constraint". As the lowest allowed value, it sorts before every
     * specific version in compareTo.
     */
    public static final int ANY_VERSION = 0;

    private final QAppId appId;
    private final QJvmVendor vendor;
    private final int majorVersion;
    private final boolean includeHigherVersions;

    /**
     * Constructs a new QJvmArgumentKey.
     *
     * @param appId The application ID this key applies to. Cannot be null.
     * @param vendor The JVM vendor. Can be {@link QJvmVendor#DEFAULT} for a vendor-agnostic key.
     * @param majorVersion The JVM major version. Must be non-negative. A value of 0 implies "any version".
     * @param includeHigherVersions If true, this key applies to the specified {@code majorVersion}
     * and any higher-numbered versions. An exact match is required if false.
     * This flag is semantically invalid if {@code majorVersion} is {@link QJvmArgumentKey#ANY_VERSION}.
     */
    public QJvmArgumentKey(QAppId appId, QJvmVendor vendor, int majorVersion, boolean includeHigherVersions) {
        // These checks run only when assertions are enabled (-ea). Without it, a null or negative
        // argument is stored as given.
        assert appId != null;
        assert vendor != null;
        assert majorVersion >= ANY_VERSION; // Major version must be a non-negative number.

        // An open-ended range needs a real start version, so "any version and higher" is rejected.
        assert !includeHigherVersions || majorVersion != ANY_VERSION; // Major version must not be ANY_VERSION if includeHigherVersions is true

        this.appId = appId;
        this.vendor = vendor;
        this.majorVersion = majorVersion;
        this.includeHigherVersions = includeHigherVersions;
    }

    public QAppId getAppId() {
        return this.appId;
    }

    public QJvmVendor getVendor() {
        return this.vendor;
    }

    public int getMajorVersion() {
        return this.majorVersion;
    }

    public boolean isIncludeHigherVersions() {
        return this.includeHigherVersions;
    }

    @Override
    public String toString() {
        return "JvmArgKey[" +
                "appId=" + appId +
                ", vendor=" + vendor +
                ", version=" + majorVersion +
                ", includeHigherVersions=" + includeHigherVersions +
                ']';
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, vendor, majorVersion, includeHigherVersions);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        QJvmArgumentKey that = (QJvmArgumentKey) obj;
        return includeHigherVersions == that.includeHigherVersions &&
                majorVersion == that.majorVersion &&
                Objects.equals(appId, that.appId) &&
                Objects.equals(vendor, that.vendor);
    }

    /**
     * Returns 0 exactly when equals is true, which keeps the TreeMap consistent with equals.
     * QJvmArguments walks this order descending. Within one app and vendor, that gives the highest
     * version first, and the exact key before the "+" key for equal versions, e.g. 17, 17+, 11+.
     */
    @Override
    public int compareTo(QJvmArgumentKey other) {
        // App ID in alphabetical order
        int appIdCompare = this.appId.name().compareTo(other.appId.name());
        if (appIdCompare != 0) return appIdCompare;
        // Vendor in ordinal order
        int vendorCompare = this.vendor.compareTo(other.vendor);
        if (vendorCompare != 0) return vendorCompare;
        // Major version in ascending order
        int versionCompare = Integer.compare(this.majorVersion, other.majorVersion);
        if (versionCompare != 0) return versionCompare;
        // Range includes higher versions (true before false)
        return -1 * Boolean.compare(this.includeHigherVersions, other.includeHigherVersions);
    }

    // Check if a specific JVM vendor is part of the key
    boolean hasVendor() {
        return this.vendor != QJvmVendor.DEFAULT;
    }

    // Check if a specific JVM major version is part of the key
    boolean hasVersion() {
        return this.majorVersion != ANY_VERSION;
    }

    // When a specific JVM major version is part of the key, check if multiple versions are possible or not
    boolean isExactVersion() { return !includeHigherVersions; }

    // Check if the QJvmArgumentKey matches a specific QAppId
    public boolean Matches(QAppId runtimeAppId) {
        // Matches only the bare "<app>" entry, which has neither a vendor nor a version.
        return this.getAppId() == runtimeAppId &&
                this.getVendor() == QJvmVendor.DEFAULT &&
                this.getMajorVersion() == ANY_VERSION;
    }

    // Check if the QJvmArgumentKey matches a specific QAppId and QJvmVendor
    public boolean Matches(QAppId runtimeAppId, QJvmVendor runtimeVendor) {
        return this.getAppId() == runtimeAppId &&
                this.getVendor() == runtimeVendor &&
                this.getMajorVersion() == ANY_VERSION;
    }

    // Check if the QJvmArgumentKey matches a specific QAppId and JVM major version
    public boolean Matches(QAppId runtimeAppId, Integer runtimeVersion) {
        // The vendor must be DEFAULT, so vendor-specific keys never match here.
        return this.getAppId() == runtimeAppId &&
                this.getVendor() == QJvmVendor.DEFAULT &&
                this.includesVersion(runtimeVersion);
    }

    // Check if the QJvmArgumentKey matches a specific QAppId, QJvmVendor and JVM major version
    public boolean Matches(QAppId runtimeAppId, QJvmVendor runtimeVendor, Integer runtimeVersion) {
        return this.getAppId() == runtimeAppId &&
                this.getVendor() == runtimeVendor &&
                this.includesVersion(runtimeVersion);
    }

    /**
     * A key without a version never matches here. Example: runtime 21 matches keys 21 and 17+, but
     * not 17 or 22+.
     */
    private boolean includesVersion(Integer runtimeVersion) {
        return (this.hasVersion() && this.isExactVersion() && this.getMajorVersion() == runtimeVersion) ||
                (!this.isExactVersion() && this.getMajorVersion() <= runtimeVersion);
    }

}
