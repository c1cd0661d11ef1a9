/*
 * Runs the Jersey application as a servlet filter over every request path. Each response goes
 * through ETagResponseWrapper, so ETag headers that Jersey sets are rewritten before they reach
 * the client.
 */
package com.selratra.http;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.glassfish.jersey.servlet.ServletContainer;

@WebFilter(value = "/*")
public class ApplicationFilter extends ServletContainer {

	

	private static final long serialVersionUID = 5152753533310815110L;

	public ApplicationFilter() {
		super(new JerseyApplication());
	}
	
	@Override
	public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
		// The wrapper is installed before Jersey sees the response, so all of Jersey's header
		// calls go through it.
		super.doFilter(request, new ETagResponseWrapper(response), chain);
	}

}
