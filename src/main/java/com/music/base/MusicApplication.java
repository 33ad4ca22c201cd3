/*
 * Application subclass that serves as the process-wide singleton and runs start-up from onCreate.
 * Start-up loads properties from a raw resource, which an external-storage file can replace,
 * copies them into ConfigManager, derives the carrier and configures logging. Only outside the
 * audio player and push processes does it then initialize the SDK, the database context, the
 * framework, the logic center, the player, the lock-screen service, analytics and the crash
 * handler. Both stages are guarded by flags checked under one lock, so repeated init3 calls skip
 * work that already finished. Configuration must load first because the later steps read their
 * switches from ConfigManager.
 */
package com.music.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import sdk.init.SdkInitializer;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.AbilityManager;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.localserver.LocalServerWrapper;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.Carrier;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.global.Context;
import com.music.base.reciever.LockScreenService;
import com.music.base.util.ActivityStack;
import com.music.base.widget.notification.DownloadNotification;
import com.music.base.widget.player.PlayerNotification;
import com.elrotec.framework.foundation.Framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Front end application context class MusicApplication acts as a global context. <br>
 */
public class MusicApplication extends MultiDexApplication
{

    /**
     * Set only at the end of loadSysConfig's second stage; an IOException there leaves it false,
     * so the next init3 call retries the whole load.
     */
    private boolean sysConfigLoaded;

    /**
     * Set after every initSdk step has run, so a second init3 does not initialize the SDK,
     * framework or services again.
     */
    private boolean sdkInitialized;

