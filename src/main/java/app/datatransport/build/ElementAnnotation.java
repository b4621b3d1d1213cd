package app.datatransport.build;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Qualifier for a field, method parameter or method.
 */
@inject.Qualifier
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ElementAnnotation {

}
