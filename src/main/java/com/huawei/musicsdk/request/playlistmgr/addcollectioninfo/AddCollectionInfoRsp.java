/*
 * Parses the reply to an add-collection call into the list of content IDs that failed. parseJson
 * copies each entry of the failedContentIDs array, as a string and in array order, into a new
 * Vector, and the getter and setter read and replace that Vector.
 */
package com.huawei.musicsdk.request.playlistmgr.addcollectioninfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Vector;

public class AddCollectionInfoRsp extends BaseResponse
{

    /**
     * Stays null unless parseJson met a non-empty array or the setter was called, so readers must
     * check for null.
     */
    Vector failedContentIDs;

    public Vector getFailedContentIDs()
    {
        return failedContentIDs;
    }

    /* (non-Javadoc)
     * @see com.huawei.musicsdk.ability.http.data.BaseResponse#parseJson(com.huawei.common.json.JsonObject)
     */
    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //1 - failedContentIDs (Vector)：容器
            if (rootObject.has("failedContentIDs"))
            {
                JsonArray contentArray = rootObject.getJsonArray("failedContentIDs");
                if (contentArray != null && contentArray.length() > 0)
                {
                    // A non-empty array replaces any earlier Vector rather than appending to it,
                    // while an empty or missing array leaves the old value in place.
                    failedContentIDs = new Vector();

                    for (int index = 0; index < contentArray.length(); index++)
                    {
                        failedContentIDs.addElement(contentArray.getString(index));
                    }
                }
            }
        }
    }

    public void setFailedContentIDs(Vector failedContentIDs)
    {
        this.failedContentIDs = failedContentIDs;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "AddCollectionInfoRsp [failedContentIDs=" + failedContentIDs + "]";
    }
}
