/*
 * Acts as the single entry point that configures the network SDK from stored settings at startup
 * and then fans schedule events out to every logic module. init2 fills SdkConfig and starts
 * MainThread. When an app id is configured, it broadcasts AppStartup only after the
 * ApplicationLogic module returns the current project; without an app id it broadcasts
 * unconditionally. Events go to each LogicModuleType constant's controller in declaration order.
 */
package com.huawei.musiclogic.schedule.center;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.schedule.api.EventListener;
import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.PinyinUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.ProjectInfo;

public final class LogicCenter implements EventListener {

    /**
     * Created eagerly when the class loads, so LogicModuleType constructors that call getInstance
     * always receive this object.
     */
    private static LogicCenter instance = new LogicCenter();

    public static LogicCenter getInstance() {
        return instance;
    }

    /**
     * 初始化SDK配置并通知各逻辑模块应用启动
     *
     * @param context 上下文
     */
    public void init2(Context context) {
        //SDK的配置信息放入内存
        SdkConfig.getInstance().setContext(context);
        //设置OSE地址
        SdkConfig.getInstance().setOseServerUrl(ConfigManager.getInstance().getString("ose_http_url"));
        SdkConfig.getInstance().setOseHttpsServerUrl(ConfigManager.getInstance().getString("ose_https_url"));
        SdkConfig.getInstance().setKeepAlive(ConfigManager.getInstance().getBoolean("http_is_keepalive", true));
        SdkConfig.getInstance().applyHttpSetting(StoragePaths.getInstance().getBaseDir());
        SdkConfig.getInstance().setClientUuid(SystemUtil.getClientId());
        SdkConfig.getInstance().setSecurityInterfaceNames(ConfigManager.getInstance().getString("security_interface_name"));

        MainThread.init();

        // 查询部署信息是否有部署appId
        String appID = ConfigManager.getInstance().getString("app_id");
        Log.d("LogicCenter", "LogicCenter init(), Hosting appID = " + appID);
        if (!TextUtils.isEmpty(appID)) {

            // 部署应用映射的id
            SdkConfig.getInstance().setAppId(appID);

            // 启动之前，先查询部署信息，放入内存
            ProjectInfo projectInfo = ((ApplicationLogicApi) getLogic(LogicModuleType.ApplicationLogic)).getCurrentProject();
            Log.d("LogicCenter", "LogicCenter init(), Hosting ProjectInfo = " + projectInfo);
            // With an app id but no project info, AppStartup is never sent, although
            // PinyinUtil.startInit still runs.
            if (projectInfo != null) {
                SdkConfig.getInstance().setProjectInfo(projectInfo);

                //启动应用
                onEvent(ScheduleEvent.AppStartup);
            }
        } else {
            //启动应用
            onEvent(ScheduleEvent.AppStartup);
        }

        //初始化拼音对照表
        PinyinUtil.startInit();
    }

    public CallbackRegistry getLogic(LogicModuleType type) {
        return type.getModule();
    }

    @Override
    public void onEvent(ScheduleEvent event) {
        // values() fixes dispatch to enum declaration order, starting with ApplicationLogic.
        final LogicModuleType[] types = LogicModuleType.values();
        for (LogicModuleType type : types) {
            type.getController().onEventHook(event);
        }
    }

    private LogicCenter() {
    }
}
