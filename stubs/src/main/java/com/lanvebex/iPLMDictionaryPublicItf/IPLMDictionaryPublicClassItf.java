// Stand-in for the platform: a class (business object type) of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicObjectClassItf {
}
