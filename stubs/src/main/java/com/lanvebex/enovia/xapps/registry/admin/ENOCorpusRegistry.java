// Stand-in for the platform: the registry of one corpus, listing its modelers. Every corpus has one
// modeler, whose xApps context class is ENOXContext.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import java.util.Set;
import standin.Corpus;

public final class ENOCorpusRegistry {

    private final String corpus;

    ENOCorpusRegistry(String corpus) {
        this.corpus = corpus;
    }

    /** The class-path names of the corpus's type ID cards (one per corpus: standin.Corpus.typeIdCard). */
    public Set<String> getTypeIDCardFileNames(int version) {
        return Set.of(Corpus.typeIdCard(corpus));
    }

    /** Modelers are numbered from 1. */
    public ENOModelerRegistry getModeler(int index) {
        if (index != 1) {
            throw new ENOXException(404, "Corpus " + corpus + " has no modeler " + index);
        }
        return new ENOModelerRegistry();
    }
}
