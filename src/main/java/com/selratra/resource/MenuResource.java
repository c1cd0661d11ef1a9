/*
 * Lets logged-in operators list, add, update and delete operation menus through
 * OperationMenuService. Add and update apply the same field rules: icon, name and order number are
 * always required, and an address is required only for child menus.
 */
package com.selratra.resource;

import com.selratra.entity.OperationMenu;
import com.selratra.http.NeedLogin;
import com.selratra.service.OperationMenuService;

import java.util.List;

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
@Path("/menus")
public class MenuResource {

    @Autowired
    private OperationMenuService operationMenuService;

    @NeedLogin
    @GET
    public List<OperationMenu> listAll() {
        return operationMenuService.listAll();
    }

    @NeedLogin
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void addMenu(OperationMenu menu) {
        Assert.notNull(menu, "没有请求体");
        Assert.hasText(menu.getIcon(), "没有菜单图标");
        Assert.hasText(menu.getName(), "没有菜单名称");
        Assert.notNull(menu.getOrderNo(), "没有菜单序号");
        // A null or zero parentId counts as a top-level menu, which may omit its address. For
        // example, parentId 0 passes without an address, while parentId 5 with a blank address
        // fails the check.
        if (null != menu.getParentId() && 0 != menu.getParentId()) {
            Assert.hasText(menu.getAddress(), "没有菜单地址");
        }

        operationMenuService.add(menu);
    }

    @NeedLogin
    @PUT
    @Path("/{menuId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateMenu(@PathParam("menuId") Integer menuId,
                           OperationMenu menu) {
        Assert.notNull(menu, "没有请求体");
        Assert.hasText(menu.getIcon(), "没有菜单图标");
        Assert.hasText(menu.getName(), "没有菜单名称");
        Assert.notNull(menu.getOrderNo(), "没有菜单序号");
        if (null != menu.getParentId() && 0 != menu.getParentId()) {
            Assert.hasText(menu.getAddress(), "没有菜单地址");
        }
        // The path id overrides any id in the body, so the path decides which menu changes, after
        // the same checks as addMenu.
        menu.setOperationMenuId(menuId);

        operationMenuService.update(menu);
    }

    @NeedLogin
    @DELETE
    @Path("/{menuId}")
    public void delete(@PathParam("menuId") Integer menuId) {
        operationMenuService.delete(menuId);
    }
}
