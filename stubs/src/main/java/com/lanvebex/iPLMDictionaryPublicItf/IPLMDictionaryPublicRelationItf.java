// Stand-in for the platform: a relation type of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicRelationItf extends IPLMDictionaryPublicEntityItf {
}
