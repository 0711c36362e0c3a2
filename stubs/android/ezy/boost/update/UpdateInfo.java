// Stand-in for ezy update's UpdateInfo: the description of an available update.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public String updateContent;
    public int versionCode;
    public String versionName;
    public String url;
    public String md5;
    public long size;
    public boolean isForce;
    public boolean isSilent;
    public boolean isIgnorable;
}
