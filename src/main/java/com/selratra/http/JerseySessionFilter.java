/*
 * Checks each request before the resource runs, at authentication priority. It re-sends a
 * jsessionId cookie and reads the NeedLogin, CSRFDefenser and CSRFToken annotations of the matched
 * method. It aborts with a redirect, 401 or 403 when the login, API permission or CSRF checks
 * fail. The logged-in Operator is read from session attribute account, and CSRF tokens sit in a
 * session list under csrf-token-key: CSRFDefenser methods consume tokens and CSRFToken methods add
 * them. The header check runs before the login check, and consumption runs before issuance, so a
 * method with both annotations swaps its token.
 */
package com.selratra.http;

import com.selratra.core.Config;
import com.selratra.entity.Operator;
import com.selratra.util.StringUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Priority;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.server.internal.routing.UriRoutingContext;
import org.glassfish.jersey.server.model.Resource;
import org.glassfish.jersey.server.model.ResourceMethodInvoker;
import org.springframework.beans.factory.annotation.Autowired;

@Provider
@Priority(Priorities.AUTHENTICATION)
public class JerseySessionFilter implements ContainerRequestFilter {

	@Context
	private HttpServletRequest request;
	@Context
	private HttpServletResponse response;
	
	/**
	 * Supplies the base URI that abort() uses for login redirects.
	 */
	@Autowired
	private Config config;
	
	
	
	
	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException {
		String loginPagePath = request.getParameter("loginPagePath");
		if (StringUtils.isNotBlank(loginPagePath)) {
			// The value is decoded twice and re-encoded twice, matching the double encoding
			// abort() applies when it builds a loginPagePath redirect.
			loginPagePath = URLDecoder.decode(URLDecoder.decode(loginPagePath, "UTF-8"), "UTF-8");
			requestContext.setProperty("loginPagePath", URLEncoder.encode(URLEncoder.encode(loginPagePath, "UTF-8"), "UTF-8"));
		}
		// The session id is re-sent on every request as an HttpOnly cookie on path /, and is also
		// exposed as request attribute jsessionId.
		String jsessionId = SessionUtil.getJSessionId(request);
		Cookie cookie = new Cookie("jsessionId", jsessionId);
		cookie.setPath("/");
		cookie.setHttpOnly(true);
		response.addCookie(cookie);
		request.setAttribute("jsessionId", jsessionId);

		boolean needLogin = false;
		CSRFDefenser csrfDefenserAnnotation = null;
		CSRFToken csrfTokenAnnotation = null;
		UriRoutingContext uriRoutingContext = (UriRoutingContext) requestContext.getUriInfo();
		ResourceMethodInvoker resourceMethodInvoker = (ResourceMethodInvoker) uriRoutingContext.getEndpoint();
		// Only NeedLogin, CSRFDefenser and CSRFToken are recognised among the matched method's
		// annotations; any others are ignored.
		Annotation[] annotations = resourceMethodInvoker.getResourceMethod().getDeclaredAnnotations();
		if (null != annotations && annotations.length > 0) {
			for (int i = 0; i < annotations.length; i++) {
				Annotation annotation = annotations[i];
				Class<? extends Annotation> annotationType = annotation.annotationType();
				if (annotationType == NeedLogin.class) {
					needLogin = true;
				} else if (annotationType == CSRFDefenser.class) {
					csrfDefenserAnnotation = CSRFDefenser.class.cast(annotation);
				} else if (annotationType == CSRFToken.class) {
					csrfTokenAnnotation = CSRFToken.class.cast(annotation);
				}
			}

		}
		String token = requestContext.getHeaderString("x-csrf-token");
		
		// A CSRFDefenser method without an x-csrf-token header gets 403 before login is checked,
		// even when its needLogin is true and nobody is logged in.
		if (null != csrfDefenserAnnotation && StringUtils.isBlank(token)) {
			requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).build());
			return;
		}
		// getSession() creates a session when none exists, so anonymous requests get one too.
		HttpSession session = request.getSession();
		Operator operator = (Operator) session.getAttribute("account");
		boolean logined = null != operator;
		if (needLogin) {
			if (null == operator) {
				abort(uriRoutingContext, requestContext);
				return;
			}
			// Permission keys have the form METHOD_path, where getPath joins the resource path
			// chain. Parent /user and child /list give GET_/user/list; parent / and child /list
			// give //list, which collapses to /list.
			if (!operator.getApis().contains(
					requestContext.getMethod() + "_" + getPath(uriRoutingContext.getMatchedModelResource()).replaceAll("//", "/"))) {
				requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).build());
				return;
			}
		}
		String csrfKey = "csrf-token-key";
		List<String> csrfTokens = null;
		if (null != csrfDefenserAnnotation) {
			// With needLogin false the token is checked for everyone; with needLogin true the
			// check is skipped when the session holds no account.
			if (csrfDefenserAnnotation.needLogin() == false || (csrfDefenserAnnotation.needLogin() && logined)) {
				csrfTokens = (List<String>) session.getAttribute(csrfKey);
				if (CollectionUtils.isEmpty(csrfTokens)) {
					requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).build());
					return;
				}
				// Tokens are single-use and bound to the request method and absolute URI. remove
				// both validates and consumes, so a token issued on a GET to one URI passes only
				// one later GET to that same URI.
				if (!csrfTokens.remove(requestContext.getMethod() + "_" + uriRoutingContext.getAbsolutePath().toString() + "_" + token)) {
					requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).build());
					return;
				}
			}
		}
		if (null != csrfTokenAnnotation) {
			if (csrfTokenAnnotation.needLogin() == false || (csrfTokenAnnotation.needLogin() && logined)) {
				// A method with both annotations reuses the list it just checked, so a new token
				// replaces the consumed one; otherwise the session's list keeps its earlier tokens.
				if (null == csrfTokens) {
					csrfTokens = (List<String>) session.getAttribute(csrfKey);
				}
				if (null == csrfTokens) {
					// The list is synchronized because requests of one session can add and remove
					// tokens on it concurrently.
					csrfTokens = Collections.synchronizedList(new ArrayList<String>());
				}
				String csrfToken = StringUtil.getRandom(16);
				csrfTokens.add(requestContext.getMethod() + "_" + uriRoutingContext.getAbsolutePath().toString() + "_" + csrfToken);
				// The resource receives the bare token, while the session stores it prefixed with
				// the method and absolute URI.
				requestContext.setProperty("csrfToken", csrfToken);
				session.setAttribute(csrfKey, csrfTokens);
			}
		}
	}

	/**
	 * The response depends on the path: the root redirects to login.html, and .html pages redirect
	 * to the base URI with the request URI double-encoded in loginPagePath. Any other path records
	 * 401 and a message in ResponseBean. In every case the request is aborted with 401.
	 */
	private void abort(UriRoutingContext uriRoutingContext, ContainerRequestContext requestContext) throws IOException {
		String path = uriRoutingContext.getPath();
		if (StringUtils.isBlank(path) || "/".equals(path)) {
			response.sendRedirect(config.getOperationBaseURI() + "/login.html");
		} else if (path.endsWith(".html")) {
			response.sendRedirect(config.getOperationBaseURI() + "?loginPagePath=" + URLEncoder.encode(URLEncoder.encode(uriRoutingContext.getRequestUri().toString(), "UTF-8"), "UTF-8"));
		} else {
			ResponseBean.no(Response.Status.UNAUTHORIZED.getStatusCode(), "请先登录");
		}
		requestContext.abortWith(Response.status(Response.Status.UNAUTHORIZED).build());
	}

	/**
	 * Recurses up to the root resource first, so parent paths come before child paths in the
	 * result.
	 */
	private String getPath(Resource resource) {
		Resource parent = resource.getParent();
		if (null != parent) {
			return getPath(parent) + resource.getPath();
		}
		return resource.getPath();
	}

}
