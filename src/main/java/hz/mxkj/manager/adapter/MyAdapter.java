/*
 * Declares an empty class that has no fields and no methods.
 */
package hz.mxkj.manager.adapter;

public class MyAdapter {
}
