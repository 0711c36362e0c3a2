package com.melvetec.grainmap.model;

/**
 * 发送验证码的返回结果 (result / msg / data)
 */
public class SmsModel extends BaseModel<Object> {

    /**
     * Adds no fields of its own; data keeps the untyped Object type.
     */
    public SmsModel() {
    }
}
