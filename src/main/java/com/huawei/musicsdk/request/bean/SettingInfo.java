/*
 * Holds one tone setting read from JSON: a setting id, a list of tone codes, and text fields
 * covering the caller it targets, loop and time rules, the resource and tone box used, state and
 * operator. parseJson is the only route from data into the object. It copies each present key as a
 * string and builds the toneCodes list from a JSON array. packJson returns null, so the bean is
 * never written back through this interface. Setters let code fill an instance by hand, and
 * toString prints every field.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class SettingInfo extends JsonBean
{
    
    private String settingID;
    
    /**
     * A raw Vector holding the array elements exactly as the JSON array returned them, so entries
     * are not guaranteed to be strings and callers must cast. It stays null when the input has no
     * toneCodes key or an empty array.
     */
    private Vector toneCodes;
    
    private String setType;
    
    /**
     * Caller number and name are independent strings, and nothing here ties one to the other or
     * checks their form.
     */
    private String callerNumber;
    
    private String callerName;
    
    private String loopType;
    
    private String timeType;
    
    /**
     * Start and end times, like every other scalar here, are stored as received, with no format
     * check and no ordering enforced between them.
     */
    private String startTime;
    
    private String endTime;
    
    private String offset;
    
    private String resourceType;
    
    private String toneBoxID;
    
    private String setTime;
    
    private String status;

    private String toneType;

    private String setMode;
    
    private String description;
    
    private String moodModeID;
    
    private String phoneState;
    
    private String operator;
    
    public String getCallerName()
    {
        return callerName;
    }
    
    public String getCallerNumber()
    {
        return callerNumber;
    }

    public String getDescription()
    {
        return description;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getLoopType()
    {
        return loopType;
    }
    
    public String getMoodModeID()
    {
        return moodModeID;
    }

    public String getOffset()
    {
        return offset;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getPhoneState()
    {
        return phoneState;
    }

    public String getResourceType()
    {
        return resourceType;
    }

    public String getSetMode()
    {
        return setMode;
    }

    public String getSetTime()
    {
        return setTime;
    }

    public String getSetType()
    {
        return setType;
    }

    public String getSettingID()
    {
        return settingID;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTimeType()
    {
        return timeType;
    }

    public String getToneBoxID()
    {
        return toneBoxID;
    }

    /**
     * Returns the stored Vector itself, so adding or removing elements through it changes this
     * setting.
     */
    public Vector getToneCodes()
    {
        return toneCodes;
    }

    public String getToneType()
    {
        return toneType;
    }

    /**
     * Returns no JSON, so a caller that packs beans generically must handle a null result for this
     * type.
     */
    @Override
    public JsonObject packJson()
    {
        return null;
    }

    /**
     * Each scalar key is optional. When present it overwrites the field, when absent the field
     * keeps whatever it held, and a null object changes nothing at all.
     */
    @Override
    public void parseJson(JsonObject jo) throws JsonException
    {
        if(null != jo)
        {
            if (jo.has("settingID"))
            {
                settingID = jo.getString("settingID");
            }
            
            if (jo.has("setType"))
            {
                setType = jo.getString("setType");
            }
            
            if (jo.has("callerNumber"))
            {
                callerNumber = jo.getString("callerNumber");
            }
            
            if (jo.has("callerName"))
            {
                callerName = jo.getString("callerName");
            }
            
            if (jo.has("loopType"))
            {
                loopType = jo.getString("loopType");
            }
            
            if (jo.has("timeType"))
            {
                timeType = jo.getString("timeType");
            }
            
            if (jo.has("startTime"))
            {
                startTime = jo.getString("startTime");
            }
            
            if (jo.has("endTime"))
            {
                endTime = jo.getString("endTime");
            }
            
            if (jo.has("offset"))
            {
                offset = jo.getString("offset");
            }
            
            if (jo.has("resourceType"))
            {
                resourceType = jo.getString("resourceType");
            }
            
            if (jo.has("toneBoxID"))
            {
                toneBoxID = jo.getString("toneBoxID");
            }
            
            if (jo.has("setTime"))
            {
                setTime = jo.getString("setTime");
            }
            
            if (jo.has("status"))
            {
                status = jo.getString("status");
            }
            
            if (jo.has("toneType"))
            {
                toneType = jo.getString("toneType");
            }
            
            if (jo.has("setMode"))
            {
                setMode = jo.getString("setMode");
            }
            
            if (jo.has("description"))
            {
                description = jo.getString("description");
            }
            
            if (jo.has("moodModeID"))
            {
                moodModeID = jo.getString("moodModeID");
            }
            
            if (jo.has("phoneState"))
            {
                phoneState = jo.getString("phoneState");
            }
            
            // Tone codes are read last, but no block depends on another, so the order of these
            // checks does not affect the result.
            if (jo.has("operator"))
            {
                operator = jo.getString("operator");
            }
            
            if (jo.has("toneCodes"))
            {
                JsonArray ja = jo.getJsonArray("toneCodes");
                // A null or empty array leaves toneCodes as it was. On a fresh instance both cases
                // end with null rather than an empty Vector.
                if(null != ja && ja.length() > 0)
                {
                    // A non-empty array always gets a new Vector, which discards any list set
                    // earlier rather than appending to it.
                    toneCodes = new Vector();
                    for(int i=0; i<ja.length(); i++)
                    {
                        // Elements keep array order and their parsed JSON type. For example,
                        // ["101","102"] gives a Vector of 101 then 102, which toString prints as
                        // [101, 102].
                        toneCodes.addElement(ja.get(i));
                    }
                }
            }
        }
    }

    public void setCallerName(String callerName)
    {
        this.callerName = callerName;
    }

    public void setCallerNumber(String callerNumber)
    {
        this.callerNumber = callerNumber;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setLoopType(String loopType)
    {
        this.loopType = loopType;
    }

    public void setMoodModeID(String moodModeID)
    {
        this.moodModeID = moodModeID;
    }
    
    public void setOffset(String offset)
    {
        this.offset = offset;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public void setPhoneState(String phoneState)
    {
        this.phoneState = phoneState;
    }

    public void setResourceType(String resourceType)
    {
        this.resourceType = resourceType;
    }
    
    public void setSetMode(String setMode)
    {
        this.setMode = setMode;
    }

    public void setSetTime(String setTime)
    {
        this.setTime = setTime;
    }
    
    public void setSetType(String setType)
    {
        this.setType = setType;
    }

    public void setSettingID(String settingID)
    {
        this.settingID = settingID;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTimeType(String timeType)
    {
        this.timeType = timeType;
    }

    public void setToneBoxID(String toneBoxID)
    {
        this.toneBoxID = toneBoxID;
    }

    /**
     * Stores the given Vector by reference, so later changes the caller makes to it show through
     * getToneCodes.
     */
    public void setToneCodes(Vector toneCodes)
    {
        this.toneCodes = toneCodes;
    }

    public void setToneType(String toneType)
    {
        this.toneType = toneType;
    }

	/**
	 * Prints toneCodes in Vector's own string form and shows unset fields as null.
	 */
	@Override
	public String toString() {
		return "SettingInfo [settingID=" + settingID + ", toneCodes="
				+ toneCodes + ", setType=" + setType + ", callerNumber="
				+ callerNumber + ", callerName=" + callerName + ", loopType="
				+ loopType + ", timeType=" + timeType + ", startTime="
				+ startTime + ", endTime=" + endTime + ", offset=" + offset
				+ ", resourceType=" + resourceType + ", toneBoxID="
				+ toneBoxID + ", setTime=" + setTime + ", status=" + status
				+ ", toneType=" + toneType + ", setMode=" + setMode
				+ ", description=" + description + ", moodModeID=" + moodModeID
				+ ", phoneState=" + phoneState + ", operator=" + operator + "]";
	}

}
