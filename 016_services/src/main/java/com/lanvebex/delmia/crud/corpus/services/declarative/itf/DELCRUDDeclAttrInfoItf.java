package com.lanvebex.delmia.crud.corpus.services.declarative.itf;

import java.lang.reflect.Constructor;

/**
 * Base Declarative interface for a CMP/Corpus attribute Interface
 *
 */
public interface DELCRUDDeclAttrInfoItf {

    /**
     * Returns the conceptual name of the CMP/Corpus attribute Info handler
     * @return The conceptual name of the CMP/Corpus attribute Info handler
     */
    public String getConceptualName();

    /**
     * Returns the mapped name of the CMP/Corpus attribute Info handler coming from the particular modeler.
     * @param theModeler modeler name.
     * @return The mapped name of the CMP/Corpus attribute Info handler in a particular modeler.
     */
    public String getMappedName(String theModeler);

    /**
     * Checks if the CMP/Corpus attribute is conceptual or mapped
     * @return True if the CMP/Corpus attribute is conceptual or false if it is mapped
     */
    public Boolean isConceptual();

    /**
     * Returns the Constructor that can be used to instantiate a AttrCheckerItf
     * for the modeler passed in parameter.
     *
     * @param theModeler modeler name
     * @return constructor or null if exist none the corresponding modeler
     */
    public Constructor<?> getCheckerCnst(String theModeler);

    /**
     * Returns the Constructor that can be used to instantiate a AttrGetterItf
     * for the modeler passed in parameter.
     *
     * @param theModeler modeler name
     * @return constructor or null if exist none the corresponding modeler
     */
    public Constructor<?> getGetterCnst(String theModeler);

    /**
     * Returns the Constructor that can be used to instantiate a AttrSetterItf
     * for the modeler passed in parameter.
     *
     * @param theModeler modeler name
     * @return constructor or null if exist none the corresponding modeler
     */
    public Constructor<?> getSetterCnst(String theModeler);

    /**
     * Returns the Constructor that can be used to instantiate a AttrTransformItf
     * for the modeler passed in parameter.
     *
     * @param theModeler modeler name
     * @return constructor or null if exist none the corresponding modeler
     */
    public Constructor<?> getTransformCnst(String theModeler);


}
