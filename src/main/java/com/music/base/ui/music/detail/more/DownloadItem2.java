/*
 * Download entry for one fixed song. download runs a chain of checks: an existing task ends with a
 * toast, and a queued copy ends with a dialog. After that a network and a login are required, and
 * only then is the song queried again through the music logic to start the download path.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.music.base.R;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.List;

public class DownloadItem2 extends PopupMenuItem
{
    /**
     * The music, download and account modules are looked up from LogicCenter once, when the item
     * is constructed.
     */
    private MusicRequestHandler musicLogic = (MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    
    private DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    
    /**
     * Set only by the constructor; there is no setter.
     */
    private MusicContent musicContent;
    
    AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);


    public DownloadItem2(Context context, MusicContent musicContent)
    {
        super();
        this.context = context;
        this.musicContent = musicContent;
        this.setIconRes(R.drawable.more_list_download_ic);
        this.setLabel(this.context.getString(R.string.download));
        this.setListener(new DownloadClickListener(this));
    }

    public void download() {
        // getTaskByContent is checked before the queue scan, and a non-null task ends the flow
        // with just a toast.
        DownloadTask downloadTask = downloadLogic.getTaskByContent(musicContent);
        
        if(downloadTask != null) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("purchase_already_downloaded"));
        }else {
            // Queued tasks are matched by music code, not by object, so a different MusicContent
            // for the same song still counts. A null list counts as not queued, and the scan stops
            // at the first match.
            boolean contained = false;
            List<DownloadTask> queuedTasks = downloadLogic.getQueuedTasks();
            if(queuedTasks != null)
            {
                for(DownloadTask task: queuedTasks)
                {
                    if(musicContent.getMusicCode().equals(task.getMusic().getMusicCode()))
                    {
                        contained = true;
                        break;
                    }
                }
            }
            
            // A queued song gets a dialog instead of a toast and the method returns, so no network
            // or login check is made.
            if(contained)
            {
                //已在下载队列中给出弹框提示
                
                String namecolor = AppTool.intToHexString(context.getResources().getColor(R.color.C4));
                // The name is HTML-escaped, quoted and wrapped in a C4-coloured font tag.
                // Html.fromHtml then shows it highlighted without treating its own text as markup;
                // for example, a<b becomes a&lt;b.
                String musicName = "<font color=\"#" + namecolor + "\">\"" + TextUtils.htmlEncode(String.valueOf(musicContent.getMusicName())) + "\"</font>";                                    
                // The highlighted HTML name fills the placeholder in the queue message, which
                // Html.fromHtml renders for the dialog below.
                String msg = String.format(context.getString(R.string.toast_is_in_download_queue),musicName); 
                    
                com.music.base.util.DialogUtil.showSequenceDialog(context, context.getString(R.string.tip), Html.fromHtml(msg), -1, R.string.yes, null, null, null); 
                return;
            }
            // Order matters: with no network a toast is shown before login is checked, so an
            // offline, signed-out user sees the network tip rather than the login screen.
            if(!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showToast(TipResourceManager.getInstance().getNoNetworkTips());
            }else if(!accountLogic.isLoggedIn()) {
                LoginStarter.startLoginDefault(context);
            }else {
                // With no song set, a click that gets this far does nothing more.
                if (musicContent != null) {
                    startDownload(musicContent.getMusicCode());
                }
            }
        }
    }
    
    private void startDownload(String musicCode)
    {
        // The song is queried afresh (no cache, the dispatcher does not auto-start);
        // DownloadResultCallback downloads it when bought, else opens the purchase screen.
        musicLogic.queryMusicContent(
                new DownloadDispatcher("DownLoadItem", new DownloadResultCallback(this)).setAutoStart(false), musicCode);
    }
    
    @Override
    protected String getModelTitle()
    {
        return context.getString(R.string.download);
    }
}
