/*
 * Plain holder for one address: server fields kept as Strings, plus a local selected flag. There
 * is no constructor with arguments, so each field is filled through its setter.
 */
package com.example.lala.activity.shiji.bean;

/**
 * 收货地址
 */
public class DizhiBean {
    private String id;
    private String contact_number;
    private String radio_idName;
    private String address;
    private String consignee;
    /**
     * A String rather than a boolean, so callers test it by comparing text.
     */
    private String is_default;
    /**
     * Not one of the String fields. It is false on a new bean and changes only through
     * setSelected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setRadio_idName(String radio_idName) {
        this.radio_idName = radio_idName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
