// Stand-in for the platform: an interface (extension) of the core dictionary.
package com.lanvebex.iPLMDictionaryCoreItf;

public interface IPLMDictionaryCoreInterfaceItf extends IPLMDictionaryCoreEntityItf {
}
