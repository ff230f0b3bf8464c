package com.tornebex.office.bean;

import app.applib.request.IRoot;

/**
 * Envelope of every app-server answer: code "200" means the business call succeeded.
 */
public class RootBean<T> implements IRoot<T> {

    public String code;
    public String message;
    public T data;

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact string "200" is success; any other code or none is failure.
        return "200".equals(code);
    }
}
