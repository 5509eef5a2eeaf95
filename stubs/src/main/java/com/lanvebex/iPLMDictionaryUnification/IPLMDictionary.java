// Stand-in for the platform: the unified dictionary; packages are read from the stand-in dictionary data.
package com.lanvebex.iPLMDictionaryUnification;

import java.util.Map;

import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryItf;
import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryPackageItf;

import matrix.db.Context;

public class IPLMDictionary implements IPLMDictionaryItf {

    @Override
    public IPLMDictionaryPackageItf getPackage(Context context, String name) {
        Map<String, String> flags = standin.Dictionary.packageFlags(name);
        if (flags == null) {
            return null;
        }
        return new IPLMDictionaryPackageItf() {
            @Override
            public boolean isCusto(Context c) {
                return flags.containsKey("custo");
            }

            @Override
            public boolean isDeploymentPackage(Context c) {
                return flags.containsKey("deployment");
            }

            @Override
            public boolean isSpecializationPackage(Context c) {
                return flags.containsKey("specialization");
            }
        };
    }
}
