/*
 * Holds the reply to an order-music-product request: an optional url string and optional
 * transaction details. parseJson fills both from the server JSON, and each field stays null when
 * its key is absent.
 */
package com.huawei.musicsdk.request.myrbt.ordermusicproductex;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.TransactionInfo;

public class OrderMusicProductExRsp extends BaseResponse {

	private String url;
	private TransactionInfo transaction;
	
	
	
	public TransactionInfo getTransaction() {
		return transaction;
	}



	public String getUrl() {
		return url;
	}



	/**
	 * A null json, or a missing key, leaves the current field value unchanged instead of clearing
	 * it.
	 */
	@Override
	public void parseJson(JsonObject json) throws JsonException {		
		if(null != json){	
		    if(json.has("url")){
		    	url = json.getString("url");		    	
		    }		    
		    
			if(json.has("transaction")){
			  JsonObject transactionObject = json.getJsonObject("transaction");
			  // A new TransactionInfo is created for each parse and filled by its own parseJson
			  // from the nested object.
			  transaction = new TransactionInfo();
			  transaction.parseJson(transactionObject);			  
			  
			}			
		}
	}



	public void setTransaction(TransactionInfo transaction) {
		this.transaction = transaction;
	}



	public void setUrl(String url) {
		this.url = url;
	}



	@Override
	public String toString() {
		return "OrderMusicProductExRsp [url=" + url + ", transaction="
				+ transaction + "]";
	}



	

}
