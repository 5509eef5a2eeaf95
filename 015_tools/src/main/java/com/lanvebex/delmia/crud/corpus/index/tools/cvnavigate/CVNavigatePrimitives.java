/*
 * Stores up to four navigation primitives, one for each PrimitiveType slot. Each public add method
 * passes its fixed key to addNewPrimitive and returns this so calls can chain, and
 * getAllPrimitives hands back the result.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate;

import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("unused")
public class CVNavigatePrimitives {

    public enum PrimitiveType{
        navigate_from_rel,
        navigate_to_rel,
        navigate_from_sr,
        navigate_to_sr
    }

    /**
     * TreeMap sorts enum keys in declaration order, so iteration always runs from_rel, to_rel,
     * from_sr, to_sr.
     */
    Map<PrimitiveType, CVNavigatePrimitive> primitivesMap = new TreeMap<>();

    public CVNavigatePrimitives addNavigateFromRel(CVNavigatePrimitive primitive){
        return addNewPrimitive(PrimitiveType.navigate_from_rel, primitive);
    }

    public CVNavigatePrimitives addNavigateToRel(CVNavigatePrimitive primitive){
        return addNewPrimitive(PrimitiveType.navigate_to_rel, primitive);
    }

    public CVNavigatePrimitives addNavigateFromSR(CVNavigatePrimitive primitive){
        return addNewPrimitive(PrimitiveType.navigate_from_sr, primitive);
    }

    public CVNavigatePrimitives addNavigateToSR(CVNavigatePrimitive primitive){
        return addNewPrimitive(PrimitiveType.navigate_to_sr, primitive);
    }

    /**
     * put replaces any primitive already stored under that type, keeping one per type.
     */
    private CVNavigatePrimitives addNewPrimitive(PrimitiveType type, CVNavigatePrimitive primitive){
        this.primitivesMap.put(type, primitive);
        return this;
    }

    /**
     * Returns the backing map itself, not a copy.
     */
    public Map<PrimitiveType, CVNavigatePrimitive> getAllPrimitives(){
        return this.primitivesMap;
    }

}
