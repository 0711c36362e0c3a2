/*
 * Leaf of the region tree: a district with only the id and name from AreaBaseModel and no child
 * list. CityModel groups these.
 */
package com.melvetec.grainmap.model.region;

/**
 * 区县
 *
 */
public class DistrictModel extends AreaBaseModel {
    
    
    public DistrictModel() {
        super();
    }
    

    public DistrictModel(String id, String name) {
        super(id, name);
    }
    
    @Override
    public String getId() {
        return super.getId();
    }
    @Override
    public String getName() {
        return super.getName();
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
        // Has no children to print, so the nested toString output of the tree stops here.
        return "DistrictModel [name=" + getName() + ", id=" + getId() + "]";
    }
}
