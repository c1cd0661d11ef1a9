/*
 * Marks a resource method for which JerseySessionFilter issues a fresh token as request property
 * csrfToken.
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
public @interface CSRFToken {
	// When true, a token is issued only if the session holds an account.
	boolean needLogin() default true;
}
