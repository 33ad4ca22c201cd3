/*
 * A named playlist that keeps its musics in a MarkList, which also holds the marked (selected)
 * position; adding, removing and navigating are all delegated to that list. The play mode,
 * PLAY_LIST_REPEAT at construction, decides how next and previous are chosen. The get*Music
 * methods use MarkList's mark methods, and the obtain*Music methods use its obtain methods.
 * Switching to shuffle reseeds RandomUtils with the current count and selected position.
 */
package com.huawei.softclient.common.audioplayer.palylist;

import com.huawei.softclient.common.audioplayer.PlayList;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;
import com.huawei.softclient.common.audioplayer.utils.MarkList;
import com.huawei.softclient.common.audioplayer.utils.RandomUtils;

import java.util.List;

/**
 * The type Play list impl.
 * <p/>
 */
public class PlayListImpl implements PlayList {
    private String mName;

    private PlayMode mPlayMode;

    private MarkList mMarkList;

    /**
     * Instantiates a new Play list impl.
     *
     * @param name the name
     */
    public PlayListImpl(String name) {
        mMarkList = new MarkList();
        // New lists start in repeat mode, so getNextMusic falls back to markHead when markNext
        // yields null, until setPlayMode changes the mode.
        mPlayMode = PlayMode.PLAY_LIST_REPEAT;
        mName = name;
        // reset only clears the MarkList; removeAll reuses it and keeps the name and play mode.
        reset();
    }

    @Override
    public int addMusic(Music music) {
        // A null music is reported by returning -1 here, whereas the positional overload and
        // addMusics throw IllegalArgumentException.
        if (music == null) {
            return -1;
        }

        return mMarkList.add(music);
    }

    @Override
    public int addMusic(Music music, int i) {
        if (music == null) {
            throw new IllegalArgumentException(" param is null !");
        }
        return mMarkList.add(i, music);
    }

