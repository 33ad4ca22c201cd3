/*
 * Holds the flat list of local songs and derives album, singer and folder lists from it, then
 * sorts each list and buckets it by the first character of a sort key for index-style display.
 * Callers set the song list and run extractAlbumAndSinger and extractFolders to fill the derived
 * lists. Only then should they call the matching group method, since each group method sorts and
 * walks its list without a null check. Songs, albums and singers are ordered by compareTitle with
 * a locale collator, while folders are ordered by upper-cased pinyin of their names. Group labels
 * are recorded in the order they are first met in the sorted list.
 */
package com.huawei.musiclogic.model.mymusic;

import android.text.TextUtils;

import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.huawei.musiclogic.tools.util.PinyinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalMusicQueryResult {

    /**
     * Collator for the default locale, shared by every compareTitle call and used as a
     * Comparator<Object> on two String sort keys.
     */
    private static final Comparator<Object> TITLE_CMP = Collator.getInstance();

    private List<LocalMusicData> allLocalMusicData;

    private List<LocalAlbumData> localAlbums;

    private List<LocalSingerData> localSingers;

    private List<LocalFolderData> localFolders;

    /**
     * Sorts in place by album name, passing the album id along so compareTitle can build each sort
     * key.
     */
    private static void sortAlbums(List<LocalAlbumData> localAlbums) {
        Collections.sort(localAlbums, new Comparator<LocalAlbumData>() {
            public int compare(LocalAlbumData src, LocalAlbumData dest) {
                return compareTitle(src.getAlbumName(), src.getAlbumId(), dest.getAlbumName(),
                        dest.getAlbumId());
            }
        });
    }

    /**
     * Sorts in place by singer name, passing the singer id along to compareTitle.
     */
    private static void sortSingers(List<LocalSingerData> localSingers) {
        Collections.sort(localSingers, new Comparator<LocalSingerData>() {
            public int compare(LocalSingerData src, LocalSingerData dest) {
                return compareTitle(src.getSingerName(), src.getSingerId(), dest.getSingerName(),
                        dest.getSingerId());
            }
        });
    }

    private static void sortFolders(List<LocalFolderData> localFolders) {
        Collections.sort(localFolders, new Comparator<LocalFolderData>() {
            public int compare(LocalFolderData src, LocalFolderData dest) {
                String srcFolderName = src.getFolderName();
                String destFolderName = dest.getFolderName();
                // Null folder names count as empty, so the pinyin conversion and compareTo below
                // always get a string.
                destFolderName = destFolderName == null ? "" : destFolderName;
                srcFolderName = srcFolderName == null ? "" : srcFolderName;
                String p1 = PinyinUtil.toPinyin(srcFolderName).toUpperCase(Locale.ROOT);
                String p2 = PinyinUtil.toPinyin(destFolderName).toUpperCase(Locale.ROOT);
                // Plain String.compareTo on upper-cased pinyin, so order follows UTF-16 code units
                // rather than the collator used for songs, albums and singers; names whose pinyin
                // upper-cases to the same text compare as equal.
                return p1.compareTo(p2);
            }
        });
    }

    /**
     * 根据title和localId进行比较
     *
     * @param srcStr   参与比较的字符串1
     * @param srcId    参与比较的ID1
     * @param destStr  参与比较的字符串2
     * @param destId   参与比较的ID2
     * @return 负数:小于 0:等于 正数:大于
     */
    static int compareTitle(String srcStr, String srcId, String destStr, String destId) {
        // Both keys come from LocalMusicLoader.getSortKey, which receives the id as well as the
        // text.
        String key1 = LocalMusicLoader.getSortKey(srcStr, srcId);
        String key2 = LocalMusicLoader.getSortKey(destStr, destId);
        // Keys beginning with '#' always sort after keys that do not, whatever the collator says;
        // for example '#x' against 'A' gives 1, and 'A' against '#x' gives -1.
        if (key1.startsWith("#") && !key2.startsWith("#")) {
            return 1;
        } else if (!key1.startsWith("#") && key2.startsWith("#")) {
            return -1;
        }

        // Reached only when both keys or neither key starts with '#', so the collator decides.
        return TITLE_CMP.compare(key1, key2);
    }

    /**
     * Groups non-offline songs by the directory part of their path, appending one LocalFolderData
     * per distinct directory to localFolders in first-seen order; a null song list leaves
     * everything unchanged.
     */
    public void extractFolders() {
        if (allLocalMusicData == null) {
            return;
        }
        if (localFolders == null) {
            localFolders = new ArrayList<>();
        }

        Map<String, LocalFolderData> map = new HashMap<>();
        for (LocalMusicData localMusic : allLocalMusicData) {
            if (localMusic == null ||
                    localMusic.getLocalType() == LocalMusicData.LocalType.offline) {
                continue;
            }
            String songPath = localMusic.getSongPath();
            // A path with no '/' has no directory part, so that song joins no folder.
            if (TextUtils.isEmpty(songPath) || songPath.indexOf("/") == -1) {
                continue;
            }
            // Worked example: '/sdcard/Music/a.mp3' gives key '/sdcard/Music', folder name 'Music'
            // and folder path '/sdcard'.
            String key = songPath.substring(0, songPath.lastIndexOf("/"));
            String folderName = key.substring(key.lastIndexOf("/") + 1, key.length());
            LocalFolderData folderData = map.get(key);
            if (folderData == null) {
                folderData = new LocalFolderData();
                map.put(key, folderData);
                folderData.setFolderName(folderName);
                // Math.max keeps the end index at 0 when the key holds no '/'; for example
                // 'Music/a.mp3' gives key 'Music', name 'Music' and an empty path instead of a
                // negative index.
                folderData.setFolderPath(key.substring(0, Math.max(key.lastIndexOf("/"), 0)));
                localFolders.add(folderData);
            }
            folderData.getMusics().add(localMusic);
        }
    }

    /**
     * Buckets every non-null song into albums and singers keyed by generatePk of id and name,
     * creating each bucket from the first song that reaches it; offline songs are included here,
     * unlike in extractFolders.
     */
    public void extractAlbumAndSinger() {
        if (allLocalMusicData == null) {
            return;
        }
        if (localAlbums == null) {
            localAlbums = new ArrayList<>();
        }
        if (localSingers == null) {
            localSingers = new ArrayList<>();
        }
        Map<String, LocalAlbumData> amblums = new HashMap<>();
        Map<String, LocalSingerData> singers = new HashMap<>();

        for (LocalMusicData localMusic : allLocalMusicData) {
            if (localMusic == null) {
                continue;
            }
            String albumId = localMusic.getAlbumId();
            String albumName = localMusic.getAlbumName();
            String pk = LocalAlbumData.generatePk(albumId, albumName);
            LocalAlbumData alData = amblums.get(pk);
            if (alData == null) {
                // The first song seen for an album is handed to the album factory together with
                // its id and name.
                alData = LocalAlbumData.defaultAlbumForLocalMusic(albumId, albumName, localMusic);
                amblums.put(pk, alData);
                localAlbums.add(alData);
            }
            alData.getMusics().add(localMusic);

            String singerId = localMusic.getArtistId();
            String singerName = localMusic.getArtistName();
            String singerPk = LocalSingerData.generatePk(singerId, singerName);
            LocalSingerData singerData = singers.get(singerPk);
            if (singerData == null) {
                singerData = LocalSingerData.defaultLocalSinger(singerId, singerName);
                singers.put(singerPk, singerData);
                localSingers.add(singerData);
            }
            singerData.getMusics().add(localMusic);
        }
    }

    public List<LocalMusicData> getAllLocalMusicData() {
        return allLocalMusicData;
    }

    public List<LocalAlbumData> getLocalAlbums() {
        return localAlbums;
    }

    public List<LocalSingerData> getLocalSingers() {
        return localSingers;
    }

    public List<LocalFolderData> getLocalFolders() {
        return localFolders;
    }

    public void setAllLocalMusicData(List<LocalMusicData> allLocalMusicData) {
        this.allLocalMusicData = allLocalMusicData;
    }

    /**
     * Sorts allLocalMusicData in place, so the list reference stored by setAllLocalMusicData is
     * reordered as well; the list must be non-null.
     */
    public void sortMusicDataByTitle() {
        Comparator<LocalMusicData> cmp = new Comparator<LocalMusicData>() {
            public int compare(LocalMusicData src, LocalMusicData dest) {
                return compareTitle(src.getTitle(), src.getLocalMusicId(), dest.getTitle(),
                        dest.getLocalMusicId());
            }
        };
        Collections.sort(allLocalMusicData, cmp);
    }

    /**
     * Songs are sorted first so that the label list and each bucket come out in compareTitle
     * order; a '#' label, if present, therefore lands last.
     */
    public MusicGroupList groupMusicByFirstChar() {
        sortMusicDataByTitle();
        MusicGroupList musicGroupList = new MusicGroupList();
        for (LocalMusicData localMusic : allLocalMusicData) {
            if (localMusic == null) {
                continue;
            }
            // charAt(0) needs a non-empty sort key, and its first character becomes the bucket
            // label.
            String firstChar = String
                    .valueOf(LocalMusicLoader.getSortKey(localMusic.getTitle(), localMusic.getLocalMusicId()).charAt(0));
            List<String> keyList = musicGroupList.getGroupKey();
            // The contains check keeps each label once while preserving first-seen order, at the
            // cost of a linear scan per item.
            if (!keyList.contains(firstChar)) {
                keyList.add(firstChar);
            }
            Map<String, List<LocalMusicData>> maps = musicGroupList.getGroupDatas();
            List<LocalMusicData> musics = maps.get(firstChar);
            if (musics == null) {
                musics = new ArrayList<>();
                maps.put(firstChar, musics);
            }
            musics.add(localMusic);
        }
        return musicGroupList;
    }

    /**
     * Needs localAlbums filled by extractAlbumAndSinger first, then buckets albums the same way
     * groupMusicByFirstChar buckets songs.
     */
    public AlbumGroupList groupAlbumByFirstChar() {
        sortAlbums(localAlbums);
        AlbumGroupList albumGroupList = new AlbumGroupList();
        for (LocalAlbumData localAlbumData : localAlbums) {
            if (localAlbumData == null) {
                continue;
            }
            String firstChar = String
                    .valueOf(LocalMusicLoader.getSortKey(localAlbumData.getAlbumName(), localAlbumData.getAlbumId()).charAt(0));
            List<String> keyList = albumGroupList.getGroupKey();
            if (!keyList.contains(firstChar)) {
                keyList.add(firstChar);
            }
            Map<String, List<LocalAlbumData>> maps = albumGroupList.getGroupDatas();
            List<LocalAlbumData> musics = maps.get(firstChar);
            if (musics == null) {
                musics = new ArrayList<>();
                maps.put(firstChar, musics);
            }
            musics.add(localAlbumData);
        }
        return albumGroupList;
    }

    /**
     * Needs localSingers filled by extractAlbumAndSinger first, then buckets singers by the first
     * character of their sort key.
     */
    public SingerGroupList groupSingerByFirstChar() {
        sortSingers(localSingers);
        SingerGroupList singerGroupList = new SingerGroupList();
        for (LocalSingerData localSinger : localSingers) {
            if (localSinger == null) {
                continue;
            }
            String firstChar = String
                    .valueOf(LocalMusicLoader.getSortKey(localSinger.getSingerName(), localSinger.getSingerId()).charAt(0));
            List<String> keyList = singerGroupList.getGroupKey();
            if (!keyList.contains(firstChar)) {
                keyList.add(firstChar);
            }
            Map<String, List<LocalSingerData>> maps = singerGroupList.getGroupDatas();
            List<LocalSingerData> musics = maps.get(firstChar);
            if (musics == null) {
                musics = new ArrayList<>();
                maps.put(firstChar, musics);
            }
            musics.add(localSinger);
        }
        return singerGroupList;
    }

    /**
     * Needs extractFolders first; folders are ordered by pinyin but labelled from getSortKey with
     * a null id, so label order follows the pinyin order rather than compareTitle.
     */
    public FolderGroupList groupFolderByFirstChar() {
        sortFolders(localFolders);
        FolderGroupList folderGroupList = new FolderGroupList();
        for (LocalFolderData localFolder : localFolders) {
            if (localFolder == null) {
                continue;
            }
            String firstChar = String
                    .valueOf(LocalMusicLoader.getSortKey(localFolder.getFolderName(), null).charAt(0));
            List<String> keyList = folderGroupList.getGroupKey();
            if (!keyList.contains(firstChar)) {
                keyList.add(firstChar);
            }
            Map<String, List<LocalFolderData>> maps = folderGroupList.getGroupDatas();
            List<LocalFolderData> musics = maps.get(firstChar);
            if (musics == null) {
                musics = new ArrayList<>();
                maps.put(firstChar, musics);
            }
            musics.add(localFolder);
        }
        return folderGroupList;
    }
}
