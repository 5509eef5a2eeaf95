// Stand-in for the platform: an object class (business object type) of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicObjectClassItf extends IPLMDictionaryPublicEntityItf {
}
