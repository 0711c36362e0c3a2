/*
 * Row model for the depot list, a plain bean with getters, setters and a no-argument constructor.
 * Every value except the verified flag is a string, including id, price and logistic fee, so
 * callers convert them for display or arithmetic.
 */
package com.melvetec.grainmap.model;

/**
 * 粮库列表项 (GrainDepoListFragment)
 */
public class GrainDepoProfileModel {

    private String id;
    private String address;
    private String price;
    private String ownerName;
    private String imgUrl;
    /**
     * A primitive boolean, so it is false until it is set.
     */
    private boolean verify;
    private String logisticFee;

    public GrainDepoProfileModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public String getLogisticFee() {
        return logisticFee;
    }

    public void setLogisticFee(String logisticFee) {
        this.logisticFee = logisticFee;
    }
}
