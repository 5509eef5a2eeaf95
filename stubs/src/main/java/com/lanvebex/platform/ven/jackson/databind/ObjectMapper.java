// Stand-in for the platform: the platform's relocated copy of Jackson's ObjectMapper, a real
// com.fasterxml ObjectMapper that also honours the relocated annotations (@JsonInclude, @JsonRootName).
package com.lanvebex.platform.ven.jackson.databind;

import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;
import com.fasterxml.jackson.databind.introspect.AnnotationIntrospectorPair;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.lanvebex.platform.ven.jackson.annotation.JsonInclude;
import com.lanvebex.platform.ven.jackson.annotation.JsonRootName;
import java.text.DateFormat;

/**
 * Unlike a relocated copy, this is a subclass of com.fasterxml's ObjectMapper.
 */
public class ObjectMapper extends com.fasterxml.jackson.databind.ObjectMapper {

    private static final long serialVersionUID = 1L;

    /** Reads the relocated annotations as their com.fasterxml counterparts. */
    private static final class RelocatedIntrospector extends JacksonAnnotationIntrospector {
        private static final long serialVersionUID = 1L;

        @Override
        public PropertyName findRootName(AnnotatedClass ac) {
            JsonRootName root = ac.getAnnotation(JsonRootName.class);
            return root == null ? null : PropertyName.construct(root.value());
        }

        @Override
        public com.fasterxml.jackson.annotation.JsonInclude.Value findPropertyInclusion(Annotated a) {
            JsonInclude inc = a.getAnnotation(JsonInclude.class);
            // Only the inclusion value is passed on; content inclusion stays unset, whereas
            // Jackson's own annotation can also set it.
            return inc == null ? com.fasterxml.jackson.annotation.JsonInclude.Value.empty()
                    : com.fasterxml.jackson.annotation.JsonInclude.Value.construct(real(inc.value()), null);
        }
    }

    public ObjectMapper() {
        setAnnotationIntrospector(new AnnotationIntrospectorPair(new RelocatedIntrospector(), getSerializationConfig().getAnnotationIntrospector()));
    }

    private static com.fasterxml.jackson.annotation.JsonInclude.Include real(JsonInclude.Include include) {
        return com.fasterxml.jackson.annotation.JsonInclude.Include.valueOf(include.name());
    }

    public ObjectMapper setSerializationInclusion(JsonInclude.Include include) {
        super.setSerializationInclusion(real(include));
        return this;
    }

    @Override
    public ObjectMapper setDateFormat(DateFormat dateFormat) {
        super.setDateFormat(dateFormat);
        return this;
    }
}
