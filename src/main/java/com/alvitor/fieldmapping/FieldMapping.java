/*
 * Field annotation kept at runtime so it can be read reflectively, holding a mapping name and
 * optional setter and getter method names, each defaulting to an empty string.
 */
package com.alvitor.fieldmapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMapping {
    String value() default "";
    String setterMethod() default "";           // method to be used to set the value
    String getterMethod() default "";
}
