/*
 * Generic response envelope holding a result flag, a message and a payload whose type the caller
 * chooses through T, as RegisterActivity does with BaseModel<Login>.
 */
package com.melvetec.grainmap.model;

/**
 * 通用返回结构: {"result": true, "msg": "...", "data": ...}
 */
public class BaseModel<T> {

    private boolean result;
    private String msg;
    private T data;

    public BaseModel() {
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
