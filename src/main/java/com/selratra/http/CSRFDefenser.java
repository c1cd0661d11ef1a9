/*
 * Marks a resource method whose request JerseySessionFilter refuses with 403 unless x-csrf-token
 * carries an unused, matching token.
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
public @interface CSRFDefenser {
	// When true, the session token check runs only if the session holds an account.
	boolean needLogin() default true;
}
