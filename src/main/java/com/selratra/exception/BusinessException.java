package com.selratra.exception;

import javax.ws.rs.core.Response;

/**
 * A refusal told to the caller; JerseyExceptionMapper answers with its code as the HTTP status.
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public BusinessException(String message) {
        this(Response.Status.BAD_REQUEST.getStatusCode(), message);
    }

    public BusinessException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
