/*
 * Row of operation_api as OperationApiService.listWithRole returns it. checked comes from a left
 * join and is true only when the given role is linked to this API.
 */
package com.selratra.entity;

/**
 * A resource method as METHOD and url; checked tells whether a role holds it.
 */
public class OperationApi {

    private Integer operationApiId;
    /**
     * OperatorService.login joins method and url with an underscore to build the keys in
     * Operator.apis.
     */
    private String method;
    private String url;
    private Boolean checked;

    public Integer getOperationApiId() {
        return operationApiId;
    }

    public void setOperationApiId(Integer operationApiId) {
        this.operationApiId = operationApiId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
