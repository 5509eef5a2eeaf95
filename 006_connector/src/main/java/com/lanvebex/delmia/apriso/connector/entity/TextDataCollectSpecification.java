/*
 * Multi-value data collect specification of String values whose constructor fixes the type to
 * TEXT.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class TextDataCollectSpecification
        extends AbstractMultiDataCollectSpecification<String> {
    public TextDataCollectSpecification() {
        super(DataCollectSpecificationType.TEXT);
    }
}