    /**
     * Held around both flag-checked stages so that concurrent init3 calls cannot both see a flag
     * as false and run a stage twice.
     */
    private Object lock = new Object();

    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static MusicApplication instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Published before init3 so that code reached during start-up can already call
        // getInstance.
        setInstance(this);
        init3();
    }

    public static MusicApplication  getInstance()
    {
        return instance;
    }

    public static void setInstance(MusicApplication app)
    {
        instance = app;
    }
    /**
     * Load config, init SDK and crash handler (not in the player or push process), code coverage.
     */
    public void  init3()
    {
        synchronized (lock)
        {
            loadSysConfig();
        }

        // A process whose name ends with the player or push suffix gets only the configuration. If
        // the running-process list is null, both checks return false, so initSdk still runs.
        if (!isAudioPlayerProcess() && !isPushProcess())
        {
            synchronized (lock)
            {
                initSdk();
            }
        }

        // Code coverage
        if (ConfigManager.getInstance().getBoolean("codecoverage_flag", false))
        {
            // The flag comes from the configuration loaded above; the empty coverage file is
            // created once in the storage base directory and is left untouched when it already
            // exists.
            String filePath = StoragePaths.getInstance().getBaseDir() + "/coverage.ec";
            if(!FileUtils2.isFileExist(filePath))
            {
                try
                {
                    FileUtils2.createFile(filePath);
                }
                catch (IOException e)
                {
                    Logger2.error("MusicApplication", e.getMessage());
                }
            }
        }
    }

    /**
     * 初始化GA基础数据.
     */
    private void initDeviceConfig()
    {
        // GaTracker.init comes before any submit call; the fixed app id and access type are sent
        // first, followed by the device-dependent values.
        GaTracker.init();
        GaTracker.submitAppId("com.huawei.musicandroid");
        GaTracker.submitAccessType("app_android");
        String installDate = SystemUtil.getInstallDate();
        // An empty or null install date is skipped, so no blank value is submitted.
        if (!StringUtils.isEmpty(installDate))
        {
            GaTracker.submitInstallDate(installDate);// 安装日期
        }
        ConnectivityManager manager = (ConnectivityManager)this.getApplicationContext().getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, no network type is submitted at all.
        if (networkInfo != null)
        {
            String strNetworkType = networkInfo.getSubtypeName();
            // An empty subtype name is reported as "WIFI"; a non-empty one, such as "LTE", is sent
            // unchanged.
            GaTracker.submitNetworkType(StringUtils.isEmpty(strNetworkType) ? "WIFI" : strNetworkType);
        }
        // Brand and model are joined by a single space.
        GaTracker.submitDeviceName(android.os.Build.BRAND + " " + android.os.Build.MODEL);
        GaTracker.submitChannel(AppTool.getChannelMetaData(this, "channel"));
    }

    private void loadSysConfig()
    {
        Log.d("MusicApplication", "loadSysConfig: " + sysConfigLoaded);
        // Skips the load entirely once a previous call has completed it.
        if (!sysConfigLoaded)
        {
            // Step 1 reads the built-in defaults from R.raw.config; a read failure is only logged,
            // which leaves prop empty or partial, and loading continues with step 2.
            Properties prop = new Properties();
            InputStream in = null;
            try
            {
                in = getApplicationContext().getResources().openRawResource(R.raw.config);
                prop.load(in);
            }
            catch (IOException e)
            {
                Log.e("MusicApplication", "loadSystemConfig, openRawResource IOException: ", e);
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                        in = null;
                    }
                    catch (IOException e)
                    {
                        Log.e("MusicApplication", e.toString());
                    }
                }
            }
            try
            {
                // Step2, 加载SDCARD上的配置文件, 存在时替换上面的配置
                String sdcardCfgFile = prop.getProperty("sdcard_config_path");
                File f = null;
                if(!StringUtils.isEmpty(sdcardCfgFile))
                {
                    // The configured path is appended to the external storage directory with no
                    // separator, so it must begin with "/"; for example, "/m/cfg" becomes
                    // "<external dir>/m/cfg".
                    f = new File(Environment.getExternalStorageDirectory() + sdcardCfgFile);
                }
                if (f != null && f.exists())
                {
                    in = new FileInputStream(f);
                    // Clearing first means the external file replaces the built-in set entirely,
                    // so a key that exists only in the defaults is lost.
                    prop.clear();
                    prop.load(in);
                }
                // Step3, 将配置放入内存
                Enumeration<Object> keys = prop.keys();
                // Each property is copied as a string into ConfigManager, which the getInt and
                // getBoolean calls in this class later read.
                while (keys != null && keys.hasMoreElements())
                {
                    String key = (String)keys.nextElement();
                    ConfigManager.getInstance().putString(key, prop.getProperty(key));
                }

                // 保存运营商渠道版本类型
                int code =
                        ConfigManager.getInstance().getInt("app_version_type",
                                0);
                // app_version_type defaults to 0 when it is absent, and the Carrier that fromCode
                // returns is stored in ConfigManager for later lookups.
                Carrier carrier = Carrier.fromCode(code);
                ConfigManager.getInstance().setCarrier(carrier);

                // Step4, load log property
                initLogger();
                // Reached only after the logger has been configured; an IOException from the
                // external file skips this line.
                sysConfigLoaded = true;
            }
            catch (IOException e)
            {
                Log.e("MusicApplication", "loadSystemConfig IOException: ", e);
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        // Closes the stream opened for the external configuration file.
                        in.close();
                    }
                    catch (IOException e)
                    {
                        Log.e("MusicApplication", e.toString());
                    }
                }
            }
        }
    }

    private void initLogger()
    {
        // When write_log is off, Logger2 is disabled and the directory, size and level settings
        // are skipped; masking stays on unless open_log_filter is explicitly false.
        boolean isWriteLog = ConfigManager.getInstance().getBoolean("write_log", false);
        Logger2.setEnabled(isWriteLog);
        Logger2.setMaskEnabled(ConfigManager.getInstance().getBoolean("open_log_filter", true));

        if (isWriteLog)
        {
            String logPath = StoragePaths.getInstance().getLogDir(this.getApplicationContext());
            Logger2.setCommonLogDir(logPath);
            // The cap is 2 × 1024 × 1024 = 2,097,152 bytes per log file, and the L suffix makes
            // the product a long.
            Logger2.setMaxFileSize(2L * 1024 * 1024);
            String levelStr = ConfigManager.getInstance().getString("log_level");
            int level = parseLogLevel(levelStr);
            Logger2.setMinLevel(level);
            Logger2.info("MusicApplication", "initLoggerConfig! log path: " + logPath + ", log level: " + level);
        }
    }

    /**
     * Maps the one-letter codes d, v, i, w and e to android.util.Log priorities; any other string,
     * such as "x" or "debug", falls back to Log.ERROR.
     */
    private int parseLogLevel(String levelStr)
    {
        int level = Log.ERROR;
        if (levelStr.equals("d"))
        {
            level = Log.DEBUG;
        }
        else if (levelStr.equals("v"))
        {
            level = Log.VERBOSE;
        }
        else if (levelStr.equals("i"))
        {
            level = Log.INFO;
        }
        else if (levelStr.equals("w"))
        {
            level = Log.WARN;
        }
        else if (levelStr.equals("e"))
        {
            level = Log.ERROR;
        }
        return level;
    }

    private void initSdk()
    {
        Log.d("MusicApplication", "initSDKConfig: " + sdkInitialized);
        if (!sdkInitialized)
        {

            // new Handler() binds to the calling thread's looper, which is the main thread when
            // this is reached from onCreate.
            SdkInitializer.getInstance().init(new Handler(), this.getApplicationContext(), 4);

            // The database facade is handed to Context.init before the framework and the logic
            // center are initialized.
            Context.init(this, MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(getApplicationContext()));
            // 初始化odin框架
            Framework.getInstance().init(this, new OdinInitListener(this));
            // init logic center
            LogicCenter.getInstance().init2(getApplicationContext());

            // Must follow LogicCenter.init2, because it fetches the PlayerLogic module from the
            // logic center.
            initAudioPlayer(); // 初始化播放器

            // 锁屏播放
            startLockScreenService();

            initDeviceConfig();

            // Installed last, so exceptions thrown earlier in initSdk do not reach
            // CrashLogHandler, and processes that skip initSdk never install it.
            Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
            sdkInitialized = true;
        }
    }

    /**
     * Called from OdinInitListener.onInit once the framework reports that initialization finished.
     */
    final void startLocalServer()
    {
        new LocalServerWrapper().startServer();
    }

    private void initAudioPlayer()
    {
        AudioPlayerConfig config = AudioPlayerConfig.newConfig();
        // Player notifications are enabled on the config before the config is handed to
        // PlayerControl.
        config.openPlayNotify(new PlayerNotification());
        ((PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic)).setConfig(config);
    }

    private void startLockScreenService()
    {
        boolean isOpenLockScreen =
                ConfigManager.getInstance().getBoolean("lockscreen_player_enabled", false);
        // Off by default: the service starts only when the loaded configuration sets
        // lockscreen_player_enabled to true.
        if (isOpenLockScreen)
        {
            Intent service = new Intent(this, LockScreenService.class);
            startService(service);
        }
    }

    /**
     * Finds the entry for this process's pid and checks whether its name ends with
     * ":audioplayer_service"; no match or a null list both count as not the player process.
     */
    private boolean isAudioPlayerProcess()
    {
        int pid = android.os.Process.myPid();

        android.app.ActivityManager mActivityManager =
                (android.app.ActivityManager)this.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses =
                mActivityManager.getRunningAppProcesses();
        if (appProcesses != null)
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            {

                if (appProcess.pid == pid)
                {

                    Log.d("MusicApplication", "initApplicationForPlayBackService pid:" + pid);

                    if (appProcess.processName.endsWith(":audioplayer_service"))
                    {
                        Log.d("MusicApplication", "is PlayBackProcess");
                        return true;
                    }
                }
            }

            Log.d("MusicApplication", "is not PlayBackProcess");
            return false;
        }
        else
        {
            Log.d("MusicApplication", "mActivityManager.getRunningAppProcesses() is null");
            return false;
        }

    }

    /**
     * Uses the same pid lookup as isAudioPlayerProcess, but matches the suffix ":bdservice_v1"; no
     * match or a null list return false.
     */
    private boolean isPushProcess()
    {

        int pid = android.os.Process.myPid();

        android.app.ActivityManager mActivityManager =
                (android.app.ActivityManager)this.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses =
                mActivityManager.getRunningAppProcesses();
        if (appProcesses != null)
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            {

                if (appProcess.pid == pid)
                {

                    Log.d("MusicApplication", "isBaiduPushProcess processName:" + appProcess.processName);
                    if (appProcess.processName.endsWith(":bdservice_v1"))
                    {
                        Log.d("MusicApplication", "is BaiduPushProcess");
                        return true;
                    }
                }
            }

            Log.d("MusicApplication", "is not BaiduPushProcess");
            return false;
        }
        else
        {
            Log.d("MusicApplication", "mActivityManager.getRunningAppProcesses() is null");
            return false;
        }
    }

    /**
     * <p> Quit app </p>
     */
    public void quit()
    {
        Logger2.debug("MusicApplication", "quit");
        ((PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic)).playPrevious();
        // After the player call, finishes every tracked activity, clears tips, cancels the
        // download progress notification and releases AbilityManager, in that order.
        ActivityStack.finishAll();
        TipResourceManager.getInstance().clearTips();
        DownloadNotification.getInstance().cancelProgressNotification();
        AbilityManager.getInstance().release();
    }
}
