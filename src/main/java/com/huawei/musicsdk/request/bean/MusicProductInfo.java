/*
 * Holds a product offer and converts it to and from a JsonObject. The offer has codes, a name, a
 * type, price strings, validity times, a list of provision code strings and a list of
 * ContentPresent entries. packJson writes every scalar field with no null check and packs
 * contentPresentList element by element. parseJson reads each key only when it is present, turning
 * provisionCodes into a Vector of strings and each contentPresentList entry into a ContentPresent.
 * basicMinConversion and currencyUnit have getters but no setters here, so within this class only
 * parseJson assigns them.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class MusicProductInfo
  extends JsonBean
{
  private String basicMinConversion;
  private String beginTime;
  private Vector contentPresentList;
  private String currencyUnit;
  private String discount;
  private String endTime;
  /**
   * Price, discount and productType are kept as strings, so packJson and parseJson pass them
   * through unchanged and no numeric parsing happens here.
   */
  private String price;
  private String productCode;
  private String productName;
  private String productProvisionCode;
  private String productType;
  private Vector provisionCodes;
  /**
   * purchaseFlag is the only int field; it defaults to 0, is always packed, and is read with
   * getInt.
   */
  private int purchaseFlag;
  private String realPrice;
  private String relativeValidTime;
  
  public String getBasicMinConversion()
  {
    return this.basicMinConversion;
  }
  
  public String getBeginTime()
  {
    return this.beginTime;
  }
  
  public Vector getContentPresentList()
  {
    return this.contentPresentList;
  }
  
  public String getCurrencyUnit()
  {
    return this.currencyUnit;
  }
  
  public String getDiscount()
  {
    return this.discount;
  }
  
  public String getEndTime()
  {
    return this.endTime;
  }
  
  public String getPrice()
  {
    return this.price;
  }
  
  public String getProductCode()
  {
    return this.productCode;
  }
  
  public String getProductName()
  {
    return this.productName;
  }
  
  public String getProductProvisionCode()
  {
    return this.productProvisionCode;
  }
  
  public String getProductType()
  {
    return this.productType;
  }
  
  public Vector getProvisionCodes()
  {
    return this.provisionCodes;
  }
  
  public int getPurchaseFlag()
  {
    return this.purchaseFlag;
  }
  
  public String getRealPrice()
  {
    return this.realPrice;
  }
  
  public String getRelativeValidTime()
  {
    return this.relativeValidTime;
  }
  
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    JsonObject json = new JsonObject();
    // Unlike MusicDownInfo, no field here is checked for null before put; how a null value is
    // stored is left to JsonObject.put.
    json.put("productCode", this.productCode);
    json.put("productName", this.productName);
    json.put("productType", this.productType);
    json.put("beginTime", this.beginTime);
    json.put("endTime", this.endTime);
    json.put("provisionCodes", this.provisionCodes);
    json.put("price", this.price);
    json.put("realPrice", this.realPrice);
    json.put("discount", this.discount);
    json.put("productProvisionCode", this.productProvisionCode);
    json.put("relativeValidTime", this.relativeValidTime);
    json.put("purchaseFlag", this.purchaseFlag);
    json.put("basicMinConversion", this.basicMinConversion);
    json.put("currencyUnit", this.currencyUnit);
    // The contentPresentList key appears only when the list holds at least one element, and every
    // element must be a ContentPresent or the cast throws ClassCastException.
    if ((this.contentPresentList != null) && (!this.contentPresentList.isEmpty()))
    {
      JsonArray array = new JsonArray();
      int i = 0;
      // The loop returns from inside once i reaches the size; three entries give a three-element
      // array in Vector order.
      for (;;)
      {
        if (i >= this.contentPresentList.size())
        {
          json.put("contentPresentList", array);
          return json;
        }
        array.put(((ContentPresent)this.contentPresentList.elementAt(i)).packJson());
        i += 1;
      }
    }
    return json;
  }
  
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    // i is used only by the contentPresentList loop further down; the provisionCodes loop keeps
    // its own counter j.
    int i = 0;
    // A null argument leaves every field unchanged.
    if (json != null)
    {
      // Only keys that are present overwrite fields, so values from an earlier parse or a setter
      // survive any key missing from this JSON.
      if (json.has("basicMinConversion")) {
        this.basicMinConversion = json.getString("basicMinConversion");
      }
      if (json.has("currencyUnit")) {
        this.currencyUnit = json.getString("currencyUnit");
      }
      if (json.has("productCode")) {
        this.productCode = json.getString("productCode");
      }
      if (json.has("productName")) {
        this.productName = json.getString("productName");
      }
      if (json.has("productType")) {
        this.productType = json.getString("productType");
      }
      if (json.has("beginTime")) {
        this.beginTime = json.getString("beginTime");
      }
      if (json.has("endTime")) {
        this.endTime = json.getString("endTime");
      }
      if (json.has("provisionCodes"))
      {
        JsonArray array = json.getJsonArray("provisionCodes");
        // Each entry is read with getString and appended in order, so ["a","b"] becomes a Vector
        // holding "a" then "b"; an empty array leaves provisionCodes as it was.
        if ((array != null) && (array.length() > 0))
        {
          this.provisionCodes = new Vector();
          for (int j = 0; j < array.length(); j++) {
            this.provisionCodes.addElement(array.getString(j));
          }
        }
      }
      if (json.has("price")) {
        this.price = json.getString("price");
      }
      if (json.has("realPrice")) {
        this.realPrice = json.getString("realPrice");
      }
      if (json.has("discount")) {
        this.discount = json.getString("discount");
      }
      if (json.has("productProvisionCode")) {
        this.productProvisionCode = json.getString("productProvisionCode");
      }
      if (json.has("relativeValidTime")) {
        this.relativeValidTime = json.getString("relativeValidTime");
      }
      if (json.has("purchaseFlag")) {
        // If getInt throws here, parsing stops, the earlier fields stay updated and
        // contentPresentList stays untouched.
        this.purchaseFlag = json.getInt("purchaseFlag");
      }
      if (json.has("contentPresentList"))
      {
        JsonArray array = json.getJsonArray("contentPresentList");
        if ((array != null) && (array.length() > 0))
        {
          // A new Vector replaces the previous list, so entries from an earlier parse are dropped
          // rather than appended to.
          this.contentPresentList = new Vector();
          while (i < array.length())
          {
            ContentPresent present = new ContentPresent();
            present.parseJson(array.getJsonObject(i));
            this.contentPresentList.addElement(present);
            i += 1;
          }
        }
      }
    }
  }
  
  /**
   * Setters store the value as given; a Vector passed in is the caller's own instance, so later
   * changes the caller makes to it show up in packJson.
   */
  public void setBeginTime(String beginTime)
  {
    this.beginTime = beginTime;
  }
  
  public void setContentPresentList(Vector contentPresentList)
  {
    this.contentPresentList = contentPresentList;
  }
  
  public void setDiscount(String discount)
  {
    this.discount = discount;
  }
  
  public void setEndTime(String endTime)
  {
    this.endTime = endTime;
  }
  
  public void setPrice(String price)
  {
    this.price = price;
  }
  
  public void setProductCode(String productCode)
  {
    this.productCode = productCode;
  }
  
  public void setProductName(String productName)
  {
    this.productName = productName;
  }
  
  public void setProductProvisionCode(String productProvisionCode)
  {
    this.productProvisionCode = productProvisionCode;
  }
  
  public void setProductType(String productType)
  {
    this.productType = productType;
  }
  
  public void setProvisionCodes(Vector provisionCodes)
  {
    this.provisionCodes = provisionCodes;
  }
  
  public void setPurchaseFlag(int purchaseFlag)
  {
    this.purchaseFlag = purchaseFlag;
  }
  
  public void setRealPrice(String realPrice)
  {
    this.realPrice = realPrice;
  }
  
  public void setRelativeValidTime(String relativeValidTime)
  {
    this.relativeValidTime = relativeValidTime;
  }
  
  @Override
  public String toString()
  {
    // Both Vectors print through Vector.toString, which lists each element's own toString inside
    // brackets, separated by commas.
    return "MusicProductInfo [productCode=" + this.productCode + ", productName=" + this.productName + ", productType=" + this.productType + ", beginTime=" + this.beginTime + ", endTime=" + this.endTime + ", provisionCodes=" + this.provisionCodes + ", price=" + this.price + ", realPrice=" + this.realPrice + ", discount=" + this.discount + ", productProvisionCode=" + this.productProvisionCode + ", relativeValidTime=" + this.relativeValidTime + ", purchaseFlag=" + this.purchaseFlag + ", contentPresentList=" + this.contentPresentList + "," + "basicMinConversion = " + this.basicMinConversion + "," + " currencyUnit = " + this.currencyUnit + "]";
  }
}
