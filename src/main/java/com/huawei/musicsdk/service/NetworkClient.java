/*
 * Abstract network contract whose operations each take an int method code and a URL.
 * ServiceLocator lazily creates the shared implementation.
 */
package com.huawei.musicsdk.service;

public abstract class NetworkClient {
	
	/**
	 * Protected so that subclasses can share this fixed byte sequence.
	 */
	protected static final byte[] clientId = new byte[]{114, 98, 116, 99, 108, 105, 101, 110, 116};

	
	
	public abstract byte[] fetchBytes(int method, String url, String postContent);

	public abstract String fetch(int method, String url, String postContent);
	
	
	
	public abstract String request(int method, String requestUrl, String reqData);
	
	
	public abstract void put(int method, String url, String contentType, String filename);
	
	public abstract void postBytes(int method, String url, String contentType, byte[] uploadFileContent);
	
	
	public abstract void post(int method, String requestUrl, String contentType, String uploadFileName);
	
	
	
	public abstract void cancel(String strId);
}
