/*
 * Fills PinyinUtil's shared pinyin list from a raw UTF-8 resource, one entry per line, on whatever
 * thread runs it. It holds the PinyinUtil class lock for the whole load and sets PinyinUtil.loaded
 * only after the file has been read to the end, so PinyinUtil.startInit can start several loaders
 * and still have the file read once.
 */
package com.huawei.musiclogic.tools.util;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class PinyinLoader implements Runnable {
    PinyinLoader() {
    }

    @Override
    public void run() {
        // only one loader fills the shared list at a time
        synchronized (PinyinUtil.class) {
            InputStream inputStream = null;
            // The flag is checked inside the lock, so a loader that waited behind a finished one
            // sees loaded as true and skips straight to the "inited" log.
            if (!PinyinUtil.loaded) {
                long startTime = System.currentTimeMillis();
                // Clearing first drops entries left by an earlier attempt that failed partway, so
                // line positions stay aligned with code-point offsets.
                PinyinUtil.pinyinList.clear();
                BufferedReader reader = null;
                try {
                    inputStream = ((Context) SdkConfig.getInstance().getContext()).getResources().openRawResource(R.raw.pinyin);
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    while (true) {
                        String nextSegment = reader.readLine();
                        if (nextSegment == null) {
                            break;
                        }
                        // keep only the part before the first comma
                        int index = nextSegment.indexOf(44);
                        // A comma at position 0 fails this test, so such a line is stored whole;
                        // for "ni,3" the stored entry is "ni".
                        if (index > 0) {
                            nextSegment = nextSegment.substring(0, index);
                        }
                        PinyinUtil.pinyinList.add(nextSegment);
                    }
                    // This is reached only after a clean read; on either exception loaded stays
                    // false, and the next ensureInit call starts another attempt.
                    PinyinUtil.loaded = true;
                    Logger2.debug("PinyinUtil", new StringBuilder().append("inite cost time: ").append(System.currentTimeMillis() - startTime).toString());
                } catch (FileNotFoundException e) {
                    Logger2.error("PinyinUtil", "pinyin res file not found", e);
                } catch (IOException e) {
                    Logger2.error("PinyinUtil", "init error", e);
                } finally {
                    // Both streams are closed in a single try, so an IOException from
                    // reader.close() skips inputStream.close() and is only logged.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        Logger2.error("PinyinUtil", "init error", e);
                    }
                }
                return;
            }
            Logger2.debug("PinyinUtil", "inited");
        }
    }
}
