/*
 * Trims the music cache directory when its size exceeds the configured cache limit, holding
 * AppTool.lock so reading the size and clearing happen as one step; an empty setting skips the
 * check.
 */
package com.huawei.musiclogic.tools.util;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.client.StoragePaths;

/**
 * Cache check task
 */
final class CacheCheckTask implements Runnable {

	@Override
	public void run() {
		synchronized (AppTool.lock) {
			String cacheSize = AppTool.getCacheSizeSetting();
			if (!StringUtils.isEmpty(cacheSize)) {
				cacheSize = cacheSize.replace("MB", "");
				long sdcardSize = SystemUtil.getDirectorySize(StoragePaths
						.getInstance().getMusicCacheDir());
				// Example: a setting of "200MB" becomes "200", then 209715200 bytes; a 250 MB
				// directory then clears 52428800 bytes.
				long currentCache = StringUtils.parseCacheSizeMb(cacheSize)
						* 1024L * 1024L;
				Logger2.debug("AppTool", "checkRemainingCache, currentCache: "
						+ currentCache + ", cacheSize: " + sdcardSize);

				if ((currentCache > 0) && (sdcardSize > currentCache)) {
					AppTool.clearCacheBeyond(sdcardSize - currentCache);
				}
			}
		}
	}

}
