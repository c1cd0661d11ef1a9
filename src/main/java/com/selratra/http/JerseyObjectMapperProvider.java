/*
 * Gives Jersey's Jackson support the shared SingletonObject.objectMapper for every type, the same
 * mapper JerseyResponseFilter uses for its envelope.
 */
package com.selratra.http;

import com.selratra.util.SingletonObject;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

@Provider
public class JerseyObjectMapperProvider implements ContextResolver<ObjectMapper> {

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return SingletonObject.objectMapper;
	}

}
