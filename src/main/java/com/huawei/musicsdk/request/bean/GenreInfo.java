/*
 * Reads a genre's ID, name and an optional nested picture from a JsonObject. packJson returns
 * null, so the bean is only filled from JSON. It also carries a standalone main that reformats a
 * fixed timestamp string and prints it.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GenreInfo extends JsonBean {
    private String genreID;
    private String genreName;
    private PictureInfo pictureInfo;

    public static void main(String[] args) {
        long timeStamp = System.currentTimeMillis();

        String nowTime = null;
        try {
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The 14-character string is parsed against the compact pattern and then printed in
            // the yyyy-MM-dd HH:mm form; a ParseException is printed instead of thrown.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse("14745206419000");
            nowTime = displayFormat.format(date);
            System.out.println(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getGenreID() {
        return this.genreID;
    }

    public String getGenreName() {
        return this.genreName;
    }

    public PictureInfo getPictureInfo() {
        return this.pictureInfo;
    }

    @Override
    public JsonObject packJson() {
        return null;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        if (jb == null) {
            return;
        }

        if (jb.has("genreID")) {
            this.genreID = jb.getString("genreID");
        }
        if (jb.has("genreName")) {
            this.genreName = jb.getString("genreName");
        }
        // A fresh PictureInfo is built whenever the key is present, replacing any earlier one, and
        // the nested object is handed to its own parseJson.
        if (jb.has("pictureInfo")) {
            JsonObject json = jb.getJsonObject("pictureInfo");
            this.pictureInfo = new PictureInfo();
            this.pictureInfo.parseJson(json);
        }
    }

    public void setGenreID(String genreID) {
        this.genreID = genreID;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    @Override
    public String toString() {
        return "QueryGenreInfoRsp [genreID=" + this.genreID + ", genreName=" +
                this.genreName +
                ", pictureInfo=" + this.pictureInfo + "]";
    }
}
