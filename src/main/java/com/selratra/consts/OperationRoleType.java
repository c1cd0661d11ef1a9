package com.selratra.consts;

/**
 * Which roles an API is open to, stored as operation_api.operation_role_type.
 */
public enum OperationRoleType {
    ALL(0);

    private final int dbValue;

    OperationRoleType(int dbValue) {
        this.dbValue = dbValue;
    }

    public int getDBValue() {
        return dbValue;
    }
}
