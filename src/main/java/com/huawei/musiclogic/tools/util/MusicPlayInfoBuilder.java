/*
 * Turns several kinds of stored song records into MusicPlayInfo objects for the player.
 * fromLocalData handles on-device songs by LocalType, fromMusicContent wraps an online catalogue
 * entry, and fromMusicDetail and fromMusicPlayInfoBean rebuild a full MusicContent, with artist,
 * album, pictures, user relation and product offers, from two record types before filling playback
 * state. Every MusicPlayInfo returned is newly created and marked local or online through
 * PlayDataType; local results also carry a file path and a PlaySourceType. The class is abstract
 * with only static methods, so it is used without instances.
 */
package com.huawei.musiclogic.tools.util;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData.LocalType;
import com.huawei.musiclogic.model.mymusic.LocalMusicInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayType;
import com.huawei.musiclogic.service.player.info.PlayDataType;
import com.huawei.musiclogic.service.player.info.PlaySourceType;
import com.huawei.musiclogic.tools.database.indosat.upgrade.data.MusicPlayInfoBean;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicDetail;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musicsdk.request.bean.ContentPresent;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicProductInfo;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Build MusicPlayInfo
 */
public abstract class MusicPlayInfoBuilder {
	/**
	 * Convert LocalMusicData to MusicPlayInfo
	 * 
	 * @param localMusicData
	 *            LocalMusicData instance
	 * @return MusicPlayInfo instance
	 */
	public static MusicPlayInfo fromLocalData(LocalMusicData localMusicData) {
		// Stays null when the LocalType is none of download, offline or local, so callers get null
		// for any other type.
		MusicPlayInfo musicPlayInfo = null;
		if (localMusicData.getLocalType() == LocalType.download) {
			musicPlayInfo = new MusicPlayInfo();
			// Downloaded and offline songs reuse the MusicContent already stored with the record;
			// the two branches differ only in PlaySourceType.
			MusicContent musicContent = localMusicData.getMusicContent();
			musicPlayInfo.setMusicContent(musicContent);
			musicPlayInfo.setIsLocal(true);
			musicPlayInfo.setLocalFilePath(localMusicData.getSongPath());
			musicPlayInfo.setLocalType(PlaySourceType.download);
			musicPlayInfo.setPlayDataType(PlayDataType.local);
		} else if (localMusicData.getLocalType() == LocalType.offline) {
			musicPlayInfo = new MusicPlayInfo();
			MusicContent musicContent = localMusicData.getMusicContent();
			musicPlayInfo.setMusicContent(musicContent);
			musicPlayInfo.setIsLocal(true);
			musicPlayInfo.setLocalFilePath(localMusicData.getSongPath());
			musicPlayInfo.setLocalType(PlaySourceType.offline);
			musicPlayInfo.setPlayDataType(PlayDataType.local);
		} else if (localMusicData.getLocalType() == LocalType.local) {
			musicPlayInfo = new MusicPlayInfo();
			// Plain device files have no MusicContent, so one is built from LocalMusicInfo with a
			// single artist pair and a single album pair, each holding name and id.
			MusicContent musicContent = new MusicContent();
			LocalMusicInfo localMusicInfo = localMusicData.getLocalMusicInfo();
			musicContent.setMusicCode(localMusicInfo.getId());
			musicContent.setMusicName(localMusicInfo.getMusicName());

			NamePair namePair = new NamePair();
			namePair.setName(localMusicInfo.getArtistName());
			namePair.setCode(localMusicInfo.getArtistId());
			Vector artistNamePair = new Vector();
			artistNamePair.addElement(namePair);
			musicContent.setArtistNamePair(artistNamePair);

			NamePair albumPair = new NamePair();
			albumPair.setName(localMusicInfo.getAlbumName());
			albumPair.setCode(localMusicInfo.getAlbumId());

			Vector albumPairs = new Vector();
			albumPairs.addElement(albumPair);
			musicContent.setAlbumInfos(albumPairs);

			musicPlayInfo.setMusicContent(musicContent);
			musicPlayInfo.setIsLocal(true);
			// The path comes from LocalMusicInfo here, not from getSongPath as in the other two
			// branches.
			musicPlayInfo.setLocalFilePath(localMusicInfo.getMusicPath());
			musicPlayInfo.setLocalType(PlaySourceType.local);
			musicPlayInfo.setPlayDataType(PlayDataType.local);
		}
		return musicPlayInfo;
	}

