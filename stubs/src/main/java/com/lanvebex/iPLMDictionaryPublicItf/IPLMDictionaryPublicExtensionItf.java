// Stand-in for the platform: an extension of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicExtensionItf extends IPLMDictionaryPublicEntityItf {
}
