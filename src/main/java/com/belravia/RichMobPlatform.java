package com.belravia;

/**
 * The analytics platforms RichMobFactory can build a tracker for.
 */
public enum RichMobPlatform {
	RichMobPlatFormGoogle,
	RichMobPlatFormUMeng,
	RichMobPlatFormMobileAgent
}
