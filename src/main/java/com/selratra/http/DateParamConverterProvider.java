/*
 * JAX-RS asks this provider for a converter for each parameter type. It answers only for
 * java.util.Date and returns null for any other type, leaving that type to other converters.
 */
package com.selratra.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

/**
 * Reads java.util.Date parameters written as yyyy-MM-dd HH:mm:ss.
 */
@Provider
public class DateParamConverterProvider implements ParamConverterProvider {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	@SuppressWarnings("unchecked")
	@Override
	public <T> ParamConverter<T> getConverter(Class<T> rawType, Type genericType, Annotation[] annotations) {
		if (Date.class != rawType) {
			return null;
		}
		return (ParamConverter<T>) new ParamConverter<Date>() {

			@Override
			public Date fromString(String value) {
				// A missing or empty parameter becomes a null Date instead of a parse error.
				if (null == value || value.isEmpty()) {
					return null;
				}
				try {
					// A new formatter is built on every call because SimpleDateFormat is not
					// thread-safe.
					return new SimpleDateFormat(DATE_TIME).parse(value);
				} catch (ParseException e) {
					// Unparseable text becomes a 400 Bad Request, with the raw value appended to
					// the message.
					throw new BadRequestException("日期格式错误: " + value);
				}
			}

			@Override
			public String toString(Date value) {
				return new SimpleDateFormat(DATE_TIME).format(value);
			}
		};
	}
}
