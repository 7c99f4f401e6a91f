/*
 * Gson fills both fields by name; a key missing from the answer stays null.
 */
package com.weldedex.cymera.model;

/**
 * Fields every server answer carries. An error answer is only this: a code and a message.
 */
public class BaseResponse {
    public String code;
    public String message;
}
