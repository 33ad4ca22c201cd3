/*
 * Orders File objects oldest-modified first; the raw compare casts both arguments to File, so any
 * other type throws ClassCastException.
 */
package com.huawei.musiclogic.tools.util;

import java.io.File;
import java.util.Comparator;

/**
 * File Time Comparator
 */
final class FileTimeComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		return compareByModified((File) first, (File) second);
	}

	/**
	 * Older files sort first. Equal times return 0.
	 */
	public int compareByModified(File objFile0, File objFile1) {
		long time0 = objFile0.lastModified();
		long time1 = objFile1.lastModified();
		// Explicit comparison of the two longs avoids the int overflow that subtracting them could
		// cause.
		return (time0 < time1) ? -1 : ((time0 == time1) ? 0 : 1);
	}

}
