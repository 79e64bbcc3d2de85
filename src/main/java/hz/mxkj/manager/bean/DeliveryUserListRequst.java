/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package hz.mxkj.manager.bean;

public class DeliveryUserListRequst {

}
