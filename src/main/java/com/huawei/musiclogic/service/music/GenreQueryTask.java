package com.huawei.musiclogic.service.music;

import android.text.TextUtils;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.GenreInfo;
import com.huawei.musicsdk.request.musicinfo.querygenreinfo.QueryGenreInfoReq;

import java.util.List;

/**
 * 
 * <p>
 * [Description]: 分类查询请求
 * </p>
 */
class GenreQueryTask extends Command {

	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	GenreQueryTask(MusicLogic logic, DownloadDispatcher context) {
		this.logic = logic;
		this.context = context;
	}
	
	@Override
	protected void doExecute(Object... args) {
		QueryGenreInfoReq req = new QueryGenreInfoReq(context, null);
		req.setCacheStrategy(1);
		
		// The page size here is 100, where most fetchers in this package use 30.
		DataFetcher<GenreInfo> fetcher = new DataFetcher<GenreInfo>(100,context) {

			@Override
			protected void deliverResult(List<GenreInfo> result) {
				// A null or empty result raises no error and sends no UI refresh.
				if ((result != null) && (result.size() > 0)) {
					// index keeps 0 unless a match also sets gnrCode. It is only read when gnrCode
					// is non-empty.
					int index = 0;
					String gnrCode = null;
					for (int i = 0; i < result.size(); i++) {
						GenreInfo info = (GenreInfo) result.get(i);
						// Picks the first genre whose majorLan equals the current language,
						// ignoring case. Null entries and entries without majorLan are skipped.
						if ((info != null)
								&& (info.majorLan != null)
								&& info.majorLan.equalsIgnoreCase(ConfigManager.getInstance()
										.getCurrentLauguage())) {
							// indexOf returns the first equal element. That is i unless an earlier
							// entry is equal to this one.
							index = result.indexOf(info);
							gnrCode = info.genreID;
							break;
						}
					}

					// A language match with an empty genreID counts as no match and reports the
					// no-result error.
					if (!TextUtils.isEmpty(gnrCode)) {
						GlobalManager.getInstance().setCachedSelectedGenre(
								(GenreInfo) result.get(index));
						GlobalManager.getInstance().setCachedGenreList(result);

						// Caching happens before this check. Offline, the genre data is still
						// stored, the no-network error is raised, and the UI refresh still goes
						// out.
						if (!SystemTool.isNetworkConnectivityFine()) {
							generateHttpError(
									context,
									com.huawei.musiclogic.Const.Error_Code_HttpNoNetwork,
									R.string.nonetwork_cannot_query);
						}
						MusicRequestBroadcast.sendReqFlashUIMessage(context);
					} else {
						generateHttpError(
								context,
								com.huawei.musiclogic.Const.Error_Code_HttpNoResult,
								R.string.request_no_result);
					}
				}
			}
		};
		req.setCacheStrategy(1);
		fetcher.setRequest(req);

		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		context.getRequestQueue().addRequest(request);
	}
}
