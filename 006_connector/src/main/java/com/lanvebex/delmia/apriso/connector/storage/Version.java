package com.lanvebex.delmia.apriso.connector.storage;

import java.util.Comparator;

/**
 * Contains the release and service pack number of the current version.
 */
public final class Version implements Comparator<Version>, Comparable<Version> {
    public Integer Release;
    public Integer ServicePack;

    /**
     * Constructor.
     *
     * @param release The release number.
     * @param servicePack The service pack number.
     */
    public Version(Integer release, Integer servicePack) {
        Release = release;
        ServicePack = servicePack;
    }

    /**
     * Compares two versions.
     *
     * @param version1 The first version being compared.
     * @param version2 The second version being compared.
     * @return The value 0 if both versions are the same. A negative value if Version1 is older. A positive value if Version1 is newer.
     */
    public int compare(Version version1, Version version2) {
        // Orders by release, then by service pack, comparing numbers so that 5.2 < 5.10. A null
        // number sorts before any value: NULL.5 < 1.0 and 5.NULL < 5.0. Neither version may be
        // null.
        int result = NullSafeCompare(version1.Release, version2.Release);

        // Check if the release number is different
        if (result != 0) {
            return result;
        }

        // Check if the service pack number is different
        result = NullSafeCompare(version1.ServicePack, version2.ServicePack);

        if (result != 0) {
            return result;
        }

        return result;
    }

    /**
     * A Null-Safe comparison operation between two integers.
     *
     * @param item1 The first item being compared.
     * @param item2 The second item being compared.
     * @return -1 if the first item is less than the second item. 0 if the items are equal. 1 if the first item is greater than the second item.
     */
    private int NullSafeCompare(Integer item1, Integer item2) {
        if (item1 != null && item2 != null) {
            return item1.compareTo(item2);
        }

        if (item1 == null && item2 == null) {
            // They are both null
            return 0;
        }

        if (item1 == null) {
            return -1;
        }

        return 1;
    }

    @Override
    public int compareTo(Version other) {
        return compare(this, other);
    }

    @Override
    public String toString() {
        // Null parts print as NULL, e.g. release 5 with no service pack gives "5.NULL".
        String release = Release == null ? "NULL" : Release.toString();
        String servicePack = ServicePack == null ? "NULL" : ServicePack.toString();

        return release + "." + servicePack;
    }
}
