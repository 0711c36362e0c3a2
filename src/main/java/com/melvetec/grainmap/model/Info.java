/*
 * Holds one map point as a bean: the region level and id, a description, depot details, the
 * point's coordinates and three more coordinate pairs, plus the request type it came from. The
 * static infos list is shared across the whole process and is replaced by whichever caller fetches
 * points. Because it is static, the list is not part of an instance's serialized state. Instances
 * are Serializable so they can be placed in a Bundle or Intent.
 */
package com.melvetec.grainmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地图信息点 (MapActivity): ProvinceInfo 的字段加上请求类型 type
 */
public class Info implements Serializable {

    /**
     * 最近一次 GetInterfaceUtil.http*InfoReq 得到的信息点
     */
    public static List<Info> infos;

    /**
     * Every numeric field is a boxed Integer, so any of them may be null when the source data
     * leaves it out, and unboxing such a value throws NullPointerException.
     */
    private Integer type;//请求类型: 6 省 9 市 10 县 14 乡镇/粮库
    private Integer level;//1 省 2 市 3 县 4 粮库
    private Integer location;//地区 id
    private String locationDesc;
    private Integer depotId;
    private Integer depotNum;
    private String averagePirce;
    private String address;
    private String userName;
    /**
     * Coordinates are kept as strings and must be parsed before use, so a malformed value fails at
     * that parse rather than here.
     */
    private String lat;
    private String lng;
    /**
     * preLat, preLng and the max and min pairs are plain strings like lat and lng, and this class
     * enforces no relation between them.
     */
    private String preLat;
    private String preLng;
    private String maxLat;
    private String maxLng;
    private String minLat;
    private String minLng;

    /**
     * Every field starts as null.
     */
    public Info() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public Integer getDepotId() {
        return depotId;
    }

    public void setDepotId(Integer depotId) {
        this.depotId = depotId;
    }

    public Integer getDepotNum() {
        return depotNum;
    }

    public void setDepotNum(Integer depotNum) {
        this.depotNum = depotNum;
    }

    public String getAveragePirce() {
        return averagePirce;
    }

    public void setAveragePirce(String averagePirce) {
        this.averagePirce = averagePirce;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPreLat() {
        return preLat;
    }

    public void setPreLat(String preLat) {
        this.preLat = preLat;
    }

    public String getPreLng() {
        return preLng;
    }

    public void setPreLng(String preLng) {
        this.preLng = preLng;
    }

    public String getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(String maxLat) {
        this.maxLat = maxLat;
    }

    public String getMaxLng() {
        return maxLng;
    }

    public void setMaxLng(String maxLng) {
        this.maxLng = maxLng;
    }

    public String getMinLat() {
        return minLat;
    }

    public void setMinLat(String minLat) {
        this.minLat = minLat;
    }

    public String getMinLng() {
        return minLng;
    }

    public void setMinLng(String minLng) {
        this.minLng = minLng;
    }
}
