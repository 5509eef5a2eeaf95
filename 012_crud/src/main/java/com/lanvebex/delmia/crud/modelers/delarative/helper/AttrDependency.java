package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.itf.DB;

/**
 * AttributeDependency structure. <br>
 * Declares which conceptual type attribute, which corpus(DB) must be read/written before mapped value for This attribute.
 * <br>
 *
 */
public class AttrDependency
{

    /**
     * Default makes the dependency apply to whichever DB the attribute is being processed for,
     * since only dependencies for that DB or Default are kept.
     */
    DB                                  _db                         = DB.Default; //The DB where attribute must be set.
    String                              _attrConceptualTypeDep      = ""; //The conceptual Attribute name dependency.

    /**
     * simple constructor same as using full one with same corpus as processed correspus
     * @param attrConceptualTypeDep conceptual attribute name on which attribute depends
     */
    public AttrDependency(String attrConceptualTypeDep)
    {
        // The DB stays Default, so this dependency matches every DB.
        _attrConceptualTypeDep = attrConceptualTypeDep;
    }

    /**
     * Full constructor
     * @param attrConceptualTypeDep conceptual attribute name on which attribute depends
     * @param db corpus on which dependency has been defined
     */
    public AttrDependency(String attrConceptualTypeDep, DB db)
    {
        _attrConceptualTypeDep = attrConceptualTypeDep;
        _db = db;
    }

    /**
     * Copy constructor
     * @param attrDependency other attribute dependency to copy
     */
    public AttrDependency(AttrDependency attrDependency)
    {
        _attrConceptualTypeDep = attrDependency.getAttrConceptualTypeDep();
        _db = attrDependency.getDB();
    }

    /**
     * Get defined conceptual attribute dependency
     * @return return the name of depended conceptual attribute name
     */
    public String getAttrConceptualTypeDep()
    {
        return _attrConceptualTypeDep;
    }

    /**
     * Get corpus on which dependency is defined
     * @return a corpus
     */
    public DB getDB()
    {
        return _db;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString()
    {
        // super.toString gives the class name and hash, so the dependency name is not printed;
        // only the DB is.
        return super.toString() + "_db : " +  _db.toString();
    }

}
