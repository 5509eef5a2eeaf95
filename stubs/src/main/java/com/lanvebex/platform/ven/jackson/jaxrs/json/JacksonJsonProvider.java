// Stand-in for the platform: the platform's relocated copy of Jackson's JAX-RS JSON provider, the
// real jackson-jakarta-rs provider using the relocated ObjectMapper: a ContextResolver of the
// relocated ObjectMapper is used first, then one of the real ObjectMapper, then a default
// relocated ObjectMapper.
package com.lanvebex.platform.ven.jackson.jaxrs.json;

import com.lanvebex.platform.ven.jackson.databind.ObjectMapper;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.ext.ContextResolver;

public class JacksonJsonProvider extends com.fasterxml.jackson.jakarta.rs.json.JacksonJsonProvider {

    private final ObjectMapper defaultMapper = new ObjectMapper();

    @Override
    protected com.fasterxml.jackson.databind.ObjectMapper _locateMapperViaProvider(Class<?> type, MediaType mediaType) {
        if (_providers != null) {
            ContextResolver<ObjectMapper> resolver = _providers.getContextResolver(ObjectMapper.class, mediaType);
            if (resolver == null) {
                resolver = _providers.getContextResolver(ObjectMapper.class, null);
            }
            if (resolver != null) {
                ObjectMapper mapper = resolver.getContext(type);
                if (mapper != null) {
                    return mapper;
                }
            }
        }
        com.fasterxml.jackson.databind.ObjectMapper mapper = super._locateMapperViaProvider(type, mediaType);
        return mapper != null ? mapper : defaultMapper;
    }
}
