/*
 * Configures the Jersey application: scans com.selratra.resource for resources and registers the
 * session, response and exception providers, Jackson JSON, multipart and JSP view support.
 */
package com.selratra.http;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.mvc.jsp.JspMvcFeature;
import org.glassfish.jersey.server.spring.scope.RequestContextFilter;

public class JerseyApplication extends ResourceConfig {

	public JerseyApplication() {
		packages("com.selratra.resource");
		register(RequestContextFilter.class);
		register(JerseySessionFilter.class);
		register(JerseyResponseFilter.class);
		register(JerseyExceptionMapper.class);
		register(JerseyObjectMapperProvider.class);
		register(JacksonFeature.class);
		register(DateParamConverterProvider.class);
		register(MultiPartFeature.class);
		register(JspMvcFeature.class);
		// Viewable names resolve to templates under /WEB-INF/page, so new Viewable("/404") uses a
		// template there.
		property("jersey.config.server.mvc.templateBasePath.jsp", "/WEB-INF/page");
		// Paths matching this regex, such as /favicon.ico or /css/app.css, go on down the servlet
		// filter chain instead of to Jersey; /api/x does not match.
		property("jersey.config.servlet.filter.staticContentRegex", "/(favicon.ico|(((resources/*)|css|img|bootstrap-table|js|fonts|static|page|(WEB-INF/page))/.*))");
	}
	
	
}
