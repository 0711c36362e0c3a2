/*
 * Root of the region tree: a province with an id and name from AreaBaseModel and a list of
 * CityModel entries, each carrying its own DistrictModel list.
 */
package com.melvetec.grainmap.model.region;

import java.util.List;

/**
 * 省
 */
public class ProvinceModel extends AreaBaseModel {
    
    /**
     * 城市列表
     */
    private List<CityModel> cityList;

    public ProvinceModel() {
        super();
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public ProvinceModel(String id, String name, List<CityModel> cityList) {
        super(id, name);
        this.cityList = cityList;
    }

    /**
     * 获取城市列表
     */
    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public String getName() {
        return super.getName();
    }
    /**
     * 设置城市列表
     */
    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
    @Override
    public void setId(String id) {
        super.setId(id);
    }
    @Override
    public void setName(String name) {
        super.setName(name);
    }
    
    @Override
    public String toString() {
        // Prints the whole subtree, since each CityModel in turn prints its districts, so a large
        // province yields a long string.
        return "ProvinceModel [name=" + getName() + ", id=" + getId() + ", cityList=" + cityList + "]";
    }
}
