/*
 * Carries the product code and both prices of an item between JSON and fields; parseJson fills
 * whatever keys are present and packJson writes back only the non-null fields, so a bean with no
 * fields set packs to an empty JSON object.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * Price and discount of a package or single item.
 */
public class BuketSalesInfo extends JsonBean {
	/**
	 * product code
	 */
	private String productCode;

	/**
	 * price
	 */
	private String price;

	/**
	 * price after discount
	 */
	private String discountPrice;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo == null) {
			return;
		}
		// Each key is read only when present, so parsing into a reused bean keeps earlier values
		// for keys the new object lacks.
		if (jo.has("productCode")) {
			productCode = jo.getString("productCode");
		}
		if (jo.has("price")) {
			// Prices stay text as received; nothing here parses or compares them as numbers.
			price = jo.getString("price");
		}
		if (jo.has("discountPrice")) {
			discountPrice = jo.getString("discountPrice");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (productCode != null) {
			jo.put("productCode", productCode);
		}
		if (price != null) {
			jo.put("price", price);
		}
		if (discountPrice != null) {
			jo.put("discountPrice", discountPrice);
		}
		return jo;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	@Override
	public String toString() {
		return "BuketSalesInfo [productCode=" + productCode + ", price=" + price + ", discountPrice=" + discountPrice + "]";
	}
}
