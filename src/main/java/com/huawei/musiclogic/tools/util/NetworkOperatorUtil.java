/*
 * Reads carrier and SIM details from Android's TelephonyManager and decides roaming by comparing
 * the current network operator code with a configured home code. getNetworkOperatorInfo gathers a
 * fresh snapshot on every call, and isNetworkRoaming builds one only to read its operator code.
 */
package com.huawei.musiclogic.tools.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;

/**
 * Network Operator Util
 */
public final class NetworkOperatorUtil {

	/**
	 * Get network operator information
	 * 
	 * @param context
	 *            Context instance
	 * @return NetworkOperatorInfo instance
	 */
	public static NetworkOperatorInfo getNetworkOperatorInfo(Context context) {
		NetworkOperatorInfo networkOperatorInfo = new NetworkOperatorInfo();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		networkOperatorInfo.setNetworkOperatorName(telephonyManager
				.getNetworkOperatorName());
		// Each field is copied straight from TelephonyManager; only the network type is converted,
		// through networkTypeToName.
		networkOperatorInfo.setDeviceId(telephonyManager.getDeviceId());
		networkOperatorInfo.setNetworkCountryIso(telephonyManager
				.getNetworkCountryIso());
		networkOperatorInfo.setNetworkOperator(telephonyManager
				.getNetworkOperator());
		networkOperatorInfo.setNetworkType(networkTypeToName(telephonyManager
				.getNetworkType()));
		networkOperatorInfo.setSimCountryIso(telephonyManager
				.getSimCountryIso());
		networkOperatorInfo.setSimOperator(telephonyManager.getSimOperator());
		networkOperatorInfo.setSimOperatorName(telephonyManager
				.getSimOperatorName());
		Logger2.debug("NetworkOperatorUtil", "networkOperatorInfo:"
				+ networkOperatorInfo);
		return networkOperatorInfo;
	}

	/**
	 * Check the network is roaming
	 * 
	 * @param context
	 *            Context
	 * @return true means roaming
	 */
	public static boolean isNetworkRoaming(Context context) {
		Logger2.debug("NetworkOperatorUtil", "isNetworkRoaming");
		boolean isRoaming = false;
		// With no available network, or no configured mobilecountrycode, the result stays false.
		if (NetworkUtils.isNetworkAvailable(context)) {
			String homeCode = ConfigManager.getInstance().getString(
					"mobilecountrycode");
			if (!StringUtils.isEmpty(homeCode)) {
				String operator = NetworkOperatorUtil
						.getNetworkOperatorInfo(context).getNetworkOperator();

				// A prefix match: with home code "123", operator "12345" is not roaming while
				// "45601" is; an empty operator counts as not roaming.
				if (!StringUtils.isEmpty(operator)
						&& !operator.startsWith(homeCode)) {
					isRoaming = true;
				}
			}
		}

		return isRoaming;
	}

	/**
	 * Maps getNetworkType values 1 to 11 to the names below; 12, 0 and every other value give
	 * UNKNOWN.
	 */
	private static String networkTypeToName(int networkType) {
		String networkName;
		switch (networkType) {
		case 1:
			networkName = "GPRS";
			break;
		case 2:
			networkName = "EDGE";
			break;
		case 3:
			networkName = "UMTS";
			break;
		case 4:
			networkName = "CDMA";
			break;
		case 5:
			networkName = "EVDO_0";
			break;
		case 6:
			networkName = "EVDO_A";
			break;
		case 7:
			networkName = "1xRTT";
			break;
		case 8:
			networkName = "HSDPA";
			break;
		case 9:
			networkName = "HSUPA";
			break;
		case 10:
			networkName = "HSPA";
			break;
		case 11:
			networkName = "IDEN";
			break;
		case 12:
		default:
			networkName = "UNKNOWN";
		}
		return networkName;
	}

}
