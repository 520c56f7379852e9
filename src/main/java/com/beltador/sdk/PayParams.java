/*
 * Collects the details of one purchase. setPayInfo fills it from explicit arguments plus an
 * order-info JSON string, and that string's receiptDetail member is itself parsed as JSON for
 * notify_url and sign. getSdkPassParams packs just the order and product IDs into JSON, and
 * extractSdkPassParams rebuilds a PayParams holding only those two from such a string. Together
 * the pair lets the IDs travel through an opaque extension field and back.
 */
package com.beltador.sdk;

import android.util.Log;

import com.beltador.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParams {
    private static final String TAG = "NSDK.PayParams";
    private String orderID;           // OrderID 支付的购买订单号
    private String productID;         // SKU 支付的商品ID
    /**
     * setPayInfo never touches this; only its setter fills it, unlike svrReceiptDetail.
     */
    private String receiptDetail;     // Purchase Receipt 支付凭据
    /**
     * Holds the receiptDetail value from order info. setPayInfo parses it as a nested JSON object
     * to get payNotifyUrl and sign.
     */
    private String svrReceiptDetail;
    private String itemID;            // Item 商品详情
    private String productName;       // Item 商品详情
    private String productDesc;       // Item 商品详情
    private double price;             // Item 商品详情
    private int ratio;                // Item 商品详情
    private int buyNum;               // Item 商品详情
    private int money;                // Item 商品详情
    private String generalName;       // Item 商品详情
    private String unitName;          // Item 商品详情
    private String payNotifyUrl;
    private String sign;
    private int rechargeType;
    private String itemCode;          // Item 商品详情
    private String extension;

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

    public String getSvrReceiptDetail() {
        return svrReceiptDetail;
    }

    public void setSvrReceiptDetail(String svrReceiptDetail) {
        this.svrReceiptDetail = svrReceiptDetail;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * An unset or zero quantity counts as one purchase; negative values pass through as stored.
     */
    public int getBuyNum() {
        return buyNum != 0 ? buyNum : 1;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getGeneralName() {
        return generalName;
    }

    public void setGeneralName(String generalName) {
        this.generalName = generalName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }


    /**
     * The three explicit arguments are stored before any parsing, so they are kept even when
     * orderInfo is blank or malformed. Each JSON key is copied only if it is present, so missing
     * keys leave earlier values in place.
     */
    public void setPayInfo(int rechargeType, String productID, String orderID, String orderInfo) {
        setRechargeType(rechargeType);
        setProductID(productID);
        setOrderID(orderID);

        Log.d(TAG, "product id :"+productID + " orderID : "+orderID + " orderInfo:" + orderInfo + " rechargeType" + rechargeType);
        if (Util.isNullOrEmpty(orderInfo)) {
            Log.d(TAG, "orderInfo is null!");
            return;
        }
        try {
            // A JSONException from any step ends parsing at that point and leaves the fields
            // already set. For example, with valid outer JSON whose receiptDetail is not JSON, the
            // item fields are filled but itemCode and extension are never read.
            JSONObject jsonObject = new JSONObject(orderInfo);
            if (jsonObject.has("receiptDetail")) {
                setSvrReceiptDetail(jsonObject.getString("receiptDetail"));
            }

            if (jsonObject.has("itemID")) {
                setItemID(jsonObject.getString("itemID"));
            }
            if (jsonObject.has("productName")) {
                setProductName(jsonObject.getString("productName"));
            }
            if (jsonObject.has("productDesc")) {
                setProductDesc(jsonObject.getString("productDesc"));
            }
            // getInt and getDouble throw JSONException on a value they cannot read as a number,
            // which sends control to the catch below.
            if (jsonObject.has("ratio")) {
                setRatio(jsonObject.getInt("ratio"));
            }
            if (jsonObject.has("price")) {
                setPrice(jsonObject.getDouble("price"));
            }
            if (jsonObject.has("buyNum")) {
                setBuyNum(jsonObject.getInt("buyNum"));
            }
            if (jsonObject.has("money")) {
                setMoney(jsonObject.getInt("money"));
            }
            if (jsonObject.has("generalName")) {
                setGeneralName(jsonObject.getString("generalName"));
            }
            if (jsonObject.has("unitName")) {
                setUnitName(jsonObject.getString("unitName"));
            }

            // This reads the field, not the JSON. When orderInfo lacks receiptDetail, a value left
            // by an earlier call or by setSvrReceiptDetail is parsed again. It must come after the
            // receiptDetail copy above so that a fresh value is the one parsed.
            if (!Util.isNullOrEmpty(svrReceiptDetail)) {
                JSONObject svrReceiptJson = new JSONObject(svrReceiptDetail);
                if (svrReceiptJson.has("notify_url")) {
                    setPayNotifyUrl(svrReceiptJson.getString("notify_url"));
                }
                if (svrReceiptJson.has("sign")) {
                    setSign(svrReceiptJson.getString("sign"));
                }
            }
            if (jsonObject.has("itemCode")) {
                setItemCode(jsonObject.getString("itemCode"));
            }
            if (jsonObject.has("extension")) {
                setExtension(jsonObject.getString("extension"));
            }

        } catch (JSONException e) {
            // The failure is logged along with the whole orderInfo text. The method still returns
            // normally, so callers get no sign that parsing stopped.
            e.printStackTrace();
            Log.e(TAG, orderInfo);
        }
    }

    /**
     * Only orderID and productID are packed, which are exactly the keys extractSdkPassParams reads
     * back.
     */
    public String getSdkPassParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderID", orderID);
        map.put("productID", productID);

        return new JSONObject(map).toString();
    }

    /**
     * Blank input returns null, but malformed JSON returns a PayParams with empty fields, so
     * callers must handle both cases. Example: {"orderID":"A1"} gives orderID "A1" and a null
     * productID.
     */
    public static PayParams extractSdkPassParams(String extension) {
        PayParams sdkPassInfo = new PayParams();
        if (Util.isNullOrEmpty(extension)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(extension);
            if (jsonObject.has("orderID")) {
                sdkPassInfo.setOrderID(jsonObject.getString("orderID"));
            }
            if (jsonObject.has("productID")) {
                sdkPassInfo.setProductID(jsonObject.getString("productID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, extension);
        }
        return sdkPassInfo;
    }
}