	/**
	 * Wraps catalogue content for streaming: marks it online and copies its app lyric address as
	 * the lyric URL; a null musicContent throws NullPointerException at getAppLyricAddress.
	 */
	public static MusicPlayInfo fromMusicContent(MusicContent musicContent) {
		MusicPlayInfo musicPlayInfo = new MusicPlayInfo();
		musicPlayInfo.setPlayDataType(PlayDataType.online);
		musicPlayInfo.setMusicContent(musicContent);
		musicPlayInfo.setLycUrl(musicContent.getAppLyricAddress());
		return musicPlayInfo;
	}

	/**
	 * Convert MusicDetail to MusicPlayInfo
	 * 
	 * @param musicDetail
	 *            MusicDetail
	 * @return MusicPlayInfo
	 */
	public static MusicPlayInfo fromMusicDetail(MusicDetail musicDetail) {
		MusicPlayInfo musicPlayInfo = new MusicPlayInfo();
		MusicContent musicContent = new MusicContent();

		musicContent.setMusicCode(musicDetail.getId());
		musicContent.setMusicName(musicDetail.getTitle());
		NamePair artistNamePair = new NamePair();
		artistNamePair.setName(musicDetail.getArtist());
		Vector artistNamePairs = new Vector();
		artistNamePairs.addElement(artistNamePair);
		musicContent.setArtistNamePair(artistNamePairs);

		NamePair albumPair = new NamePair();
		albumPair.setName(musicDetail.getAlbumName());
		String albumId = String.valueOf(musicDetail.getAlbumId());
		albumPair.setCode(albumId);
		Vector albumNamePairs = new Vector();
		albumNamePairs.addElement(albumPair);
		musicContent.setAlbumInfos(albumNamePairs);
		musicContent.setAppLyricAddress(musicDetail.getLycUrl());
		// Null Integer fields fall back to 0 here and below, so a missing duration is stored as
		// the string "0" and 215 as "215".
		musicContent.setDuration(String.valueOf(musicDetail.getmDuration() == null ? 0
				: musicDetail.getmDuration().intValue()));
		musicContent.setExternURL(musicDetail.getAdurl());
		musicContent.setHadRbtRing(musicDetail.ismIsRbt());
		musicContent.setIsAD(String.valueOf(musicDetail.getSongtype()));
		musicContent.setMusicValidTime(musicDetail.getValidtime());

		UserContentRelation relation = new UserContentRelation();
		// Bought and collected statuses are copied as ints on this path; fromMusicPlayInfoBean
		// does not set them.
		relation.setBoughtStatus(musicDetail.getPurchaseStatusValue() == null ? 0
				: musicDetail.getPurchaseStatusValue().intValue());
		relation.setCollectedStatus(musicDetail.getFavoriteValue() == null ? 0
				: musicDetail.getFavoriteValue().intValue());
		relation.setContentCode(musicDetail.getId());
		int remainTime = musicDetail.getRemaindownloadtime() == null ? 0
				: musicDetail.getRemaindownloadtime().intValue();
		relation.setRemainDownLoadTime(remainTime);
		relation.setTransactionID(musicDetail.getTransactionid());
		musicContent.setRelation(relation);

		PictureInfo pictureInfo = new PictureInfo();
		// Five icon slots come from three URLs: the web picture fills large and extra-large, the
		// preview picture fills middle and small, and picurl fills the web icon.
		pictureInfo.setLargeWapIconURL(musicDetail.getWebPicUrl());
		pictureInfo.setMiddleWapIconURL(musicDetail.getPrepicurl());
		pictureInfo.setSmallWapIconURL(musicDetail.getPrepicurl());
		pictureInfo.setWebIconURL(musicDetail.getPicurl());
		pictureInfo.setxLargeWapIconURL(musicDetail.getWebPicUrl());
		musicContent.setPictureInfo(pictureInfo);

		// Copying into a fresh list turns a null product list into a loop that does nothing
		// instead of a NullPointerException.
		ArrayList<MusicProduct> products = new ArrayList<MusicProduct>();
		if (musicDetail.getProductinfo() != null) {
			products.addAll(musicDetail.getProductinfo());
		}
		Vector productInfos = new Vector();

		// One ContentPresent list is shared by all products, so it collects the presents of every
		// product in order.
		Vector<ContentPresent> contentPresentList = new Vector<ContentPresent>();
		for (MusicProduct musicProduct : products) {
			MusicProductInfo productInfo = new MusicProductInfo();
			productInfo.setPrice(musicProduct.getPrice());
			productInfo.setProductCode(musicProduct.getProductid());
			productInfo.setProductName(musicProduct.getProductname());
			productInfo.setRealPrice(musicProduct.getRealprice());

			ArrayList<PresentInfo> presentInfos = new ArrayList<PresentInfo>();
			if (musicProduct.getPresentlist() != null) {
				presentInfos.addAll(musicProduct.getPresentlist());
			}
			Vector<String> provisionCodes = new Vector<String>();
			for (PresentInfo presentInfo : presentInfos) {
				ContentPresent contentPresent = new ContentPresent();
				contentPresent.setMusicCode(musicDetail.getId());
				contentPresent.setProvisionCode(presentInfo.getPresentid());

				String musicType = String.valueOf(presentInfo.getPresenttype());
				contentPresent.setMusicType(musicType);
				contentPresentList.addElement(contentPresent);

				// Overwritten on each present, so the product keeps the last present id: presents
				// A then B give provision code B and provisionCodes [A, B], while a product with
				// no presents keeps provisionCodes empty and never has this set.
				productInfo
						.setProductProvisionCode(presentInfo.getPresentid());
				provisionCodes.addElement(presentInfo.getPresentid());
			}
			productInfo.setProvisionCodes(provisionCodes);

			productInfos.addElement(productInfo);
		}
		musicContent.setMusicProductInfos(productInfos);
		musicContent.setContentPresentList(contentPresentList);
		musicPlayInfo.setMusicContent(musicContent);

		// Restored playback starts at normal quality; the URL type is looked up from the record's
		// stored integer.
		musicPlayInfo.setCurQualityType(QualityType.normal);
		musicPlayInfo.setForeignKey(musicDetail.getForeignKey());
		musicPlayInfo.setCurUrlType(UrlType.get(musicDetail.getUrltype()));

		musicPlayInfo.setDecryptedLen(musicDetail.getDecryptedLength());
		musicPlayInfo.setElapsedTime(musicDetail.getElapsedTime());
		musicPlayInfo.setHasCache(musicDetail.isHasCache());
		musicPlayInfo.setLocalTempPath(musicDetail.getLocalTempPath());
		musicPlayInfo.setGetLocalTempPath(musicDetail.isGetLocalTempPath());
		musicPlayInfo.setOffline(musicDetail.isOfflineStreaming());
		musicPlayInfo.setPlayError(musicDetail.isError());
		musicPlayInfo.setRemoteUrl(musicDetail.getRemoteUrl());
		musicPlayInfo.setSeekPos(musicDetail.getSeekPositon());
		musicPlayInfo.setSeekTime(musicDetail.getSeekTime());
		musicPlayInfo.setLycPath(musicDetail.getLycPath());
		// Always CACHE for records rebuilt this way, whatever the music type below.
		musicPlayInfo.setMusicPlayType(MusicPlayType.CACHE);

		// Music type 1 means a local file with its path; 0 and any other value are treated as
		// online, with the lyric URL taken from the content's app lyric address.
		switch (musicDetail.getMusicType()) {
		case 1:
			musicPlayInfo.setIsLocal(true);
			musicPlayInfo.setLocalFilePath(musicDetail.getLocalPath());
			musicPlayInfo.setLocalType(PlaySourceType.local);
			musicPlayInfo.setPlayDataType(PlayDataType.local);
			break;
		case 0:
		default:
			musicPlayInfo.setPlayDataType(PlayDataType.online);
			musicPlayInfo.setLycUrl(musicContent.getAppLyricAddress());
			break;
		}
		return musicPlayInfo;
	}

