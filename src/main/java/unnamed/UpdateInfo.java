/*
 * Gson model of the update-check data; each field is filled from the JSON key in its
 * SerializedName annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("appversion")
    private String appVersion;

    @SerializedName("versioncode")
    private int versionCode;

    /**
     * Picks the updater in UpdaterFactory: 1 gives the forced handler, 2 the background one, any
     * other value none.
     */
    @SerializedName("type")
    private int type;

    /**
     * 文件url
     */
    @SerializedName("url")
    private String url;

    /**
     * 文件MD5
     */
    @SerializedName("md5")
    private String md5;

    /**
     * 文件大小
     */
    @SerializedName("filesize")
    private int fileSize;

    /**
     * 新版本信息
     */
    @SerializedName("description")
    private String description;

    /**
     * Compared as a string with the installed version name, so any difference, not only a higher
     * one, starts an updater.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Used both as the download source and, through FileHelper, to derive the local cache file.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Trimmed and compared case-insensitively with the downloaded file's MD5; a blank value blocks
     * installation.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
