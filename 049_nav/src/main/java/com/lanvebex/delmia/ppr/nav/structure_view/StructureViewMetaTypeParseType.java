/*
 * Jackson-bound pair of a parse type and its target field; unknown JSON properties are ignored and
 * null members are left out when serialized.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
/**
 * Parse type provided in type definition.
 */
class StructureViewMetaTypeParseType {

    @NotNull
    public String parseType;

    @NotNull
    public String field;
    
}
