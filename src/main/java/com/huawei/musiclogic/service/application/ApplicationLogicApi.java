/*
 * Contract of the application logic module, a CallbackRegistry that callers use in four ways: to
 * read and save settings; to send feedback, audition logs, update checks and package profile
 * queries through a DownloadDispatcher; to ask about support, online and enabled state, projects
 * and download quality; and to step and set the sleep timer.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;

import java.util.List;

/**
 * Extending CallbackRegistry puts callback registration on this same interface.
 */
public interface ApplicationLogicApi extends CallbackRegistry
{
	/**
	 * 重置所有状态
	 */
	public void reset();
	
    public String getSetting(String key);
    
    public boolean saveSetting(final String key, boolean encrypt);
    
    /**
     * 更新保存的sysconfig参数
     */
    public void updateSetting(final String key, final boolean value);
    
    public void addFeedback(DownloadDispatcher context, String content);
    
    public void addAuditionLog(final DownloadDispatcher context, UserAuditionLog userAuditionLog);
    
    public void checkUpdate(final DownloadDispatcher context, final String version);
    
    public void queryPackageProfiles(DownloadDispatcher dispatcher);
    
    
    
    public boolean isSupported();

    /**
     * 查看当前主机是否在线
     */
    public boolean isOnline();
    
    /**
     * 判断app是否被启用
     */
    public boolean isEnabled();

    /**
     * 获得当前App支持的所有项目
     */
    public List<ProjectInfo> getProjects();
    
    /**
     * 获得当前使用的项目
     */
    public ProjectInfo getCurrentProject();
    
    /**
     * 判断projects是否全都在支持列表里
     */
    public boolean containsProjects(List<ProjectInfo> projects);
    
    /**
     * 判断是否包含项目project
     */
    public boolean containsProject(ProjectInfo project);
    
    /**
     * 获得支持的下载品质
     */
    public QualityType getQualityType();
    
    /**
     * 获得app的appId.
     */
    public String getAppId();
    
    /**
     * 获取更新信息.
     *
     * @return the update info
     */
    public CheckUpdateRsp getUpdateInfo();
    
	/**
	 * Works on SleepTimerOption values, whose lengths are 0, 10, 20, 30, 60 or 120 minutes, with
	 * disable standing for 0.
	 */
	public SleepTimerOption nextSleepTimer(SleepTimerOption currentOption);
	
	public void setSleepTimer(SleepTimerOption timerOption);
}
