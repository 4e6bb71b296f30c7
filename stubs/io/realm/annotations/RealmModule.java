// Stands in for Realm's @RealmModule (io.realm.annotations): a group of model classes that a
// RealmConfiguration names. The in-memory Realm here stores any RealmObject class, so the
// grouping is kept only as declared.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean allClasses() default false;

    boolean library() default false;

    Class<?>[] classes() default {};
}
