/*
 * Holds one product entry, made of several strings, an integer quantity and a selection flag, and
 * can be passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read back
 * sequentially. The selection flag is not written, so a bean rebuilt from a parcel always comes
 * back unselected.
 */
package com.example.lala.activity.shiji.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YangshiBean implements Parcelable{

    private String  commodty_name;
    /**
     * Starts false and is never written to the parcel, so it lasts only as long as this object.
     */
    private boolean isSelected=false;
    private String  commodty_type;
    private String  commodty_img;
    private String  commodty_price;
    private String  commodityId;
    private int shuliang;//数量
    private String kuaidi;
    private String product_id;
    private String dianpuid;

    public YangshiBean() {

    }

    /**
     * Sets only type, price, commodityId and image; the other strings stay null and shuliang stays
     * 0 until their setters run.
     */
    public YangshiBean(String commodty_type, String commodty_price, String commodityId, String commodty_img) {
        this.commodty_type = commodty_type;
        this.commodty_price = commodty_price;
        this.commodityId = commodityId;

        this.commodty_img = commodty_img;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCommodty_type() {
        // Null becomes "", so toString and other callers see an empty type rather than null.
        return commodty_type ==null?"":commodty_type;
    }

    public void setCommodty_type(String commodty_type) {
        this.commodty_type = commodty_type;
    }



    public String getCommodty_img() {
        return commodty_img;
    }

    public void setCommodty_img(String commodty_img) {
        this.commodty_img = commodty_img;
    }



    public String getCommodityId() {
        // A null id reads as "0", but the field itself stays null, and writeToParcel writes the
        // raw null.
        return commodityId ==null?"0": commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }



    public String getCommodty_price() {
        return commodty_price;
    }

    public void setCommodty_price(String commodty_price) {
        this.commodty_price = commodty_price;
    }

    public int getShuliang() {
        return shuliang;
    }

    public void setShuliang(int shuliang) {
        this.shuliang = shuliang;
    }

    public String getCommodty_name() {
        return commodty_name;
    }

    public void setCommodty_name(String commodty_name) {
        this.commodty_name = commodty_name;
    }

    public String getKuaidi() {
        return kuaidi;
    }

    public void setKuaidi(String kuaidi) {
        this.kuaidi = kuaidi;
    }

    public String getDianpuid() {
        return dianpuid;
    }

    public void setDianpuid(String dianpuid) {
        this.dianpuid = dianpuid;
    }

    @Override
    public String toString() {
        // Goes through the getters, so a null type prints as empty while a null name or price
        // prints "null". For example, name "Tea", price "9.9", no type and quantity 2 give "Tea
        // 9.9  2", with two spaces.
        return getCommodty_name()+" "+getCommodty_price()+" "+getCommodty_type()+" "+getShuliang();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel layout: product_id, name, type, price, commodityId, image,
        // shuliang, kuaidi, dianpuid. Adding or moving a field means changing createFromParcel
        // identically, or every later value is read into the wrong field.
        parcel.writeString(product_id);
        parcel.writeString(commodty_name);
        parcel.writeString(commodty_type);
        parcel.writeString(commodty_price);
        parcel.writeString(commodityId);
        parcel.writeString(commodty_img);
        parcel.writeInt(shuliang);
        parcel.writeString(kuaidi);
        parcel.writeString(dianpuid);
    }
    public static final Creator<YangshiBean> CREATOR = new Creator<YangshiBean>() {
        @Override
        public YangshiBean createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so isSelected is false. Fields are then assigned
            // directly, so nulls stay null and only the getters substitute "" or "0".
            YangshiBean bean=new YangshiBean();
            bean.product_id = source.readString();
            bean.commodty_name = source.readString();
            bean.commodty_type = source.readString();
            bean.commodty_price = source.readString();
            bean.commodityId = source.readString();
            bean.commodty_img = source.readString();
            bean.shuliang = source.readInt();
            bean.kuaidi = source.readString();
            bean.dianpuid = source.readString();
            return bean;

        }

        @Override
        public YangshiBean[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects
            // when arrays of beans are unparcelled.
            return new YangshiBean[i];
        }
    };

}