	/**
	 * Same rebuild as fromMusicDetail but from the bean's public fields; it copies fewer relation
	 * and content fields and restores no seek, cache, decryption or temp-path state.
	 */
	public static MusicPlayInfo fromMusicPlayInfoBean(
			MusicPlayInfoBean playInfoBean) {
		MusicPlayInfo musicPlayInfo = new MusicPlayInfo();
		MusicContent musicContent = new MusicContent();

		musicContent.setMusicCode(playInfoBean.musicId);
		musicContent.setMusicName(playInfoBean.musicName);
		NamePair artistNamePair = new NamePair();
		artistNamePair.setName(playInfoBean.singername);
		artistNamePair.setCode(playInfoBean.artistId);
		Vector artistNamePairs = new Vector();
		artistNamePairs.addElement(artistNamePair);
		musicContent.setArtistNamePair(artistNamePairs);

		NamePair albumPair = new NamePair();
		albumPair.setName(playInfoBean.albumname);
		String albumId = String.valueOf(playInfoBean.artistId);
		albumPair.setCode(albumId);
		Vector albumNamePairs = new Vector();
		albumNamePairs.addElement(albumPair);
		musicContent.setAlbumInfos(albumNamePairs);
		musicContent.setAppLyricAddress(playInfoBean.lyricUrl);
		// Duration is read as a long, so null becomes "0".
		musicContent
				.setDuration(String
						.valueOf(playInfoBean.duration == null ? 0L
								: playInfoBean.duration.longValue()));
		musicContent.setExternURL(playInfoBean.adId);
		musicContent.setMusicValidTime(playInfoBean.musicValidateTime);

		UserContentRelation relation = new UserContentRelation();
		relation.setContentCode(playInfoBean.musicId);
		// downtime is a string: null gives 0, and a non-numeric value throws NumberFormatException
		// out of this method.
		int remainTime = playInfoBean.downtime == null ? 0 : Integer
				.parseInt(playInfoBean.downtime);
		relation.setRemainDownLoadTime(remainTime);
		musicContent.setRelation(relation);

		PictureInfo pictureInfo = new PictureInfo();
		pictureInfo.setLargeWapIconURL(playInfoBean.webPicUrl);
		pictureInfo.setMiddleWapIconURL(playInfoBean.middlePicUrl);
		pictureInfo.setSmallWapIconURL(playInfoBean.prePicUrl);
		pictureInfo.setWebIconURL(playInfoBean.picUrl);
		pictureInfo.setxLargeWapIconURL(playInfoBean.largePicUrl);
		musicContent.setPictureInfo(pictureInfo);

		ArrayList<MusicProduct> products = new ArrayList<MusicProduct>();
		if (playInfoBean.productinfo != null) {
			products.addAll(playInfoBean.productinfo);
		}
		Vector productInfos = new Vector();

		Vector<ContentPresent> contentPresentList = new Vector<ContentPresent>();
		for (MusicProduct musicProduct : products) {
			MusicProductInfo productInfo = new MusicProductInfo();
			productInfo.setPrice(musicProduct.getPrice());
			productInfo.setProductCode(musicProduct.getProductid());
			productInfo.setProductName(musicProduct.getProductname());
			productInfo.setRealPrice(musicProduct.getRealprice());

			ArrayList<PresentInfo> presentInfos = new ArrayList<PresentInfo>();
			if (musicProduct.getPresentlist() != null) {
				presentInfos.addAll(musicProduct.getPresentlist());
			}
			Vector<String> provisionCodes = new Vector<String>();
			for (PresentInfo presentInfo : presentInfos) {
				ContentPresent contentPresent = new ContentPresent();
				contentPresent.setMusicCode(playInfoBean.musicId);
				contentPresent.setProvisionCode(presentInfo.getPresentid());

				String musicType = String.valueOf(presentInfo.getPresenttype());
				contentPresent.setMusicType(musicType);
				contentPresentList.addElement(contentPresent);

				productInfo
						.setProductProvisionCode(presentInfo.getPresentid());
				provisionCodes.addElement(presentInfo.getPresentid());
			}
			productInfo.setProvisionCodes(provisionCodes);

			productInfos.addElement(productInfo);
		}
		musicContent.setMusicProductInfos(productInfos);
		musicContent.setContentPresentList(contentPresentList);

		musicPlayInfo.setMusicContent(musicContent);
		musicPlayInfo.setCurQualityType(QualityType.normal);
		musicPlayInfo.setForeignKey(playInfoBean.foreignKey);
		// An empty or null urlType skips setting the URL type; a non-numeric one throws
		// NumberFormatException.
		if (!StringUtils.isEmpty(playInfoBean.urlType)) {
			musicPlayInfo.setCurUrlType(UrlType.get(Integer
					.parseInt(playInfoBean.urlType)));
		}

		musicPlayInfo.setMusicPlayType(MusicPlayType.CACHE);

		// Only the exact string "local" selects a local file; null or any other value, including
		// "Local", is handled as online.
		if ((playInfoBean.playDataType != null)
				&& playInfoBean.playDataType.equals("local")) {
			musicPlayInfo.setIsLocal(true);
			musicPlayInfo.setLocalFilePath(playInfoBean.localPath);
			musicPlayInfo.setLocalType(PlaySourceType.local);
			musicPlayInfo.setPlayDataType(PlayDataType.local);
		} else {
			musicPlayInfo.setPlayDataType(PlayDataType.online);
			musicPlayInfo.setLycUrl(musicContent.getAppLyricAddress());
		}
		return musicPlayInfo;
	}

}
