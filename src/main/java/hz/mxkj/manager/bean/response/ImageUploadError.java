/*
 * Empty class: it declares no fields or methods.
 */
package hz.mxkj.manager.bean.response;

public class ImageUploadError {
}
