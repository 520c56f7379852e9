/*
 * Payment result that adds order, product, receipt, item and recharge-type details to the base
 * result, and serializes them together in one JSON object.
 */
package com.beltador.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayResult extends NSDKResult {

    private String orderID;
    private String productID;
    private String receiptDetail;
    private String itemID;
    private int rechargeType;

    public PayResult(int errCode, String msg) {
        super(errCode, msg);
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getReceiptDetail() {
        return receiptDetail;
    }

    public void setReceiptDetail(String receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * Builds its own map instead of extending super.toJson(), and leaves out showToast, so the
     * flag set on the base class never appears in this JSON. rechargeType is written as text: 2
     * becomes "2", and an unset value gives "0".
     */
    @Override
    public String toJson() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("errCode", String.valueOf(errCode));
        map.put("msg", msg);
        map.put("extension", extension);
        map.put("orderID", orderID);
        map.put("productID", productID);
        map.put("receiptDetail", receiptDetail);
        map.put("itemID", itemID);
        map.put("rechargeType",String.valueOf(rechargeType));
        return new JSONObject(map).toString();
    }
}
