// Stand-in for the platform: a request for one new version; holds the new object's id once added.
package com.lanvebex.enovia.versioning.interfaces;

public interface IRequestAddVersion {

    String getNewVersionId();
}
