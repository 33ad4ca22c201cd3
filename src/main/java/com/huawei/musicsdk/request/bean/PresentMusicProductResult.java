/*
 * Parses a response that holds a user ID, a result object and an array of transactions, each read
 * into its own bean. packJson returns null, so the bean serves only as a parse target.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class PresentMusicProductResult
  extends JsonBean
{
  private Result result;
  /**
   * Raw Vector whose elements, when parseJson fills it, are TransactionInfo objects; it is left
   * unset when the array is absent or empty.
   */
  private Vector transactionList;
  private UserID userID;
  
  public Result getResult()
  {
    return this.result;
  }
  
  public Vector getTransactionList()
  {
    return this.transactionList;
  }
  
  public UserID getUserID()
  {
    return this.userID;
  }
  
  @Override
  public JsonObject packJson()
  {
    return null;
  }
  
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    if (json != null)
    {
      if (json.has("userID"))
      {
        this.userID = new UserID();
        this.userID.parseJson(json.getJsonObject("userID"));
      }
      if (json.has("result"))
      {
        this.result = new Result();
        this.result.parseJson(json.getJsonObject("result"));
      }
      if (json.has("transactionList"))
      {
        JsonArray transactionArray = json.getJsonArray("transactionList");
        // the list stays unset when the array is missing or empty
        if ((transactionArray != null) && (transactionArray.length() > 0))
        {
          this.transactionList = new Vector();
          // Builds one TransactionInfo per array element in array order; for example, three
          // entries give a Vector of size three.
          for (int i = 0; i < transactionArray.length(); i++)
          {
            TransactionInfo info = new TransactionInfo();
            info.parseJson(transactionArray.getJsonObject(i));
            this.transactionList.addElement(info);
          }
        }
      }
    }
  }
  
  public void setResult(Result result)
  {
    this.result = result;
  }
  
  public void setTransactionList(Vector transactionList)
  {
    this.transactionList = transactionList;
  }
  
  public void setUserID(UserID userID)
  {
    this.userID = userID;
  }
  
  /**
   * The result field is not included in this string.
   */
  @Override
  public String toString()
  {
    return "PresentMusicProductResult [userID=" + this.userID + ", transactionList=" + this.transactionList + "]";
  }
}
