/*
 * Builds the navigation menu from the JSON that ConfigManager holds under "navigation_local". That
 * value is an array of groups, and each group is an array of item objects. The groups are
 * flattened into one list of PageInfo entries, with a "custom_divider" page between consecutive
 * groups. The single instance is created eagerly and has no fields, so every call re-reads and
 * re-parses the configuration.
 */
package com.huawei.musiclogic.tools.tip;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.resource.PageInfo;

import java.util.ArrayList;
import java.util.List;

public final class NavigationMenuProvider {
    private static NavigationMenuProvider instance = new NavigationMenuProvider();

    private NavigationMenuProvider() {
    }

    public static NavigationMenuProvider getInstance() {
        return instance;
    }

    /**
     * Example: [[a,b],[c]] yields a, b, divider, c. A missing or empty config string gives an
     * empty list. On a parse error the entries built before the failure are still returned.
     */
    public List<PageInfo> getMenuItems() {
        List<PageInfo> pageInfoList = new ArrayList();
        String menuInfoStr = ConfigManager.getInstance().getString("navigation_local");
        if(!StringUtils.isEmpty(menuInfoStr)) {
            try {
                JsonArray menuArray = new JsonArray(menuInfoStr);

                for(int i = 0; i < menuArray.length(); ++i) {
                    if(i > 0) {
                        PageInfo divider = new PageInfo();
                        divider.setPage("custom_divider");
                        pageInfoList.add(divider);
                    }

                    JsonArray group = menuArray.getArray(i);

                    for(int j = 0; j < group.length(); ++j) {
                        JsonObject item = group.getObject(j);
                        PageInfo pageInfo = new PageInfo();
                        pageInfo.parseFromConfig(item);
                        pageInfoList.add(pageInfo);
                    }
                }
            } catch (JsonException e) {
                Logger2.error("SlidingMenuInfoMgr", "parseMenuInfo, parse error, menuInfoStr: " + menuInfoStr, e);
            }
        }

        return pageInfoList;
    }
}
