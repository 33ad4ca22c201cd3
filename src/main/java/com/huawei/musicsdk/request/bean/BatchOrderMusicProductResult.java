/*
 * Holds the reply to a batch order of music products: one ReturnObject with the basic result and a
 * list of TransactionInfo entries. parseJson fills both from a JsonObject, delegating each piece
 * to the nested type's own parseJson. packJson returns null.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * 批量订购音乐产品结果
 */
public class BatchOrderMusicProductResult extends JsonBean {
    /**
     * 操作返回信息这里代表基本返回信息
     */
    private ReturnObject returnObject;

    /**
     * 交易信息列表
     */
    private Vector transactionList;

    public ReturnObject getReturnObject() {
        return returnObject;
    }

    public Vector getTransactionList() {
        return transactionList;
    }

    @Override
    public JsonObject packJson() {
        return null;
    }

    @Override
    public void parseJson(JsonObject rs) throws JsonException {
        if (rs != null) {
            // The basic result is read from the key "returnObjects", plural, although the field
            // and its getter are singular. A reply must use that spelling for the result to be
            // parsed.
            if (rs.has("returnObjects")) {
                returnObject = new ReturnObject();
                JsonObject no = rs.getJsonObject("returnObjects");
                returnObject.parseJson(no);
            }
            if (rs.has("transactionList")) {
                JsonArray plans = rs.getJsonArray("transactionList");
            	// A null or empty array leaves transactionList null, not an empty Vector.
            	// Otherwise it holds one TransactionInfo per array element, in array order.
            	if(plans!=null && plans.size()>0){
            		this.transactionList = new Vector();
            		for(int i=0; i<plans.size();i++){
            			JsonObject plan = plans.getJsonObject(i);
						TransactionInfo info = new TransactionInfo();
						info.parseJson(plan);
						transactionList.addElement(info);
            		}
            	}
            }
        }
    }

    public void setReturnObject(ReturnObject returnObject) {
        this.returnObject = returnObject;
    }

    public void setTransactionList(Vector transactionList) {
        this.transactionList = transactionList;
    }

}
