/*
 * Rewrites weak ETag header values before they reach the wrapped response; every other header
 * passes through unchanged.
 */
package com.selratra.http;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ETagResponseWrapper extends HttpServletResponseWrapper {

	public ETagResponseWrapper(HttpServletResponse response) {
		super(response);
	}
	
	@Override
	public void setHeader(String name, String value) {
		// Keeps the text between the first pair of quotes: W/"abc" splits into W/ and abc and is
		// stored as abc.
		if ("ETag".equals(name) && value.startsWith("W")) {
			value = value.split("\"")[1];
		}
		super.setHeader(name, value);
	}

	@Override
	public void addHeader(String name, String value) {
		// Same rewrite as setHeader, for headers that are added rather than replaced.
		if ("ETag".equals(name) && value.startsWith("W")) {
			value = value.split("\"")[1];
		}
		super.addHeader(name, value);
	}
}
