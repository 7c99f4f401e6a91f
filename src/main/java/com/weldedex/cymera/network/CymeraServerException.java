/*
 * Wraps a server error answer; the message reads code, colon, message, e.g. "404: Not Found", so
 * errorResponse must be non-null.
 */
package com.weldedex.cymera.network;

import com.weldedex.cymera.model.BaseResponse;

/**
 * The server answered with an error; errorResponse is the answer's body.
 */
public class CymeraServerException extends Exception {
    public final BaseResponse errorResponse;

    public CymeraServerException(BaseResponse errorResponse) {
        super(errorResponse.code + ": " + errorResponse.message);
        this.errorResponse = errorResponse;
    }
}
