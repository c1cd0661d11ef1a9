/*
 * Returns the servlet session id, and creates a session when the request has none.
 */
package com.selratra.http;

import javax.servlet.http.HttpServletRequest;

public final class SessionUtil {
	private SessionUtil() {}

	public static String getJSessionId(HttpServletRequest request) {
		return request.getSession().getId();
	}
}
