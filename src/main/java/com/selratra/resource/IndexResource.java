/*
 * Maps HTML routes to Jersey MVC views. The login page is open to anyone, while the index page and
 * the root path both require login and render the same operator index view.
 */
package com.selratra.resource;

import com.selratra.http.NeedLogin;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.server.mvc.Viewable;

@Singleton
@Path("/")
public class IndexResource {

    @GET
    @Path("/login.html")
    @Produces(MediaType.TEXT_HTML)
    public Viewable toAdminLogin() throws Exception {
        return new Viewable("/operatorLogin");
    }

    @NeedLogin
    @GET
    @Path("/index.html")
    @Produces(MediaType.TEXT_HTML)
    public Viewable toOperatorIndex() throws Exception {
        return new Viewable("/operatorIndex");
    }

    @NeedLogin
    @GET
    @Produces(MediaType.TEXT_HTML)
    public Viewable toAdminIndex() throws Exception {
        // The root path reuses toOperatorIndex, so both routes always render the same template and
        // keep the same login requirement.
        return toOperatorIndex();
    }
}
