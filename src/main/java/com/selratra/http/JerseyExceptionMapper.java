/*
 * Turns every exception that escapes a resource method into a response. It logs the exception,
 * picks a status, and then returns one of three things: the 404 page, the 500 page, or an empty
 * response. For the empty response, the error message is left in ResponseBean for
 * JerseyResponseFilter to wrap.
 */
package com.selratra.http;

import com.selratra.exception.BusinessException;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.server.ExtendedUriInfo;
import org.glassfish.jersey.server.model.ResourceMethod;
import org.glassfish.jersey.server.mvc.Viewable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class JerseyExceptionMapper implements ExceptionMapper<Exception> {
	@Inject
	private javax.inject.Provider<ExtendedUriInfo> uriInfoProvider;

	@Override
	public Response toResponse(Exception e) {
		Logger logger = LoggerFactory.getLogger(JerseyExceptionMapper.class);
		logger.error(e.getMessage(), e);
		// The status comes from the exception when it carries one: a WebApplicationException's
		// response status or a BusinessException's code; otherwise it is 500.
		int code = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
		if (e instanceof WebApplicationException) {
			Response response = WebApplicationException.class.cast(e).getResponse();
			code = response.getStatus();
		}
		else if (e instanceof BusinessException) {
			code = BusinessException.class.cast(e).getCode();
		}
		// Unknown paths (404) and wrong HTTP methods (405) both show the 404 page, whatever the
		// matched method returns.
		if (code == Response.Status.NOT_FOUND.getStatusCode() || code == Response.Status.METHOD_NOT_ALLOWED.getStatusCode()) {
			return Response.status(code).entity(new Viewable("/404")).build();
		}
		ResourceMethod matchedResourceMethod = uriInfoProvider.get().getMatchedResourceMethod();
		if (null != matchedResourceMethod) {
			// Methods that return pages get the 500 page, with the exception as its model, instead
			// of a JSON body.
			Class<?> returnType = matchedResourceMethod.getInvocable().getHandlingMethod().getReturnType();
			if (Viewable.class.equals(returnType)) {
				return Response.status(code).entity(new Viewable("/500", e)).build();
			}
		}
		// Falls back to toString when the message is blank, because ResponseBean.no rejects a
		// blank message with IllegalArgumentException.
		ResponseBean.no(StringUtils.isBlank(e.getMessage()) ? e.toString() : e.getMessage());
		return Response.status(code).build();
	}

}
