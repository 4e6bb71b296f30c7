// Stands in for ActivityRouter's @Router annotation (com.github.mzule.activityrouter:annotation):
// the routes an activity answers. The app's RouterMapping_* files hold what it declares.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] intParams() default {};

    String[] stringParams() default {};

    String[] booleanParams() default {};
}
