// Stand-in for the platform: a logical framework class of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicLogicalframeworkItf extends IPLMDictionaryPublicEntityItf {
}
