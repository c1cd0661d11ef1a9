/*
 * Gives logged-in operators role management: they can list, add, update and delete roles, read a
 * role's menus and APIs, and change which menus and APIs a role has. Role records go through
 * OperationRoleService. Menu and API listings come from their own services, and assignments are
 * changed through the role-menu and role-API services.
 */
package com.selratra.resource;

import com.selratra.entity.OperationApi;
import com.selratra.entity.OperationMenu;
import com.selratra.entity.OperationRole;
import com.selratra.http.NeedLogin;
import com.selratra.service.OperationApiService;
import com.selratra.service.OperationMenuService;
import com.selratra.service.OperationRoleApiService;
import com.selratra.service.OperationRoleMenuService;
import com.selratra.service.OperationRoleService;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

@Singleton
@Path("/roles")
public class RoleResource {

    @Autowired
    private OperationRoleService operationRoleService;
    @Autowired
    private OperationMenuService operationMenuService;
    @Autowired
    private OperationRoleMenuService operationRoleMenuService;
    @Autowired
    private OperationApiService operationApiService;
    @Autowired
    private OperationRoleApiService operationRoleApiService;

    @NeedLogin
    @GET
    public List<OperationRole> listAll() {
        return operationRoleService.listAll();
    }

    @NeedLogin
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void addRole(OperationRole role) {
        Assert.notNull(role, "没有请求体");
        Assert.hasText(role.getName(), "没有角色名称");

        operationRoleService.add(role);
    }

    @NeedLogin
    @PUT
    @Path("/{roleId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateRole(@PathParam("roleId") Integer roleId, OperationRole role) {
        Assert.notNull(role, "没有请求体");
        Assert.hasText(role.getName(), "没有角色名称");
        // The path id is copied into the role after the name check, so it overrides any id in the
        // body.
        role.setOperationRoleId(roleId);

        operationRoleService.update(role);
    }

    @NeedLogin
    @DELETE
    @Path("/{roleId}")
    public void delete(@PathParam("roleId") Integer roleId) {
        // Deletion is delegated with only the id, and nothing is checked here first.
        operationRoleService.delete(roleId);
    }

    @NeedLogin
    @GET
    @Path("/{roleId}/menus")
    public List<OperationMenu> listMenuWithRole(@PathParam("roleId") Integer roleId) {
        // This lists menus for the given role through the menu service rather than the role-menu
        // service.
        return operationMenuService.listWithRole(roleId);
    }

    @NeedLogin
    @PUT
    @Path("/{roleId}/menus")
    public void updateMenus(@PathParam("roleId") Integer roleId,
                            Map<String, List<Integer>> relation) {
        // The body is a map whose toAdds and toDeletes keys hold menu id lists. A missing key
        // yields null for that list, and a missing body would fail on relation.get before the
        // service is reached.
        operationRoleMenuService.assignOperationRoleMenu(roleId, relation.get("toAdds"),
                relation.get("toDeletes"));
    }

    @NeedLogin
    @GET
    @Path("/{roleId}/apis")
    public List<OperationApi> listApiWithRole(@PathParam("roleId") Integer roleId) {
        // Works like listMenuWithRole, but for API entries through OperationApiService.
        return operationApiService.listWithRole(roleId);
    }

    @NeedLogin
    @PUT
    @Path("/{roleId}/apis")
    public void updateApis(@PathParam("roleId") Integer roleId,
                           Map<String, List<Integer>> relation) {
        // Same body shape as updateMenus, with toAdds and toDeletes holding API ids, which go to
        // the role-API assignment service.
        operationRoleApiService.assignOperationRoleApi(roleId, relation.get("toAdds"),
                relation.get("toDeletes"));
    }
}
