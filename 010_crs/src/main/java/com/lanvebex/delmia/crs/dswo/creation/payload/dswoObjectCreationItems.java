/*
 * Wraps the objects to create under a single "items" key, so serializing it gives {"items":
 * [...]}, with each element built from dswoObjectCreation.
 */
package com.lanvebex.delmia.crs.dswo.creation.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/*! 
 * Container for Object Creation in PLM 3DSpace
 * This container matches the expected JSON format
 */
public class dswoObjectCreationItems
{
    private static final String _sItems="items";
    private List<dswoObjectCreation> _listOfObjects;
    
    public dswoObjectCreationItems() {
    }
    
    @JsonProperty(_sItems)
    public List<dswoObjectCreation> getItems() {
        return _listOfObjects;
    }
    @JsonProperty(_sItems)
    public void setItems(List<dswoObjectCreation> iList) {
        _listOfObjects = iList;
    }
    /**
     * Creates the list on first use, so two calls on a new container give a two-element list;
     * after setItems, it appends into the list passed there.
     */
    public void addItem(dswoObjectCreation iObj) {
        if (_listOfObjects == null)
            _listOfObjects = new ArrayList<dswoObjectCreation>();
        
        _listOfObjects.add(iObj);
    }
}
