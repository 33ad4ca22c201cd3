package com.huawei.softclient.common.audioplayer.lyric;

import com.huawei.softclient.common.audioplayer.utils.CommonUtils;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;
import com.huawei.softclient.common.audioplayer.utils.UTF8Charset;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Description: [Parsing lyrics]
 * 
 */
public class Lyric {
    private static final String COLON = ":";

    /**
     * The sentinels are negative so that they differ from any time built from non-negative minutes
     * and seconds.
     */
    private static final int LYRIC_ID_TAG = -1;

    private static final int LYRIC_NOT_TAG = -2;

    /**
     * This is in the same milliseconds as the time tags, since untimed lines are spaced by
     * dividing it.
     */
    private int mDuration = 0;

    private boolean mHasLyric = false;

    //The lyrics getOffset the amount of time, in milliseconds
    private long mOffset = 0;

    //The id tag information (name of the singer, hit name, etc.) in the lyrics
    private SortedMap<String, String> mIDTags;

    //Characters and lyrics between time tags, i.e. lyrics
    private SortedMap<Integer, String> mTimeTags;

    /**
     * No parameter constructor, not meaningful
     */
    private Lyric() {

    }

    /**
     * Constructor
     * 
     * @param uri
     *            path of the lyrics file
     * @param duration
     *            song total time
     */
    public Lyric(String uri, int duration) {
        mDuration = duration;
        // mDuration must be set first, because parsing a file without time tags divides it among
        // the lines.
        parseLyricFile(uri);
    }

