/*
 * Row of operation_role. OperationRoleService inserts only the name, so operationRoleId comes from
 * the database.
 */
package com.selratra.entity;

public class OperationRole {

    private Integer operationRoleId;
    private String name;

    public Integer getOperationRoleId() {
        return operationRoleId;
    }

    public void setOperationRoleId(Integer operationRoleId) {
        this.operationRoleId = operationRoleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
