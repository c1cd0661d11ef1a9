/*
 * Exposes one static Jackson ObjectMapper, created once when the class loads.
 */
package com.selratra.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class SingletonObject {
	private SingletonObject() {}

	public static final ObjectMapper objectMapper = new ObjectMapper();
}