    /**
     * Determine whether the tag text contains a colon
     */
    private static boolean isTag(String tag) {
        // Any bracket content with a colon counts, so ID tags as well as time tags end a lyric
        // text.
        if (tag != null && tag.indexOf(COLON) != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * UTF-8 coding into Unicode
     * 
     * @param buffer
     *            buffer
     * @param start
     *            offset of the first byte to decode
     * @return out String
     */
    public final String bytesToUTF8(byte[] buffer, int start) {
        String utf8 = "utf-8";
        // start skips leading bytes, such as the 3-byte UTF-8 mark.
        ByteBuffer bytbuff = ByteBuffer.wrap(buffer, start, buffer.length - start);
        CharBuffer chbuff = Charset.forName(utf8).decode(bytbuff);
        int charLen = chbuff.length();
        // Only the first charLen chars are used, because the backing array of the decoded buffer
        // can be longer than its content.
        return new String(chbuff.array(), 0, charLen);
    }

    /**
     * Gets all lyrics
     * 
     * @return lyrics value
     */
    public String getAllTimeTagsValue() {
        if (!mHasLyric || mTimeTags.isEmpty()) {
            return null;
        }

        Iterator<Entry<Integer, String>> iter = mTimeTags.entrySet().iterator();
        StringBuilder lrc = new StringBuilder();
        while (iter.hasNext()) {
            Entry<Integer, String> entry = iter.next();
            String value = entry.getValue();
            // Values keep any line breaks that followed them, so only carriage returns are
            // stripped. Lines are joined in ascending time.
            lrc.append(value.replaceAll("\r", ""));
        }
        return lrc.toString();
    }

    /**
     * Gets the lyrics line at a row index
     * 
     * @param currentLine
     *            the 1-based line index
     * @return start time and text of that line, or of the first line if not found
     */
    public SortedMap<Integer, String> getLRCByIndex(int currentLine) {
        // An index past the last line gives null rather than a fallback.
        if (!mHasLyric || mTimeTags.isEmpty() || currentLine > mTimeTags.size()) {
            return null;
        }
        Iterator<Entry<Integer, String>> iter = mTimeTags.entrySet().iterator();
        SortedMap<Integer, String> lrcTimeTagMap = new TreeMap<Integer, String>();
        int startTime = 0;
        int lineNumber = 0;
        String lrc = "";
        while (iter.hasNext()) {
            Entry<Integer, String> entry = iter.next();
            lineNumber++;
            if (lineNumber == currentLine) {
                startTime = entry.getKey();
                lrc = entry.getValue();
                break;
            }
        }
        // A zero start time means no line matched, including a currentLine of 0 or less, so the
        // first line is returned instead.
        if (startTime != 0) {
            lrcTimeTagMap.put(startTime, lrc);
        } else {
            int firstTime = mTimeTags.firstKey();
            lrcTimeTagMap.put(firstTime, mTimeTags.get(firstTime));
        }
        return lrcTimeTagMap;
    }

    /**
     * Gets the lyrics row index
     * 
     * @param time
     *            the current time
     * @return Lyrics line index
     */
    public int getLRCIndex(long time) {
        if (!mHasLyric || mTimeTags.isEmpty()) {
            return -1;
        }

        //Count the lines that have already started
        Iterator<Entry<Integer, String>> iter = mTimeTags.entrySet().iterator();
        int index = 0;
        while (iter.hasNext()) {
            Entry<Integer, String> entry = iter.next();
            // A positive offset makes lines count as started earlier.
            if (entry.getKey() > mOffset + time) {
                break;
            }
            // This counts the lines already started, so the result is 0 before the first line. It
            // matches the 1-based index of getLRCByIndex. For example, keys 0, 5000 and 9000 with
            // time 6000 give 2.
            index++;
        }
        return index;
    }

    /**
     * Gets the current lyrics line
     * 
     * @param time
     *            the current time
     * @return start time and text of the current line
     */
    public SortedMap<Integer, String> getLRCInTime(long time) {

        if (!mHasLyric || mTimeTags.isEmpty()) {
            return null;
        }

        int startTime = 0;
        String tagValue = "";
        Iterator<Entry<Integer, String>> iter = mTimeTags.entrySet().iterator();
        SortedMap<Integer, String> lrcTimeTagMap = new TreeMap<Integer, String>();

        while (iter.hasNext()) {
            Entry<Integer, String> entry = iter.next();
            Integer entryKey = entry.getKey();
            if (entryKey > mOffset + time) {
                break;
            }
            startTime = entryKey;
            tagValue = entry.getValue();
        }
        // Before the first line starts, the first line is still returned.
        if (startTime != 0) {
            lrcTimeTagMap.put(startTime, tagValue);
        } else {
            int firstTime = mTimeTags.firstKey();
            lrcTimeTagMap.put(firstTime, mTimeTags.get(firstTime));
        }
        return lrcTimeTagMap;
    }

    /**
     * Gets the next line displayed position
     * 
     * @param time
     *            Current time
     * @return Time
     */
    public int getNextLyricTime(int time) {
        if (!mHasLyric || mTimeTags.isEmpty()) {
            return -1;
        }

        int index = -1;
        Iterator<Entry<Integer, String>> iter = mTimeTags.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Integer, String> entry = iter.next();
            Integer entryKey = entry.getKey();
            index = entryKey;
            // This returns the first start time after time, without mOffset. When no line is later
            // it returns the last start time. For example, keys 0, 5000 and 9000 give 9000 for a
            // time of 5000 and also for 9500.
            if (entryKey > time) {
                break;
            }
        }
        return index;
    }

    /**
     * Gets the time stamp of deviant
     * 
     * @return Off value (in milliseconds)
     */
    public synchronized long getOffset() {
        return mOffset;
    }

    /**
     * Whether there is lyrics
     * 
     * @return Whether there is lyrics
     */
    public boolean hasLyric() {
        return mHasLyric;
    }

    /**
     * Reset the lyric deviation
     * 
     */
    public synchronized void resetOffset() {
        // This restores the offset given by the file's offset tag, or 0 if there is none.
        mOffset = getLyricOffset();
    }

    /**
     * Adjust the deviation
     * 
     */
    public synchronized void setOffset(int value) {
        // Without lyrics the adjustment is ignored. Otherwise it adds to the current offset.
        if (mHasLyric) {
            mOffset += value;
        }
    }

    /**
     * Gets the byte array into a string
     * 
     * @param buffer
     *            byte array
     * @param littleEndian
     *            Little endian mode
     * @return Returns the string parsed from the passed-in byte array for UTF-16
     */
    private String byteArrayToString(byte[] buffer, boolean littleEndian) {
        String out = null;
        if (buffer != null) {
            // The first two bytes are the byte order mark, so char k comes from bytes 2k+2 and
            // 2k+3. For example, 6 bytes give 2 chars.
            char[] chars = new char[buffer.length / 2 - 1];
            int i = 0;
            if (littleEndian) {
                i = 2;
                for (; i + 1 < buffer.length;) {
                    int a0 = buffer[i] & 0xFF;
                    int a1 = buffer[i + 1] & 0xFF;
                    // In little-endian order the second byte of each pair is the high byte.
                    chars[i / 2 - 1] = (char) ((a1 << 8 | a0) & 0xFFFF);
                    i += 2;
                }
            } else {
                i = 2;
                for (; i + 1 < buffer.length;) {
                    int a0 = buffer[i] & 0xFF;
                    int a1 = buffer[i + 1] & 0xFF;
                    // In big-endian order the first byte of each pair is the high byte.
                    chars[i / 2 - 1] = (char) ((a0 << 8 | a1) & 0xFFFF);
                    i += 2;
                }
            }
            out = new String(chars);
        }
        return out;
    }

    /**
     * Gets the time stamp of offset
     * 
     * @return the offset value (in milliseconds)
     */
    private int getLyricOffset() {
        if (mHasLyric && !mIDTags.isEmpty()) {
            String offsetStr = mIDTags.get("offset");
            if (offsetStr != null && !"".equals(offsetStr)) {
                // A non-numeric offset value is ignored and gives 0.
                try {
                    return Integer.parseInt(offsetStr);
                } catch (NumberFormatException e) {
                    LogUtils.error("Lyric getLyricOffset", e);
                }
            }
        }
        return 0;
    }

    /**
     * Parse lyrics
     * 
     * @param lyric
     *            LRC lyrics as a string
     */
    private void parseLyric(String lyric) {
        boolean hasContent = false;
        if (lyric == null || lyric.length() == 0) {
            lyric = "";
        }
        String temp = lyric;
        //Stores parsing out timestamp, there may be followed by a timestamp, corresponding to the same
        List<Integer> groupTimeList = new ArrayList<Integer>();
        try {
            //Parsing are all time, uniformly into the mTimeTags (Integer, String) pair list
            while (temp != null) {
                int len = temp.length();

                //Finding [
                int start = temp.indexOf("[");

                //find]
                int end = temp.indexOf("]");

                String centent = null;
                if (start != -1) {
                    //The left half of [, there is, the right also has,]
                    if (end <= len && start + 1 <= len && start + 1 <= end) {
                        //Take out the contents of [, not containing brackets
                        centent = temp.substring(start + 1, end);
                        //Time parsing contents
                        int parseContent = segmentProcess(centent);
                        // Only real times are collected. ID tags were already stored in mIDTags by
                        // segmentProcess, and colon-less brackets are ignored.
                        if (parseContent != LYRIC_NOT_TAG && parseContent != LYRIC_ID_TAG) {
                            hasContent = true;
                            //Added to the time stamp list
                            groupTimeList.add(parseContent);
                        }
                    } else {
                        break;
                    }
                }
                // The lyric text runs from this ']' to the next bracket whose content contains a
                // colon. Brackets without a colon stay inside the text.
                if (end > -1) {
                    //Remove the characters to the right of]
                    temp = temp.substring(end + 1, temp.length());
                    //Gets the next time label]
                    int timeTagPos = temp.indexOf("[");
                    if (timeTagPos > -1) {
                        //Look for the next tag after the current one
                        while (timeTagPos > -1) {
                            //get the next]
                            int endPos = temp.indexOf("]", timeTagPos);
                            if (endPos > -1) {
                                String temStr = temp.substring(timeTagPos + 1, endPos);
                                if (isTag(temStr)) {
                                    //It is a tag, the lyric text is what precedes it
                                    centent = temp.substring(0, timeTagPos);
                                    break;
                                }
                                //Otherwise, continue to look]
                                timeTagPos = temp.indexOf("[", endPos);
                            } else {
                                centent = temp;
                                break;
                            }
                        }
                        if (timeTagPos == -1) {
                            centent = temp;
                        }
                    } else {
                        centent = temp;
                    }
                } else {
                    break;
                }
                // An empty text means the tag was directly followed by another time tag, so the
                // times keep collecting until text appears. For example, "[00:01.00][00:05.00]hi"
                // stores "hi" under both 1000 and 5000. A repeated time overwrites the earlier
                // line.
                if (!centent.equals("")) {
                    int listSize = groupTimeList.size();
                    for (int i = 0;i < listSize;i++) {
                        mTimeTags.put(groupTimeList.get(i), centent);
                    }
                    groupTimeList.clear();
                }
            }
            // If no time tag was found, the file is treated as plain lines without timing.
            if (!hasContent) {
                List<String> strList = new ArrayList<String>();
                //Takes out the part of the lyrics
                while (lyric != null) {

                    //Find the end symbol
                    int endPos = lyric.indexOf("\n");
                    if (endPos > -1) {
                        //Take the contents of this line, suffixed with the end symbol
                        String tempStr = lyric.substring(0, endPos);
                        // Each line gets "\n" back, including the last line, which had none.
                        strList.add(tempStr + "\n");
                        //Gets the contents of the next line, pay attention to contain the \n character
                        lyric = lyric.substring(endPos + 1, lyric.length());
                    } else {
                        if (lyric.length() > 0) {
                            //The rule can not be found, the content of the row
                            strList.add(lyric + "\n");
                        }
                        break;
                    }
                }
                //The lyrics will delete the time tag row added in the previous step
                for (int i = 0;i < strList.size();i++) {
                    String element = strList.get(i);
                    //Get the index of the left time tag
                    int timeStartPos = element.indexOf("[");
                    //Get the index of the right time label
                    int timeEnd = element.indexOf("]");
                    if (timeStartPos > -1 && timeEnd > timeStartPos) {
                        String time = element.substring(timeStartPos + 1, timeEnd);
                        if (time != null) {
                            int index = time.indexOf(":");
                            if (index != -1) {
                                String tag = time.substring(0, index);
                                if (tag.equals("ar") || tag.equals("ti") || tag.equals("al") || tag.equals("by")
                                        || tag.equals("offset")) {
                                    strList.remove(i);
                                    // Step back so that the element shifted into slot i is not
                                    // skipped.
                                    i--;
                                }
                            }
                        }
                    }
                }

                //Spread the lines evenly over the song duration
                int listSize = strList.size();
                int time = 0;

                int step = 0;
                if (strList.isEmpty()) {
                    step = 0;
                } else {
                    // The lines are spread evenly over the duration. For example, 60000 ms and 4
                    // lines give the times 0, 15000, 30000 and 45000. If the duration is smaller
                    // than the line count, or zero, the step is 0, every line gets key 0, and only
                    // the last line survives.
                    step = mDuration / listSize;
                }
                for (int i = 0;i < listSize;i++) {
                    mTimeTags.put(time, strList.get(i));
                    time += step;
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing here. Lines already put into mTimeTags are kept, and
            // mHasLyric stays true.
            LogUtils.error("Lyric parseLyric", e);
        }
    }

    /**
     * Parsing lyrics
     * 
     * @param path
     *            file path
     */
    private void parseLyricFile(String path) {
        if (path == null) {
            mHasLyric = false;
            return;
        }
        File lyricFile = new File(path);
        if (!lyricFile.exists() || lyricFile.length() == 0) {
            mHasLyric = false;
            return;
        }
        // mHasLyric is the only guard for the maps. They are created only past this point, so
        // every reader must test mHasLyric before touching mIDTags or mTimeTags.
        mHasLyric = true;
        mIDTags = new TreeMap<String, String>();
        mTimeTags = new TreeMap<Integer, String>();
        BufferedInputStream bufferIn = null;
        String lyric = null;
        int lent = (int) lyricFile.length();
        byte[] buffer = new byte[lent];
        try {
            bufferIn = new BufferedInputStream(new FileInputStream(lyricFile));
            bufferIn.read(buffer, 0, lent);
        } catch (IOException e) {
            LogUtils.error("Lyric parseLyricFile", e);
        } finally {
            if (bufferIn != null) {
                try {
                    bufferIn.close();
                } catch (IOException e) {
                    LogUtils.error("Lyric parseLyricFile", e);
                }
            }
        }
        try {
            // Each byte order mark is recognised only when at least one byte follows it. A file
            // holding just the mark is passed to the last branch.
            if (buffer.length > 3 && buffer[0] == (byte) 0xEF && buffer[1] == (byte) 0xBB && buffer[2] == (byte) 0xBF) {
                // UTF-8 with byte order mark
                lyric = bytesToUTF8(buffer, 3);
            } else if (buffer.length > 2 && buffer[0] == (byte) 0xFE && buffer[1] == (byte) 0xFF) {
                // UTF-16 Big-endian
                lyric = byteArrayToString(buffer, false);
            } else if (buffer.length > 2 && buffer[0] == (byte) 0xFF && buffer[1] == (byte) 0xFE) {
                // UTF-16 Little-endian
                lyric = byteArrayToString(buffer, true);
            } else {
                UTF8Charset utf = new UTF8Charset(buffer);
                // When getCharset(0) returns null the bytes are decoded as GBK. Otherwise they are
                // decoded as UTF-8 from byte 0.
                if (utf.getCharset(0) == null) {
                    lyric = new String(buffer, "GBK");
                } else {
                    lyric = bytesToUTF8(buffer, 0);
                }
            }
            parseLyric(lyric);
        } catch (UnsupportedEncodingException e) {
            LogUtils.error("Lyric parseLyricFile", e);
        }
        // The offset tag is read only after parsing has filled mIDTags.
        mOffset = getLyricOffset();

    }

    /**
     * Converts the fractional part of a time tag into milliseconds. The first digit counts hundreds of
     * milliseconds, the next tens and so on, so ".52" is read as 520 ms.
     * 
     * @param millisecondS
     *            digits after the decimal point
     * @return milliseconds, or 0 if the text is not numeric
     * 
     */
    private int parseMillisecond(String millisecondS) {
        int total = 0;
        if (CommonUtils.isNumericString(millisecondS)) {
            int len = millisecondS.length();
            for (int i = 0;i < len;i++) {
                String tmp = millisecondS.substring(i, i + 1);
                int off = i;
                double base = Math.pow(10, off);
                // Digit i is worth 100 / 10^i ms. The compound assignment truncates to int at each
                // step, so "5234" gives 523.
                double cell = 100 / base;
                int tmpNumber = Integer.parseInt(tmp, 10);
                total += tmpNumber * cell;
            }
        }
        return total;
    }

    /**
     * Deal with one piece of tag contents
     * 
     * @param centent
     *            a time label in the data
     * @return time in milliseconds, LYRIC_ID_TAG or LYRIC_NOT_TAG
     */
    private int segmentProcess(String centent) {
        int time = LYRIC_NOT_TAG;
        if (centent != null) {
            // Split the tag into key and value at the colon
            int pos = centent.indexOf(COLON);
            if (pos != -1) {
                //Cut to the tag text
                String keyStr = centent.substring(0, pos);

                //Cut to the label
                String valueStr = centent.substring(pos + 1, centent.length());

                //Determining whether the ID tags
                if (keyStr.equals("ar") || keyStr.equals("ti") || keyStr.equals("al") || keyStr.equals("by")
                        || keyStr.equals("offset")) {
                    mIDTags.put(keyStr, valueStr);
                    time = LYRIC_ID_TAG;
                } else {
                    boolean numBool = CommonUtils.isNumericString(keyStr);
                    //Determine whether the time tag, if is the time tag, save the time tag
                    if (!numBool) {
                        // A colon tag with a non-numeric key that is not a known ID tag is skipped
                        // without being stored.
                        return LYRIC_ID_TAG;
                    } else {
                        //Gets the time tag value
                        time = Integer.parseInt(keyStr) * 60 * 1000;
                        int index = valueStr.indexOf(".");
                        if (index > -1) {
                            String secondStr = valueStr.substring(0, index);
                            time += Integer.parseInt(secondStr) * 1000;
                            String poStr = valueStr.substring(index + 1, valueStr.length());
                            int milltime = parseMillisecond(poStr);
                            time += milltime;
                        } else {
                            time += Integer.parseInt(valueStr) * 1000;
                        }
                    }
                }
            }

        }
        return time;
    }
}
