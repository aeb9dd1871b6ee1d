/*
 * Order model that holds the order and shop fields as strings, plus a mutable list of product
 * maps. Only some fields have getters. getzongshu adds up the "amount" value of every product map.
 */
package com.example.lala.activity.mine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单：店铺信息和订单里的商品
 */
public class DingdanBean {
    private String order_number;
    private String id;
    private String time;
    private String price;
    private String shopId;
    private String state;
    private String shop_logo;
    private String shop_name;
    /**
     * Created empty; callers fill it through getProductList, which returns this list itself.
     */
    private List<Map<String, String>> productList = new ArrayList<>();

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public List<Map<String, String>> getProductList() {
        return productList;
    }

    /**
     * 订单里商品的总件数
     */
    public int getzongshu() {
        int zongshu = 0;
        for (Map<String, String> map : productList) {
            // Each amount must be a decimal integer string; a missing or non-numeric value throws
            // NumberFormatException. Amounts "2" and "3" give 5, and an empty product list gives
            // 0.
            zongshu += Integer.parseInt(map.get("amount"));
        }
        return zongshu;
    }
}
