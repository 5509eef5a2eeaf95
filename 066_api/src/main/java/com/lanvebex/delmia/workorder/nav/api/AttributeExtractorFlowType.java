/*
 * Derives an operation's flow type as a string. It first maps the attribute value through
 * TypeUtil. If that attribute is absent, it opens the entry's id as a relationship and scans its
 * business interfaces for the first flow-type interface. With no such interface, the result
 * defaults to "Good". An error pair results only when neither path yields a value.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Iterator;

import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.Relationship;
import matrix.util.MatrixException;
import matrix.util.Pair;

/**
 * Class to extract operation flow type data
 *
 */
class AttributeExtractorFlowType extends AttributeExtractor {
    private String attribute;

    /**
     * Leaves attribute null and registers nothing for the query.
     */
    protected AttributeExtractorFlowType() {}

    protected AttributeExtractorFlowType(Object3DSpace object3DSpace, String attribute) {
        // object
        addObjectInQuery(object3DSpace);

        // attribute
        this.attribute = attribute;
        addAttributeNameInQuery(attribute);
    }


    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {

        String attributeValue = objectEntry.getAttributeValue(attribute);
        if (attributeValue != null) {

            // The attribute's raw value is mapped with the same TypeUtil call used on interface
            // names further down.
            String valueString = TypeUtil.getTimeConstraintFlowTypeFromInterface(attributeValue);
            return Pair.make(new AttributeValueString(valueString), null);
        }
        try {
          // Fallback for entries without the attribute: the flow type is read from the
          // relationship's interfaces instead.
          AttributeValueString lightWeightInterfaceFlowTypeVal = getFlowTypeAttributeUsingLightWeightInterface(objectEntry);
          if(lightWeightInterfaceFlowTypeVal != null){
            return Pair.make(lightWeightInterfaceFlowTypeVal, null);
          }
        } catch(MatrixException e) {
           // A database failure is only printed to standard output; the method then returns the
           // error pair.
           System.out.println("Attribute extraction for flowType failed due to: " + e.getMessage());
        }
        // Reached after a MatrixException from the interface lookup, since otherwise the helper
        // returns a value.
        return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
            .setSourceObjectId(objectEntry.getId()));
    }

    /**
     * Treats the entry id as a relationship id; opening it or listing its interfaces may throw
     * MatrixException, which the caller catches.
     */
    private AttributeValueString getFlowTypeAttributeUsingLightWeightInterface(ObjectEntry objectEntry) throws MatrixException {
      Relationship relationship = new Relationship(objectEntry.getId());
      // Default result when the relationship has no interface that TypeUtil recognises as a flow
      // type.
      String flowTypeVal = "Good";
      AttributeValueString returnValue = null;
    
      if(relationship != null){
          // Requires the shared context from TypeUtil; a null or empty list leaves the "Good"
          // default.
          BusinessInterfaceList interfaceList = relationship.getBusinessInterfaces(TypeUtil.getContext());
          if((interfaceList != null) && (!interfaceList.isEmpty())) {
              Iterator interfaceListIterator = interfaceList.iterator();
              String interfaceName;
              BusinessInterface businessInterface;
              while(interfaceListIterator.hasNext()) {
                businessInterface = (BusinessInterface)interfaceListIterator.next();
                interfaceName = businessInterface.getName();
                // Only the first matching interface counts; e.g. if the second of three interfaces
                // matches, its mapped name is returned and the third is never checked.
                if(TypeUtil.IsFlowTypeTCInterface(interfaceName)){
                  flowTypeVal = TypeUtil.getTimeConstraintFlowTypeFromInterface(interfaceName);
                  break;
                }
              }
          }

          // Falls back to "Good" when no flow type interface is found
          AttributeValueString lightWeightInterfaceFlowTypeVal = new AttributeValueString(flowTypeVal);
          returnValue = lightWeightInterfaceFlowTypeVal;
      }
    
      return returnValue;
    }
}
