package com.elrotec.framework.proxy;

import android.content.ComponentName;
import android.content.Intent;

import com.elrotec.framework.foundation.PluginClassFinder;
import com.elrotec.framework.foundation.ProxyServiceBase;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The ProxyManager is used to process activity/service proxy.
 */
public class ProxyManager {
	/**
	 * Log tag.
	 */
	private static final String TAG = "ProxyManager";
	/**
	 * Singleton instance.
	 */
	private static ProxyManager instance = new ProxyManager();
	/**
	 * Fake base plugin activity.
	 */
	private static final String FAKE_CLASS_PROXY_ACTIVITY = "com.elrotec.framework.foundation.BasePluginActivity";
	/**
	 * Fake base plugin fragment activity.
	 */
	private static final String FAKE_CLASS_PROXY_FRAGMENT_ACTIVITY = "com.elrotec.framework.extend.support.BasePluginFragmentActivity";
	/**
	 * Fake base plugin service.
	 */
	private static final String FAKE_CLASS_PROXY_SERVICE = "com.elrotec.framework.foundation.BasePluginService";
	/**
	 * Upper bound (exclusive) of the proxy service indices tried.
	 */
	private static final int maxTryTimes = 100;
	/**
	 * Index of running proxy service.
	 */
	private Map<String, Class<?>> runningProxyServiceIndex;
	/**
	 * Index of proxy activities.
	 */
	private Map<String, Class<?>> proxyActivityMaps;
	/**
	 * Free proxy services.
	 */
	private Stack<Class> proxyServices;
	/**
	 * Plugin class finder.
	 */
	public static PluginClassFinder classFinder = null;

	/**
	 * Get singleton instance.
	 * 
	 * @return singleton instance
	 */
	public static ProxyManager getInstance() {
		return instance;
	}

	/**
	 * Constructor.
	 */
	private ProxyManager() {
		// Collections are created before the register calls, because those calls fill them.
		proxyServices = new Stack<Class>();
		proxyActivityMaps = new HashMap<String, Class<?>>();
		runningProxyServiceIndex = new HashMap<String, Class<?>>();
		registerProxyServices();
		registerProxyActivities();
	}

	/**
	 * Register proxy activities.
	 */
	private void registerProxyActivities() {
		// createProxyClass may return null. HashMap stores the null value, so a lookup for that
		// base class gets null and the search continues to its superclass as if unmapped.
		proxyActivityMaps.put(FAKE_CLASS_PROXY_FRAGMENT_ACTIVITY, createProxyClass("com.elrotec.framework.extend.support.ProxyFragmentActivity"));
		proxyActivityMaps.put(FAKE_CLASS_PROXY_ACTIVITY, createProxyClass("com.elrotec.framework.proxy.ProxyActivity"));
	}

	/**
	 * Create proxy class by name.
	 * 
	 * @param className full class name
	 * @return proxy class, or null if it is not present
	 */
	private Class<?> createProxyClass(String className) {
		Class<?> proxyClass = null;
		// A missing class is not an error here and yields null.
		try {
			proxyClass = Class.forName(className);
		}catch (ClassNotFoundException e){
		}
		return proxyClass;
	}

	/**
	 * Get proxy activity/service class by intent
	 * 
	 * @param intent Intent
	 * @return class for proxy
	 */
	public Class getProxyClass(Intent intent) {
		Class proxyClass = null;
		if (null == intent) {
			Logger.i(TAG, "Get proxy class, intent is null, no need to proxy.");
		} else {
			ComponentName componentName = intent.getComponent();
			if (null == componentName) {
				Logger.i(TAG, "Get proxy class, componentName is null, no need to proxy.");
			} else {
				// Try to get destClazz
				String destClassName = componentName.getClassName();
				if (null == destClassName) {
					Logger.i(TAG, "Get proxy class, destClassName is null, no need to proxy.");
				} else {
					try {
						Logger.d(TAG, "Get proxy class, destClassName is "
								+ destClassName);
						// Reuse the proxy service already allocated to this
						// plugin service
						Class runningProxyService = getRunningProxyService(destClassName);
						// A plugin service that already holds a proxy gets the same proxy again
						// instead of taking another from the pool.
						if (runningProxyService != null) {
							Logger.v(TAG, "Proxy service still running, result: " + runningProxyService);
							proxyClass = runningProxyService;
						} else {
							// Get proxyClass
							Class<?> destClass = classFinder.findAllClass(destClassName, null);
							if (null == destClass) {
								Logger.i(TAG, "Get proxy class, no class found,  no need to proxy.");
							} else {
								proxyClass = getProxyClass(destClass, destClass);
								Logger.d(TAG, "Get proxy class, result: " + proxyClass);
							}
						}
					} catch (Exception ex) {
						Logger.e(TAG, "Get proxy class, exception occurs: ", ex);
					}
				}
			}
		}
		return proxyClass;
	}