    @Override
    public int addMusics(List<? extends Music> list) {
        // An empty list is rejected just like null, and PlayListHub.addMusics passes the exception
        // on to its caller.
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException(" param is null or list is empty !");
        }
        LogUtils.debug("PlayListHub addMusics:" + list.size());
        return mMarkList.add(list);
    }

    @Override
    public int getCount() {
        return mMarkList.size();
    }

    @Override
    public List<Music> getFullList() {
        return mMarkList.getFullList();
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * ignoreLoopMode makes SONG_REPEAT and PLAY_LIST_ORDER behave like repeat, wrapping to
     * markHead; shuffle ignores the flag. With the flag false, SONG_REPEAT returns the same marked
     * music, and ORDER returns markNext's result as is, null included.
     */
    public Music getNextMusic(boolean ignoreLoopMode) {
        Music music = null;
        if (PlayMode.PLAY_LIST_SHUFFLE == mPlayMode) {
            music = getRandomNextMusic();
        } else if (ignoreLoopMode || PlayMode.PLAY_LIST_REPEAT == mPlayMode) {
            music = (Music) mMarkList.markNext();
            if (music == null) {
                music = (Music) mMarkList.markHead();
            }
        } else if (PlayMode.SONG_REPEAT == mPlayMode) {
            music = (Music) mMarkList.getMarked();
        } else if (PlayMode.PLAY_LIST_ORDER == mPlayMode) {
            music = (Music) mMarkList.markNext();
        }

        return music;
    }

    /**
     * Unlike getNextMusic, this takes no ignoreLoopMode and has no fallback when the result is
     * null. REPEAT, SONG_REPEAT and ORDER all call obtainNext, so SONG_REPEAT does not return the
     * marked music here.
     */
    public Music obtainNextMusic() {
        Music music = null;
        if (PlayMode.PLAY_LIST_SHUFFLE == mPlayMode) {
            music = obtainRandomNextMusic();
        } else if (PlayMode.PLAY_LIST_REPEAT == mPlayMode) {
            music = (Music) mMarkList.obtainNext();
        } else if (PlayMode.SONG_REPEAT == mPlayMode) {
            music = (Music) mMarkList.obtainNext();
        } else if (PlayMode.PLAY_LIST_ORDER == mPlayMode) {
            music = (Music) mMarkList.obtainNext();
        }

        return music;
    }

    public Music obtainPrevMusic() {
        Music music = null;
        // The shuffle check stands outside the chain below, but the mode can match only one
        // branch, so a shuffle result is never overwritten.
        if (PlayMode.PLAY_LIST_SHUFFLE == mPlayMode) {
            music = obtainRandomPrevMusic();
        }
        if (PlayMode.PLAY_LIST_REPEAT == mPlayMode) {
            music = (Music) mMarkList.obtainPrev();
        } else if (PlayMode.SONG_REPEAT == mPlayMode) {
            music = (Music) mMarkList.obtainPrev();
        } else if (PlayMode.PLAY_LIST_ORDER == mPlayMode) {
            music = (Music) mMarkList.obtainPrev();
        }
        return music;
    }

    @Override
    public PlayMode getPlayMode() {
        return mPlayMode;
    }

    /**
     * In repeat mode, or when ignoreLoopMode is set, a null from markPrev wraps to markEnd.
     * SONG_REPEAT keeps the marked music, and ORDER returns markPrev's result unchanged.
     */
    public Music getPrevMusic(boolean ignoreLoopMode) {
        Music music = null;
        if (PlayMode.PLAY_LIST_SHUFFLE == mPlayMode) {
            music = getRandomNextMusic();
        } else if (ignoreLoopMode || PlayMode.PLAY_LIST_REPEAT == mPlayMode) {
            music = (Music) mMarkList.markPrev();
            if (music == null) {
                music = (Music) mMarkList.markEnd();
            }
        } else if (PlayMode.SONG_REPEAT == mPlayMode) {
            music = (Music) mMarkList.getMarked();
        } else if (PlayMode.PLAY_LIST_ORDER == mPlayMode) {
            music = (Music) mMarkList.markPrev();
        }

        return music;
    }

    @Override
    public Music getSelectedMusic() {
        return (Music) mMarkList.getMarked();
    }

    @Override
    public int getSelectedPos() {
        return mMarkList.getMarkIndex();
    }

    @Override
    public boolean isEmpty() {
        return mMarkList.isEmpty();
    }

    /**
     * Moves the mark to index i through MarkList.mark; unlike removeMusic, no bounds check is done
     * here.
     */
    public Music markSelectedMusic(int i) {
        return (Music) mMarkList.mark(i);
    }

    @Override
    public boolean remove(Music music) {
        // A null music throws instead of returning false, so a false result only means the
        // MarkList did not remove it.
        if (music == null) {
            throw new IllegalArgumentException(" param is null !");
        }
        return mMarkList.remove(music);
    }

    @Override
    public void removeAll() {
        reset();
    }

    @Override
    public Music removeMusic(int i) {
        // Valid indexes run from 0 to size-1. For example, with 3 musics both i = 3 and i = -1
        // throw, with the index and size in the message.
        if (i >= mMarkList.size() || i < 0) {
            throw new IndexOutOfBoundsException(" index =  " + i + "; size = " + mMarkList.size());
        }

        return (Music) mMarkList.remove(i);
    }

    @Override
    public void setPlayMode(PlayMode mode) {
        mPlayMode = mode;
        // RandomUtils is reseeded only when the new mode is shuffle, even if shuffle was already
        // set. Leaving shuffle does not touch it, and musics added later are not passed to it by
        // this class.
        if (mPlayMode == PlayMode.PLAY_LIST_SHUFFLE) {
            RandomUtils.init(getCount(), getSelectedPos());
        }
    }

    @Override
    public String toString() {
        return ": \n name = " + mName + "\n count = " + getCount() + "\n musics = " + mMarkList;
    }

    /**
     * Gets random next music.
     *
     * @return the random next music
     */
    private Music getRandomNextMusic() {
        // Serves both getNextMusic and getPrevMusic in shuffle mode.
        return (Music) mMarkList.markRandom();
    }

    /**
     * Obtain random next music music.
     *
     * @return the music
     */
    private Music obtainRandomNextMusic() {
        return (Music) mMarkList.obtainNextRandom();
    }

    /**
     * Obtain random prev music music.
     *
     * @return the music
     */
    private Music obtainRandomPrevMusic() {
        return (Music) mMarkList.obtainPrevRandom();
    }

    /**
     * Reset.
     */
    private void reset() {
        mMarkList.clear();
    }
}
