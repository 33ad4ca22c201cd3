/*
 * Maps log names to directories under the external storage root. It starts with "log_common" and
 * "log_voip", and each path ends in a slash.
 */
package com.huawei.ambp.ability.logging;

import android.os.Environment;

import java.util.HashMap;

class LogPathMap extends HashMap<String, String> {

  LogPathMap() {
    put("log_common",
        Environment.getExternalStorageDirectory().getPath() + "/McsPlatform/log/common/");
    put("log_voip",
        Environment.getExternalStorageDirectory().getPath() + "/McsPlatform/log/voip/");
  }
}