	/**
	 * Alloc proxy service.
	 * 
	 * @param actualServiceClass actual service
	 * @return free proxy service
	 */
	private Class allocProxyService(Class<?> actualServiceClass) {
		Class result = null;
		// With the pool empty the result is null, so the caller gets no proxy and the service
		// cannot start.
		if (proxyServices.empty()) {
			Logger.w(TAG,"There is no idle proxy service left, service cannot start");
		} else {
			result = proxyServices.pop();
			// Keyed by the plugin service's class name, which is what getProxyClass looks up and
			// releaseProxyService removes.
			runningProxyServiceIndex.put(actualServiceClass.getName(), result);
			Logger.v(TAG, "Alloc proxy service: " + result + ", actual service: " + actualServiceClass.getName());
		}
		return result;
	}

	/**
	 * Release proxy service.
	 * 
	 * @param proxyService proxy service
	 */
	public void releaseProxyService(ProxyServiceBase proxyService) {
		Logger.v(TAG, "Release proxy service: " + proxyService);
		String actualClassName = proxyService.getActualServiceClassName();
		// With an empty name the mapping is left in place, but the proxy class still goes back to
		// the pool.
		if (!StringUtil.isEmpty(actualClassName)) {
			runningProxyServiceIndex.remove(actualClassName);
		}
		// Each call pushes once, so releasing the same proxy twice puts its class in the pool
		// twice.
		proxyServices.push(proxyService.getClass());
	}

	/**
	 * Get proxy class(activity/service) by recursive.
	 * 
	 * @param currentClass current class
	 * @param srcOriClass original class
	 * @return proxy class
	 */
	private Class getProxyClass(Class<?> currentClass, Class<?> srcOriClass) {
		Class proxyClass;
		// Walks up the superclass chain and stops at null or Object with no proxy. For MyService
		// extends BasePluginService, the first level misses, and the next level matches the
		// service name and allocates for MyService.
		if (currentClass == null || currentClass == Object.class) {
			Logger.v(TAG, "Getting proxy class process finished: " + currentClass);
			proxyClass = null;
		} else {
			// This is plugin activity
			proxyClass = proxyActivityMaps.get(currentClass.getName());
			if (null == proxyClass) {
				// Check whether is service potentially
				if (FAKE_CLASS_PROXY_SERVICE.equals(currentClass.getName())) {
					proxyClass = allocProxyService(srcOriClass);
				} else {
					proxyClass = getProxyClass(currentClass.getSuperclass(), srcOriClass);
				}
			}
		}
		return proxyClass;
	}

	/**
	 * Register proxy services.
	 */
	private void registerProxyServices() {
		// Proxy service indices start at 1.
		tryRegisterProxyService(1);
	}

	/**
	 * Try to register proxy service.
	 * 
	 * @param startIndex start index
	 */
	private void tryRegisterProxyService(int startIndex) {
		// Tries ProxyService1 up to ProxyService99 and stops at the first missing index. If
		// ProxyService2 is absent, only ProxyService1 is registered.
		if (startIndex < maxTryTimes) {
			try {
				Class clazz = Class.forName("com.elrotec.framework.proxy.ProxyService"+ startIndex);
				// Recursing before pushing puts higher indices in first. With ProxyService1 to
				// ProxyService3 the push order is 3, 2, 1, so ProxyService1 is popped first.
				tryRegisterProxyService(startIndex + 1);
				proxyServices.push(clazz);
			} catch (ClassNotFoundException e) {
			}
		}
	}

	/**
	 * Find running proxy service.
	 * 
	 * @param className class name
	 * @return proxy service class allocated to the class, or null
	 */
	private Class getRunningProxyService(String className) {
		return runningProxyServiceIndex.get(className);
	}
}
