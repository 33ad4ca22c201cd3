/*
 * Discovers, installs and activates plugin files for the application, and accepts new plugin files
 * for later installation. load runs cleanRedundantPlugins and installPlugins on a background
 * thread, where PluginVersionArbitrator chooses among raw resources, an assets index, the pending
 * directory and the installed directory. It then switches to the UI thread to fill
 * activatedPlugins from the installed directory, inject resource paths and the instrumentation
 * hook, and have PluginSettler produce class loaders that are handed to each PluginObserver.
 * activatedPlugins is the same map PluginSettler receives, and commitPendingPlugin only moves a
 * file into the pending directory for a later installPlugins pass to pick up.
 */
package com.elrotec.framework.foundation;

import android.app.Application;
import android.content.res.Resources;

import com.elrotec.framework.hack.AndroidHack;
import com.elrotec.framework.hack.InstrumentationHook;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;
import com.elrotec.framework.utils.FileUtil.FileNameMatchRule;
import com.elrotec.framework.utils.FileUtil.MoveListener;
import com.elrotec.framework.utils.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PluginCenter {
	private static final String TAG = "PluginCenter";
	private static final String DEX_FILES_SUFFIX = ".dex";
	private static final String TEMP_PENDING_FILES_SUFFIX = ".tmppd";
	
	
	/**
	 * Called in registration order, once per class loader, from activatePlugins; an observer added
	 * after activation has run receives none of the earlier loaders.
	 */
	private final List<PluginObserver> observers = new ArrayList<PluginObserver>();
	
	
	private Application application = null;
	/**
	 * Keyed by plugin name, so it holds one entry per name; it is filled by parsePluginResources
	 * and shared by reference with the settler built in the constructor.
	 */
	private final HashMap<String, PluginDetailInfo> activatedPlugins = new HashMap<String, PluginDetailInfo>();
	
	PluginFileHelper fileHelper = null;
	PluginSettler settler = null;

	// filter helper
	private final PluginVersionArbitrator arbitrator = new PluginVersionArbitrator();
	
	interface PluginObserver {
		public void onPluginInstalled(PluginClassLoader pluginClassLoader);
	}
	
	PluginCenter(Application application) {
		this.application = application;
		fileHelper = new PluginFileHelper(application);
		settler = new PluginSettler(activatedPlugins, fileHelper, application);
	}
	
	void addObserver(PluginObserver observer) {
		observers.add(observer);
	}
	
	void addMetaFileParser(MetaFileParser metaFileParser) {
		settler.addMetaFileParser(metaFileParser);
	}
	
	interface CommitListener {
		void onResult(boolean isSucceed);
	}
	
	/**
	 * Cleanup must come before installation so the installed-directory map given to the arbitrator
	 * holds one version per name; parsePluginResources fills activatedPlugins before the settler,
	 * which holds that map, is asked to settle; the listener fires only from the settler callback,
	 * after observers are notified and .dex permissions are changed.
	 */
	void load(final PluginLoadListener listener) {
		ThreadUtil.runOnNewBackgroundThread(new Runnable() {
			
			@Override
			public void run() {
				cleanRedundantPlugins(fileHelper.getInstalledPluginDir());
				installPlugins();
				ThreadUtil.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						parsePluginResources();
						settler.settlePluginFiles(new PluginSettler.OnSettleListener() {
							
							@Override
							public void onSettled(List<PluginClassLoader> loaders) {
								activatePlugins(loaders);
								changeOptimizedDexPermission();
								listener.onLoadFinished();
							}
						});
					}
				});
			}
		});
	}
	
	Collection<PluginDetailInfo> getActivatedPluginInfo() {
		return activatedPlugins.values();
	}
	
	/**
	 * The file name is parsed with the same flag used for directory listings; an unparsable name,
	 * or a version that does not beat the activated one, deletes the file and reports false, and
	 * otherwise the file is moved into the pending directory.
	 */
	void commitPendingPlugin(File commitFile, final CommitListener commitListener) {
		PluginDetailInfo commitPluginDetail = PluginDetailInfo.fetch(commitFile.getName(), true);
		if (commitPluginDetail == null) {
			// 名字解析不通过，删除文件并记录日志
			boolean isSucceed = commitFile.delete();
			Logger.i(TAG, "Commit plugin failed, name is invalid: " 
											+ commitFile.getName() + ", delete plugin: " + isSucceed);
			notifyCommitResult(commitListener, false);
		} else {
			PluginDetailInfo activedPluginDetail = activatedPlugins.get(commitPluginDetail.getPluginName());
			if (activedPluginDetail != null) {
				// judgeLatestVersion returns one of the two instances, so identity with the
				// activated detail means the committed file did not win; a plugin with no
				// activated entry is always committed.
				if (activedPluginDetail == activedPluginDetail.judgeLatestVersion(commitPluginDetail)) {
					// 不是最新版，不用提交，删除文件
					boolean isSucceed = commitFile.delete();
					Logger.i(TAG, "No need commit, plugin version is older than the activated one: " 
											+ commitFile.getName() + ", delete plugin: " + isSucceed);
					notifyCommitResult(commitListener, false);
					return;
				}
			}
			commitPlugin(commitFile, commitPluginDetail, commitListener);
		}
	}
	
	void status() {
		Logger.d(TAG, "Plugin center status begin to output");
		for (PluginDetailInfo pluginDetailInfo : activatedPlugins.values()) {
			Logger.d(TAG, "Activated: " + pluginDetailInfo.toInfo());
		}
		Logger.d(TAG, "Plugin center status end output");
	}
	
	final void notifyCommitResult(CommitListener commitListener, boolean isSucceed) {
		if (commitListener != null) {
			commitListener.onResult(isSucceed);
		}
	}
	
	private void commitPlugin(File commitFile, PluginDetailInfo commitPluginDetail, final CommitListener commitListener) {
		// The target is the pending directory under the plugin's full name, and the listener
		// receives the move's result from the move callback.
		FileUtil.safeAsyncMove(commitFile, fileHelper.getPendingPluginFileByFullName(commitPluginDetail.getFullName()), 
				new MoveListener() {
			
					@Override
					public void onMove(boolean isSucceed) {
						notifyCommitResult(commitListener, isSucceed);
					}
				});
	}
	
	/**
	 * Keeps one version per plugin name. For the losing version, the file named by its raw name and
	 * every file named by its raw name and a "." suffix is deleted, derived files included.
	 */
	final void cleanRedundantPlugins(File installedPluginDir) {
		// Holds the current winner per plugin name; each newly listed file is compared with it and
		// the loser's files are deleted at once.
		final Map<String, PluginDetailInfo> optimalPluginDetailInfos = new HashMap<String, PluginDetailInfo>();
		File[] pendingPlugins = installedPluginDir.listFiles();
		for (File pendingPlugin : pendingPlugins) {
			PluginDetailInfo pluginDetailInfo = PluginDetailInfo.fetch(pendingPlugin.getName(), true);
			if (pluginDetailInfo != null) {
				PluginDetailInfo existingPluginDetailInfo = optimalPluginDetailInfos.get(pluginDetailInfo.getPluginName());
				if (existingPluginDetailInfo != null) {
					// If the winner so far stays latest, the new file's files are deleted and the
					// map is left alone; otherwise the previous winner's files go and the new
					// detail replaces it below. Listing the older version first and the newer
					// second deletes the older and keeps the newer.
					if (existingPluginDetailInfo == existingPluginDetailInfo.judgeLatestVersion(pluginDetailInfo)) {
						deleteFilesOfRawName(installedPluginDir, pluginDetailInfo.getRawName());
						Logger.v(TAG, "Clean redundant plugin: " + pluginDetailInfo.getRawName() 
								+ ", remain: " + existingPluginDetailInfo.getRawName());
						continue;
					} else {
						deleteFilesOfRawName(installedPluginDir, existingPluginDetailInfo.getRawName());
						Logger.v(TAG, "Clean redundant plugin: " + existingPluginDetailInfo.getRawName() 
								+ ", remain: " + pluginDetailInfo.getRawName());
					}
				}
				optimalPluginDetailInfos.put(pluginDetailInfo.getPluginName(), pluginDetailInfo);
			}
		}
	}
	
	private void deleteFilesOfRawName(File dir, final String rawName) {
		FileUtil.deleteFilesWithRule(dir, new FileNameMatchRule() {
			
			@Override
			public boolean match(String fileName) {
				// With raw name R this matches R and R.dex, the name changeOptimizedDexPermission
				// builds, but not a name that continues after R with any character other than a
				// dot.
				return fileName.equals(rawName) || fileName.startsWith(rawName + ".");
			}
		});
	}
	
	/**
	 * Raw-resource and asset names are parsed with flag false, directory file names with true.
	 * Each arbitrated operation may first uninstall by the origin's plugin name, then installs the
	 * latest from raw, from assets or, failing both, from the pending directory.
	 */
	final void installPlugins() {
		final List<PluginDetailInfo> rawPluginDetailInfos = new ArrayList<PluginDetailInfo>();
		getAllRawPluginInfos(rawPluginDetailInfos);
		final List<PluginDetailInfo> assetPluginDetailInfos = new ArrayList<PluginDetailInfo>();
		getAllAssetsPluginInfos(assetPluginDetailInfos);
		final List<PluginDetailInfo> pendingPluginDetailInfos = new ArrayList<PluginDetailInfo>();
		final HashMap<String, PluginDetailInfo> installedPluginDetailInfos = new HashMap<String, PluginDetailInfo>();
		getAllPluginInfos(fileHelper.getPendingPluginDir(), pendingPluginDetailInfos);
		getAllPluginInfos(fileHelper.getInstalledPluginDir(), installedPluginDetailInfos);
		
		Logger.i(TAG, "Begin to install plugin, get " + rawPluginDetailInfos.size() + " plugin(s) from raw"
					+ ", " + assetPluginDetailInfos.size() + " plugin(s) from assets"
					+ ", " + pendingPluginDetailInfos.size() + " plugin(s) from pending"
					+ ", " + installedPluginDetailInfos.size() + " plugin(s) from installed");
		
		arbitrator.setDataSource(rawPluginDetailInfos, assetPluginDetailInfos, 
										pendingPluginDetailInfos, installedPluginDetailInfos);
		List<PluginInstallOperation> pluginInstallOperations = arbitrator.arbitratePluginOperation();
		for (PluginInstallOperation pluginInstallOperation : pluginInstallOperations) {
			if (pluginInstallOperation.needUninstall) {
				uninstall(pluginInstallOperation.origin.getPluginName());
			}
			if (pluginInstallOperation.fromRaw()) {
				// Raw resources are found by raw name through getIdentifier, while assets and
				// pending files are addressed by full file name.
				installRawPlugin(pluginInstallOperation.latest.getRawName());
			} else if (pluginInstallOperation.fromAssets()) {
				installAssetPlugin(pluginInstallOperation.latest.getFullName());
			} else {
				installPendingPlugin(pluginInstallOperation.latest.getFullName());
			}
		}
	}
	
	/**
	 * Runs after settling, on the file named by each activated plugin's raw name plus ".dex" in
	 * the installed directory.
	 */
	final void changeOptimizedDexPermission() {
		String installedDir = fileHelper.getInstalledPluginDir().getAbsolutePath();
		for (PluginDetailInfo pluginDetailInfo : activatedPlugins.values()) {
			FileUtil.removeFileOtherReadPermission(installedDir, pluginDetailInfo.getRawName() + DEX_FILES_SUFFIX);
		}
	}
	
	/**
	 * Entries are put by plugin name without clearing the map, so re-parsing overwrites matching
	 * names and keeps the rest. Each path is the installed directory, "/" and the full name, and
	 * the instrumentation hook is injected after the resources.
	 */
	final void parsePluginResources() {
		File installedPluginDir = fileHelper.getInstalledPluginDir();
		getAllPluginInfos(installedPluginDir, activatedPlugins);
		List<String> paths = new ArrayList<String>();
		for (PluginDetailInfo pluginDetailInfo : activatedPlugins.values()) {
			paths.add(installedPluginDir.getAbsolutePath() + "/" + pluginDetailInfo.getFullName());
		}
		MixedResources.inject(application, paths);
		
		injectInstrument();
	}
	
	final void activatePlugins(List<PluginClassLoader> pluginClassLoaders) {
		for (PluginClassLoader pluginClassLoader : pluginClassLoaders) {
			notifyObserver(pluginClassLoader);
			Logger.i(TAG, "Activate the plugin: " + pluginClassLoader.pluginDetailInfo.toInfo());
		}
	}
	
	private void uninstall(final String pluginName) {
		FileUtil.deleteFilesWithRule(fileHelper.getInstalledPluginDir(), new FileNameMatchRule() {
			
			@Override
			public boolean match(String fileName) {
				// Matches the plugin name, an underscore and a tail with no further underscore.
				// For name foo, foo_2 matches because its last underscore is at index 3, equal to
				// the name length; foo_bar_2 does not, its last underscore being at index 7.
				if(fileName.startsWith(pluginName + "_")) {
					int lastIndex = fileName.lastIndexOf("_");
					if(pluginName.length() == lastIndex) {
						return true;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Installing is a rename into the installed directory under the same full name; a failed
	 * rename is only logged and leaves the file in the pending directory.
	 */
	private void installPendingPlugin(String fullName) {
		File pendingPluginDir = fileHelper.getPendingPluginDir();
		File pendingPlugin = new File(pendingPluginDir, fullName);
		File installedPlugin = fileHelper.getInstalledPluginFileByFullName(fullName);
		boolean isSucceed = pendingPlugin.renameTo(installedPlugin);
		Logger.i(TAG, "Install pending plugin finished: " + installedPlugin.getName() + ", result: " + isSucceed);
	}
	
	/**
	 * When opening the asset fails, fos is still null and no file exists to delete; a failure
	 * after the output was opened deletes the partial file.
	 */
	private void installAssetPlugin(String fullName) {
		InputStream in = null;
		FileOutputStream fos = null;
		File installedPlugin = fileHelper.getInstalledPluginFileByFullName(fullName);
		try {
			in = application.getAssets().open(fullName);
			fos = new FileOutputStream(installedPlugin);
			FileUtil.copyStream(in, fos);
		} catch (IOException e) {
			if (fos != null) {
				FileUtil.safeCloseStream(fos);
				installedPlugin.delete();
			}
			Logger.e(TAG, "Install asset plugin failed, io error");
		} finally {
			FileUtil.safeCloseStream(in);
			FileUtil.safeCloseStream(fos);
		}
	}
	
	/**
	 * The target is the installed-directory file for the raw name, filled from the raw resource
	 * found by that name in this package.
	 */
	private void installRawPlugin(String rawResourceName) {
		InputStream in = null;
		FileOutputStream fos = null;
		File pendingPlugin = fileHelper.getInstalledPluginFileByRawName(rawResourceName);
		try {
			Resources resources = application.getResources();
			in = resources.openRawResource(resources.getIdentifier(rawResourceName, "raw", application.getPackageName()));
			fos = new FileOutputStream(pendingPlugin);
			FileUtil.copyStream(in, fos);
		} catch (FileNotFoundException e) {
			// Creating the output stream throws this subtype, which leaves fos null, so no partial
			// file is deleted here.
			Logger.e(TAG, "Install raw plugin failed, file not found");
		} catch (IOException e) {
			if (fos != null) {
				FileUtil.safeCloseStream(fos);
				pendingPlugin.delete();
			}
			Logger.e(TAG, "Install raw plugin failed, io error");
		} finally {
			FileUtil.safeCloseStream(in);
			FileUtil.safeCloseStream(fos);
		}
	}
	
	private void getAllAssetsPluginInfos(List<PluginDetailInfo> pluginDetailInfos) {
		InputStream inputStream = null;
		try {
			// The index asset lists one name per line; lines that fail to parse are skipped, and a
			// missing asset leaves the list empty.
			inputStream = application.getAssets().open("odin_plugin_addressing");
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			String readLine = null;
			while ((readLine = br.readLine()) != null) {
				PluginDetailInfo pluginDetailInfo = PluginDetailInfo.fetch(readLine, false);
				if (pluginDetailInfo != null) {
					pluginDetailInfos.add(pluginDetailInfo);
					Logger.v(TAG, "Get plugin name from assets index file: " + pluginDetailInfo.getRawName());
				}
			}
		} catch (IOException e) {
			Logger.v(TAG, "Cannot read assets index file");
		} finally {
			FileUtil.safeCloseStream(inputStream);
		}
	}
	
	private void getAllRawPluginInfos(List<PluginDetailInfo> pluginDetailInfos) {
		final ClassLoader classLoader = application.getClassLoader();
		final String rFileName = application.getPackageName() + ".R$raw";
		try {
			// Each public field of the application's R$raw class is a raw resource name, and only
			// those that parse as plugins are kept; without that class the list stays empty.
			Field[] rawFields = classLoader.loadClass(rFileName).getFields();
			for (int i = 0; i < rawFields.length; i++) {
				PluginDetailInfo pluginDetailInfo = PluginDetailInfo.fetch(rawFields[i].getName(), false);
				if (pluginDetailInfo != null) {
					pluginDetailInfos.add(pluginDetailInfo);
					Logger.v(TAG, "Get plugin from raw: " + pluginDetailInfo.getRawName());
				}
			}
		} catch (ClassNotFoundException e) {
			Logger.e(TAG, "Get raw info failed:", e);
		}
	}
	
	private void getAllPluginInfos(File pluginDir, List<PluginDetailInfo> pluginDetailInfos) {
		// Keeps every parsable name, so one plugin can appear here in several versions.
		File[] pendingPlugins = pluginDir.listFiles();
		for (File pendingPlugin : pendingPlugins) {
			PluginDetailInfo pluginDetailInfo = PluginDetailInfo.fetch(pendingPlugin.getName(), true);
			if (pluginDetailInfo != null) {
				pluginDetailInfos.add(pluginDetailInfo);
			}
		}
	}
	
	private void getAllPluginInfos(File pluginDir, HashMap<String, PluginDetailInfo> pluginDetailInfos) {
		File[] pendingPlugins = pluginDir.listFiles();
		for (File pendingPlugin : pendingPlugins) {
			// When two files share a plugin name, the one listed later replaces the earlier.
			PluginDetailInfo pluginDetailInfo = PluginDetailInfo.fetch(pendingPlugin.getName(), true);
			if (pluginDetailInfo != null) {
				pluginDetailInfos.put(pluginDetailInfo.getPluginName(), pluginDetailInfo);
			}
		}
	}
	
	private void notifyObserver(PluginClassLoader pluginClassLoader) {
		for(PluginObserver observer : observers) {
			observer.onPluginInstalled(pluginClassLoader);
		}
	}
	
	private void injectInstrument() {
		// Any exception is logged and swallowed, so loading continues without the hook.
		try {
			AndroidHack.injectInstrumentationHook(new InstrumentationHook(AndroidHack.getInstrumentation(), application
					.getBaseContext(), application));
		} catch (Exception e) {
			Logger.e(TAG, "Inject instrument failed:", e);
		}
	}
	
	/**
	 * The lookup uses only the name and ignores the version; null comes back for a null info or
	 * name, a plugin that is not activated, or a missing file, and the caller must close the
	 * stream.
	 */
	InputStream getInstalledPluginStream(PluginInfo pluginInfo) {
		if (pluginInfo == null || pluginInfo.name == null) {
			return null;
		}
		PluginDetailInfo pluginDetailInfo = activatedPlugins.get(pluginInfo.name);
		if (pluginDetailInfo == null) {
			return null;
		}
		File plugin = fileHelper.getInstalledPluginFileByFullName(pluginDetailInfo.getFullName());
		if (plugin.exists()) {
			try {
				return new FileInputStream(plugin);
			} catch (FileNotFoundException e) {
			}
		}
		return null;
	}
}
