/*
 * Wraps each non-page response in a JSON envelope built in ResponseBean's per-thread map. It
 * merges the code, status word and data recorded during the request with what the resource
 * returned, serializes the map as the entity, then clears the map. Responses carrying a Raw entity
 * annotation are left untouched, as are responses from methods returning Viewable and responses
 * with a Viewable entity.
 */
package com.selratra.http;

import com.selratra.util.SingletonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.server.internal.routing.UriRoutingContext;
import org.glassfish.jersey.server.model.ResourceMethodInvoker;
import org.glassfish.jersey.server.mvc.Viewable;

@Provider
public class JerseyResponseFilter implements ContainerResponseFilter {

	@Context
	private HttpServletResponse response;

	@Override
	public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException {
		Annotation[] entityAnnotations = responseContext.getEntityAnnotations();
		if (null != entityAnnotations && entityAnnotations.length > 0) {
			for (int i = 0; i < entityAnnotations.length; i++) {
				// A Raw response keeps its original entity and status.
				if (entityAnnotations[i].annotationType() == Raw.class) {
					return;
				}
			}
		}
		Object entity = responseContext.getEntity();
		UriRoutingContext uriRoutingContext = (UriRoutingContext) requestContext.getUriInfo();
		ResourceMethodInvoker resourceMethodInvoker = (ResourceMethodInvoker) uriRoutingContext.getEndpoint();
		// 对于页面直接退出
		if (null != resourceMethodInvoker) {
			Class<?> returnType = resourceMethodInvoker.getResourceMethod().getReturnType();
			if (Viewable.class.equals(returnType)) {
				return;
			}
		}
		if (null != entity && entity instanceof Viewable) {
			return;
		}
		// A 204 becomes 200 because a JSON body is written below.
		int code = responseContext.getStatus() == Response.Status.NO_CONTENT.getStatusCode() ? Response.Status.OK.getStatusCode() : responseContext.getStatus();
		int _code = null == ResponseBean._getCode() ? 0 : ResponseBean._getCode();
		// ResponseBean can only raise the status. A resource's 200 with a recorded 401 ends as
		// 401, but a recorded 200 never lowers a 500.
		if (_code > code) {
			code = _code;
		}
		responseContext.setStatus(code);
		String status = ResponseBean._getStatus();
		// Without an explicit status word, codes 400 to 599 give no and anything else gives yes;
		// for example, 404 gives no and 200 gives yes.
		if (StringUtils.isBlank(status)) {
			status = code >= 400 && code < 600 ? "no" : "yes";
		}
		// The resource's entity wins; ResponseBean's data is used only when the entity is null.
		ResponseBean.set(code, status, null == entity ? ResponseBean._getData() : entity);
		Map<String, Object> result = ResponseBean.getEntity();
		// Null entries, such as data when nothing was returned, are removed so the JSON omits
		// them.
		Iterator<Map.Entry<String, Object>> iterator = result.entrySet().iterator();
		while (iterator.hasNext()) {
			if (null == iterator.next().getValue()) {
				iterator.remove();
			}
		}
		responseContext.setEntity(
				SingletonObject.objectMapper.writeValueAsString(
						result
						),
				responseContext.getEntityAnnotations(),
				MediaType.APPLICATION_JSON_TYPE);
		// The map lives per thread, so emptying it here keeps this request's values out of the
		// next request the thread serves.
		ResponseBean.getEntity().clear();
	}
}
