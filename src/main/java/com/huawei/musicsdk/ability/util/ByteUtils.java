package com.huawei.musicsdk.ability.util;

/**
 * 对字节码进行操作，包括是否为空，返回字节码长度，清除字节码
 */
public final class ByteUtils {
	/**
	 * 判断字节是否为null或者为空
	 * @param bytes  byte[] 将要判断的字节码
	 * @return boolean true表示字节为null或者为空，false为正常
	 */
	public static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	/**
	 * 返回空字节数组
	 */
	public static byte[] emptyBytes() {
		return new byte[0];
	}

	/**
	 * 获得字节的长度
	 * @param bytes byte[] 要操作的字节
	 * @return int 字节长度
	 */
	public static int length(byte[] bytes) {
		// Null counts as length 0, matching isEmpty.
		return bytes != null ? bytes.length : 0;
	}
	
	/**
	 * 用于清除字节中的数据
	 * @param bytes  byte[] 将要清除的字节对象
	 */
	public static void clear(byte[] bytes) {
		// Zeroes the caller's array in place; a null array is ignored.
		if (bytes != null) {
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) 0;
			}
		}
	}

}
