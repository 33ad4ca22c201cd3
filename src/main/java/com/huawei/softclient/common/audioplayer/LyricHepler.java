/*
 * Builds a Lyric from a Music's lyric path and duration, returning null when the Music is null.
 */
package com.huawei.softclient.common.audioplayer;

import com.huawei.softclient.common.audioplayer.lyric.Lyric;
import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 得到歌词管理器<br>
 */
public final class LyricHepler {
	private LyricHepler(){
		
	}
	

	/**
	 * 根据传入的音乐生成歌词管理器
	 * @return 音乐为null时返回null
	 */
	public static Lyric getLyric(Music music){
		return music==null?null:new Lyric(music.getLycPath(),music.getDuration());
		
	}

}
