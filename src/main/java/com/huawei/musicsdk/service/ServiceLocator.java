package com.huawei.musicsdk.service;

/**
 * Provides client a simple way to create or get service instance. For example,
 * {@link TextResolver}, {@link NetworkClient}
 * Client can visit this class to create or obtain above instance.
 * 
 */
public class ServiceLocator {

	private static TextResolver textResolver;
	private static NetworkClient networkClient;
	
	

	/**
	 * Create TextResolver instance(if not created) and return it.
	 * @return	TextResolver	The shared text resolver.
	 */
	public static synchronized TextResolver getTextResolver() {
		// Created lazily under the class lock, so concurrent first calls still get one shared
		// resolver.
		if (textResolver == null) {
			textResolver = new com.huawei.musicsdk.storage.HttpSupport();
		}
		
		return textResolver;
	}

	

	/**
	 * Create NetworkClient instance(if not created) and return it.
	 * @return	NetworkClient The shared network client.
	 */
	public static synchronized NetworkClient getNetworkClient() {
		// Same lazy pattern; every caller after the first receives the same client instance.
		if (networkClient == null) {
			networkClient = new com.huawei.musicsdk.storage.StorageAbility();
		}

		return networkClient;
	}
}
