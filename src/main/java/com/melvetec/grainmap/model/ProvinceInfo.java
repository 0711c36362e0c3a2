/*
 * Carries a record for map display: an address, an average price, a depot id and count, a point, a
 * level, min and max latitude and longitude, a preLat/preLng pair and a user name. Every
 * coordinate stays a string, and each member is a plain getter or setter with no checks, so null
 * or non-numeric values pass through unchanged.
 */
package com.melvetec.grainmap.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized earlier will then fail to
 * deserialize.
 */
public class ProvinceInfo implements Serializable {
	private String address;
	private String averagePirce;
	private Integer depotId;
	private Integer depotNum;
	private String lat;
	private Integer level;
	private String lng;
	
	private Integer location;
	private String locationDesc;
	
	/**
	 * The four bound values are independent strings, and nothing here checks that they are numeric
	 * or that a min is not above its max.
	 */
	private String maxLat;
	private String maxLng;
	private String minLat;
	private String minLng;
	
	private String preLat;
	private String preLng;
	private String userName;
	
	public String getAddress() {
		return address;
	}
	public String getAveragePirce() {
		return averagePirce;
	}
	public Integer getDepotId() {
		return depotId;
	}
	public Integer getDepotNum() {
		return depotNum;
	}
	public String getLat() {
		return lat;
	}
	public Integer getLevel() {
		return level;
	}
	public String getLng() {
		return lng;
	}
	public Integer getLocation() {
		return location;
	}
	public String getLocationDesc() {
		return locationDesc;
	}
	public String getMaxLat() {
		return maxLat;
	}
	public String getMaxLng() {
		return maxLng;
	}
	public String getMinLat() {
		return minLat;
	}
	public String getMinLng() {
		return minLng;
	}
	public String getPreLat() {
		return preLat;
	}
	public String getPreLng() {
		return preLng;
	}
	public String getUserName() {
		return userName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAveragePirce(String averagePirce) {
		this.averagePirce = averagePirce;
	}
	public void setDepotId(Integer depotId) {
		this.depotId = depotId;
	}
	public void setDepotNum(Integer depotNum) {
		this.depotNum = depotNum;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLevel(Integer level) {
		this.level = level;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setLocation(Integer location) {
		this.location = location;
	}
	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
	}
	public void setMaxLat(String maxLat) {
		this.maxLat = maxLat;
	}
	public void setMaxLng(String maxLng) {
		this.maxLng = maxLng;
	}
	public void setMinLat(String minLat) {
		this.minLat = minLat;
	}
	public void setMinLng(String minLng) {
		this.minLng = minLng;
	}
	public void setPreLat(String preLat) {
		this.preLat = preLat;
	}
	public void setPreLng(String preLng) {
		this.preLng = preLng;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	
	

}
