/*
 * Describes one stored file by a code, a size held as a long, a type and a quality type, and
 * converts them to and from a JsonObject. Unlike the null-checked beans, packJson always writes
 * all four keys. Unset numeric fields are primitives, so they go out as 0.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class FileContent extends JsonBean {
    private String fileCode;

    private long fileSize;

    private int fileType;

    private int qualityType;

    public String getFileCode() {
        return this.fileCode;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public int getFileType() {
        return this.fileType;
    }

    public int getQualityType() {
        return this.qualityType;
    }

    @Override
    public JsonObject packJson()
            throws JsonException {
        JsonObject jb = new JsonObject();

        // The keys written here use the same names parseJson reads, so a packed object can be
        // parsed back by this class.
        jb.put("fileCode", this.fileCode);
        jb.put("fileSize", this.fileSize);
        jb.put("fileType", this.fileType);
        jb.put("qualityType", this.qualityType);

        return jb;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        // A null object, or any absent key below, leaves the matching field unchanged.
        if (jb == null) {
            return;
        }

        if (jb.has("fileCode")) {
            this.fileCode = jb.getString("fileCode");
        }
        if (jb.has("fileSize")) {
            // fileSize is read as a long, so sizes beyond the int range are kept; fileType and
            // qualityType are read as ints.
            this.fileSize = jb.getLong("fileSize");
        }
        if (jb.has("fileType")) {
            this.fileType = jb.getInt("fileType");
        }
        if (jb.has("qualityType")) {
            this.qualityType = jb.getInt("qualityType");
        }
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    @Override
    public String toString() {
        return "FileContent [fileCode=" + this.fileCode + ", fileSize=" + this.fileSize + ", fileType=" + this.fileType + ", qualityType=" + this.qualityType + "]";
    }
}
