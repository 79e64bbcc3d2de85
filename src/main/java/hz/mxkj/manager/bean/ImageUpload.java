/*
 * Declares ImageUpload as an empty class with no fields or methods.
 */
package hz.mxkj.manager.bean;

public class ImageUpload {
}
