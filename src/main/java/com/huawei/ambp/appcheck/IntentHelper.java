/*
 * Static helpers that read the Intent that started an Activity, and read an int extra with a
 * fallback value.
 */
package com.huawei.ambp.appcheck;

import android.app.Activity;
import android.content.Intent;

public class IntentHelper {
    public static Intent getActivityIntent(Activity activity) throws Exception{
        Intent intent = null;
        if(activity instanceof Activity)
        {
            intent=activity.getIntent();
        }
        //if intent is empty get out
        if (intent == null)throw new Exception("intent can not be empty ");
        return intent;
    }

    public static int getIntExtraOrDefault(Intent intent,String key, int defaultValue)
    {
        // Returns defaultValue when the key is absent. The intent must not be null.
        return intent.getIntExtra(key, defaultValue);
    }
}
