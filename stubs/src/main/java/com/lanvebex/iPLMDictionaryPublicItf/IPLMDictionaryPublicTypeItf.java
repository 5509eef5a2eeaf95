// Stand-in for the platform: a type of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicTypeItf extends IPLMDictionaryPublicEntityItf {
}
