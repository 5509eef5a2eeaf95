// Stand-in for the platform: an object handed to properties modelers.
package com.lanvebex.properties.itf;

public interface ENOUObjectItf {
}
