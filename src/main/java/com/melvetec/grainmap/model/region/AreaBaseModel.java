/*
 * Base for province, city and district entries: a string id and a display name, set through the
 * two-argument constructor or the setters, with no validation.
 */
package com.melvetec.grainmap.model.region;

/**
 * 地区基类 (省 / 市 / 区县): id 和名称
 */
public class AreaBaseModel {

    private String id;
    private String name;

    public AreaBaseModel() {
    }

    public AreaBaseModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
