/*
 * Holds one map point's latitude and longitude as strings, along with an average price, a depot
 * count, a location code and a description. The methods are plain getters and setters with no
 * validation or parsing, so callers must convert the coordinates themselves.
 */
package com.melvetec.grainmap.model;

import java.io.Serializable;

public class MobileInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = -758459502806858414L;
	private String Lat;
	private String lng;
	private String averagePirce;
	private Integer location;
	private Integer depotNum;
	private String locationDesc;
	
	public String getAveragePirce() {
		return averagePirce;
	}
	public Integer getDepotNum() {
		return depotNum;
	}
	public String getLat() {
		return Lat;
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
	public void setAveragePirce(String averagePirce) {
		this.averagePirce = averagePirce;
	}
	public void setDepotNum(Integer depotNum) {
		this.depotNum = depotNum;
	}
	public void setLat(String lat) {
		Lat = lat;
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
	
}
