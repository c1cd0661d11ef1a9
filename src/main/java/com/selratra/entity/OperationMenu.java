/*
 * Row of operation_menu that OperationMenuService reads with BeanPropertyRowMapper and writes
 * column by column on add and update.
 */
package com.selratra.entity;

/**
 * A menu of the admin pages; checked tells whether a role holds it.
 */
public class OperationMenu {

    private Integer operationMenuId;
    /**
     * Holds another menu's operationMenuId. OperationMenuService stores it exactly as sent.
     */
    private Integer parentId;
    private String name;
    private String icon;
    private String address;
    /**
     * listAll and listWithRole both return menus sorted by this value, ascending.
     */
    private Integer orderNo;
    /**
     * Stays null from listAll, whose select has no checked column. listWithRole sets it to true or
     * false.
     */
    private Boolean checked;

    public Integer getOperationMenuId() {
        return operationMenuId;
    }

    public void setOperationMenuId(Integer operationMenuId) {
        this.operationMenuId = operationMenuId;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
