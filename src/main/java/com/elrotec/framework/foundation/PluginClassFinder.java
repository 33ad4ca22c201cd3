/*
 * Collects plugin class loaders as PluginCenter activates them and resolves class names against
 * them. A lookup searches only the loader of a named plugin or, when the plugin name is null,
 * every loader in activation order, and findExposedClass caches hits by class name.
 */
package com.elrotec.framework.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginClassFinder implements PluginCenter.PluginObserver {

	private List<PluginClassLoader> pluginClsLoaders = new ArrayList<PluginClassLoader>();
	/**
	 * The cache key is the class name alone, so once a class is cached a later call naming a
	 * different plugin still gets that class.
	 */
	private HashMap<String, Class> exposedClasses = new HashMap<String, Class>();
	
	@Override
	public void onPluginInstalled(PluginClassLoader pluginClassLoader) {
		pluginClsLoaders.add(pluginClassLoader);
	}
	
	Class findExposedClass(String clsName, String plugin) {
		Class cls = exposedClasses.get(clsName);
		if (cls == null) {
			cls = findAllClass(clsName, plugin);
			if (cls != null) {
				exposedClasses.put(clsName, cls);
			}
		}
		return cls;
	}
	
	public Class findAllClass(String clsName, String pluginName) {
		FindResultBundle bundle = findClassBundle(clsName, pluginName);
		return bundle == null ? null : bundle.clazz;
	}
	
	FindResultBundle findClassBundle(String clsName, String pluginName) {
		FindResultBundle bundle = null;
		if (pluginName != null) {
			for (PluginClassLoader pluginClsLoader : pluginClsLoaders) {
				if (!pluginName.equals(pluginClsLoader.pluginDetailInfo.getPluginName())) {
					continue;
				}
				Class cls = pluginClsLoader.searchClass(clsName);
				if (cls != null) {
					bundle = new FindResultBundle();
					bundle.clazz = cls;
					bundle.extra = pluginClsLoader.pluginDetailInfo;
				}
				// The loop stops at the first loader whose plugin name matches, even when that
				// loader lacks the class.
				break;
			}
		} else {
			bundle = findClassBundle(clsName);
		}
		return bundle;
	}
	
	private FindResultBundle findClassBundle(String clsName) {
		FindResultBundle bundle = null;
		for (PluginClassLoader cl : pluginClsLoaders) {
			Class cls = cl.searchClass(clsName);
			if (cls != null) {
				bundle = new FindResultBundle();
				bundle.clazz = cls;
				bundle.extra = cl.pluginDetailInfo;
				break;
			}
		}
		return bundle;
	}
	
	static class FindResultBundle {
		Class clazz;
		PluginDetailInfo extra;
	}
}
