/*
 * Marks a resource method that JerseySessionFilter serves only to a logged-in operator whose APIs
 * list it.
 */
package com.selratra.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface NeedLogin {
}
