package com.selratra.exception;

import javax.ws.rs.core.Response;

/**
 * A refusal told to the caller; JerseyExceptionMapper answers with its code as the HTTP status.
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }

    public int getCode() {
        return Response.Status.BAD_REQUEST.getStatusCode();
    }
}
