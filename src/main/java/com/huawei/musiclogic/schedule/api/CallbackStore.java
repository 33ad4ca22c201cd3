/*
 * Keeps callbacks grouped by name, each under a unique int key, plus a map from key back to name
 * so that removal by key finds its group. Every access goes through one lock. Collecting a group
 * returns the callbacks whose target is still present and drops the rest.
 */
package com.huawei.musiclogic.schedule.api;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallbackStore {

	private int nextKey;

	private final Object lock = new Object();

	private Map<String, SparseArray<CommandCallback>> byName = new HashMap<>();

	private SparseArray<String> nameByKey = new SparseArray<>();

	public CallbackStore() {
		this.nextKey = 0;
	}

	int store(CommandCallback callback, String name) {
		synchronized (lock) {
			SparseArray<CommandCallback> map = byName.get(name);
			if (map == null) {
				map = new SparseArray<>();
				byName.put(name, map);
			}
			// Keys start at 1 and rise by one across all names, so the first stored callback gets
			// key 1 and the second gets key 2, whatever their names.
			nextKey += 1;
			map.put(nextKey, callback);
			nameByKey.put(nextKey, name);
			return nextKey;
		}
	}

	void remove(int key) {
		synchronized (lock) {
			String name = nameByKey.get(key);
			if (name != null) {
				nameByKey.remove(key);
				SparseArray<CommandCallback> map = byName.get(name);
				if (map != null) {
					map.remove(key);
				}
			}
		}
	}

	List<CommandCallback> collect(String name) {
		if (name == null) {
			return null;
		}
		synchronized (lock) {
			SparseArray<CommandCallback> mapping = byName.get(name);
			if (mapping == null) {
				return null;
			}
			List<CommandCallback> list = new ArrayList<>();
			// Keys are gathered first and removed after the loop, because removing inside it would
			// shift the indexes being walked.
			int[] keyToRemove = new int[mapping.size()];
			int count = 0;
			for (int i=0; i<mapping.size(); i++) {
				CommandCallback callback = mapping.valueAt(i);
				if (callback.hasTarget()) {
					list.add(callback);
				}
				else {
					keyToRemove[count++] = mapping.keyAt(i);
				}
			}
			for (int j=0; j<count; j++) {
				mapping.remove(keyToRemove[j]);
			}
			return list;
		}
	}
}
