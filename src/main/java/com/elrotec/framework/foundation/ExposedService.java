package com.elrotec.framework.foundation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put by a plugin on an API class (package com.elrotec.plugable.api) to name the services that
 * implement it: name[i] is served by impl[i], the first one also under the API's default name.
 * Without names, impl[0] is the default service.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExposedService {
    String[] name() default {};

    String[] impl() default {};

    int version() default 0;
}
