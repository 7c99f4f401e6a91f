/*
 * Stand-in for the Realm database library (io.realm, in-memory): marks a module class. Opening a
 * configuration looks up the mediator named io.realm.<ModuleSimpleName>Mediator.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    /**
     * Only classes here; the library's annotation also has library and allClasses.
     */
    Class<?>[] classes() default {};
}
