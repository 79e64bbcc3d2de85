/*
 * Fills the drop-down with each company's name, one simple text row per entry. Rows keep the
 * array's order, so row n is list[n].
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import hz.mxkj.manager.bean.response.CompanyList;

/**
 * Company names for the company drop-down window.
 */
public class PopWindowAdapter1 extends ArrayAdapter<String> {

    public PopWindowAdapter1(Context context, CompanyList[] list) {
        super(context, android.R.layout.simple_list_item_1);
        for (CompanyList mCompany : list) {
            add(mCompany.getCompany_name());
        }
    }
}
