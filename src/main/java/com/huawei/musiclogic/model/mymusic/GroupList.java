package com.huawei.musiclogic.model.mymusic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items bucketed by the first character of their sort key: the keys in the order they were met,
 * and the items of each key.
 */
public class GroupList<T> {

    private List<String> groupKey = new ArrayList<>();

    private Map<String, List<T>> groupDatas = new HashMap<>();

    public List<String> getGroupKey() {
        return groupKey;
    }

    public Map<String, List<T>> getGroupDatas() {
        return groupDatas;
    }
}
