/*
 * Keeps the app's text resources loaded: client config properties, local-notification strings and
 * the dynamic tips list. These come from resource files in the SD card resource directory or in
 * the app assets. refresh loads the local files, then starts a server query.
 * parseResourceInfoResponse compares each returned URL with the cached one and starts
 * ResourceDownloader threads, which call loadResourceFiles again once a file arrives. Properties
 * are pushed into ConfigManager, while the tips list sits in a static field guarded by the
 * singleton's lock. For each type the newest matching file is loaded, and older SD card copies are
 * deleted.
 */
package com.huawei.musiclogic.tools.tip;

import android.content.Context;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.dynamictips.DynamicTipsList;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.resource.ResourceBean;
import com.huawei.musiclogic.tools.tip.resource.ResourceLocation;
import com.huawei.musiclogic.tools.tip.resource.ResourceType;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.queryresourceinfo.QueryResourceInfoRsp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class TipResourceManager {
   /**
    * Guards both singleton creation and tipsList, which is read and replaced from caller threads
    * and from downloader threads.
    */
   private static final Object lock = new Object();
   private static TipResourceManager instance;
   /**
    * Resolved once, when the singleton is built. Its isSupported result decides whether downloads
    * skip the cache checks.
    */
   private ApplicationLogicApi appLogic = (ApplicationLogicApi)LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
   private static DynamicTipsList tipsList;

   private TipResourceManager() {
   }

   public static TipResourceManager getInstance() {
      synchronized(lock) {
         if(instance == null) {
            instance = new TipResourceManager();
         }

         return instance;
      }
   }

   public String getNetworkExceptionTips() {
      return ConfigManager.getInstance().getString("networkexception");
   }

   public String getNoNetworkTips() {
      return ConfigManager.getInstance().getString("nonetwork");
   }

   public String getDefaultErrorTips() {
      return ConfigManager.getInstance().getString("defaulterrortips");
   }

   /**
    * The first call after startup or after clearTips loads the rc file synchronously while holding
    * lock. loadResourceFile then re-enters the same monitor, which Java monitors allow. If loading
    * fails, null is returned and the next call tries again.
    */
   public String getTips(String pageId, String type) {
      synchronized(lock) {
         if(tipsList == null) {
            this.loadResourceFiles(ResourceType.RES_RC);
         }

         return tipsList == null?null:tipsList.getTips(pageId, type);
      }
   }

   public void clearTips() {
      synchronized(lock) {
         // Dropping the list makes the next getTips call reload the rc file from disk.
         tipsList = null;
      }
   }

   public void refresh() {
      // Local files are loaded first, so config and tips are available before the server query is
      // issued. Passing null loads all three types.
      this.loadResourceFiles((ResourceType)null);
      this.requestServerResources();
   }

   private void requestServerResources() {
      ResourceInfoTask task = new ResourceInfoTask(this);
      task.execute();
   }

   /**
    * Keys whose new URL yields no file name are skipped. The response table, possibly null, is
    * returned wrapped in a one-element array.
    */
   Object[] parseResourceInfoResponse(BaseRequest request) {
      Logger2.debug("ServerResourceManager", "doParseResourceInfoResponse");
      QueryResourceInfoRsp response = (QueryResourceInfoRsp)request.getResponse();
      Hashtable<String, String> resources = response.getConfigInfo();
      if(resources != null) {
         for(Map.Entry<String, String> entry : resources.entrySet()) {
            String key = entry.getKey();
            String url = entry.getValue();
            String cachedUrl = SettingsManager.getInstance().getCachedUrl(key);
            Logger2.debug("ServerResourceManager", "doParseResourceInfoResponse, key: " + key + ", url: " + url + ", cacheUrl: " + cachedUrl);
            ResourceBean resourceBean = ResourceBean.createFromUrl(key, url);
            if(resourceBean.getFileName() != null) {
               ResourceBean cacheResourceBean = ResourceBean.createFromUrl(key, cachedUrl);
               Logger2.debug("ServerResourceManager", "doParseResourceInfoResponse, resourceBean: " + resourceBean + ", cacheResourceBean: " + cacheResourceBean);
               // A download starts when appLogic is supported, when no URL is cached for the key,
               // when the cached file is missing from the resource directory, or when the cached
               // date is older.
               if(this.appLogic.isSupported() || cachedUrl == null) {
                  this.startDownloadFile(resourceBean, cacheResourceBean);
               } else if(!FileUtils2.exists(StoragePaths.getInstance().getResourceDir() + cacheResourceBean.getFileName())) {
                  this.startDownloadFile(resourceBean, cacheResourceBean);
               } else if(cacheResourceBean.getDate() < resourceBean.getDate()) {
                  this.startDownloadFile(resourceBean, cacheResourceBean);
               }
            }
         }
      }

      return new Object[]{resources};

   }

   /**
    * Each download gets its own thread, so several resources can download and reload at the same
    * time.
    */
   private void startDownloadFile(ResourceBean resourceBean, ResourceBean cacheResourceBean) {
      Logger2.info("ServerResourceManager", "startDownloadFile, new: " + resourceBean + ", old: " + cacheResourceBean);
      ResourceDownloader downloader = new ResourceDownloader(this, resourceBean, cacheResourceBean);
      (new Thread(downloader)).start();
   }

   /**
    * Turns every file name in the SD card resource directory and the asset root into a
    * ResourceBean, then loads the requested type, or all types when type is null.
    */
   void loadResourceFiles(ResourceType type) {
      ArrayList<ResourceBean> resourceList = new ArrayList<>();
      String[] sdcardFiles = (new File(StoragePaths.getInstance().getResourceDir())).list();
      Logger2.debug("ServerResourceManager", "loadResourceFileByType, sdcard res file: " + Arrays.toString(sdcardFiles));
      this.collectResourceFiles(sdcardFiles, ResourceLocation.SDCARD, resourceList);

      try {
         String[] assetFiles = ((Context)SdkConfig.getInstance().getContext()).getAssets().list("");
         Logger2.debug("ServerResourceManager", "loadResourceFileByType, assert res file: " + Arrays.toString(assetFiles));
         this.collectResourceFiles(assetFiles, ResourceLocation.ASSERT, resourceList);
      } catch (IOException e) {
         // A failed asset listing leaves only the SD card beans in the list, and loading still
         // goes on.
         Logger2.error("ServerResourceManager", "loadResourceFileByType, load assert files, error occurs", e);
      }

      // Client config is loaded first, so a defaultlanguage value it puts into ConfigManager is
      // already in place when the local-notify and rc files choose their language.
      if(type == null || type == ResourceType.RES_CLIENTCONFIG) {
         List<ResourceBean> clientConfigList = this.filterResourcesByType(resourceList, ResourceType.RES_CLIENTCONFIG);
         this.loadClientConfigFile(clientConfigList);
      }

      if(type == null || type == ResourceType.RES_LOCALNOTIFY) {
         List<ResourceBean> localNotifyList = this.filterResourcesByType(resourceList, ResourceType.RES_LOCALNOTIFY);
         this.loadRcOrLocalNotifyFile(localNotifyList);
      }

      if(type == null || type == ResourceType.RES_RC) {
         List<ResourceBean> rcList = this.filterResourcesByType(resourceList, ResourceType.RES_RC);
         this.loadRcOrLocalNotifyFile(rcList);
      }

   }

   /**
    * A null array is skipped, for example File.list returning null when the resource directory
    * does not exist. Null names are skipped too.
    */
   private void collectResourceFiles(String[] fileArray, ResourceLocation location, List<ResourceBean> receivedList) {
      if(fileArray != null) {
         for(String file : fileArray) {
            if(file != null) {
               receivedList.add(ResourceBean.createFromLocation(file, location));
            }
         }
      }

   }

   /**
    * Only the newest client config file is loaded, and language plays no part here.
    */
   private void loadClientConfigFile(List<ResourceBean> clientConfigList) {
      if(clientConfigList != null && !clientConfigList.isEmpty()) {
         ResourceBean lastFileResourceBean = this.getLatestResource(clientConfigList);
         if(lastFileResourceBean == null) {
            Logger2.warn("ServerResourceManager", "loadClientConfigFile, no last client config file.");
         } else {
            this.loadResourceFile(lastFileResourceBean);
         }
      } else {
         Logger2.warn("ServerResourceManager", "loadClientConfigFile, no client config file.");
      }

   }

   /**
    * Prefers files matching the current language and falls back to the default language only when
    * none match. If neither matches, getLatestResource gets an empty list, returns null, and a
    * warning is logged.
    */
   private void loadRcOrLocalNotifyFile(List<ResourceBean> fileList) {
      if(fileList != null && !fileList.isEmpty()) {
         List<ResourceBean> list = new ArrayList<>();
         String language = this.getCurrentLanguage();

         for(ResourceBean resourceBean : fileList) {
            if(language.equals(resourceBean.getLanguage())) {
               list.add(resourceBean);
            }
         }

         if(list.isEmpty()) {
            language = this.getDefaultLanguage();

            for(ResourceBean resourceBean : fileList) {
               if(language.equals(resourceBean.getLanguage())) {
                  list.add(resourceBean);
               }
            }
         }

         ResourceBean latestResource = this.getLatestResource(list);
         if(latestResource == null) {
            Logger2.warn("ServerResourceManager", "loadRcOrLocalNotifyFile, no rc or local notify file.");
         } else {
            this.loadResourceFile(latestResource);
         }
      } else {
         Logger2.warn("ServerResourceManager", "loadRcOrLocalNotifyFile, no rc or local notify file.");
      }

   }

   /**
    * Reads the file as UTF-8 from the assets or from the resource directory, according to its
    * location. Any other location leaves the reader null, and nothing is loaded.
    */
   private void loadResourceFile(ResourceBean resourceBean) {
      if(resourceBean != null && resourceBean.getLocation() != null) {
         Logger2.debug("ServerResourceManager", "loadResourceFile: " + resourceBean);
         Context context = (Context)SdkConfig.getInstance().getContext();
         InputStreamReader inputStreamReader = null;
         BufferedReader in = null;

         StringBuffer buffer;
         try {
            if(resourceBean.getLocation() == ResourceLocation.ASSERT) {
               inputStreamReader = new InputStreamReader(context.getAssets().open(resourceBean.getFileName()), "UTF-8");
            } else if(resourceBean.getLocation() == ResourceLocation.SDCARD) {
               File file = new File(StoragePaths.getInstance().getResourceDir() + resourceBean.getFileName());
               inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            }

            if(inputStreamReader != null) {
               Enumeration<Object> keys;
               // Client config and local-notify files are Java properties files. Every key is
               // copied into ConfigManager, overwriting any earlier value.
               if(resourceBean.getType() == ResourceType.RES_CLIENTCONFIG || resourceBean.getType() == ResourceType.RES_LOCALNOTIFY) {
                  Properties properties = new Properties();
                  properties.load(inputStreamReader);
                  keys = properties.keys();

                  while(keys != null && keys.hasMoreElements()) {
                     String key = (String)keys.nextElement();
                     String value = properties.getProperty(key);
                     if(resourceBean.getType() == ResourceType.RES_LOCALNOTIFY && value != null) {
                        // Local-notify values use "|" as a line separator, so "Hi|there" is stored
                        // as "Hi\nthere".
                        value = value.replaceAll("\\|", "\n");
                     }

                     ConfigManager.getInstance().putString(key, value);
                     if("httprequest_timeout".equals(key)) {
                        // The timeout is also handed to SdkConfig as its raw string value.
                        SdkConfig.getInstance().setHttpRequestTimeout(value);
                     }
                  }
               } else if(resourceBean.getType() == ResourceType.RES_RC) {
                  in = new BufferedReader(inputStreamReader);

                  // The file content becomes the value of an "rc" member in a JSON object
                  String line;
                  // Lines are appended with no separator. A file with the lines [{"a":1} and ]
                  // therefore produces {"rc":[{"a":1}]}, and text split across lines is joined
                  // directly.
                  for(buffer = new StringBuffer("{\"rc\":"); (line = in.readLine()) != null; buffer.append(line)) {
                     ;
                  }

                  buffer.append("}");
                  synchronized(lock) {
                     // Assigned after parsing, so a JsonException leaves the previous list in place.
                     DynamicTipsList parsedList = new DynamicTipsList();
                     parsedList.parseJson(new JsonObject(buffer.toString()));
                     tipsList = parsedList;
                  }
               }
               return;
            }

         } catch (UnsupportedEncodingException encodingException) {
            // Failures are only logged. Properties copied before an I/O error stay in
            // ConfigManager.
            Logger2.error("ServerResourceManager", "loadResourceFile ", encodingException);
            return;
         } catch (IOException ioException) {
            Logger2.error("ServerResourceManager", "loadResourceFile ", ioException);
            return;
         } catch (JsonException jsonException) {
            Logger2.error("ServerResourceManager", "loadResourceFile ", jsonException);
            return;
         } finally {
            // Closes whichever of the buffered reader and the underlying reader were created, on
            // every exit path.
            FileUtils2.closeQuietly(in);
            FileUtils2.closeQuietly(inputStreamReader);
         }

      } else {
          Logger2.warn("ServerResourceManager", "loadResourceFile, resourceBean is null or location is null");
      }
   }

   /**
    * With a null type the input list itself is returned, not a copy. Beans with no type are
    * dropped, and an empty or null input gives a new empty list.
    */
   private List<ResourceBean> filterResourcesByType(List<ResourceBean> resourceList, ResourceType type) {
      List<ResourceBean> list = new ArrayList<>();
      if(resourceList != null && !resourceList.isEmpty()) {
         if(type == null) {
            list = resourceList;
         } else {
            for(ResourceBean resourceBean : resourceList) {
               if(resourceBean != null && resourceBean.getType() != null && resourceBean.getType() == type) {
                  list.add(resourceBean);
               }
            }
         }
      }

      return list;
   }

   // Returns the newest bean; superseded files on the SD card are deleted along the way
   private ResourceBean getLatestResource(List<ResourceBean> resourceList) {
      ResourceBean beanAtLaterTime = null;
      // Starting at Long.MIN_VALUE lets the first non-null bean with any higher date become the
      // current best.
      long maxDate = -9223372036854775808L;
      if(resourceList != null) {
         ResourceBean needDeleteBean = null;

         for(ResourceBean resourceBean : resourceList) {
            if(resourceBean != null) {
               ResourceBean latestBean;
               ResourceBean deleteBean;
               // Trace with SD card files dated 1, 3, 2: date 1 becomes best. Date 3 replaces it,
               // and file 1 is deleted. Date 2 is older, so it is deleted itself, leaving date 3.
               if(maxDate < resourceBean.getDate()) {
                  maxDate = resourceBean.getDate();
                  latestBean = resourceBean;
                  deleteBean = beanAtLaterTime;
               } else if(maxDate == resourceBean.getDate()) {
                  if(beanAtLaterTime != null && beanAtLaterTime.getLocation() != null && resourceBean.getLocation() != null
                        && beanAtLaterTime.getLocation() == ResourceLocation.ASSERT && resourceBean.getLocation() == ResourceLocation.SDCARD) {
                     latestBean = resourceBean;
                     deleteBean = needDeleteBean;
                  } else {
                     deleteBean = needDeleteBean;
                     latestBean = beanAtLaterTime;
                  }
               } else {
                  latestBean = beanAtLaterTime;
                  deleteBean = resourceBean;
               }

               // Asset files are never deleted; only SD card copies are removed.
               if(deleteBean != null && ResourceLocation.SDCARD == deleteBean.getLocation()) {
                  Logger2.info("ServerResourceManager", "getLatestFileResource, delete old file: " + deleteBean);
                  String path = StoragePaths.getInstance().getResourceDir() + deleteBean.getFileName();
                  FileUtils2.delete(path);
               }

               beanAtLaterTime = latestBean;
               needDeleteBean = deleteBean;
            }
         }
      }

      return beanAtLaterTime;
   }

   /**
    * "languagesupport" is split on "|", so "en|fr" gives [en, fr]. A missing or empty value gives
    * an empty list.
    */
   final List<String> getSupportedLanguages() {
      ArrayList supportedLanguages = new ArrayList();
      String value = ConfigManager.getInstance().getString("languagesupport");
      if(!StringUtils.isEmpty(value)) {
         String[] array = value.split("\\|");
         if(array.length != 0) {
            supportedLanguages.addAll(Arrays.asList(array));
         }
      }

      return supportedLanguages;
   }

   /**
    * Falls back to "en" when no defaultlanguage is configured.
    */
   private String getDefaultLanguage() {
      String defaultLanguage = ConfigManager.getInstance().getString("defaultlanguage");
        defaultLanguage = StringUtils.isEmpty(defaultLanguage)? Locale.ENGLISH.getLanguage() : defaultLanguage;
      return defaultLanguage;
   }

    private String getCurrentLanguage() {
        // A default locale equal to Locale.CHINA or Locale.CHINESE gives "en". Any other locale
        // gives its own language code, so fr_FR gives "fr".
        String language = !Locale.CHINA.equals(Locale.getDefault()) && !Locale.CHINESE.equals(Locale.getDefault())?Locale.getDefault().getLanguage(): Locale.ENGLISH.getLanguage();
        return language;
    }
}
