/*
 * Holds the operationBaseURI property, which Spring injects from the environment when the bean is
 * created.
 */
package com.selratra.core;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Config {

    @Value("${operationBaseURI}")
    private String operationBaseURI;

    public String getOperationBaseURI() {
        return operationBaseURI;
    }
}
