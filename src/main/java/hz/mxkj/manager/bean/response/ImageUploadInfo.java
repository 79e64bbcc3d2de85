/*
 * Holds a single md5 string, which is "" until set.
 */
package hz.mxkj.manager.bean.response;

public class ImageUploadInfo {
    private String md5 = "";

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
