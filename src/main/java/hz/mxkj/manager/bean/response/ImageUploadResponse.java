/*
 * Groups a String ret with an ImageUploadError and an ImageUploadInfo, each started non-null as an
 * empty string or a freshly built object. No method here links ret to error or info, and the
 * constructor or setters replace each part by reference.
 */
package hz.mxkj.manager.bean.response;

public class ImageUploadResponse {
    private String ret="";
    private ImageUploadError error=new ImageUploadError();
    private ImageUploadInfo info=new ImageUploadInfo();

    public ImageUploadResponse() {
    }

    public ImageUploadResponse(String ret, ImageUploadError error, ImageUploadInfo info) {
        this.ret = ret;
        this.error = error;
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public ImageUploadError getError() {
        return error;
    }

    public void setError(ImageUploadError error) {
        this.error = error;
    }

    public ImageUploadInfo getInfo() {
        return info;
    }

    public void setInfo(ImageUploadInfo info) {
        this.info = info;
    }
}
