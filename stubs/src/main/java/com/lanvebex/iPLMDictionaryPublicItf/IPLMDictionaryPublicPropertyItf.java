// Stand-in for the platform: a property (name and value) of a dictionary attribute.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicPropertyItf {

    String getPropertyName();

    String getPropertyValue();
}
