/*
 * Builds a playlist query for one source type and delivers it to the dispatcher's callback through
 * a MusicListInfoFetcher with page size 20. The request status depends on the configured carrier.
 * For mv playlists, the sort order also comes from configuration.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.Carrier;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.musicinfo.querymusiclist.QueryMusicListReq;

class MusicListCommand extends Command {

    MusicListCommand(MusicLogic musicLogic, DownloadDispatcher context, PlayListSource playListSource) {
        super();
        logic = musicLogic;
        this.context = context;
        listType = playListSource;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final PlayListSource listType;

    @Override
    protected void doExecute(Object... args) {
        final MusicListCommand command = this;
        QueryMusicListReq req = new QueryMusicListReq(context, null);
        // The source is sent as its number, so PlayListSource.mv becomes "6".
        req.setListType(String.valueOf(listType.getValue()));
        // 根据运营商设置歌单状态
        Carrier proTyp = ConfigManager.getInstance().getCarrier();
        // Status is 1 only when the configured carrier is the SPINNR constant. Every other
        // carrier, null included, gives 2.
        int status = Carrier.SPINNR == proTyp ? 1 : 2;
        req.setStatus(String.valueOf(status));
        req.setCacheStrategy(1);

        // 请求mv歌单的排序规则
        if (listType == PlayListSource.mv) {
            // The config entry yields an array of orderBy then orderType. A null array or a
            // negative entry leaves that field unset, so {3, -1} sets only orderBy "3".
            int[] orderInfo = AppTool.getOrderTypeAndOrderBy("mvplaylist_querymusiclist");
            if (orderInfo != null) {
                if (orderInfo[0] > -1) {
                    req.setOrderBy(String.valueOf(orderInfo[0]));
                }
                if (orderInfo[1] > -1) {
                    req.setOrderType(String.valueOf(orderInfo[1]));
                }
            }
        }

        DataFetcher<ListResultInfo> driver = new MusicListInfoFetcher(this, 20, context);

        driver.setRequest(req);
        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        context.getCallback().deliverResult(request);
    }
}
