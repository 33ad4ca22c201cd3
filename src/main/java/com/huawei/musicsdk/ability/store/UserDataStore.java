/*
 * Singleton user-data store with store type 2. Its default tag is the internal user ID from
 * SettingsManager, or "public" when that ID is null or empty.
 */
package com.huawei.musicsdk.ability.store;

/**
 * 存储用户数据
 */
public class UserDataStore extends DataStoreBase {

	private static UserDataStore instance = new UserDataStore();

	private UserDataStore() {

	}

	public static UserDataStore getInstance(){
		return instance;
	}
	
	@Override
	protected int getStoreType() {
		return 2;
	}

	@Override
	protected String getDefaultTag() {
		String userId = SettingsManager.getInstance().getString("key_internalUserID",
				true, false);
		if (userId == null || userId.equals("")) {
			userId = "public";
		}
		return userId;
	}
}
