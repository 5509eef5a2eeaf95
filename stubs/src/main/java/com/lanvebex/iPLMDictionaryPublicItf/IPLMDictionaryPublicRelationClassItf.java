// Stand-in for the platform: a relation class (connection type) of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicRelationClassItf extends IPLMDictionaryPublicRelationItf {
}
