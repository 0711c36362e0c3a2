/*
 * Represents a city node in a region tree: an id and name kept by AreaBaseModel, plus the district
 * entries under it. ProvinceModel holds lists of these.
 */
package com.melvetec.grainmap.model.region;

import java.util.List;

/**
 * 市
 *
 */
public class CityModel extends AreaBaseModel {
    
    /**
     * 县
     */
    private List<DistrictModel> districtList;

    public CityModel() {
    }
    
    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show up here.
     */
    public CityModel(String id, String name, List<DistrictModel> districtList) {
        super(id, name);
        this.districtList = districtList;
    }

    /**
     * 获取区县列表
     */
    public List<DistrictModel> getDistrictList() {
        return districtList;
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
     * 设置区县列表
     */
    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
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
        // Nests districtList's own toString, which prints each DistrictModel; a null list prints
        // as "null".
        return "CityModel [name=" + getName() + ", id=" + getId() + ", districtList="
                + districtList + "]";
    }
}
