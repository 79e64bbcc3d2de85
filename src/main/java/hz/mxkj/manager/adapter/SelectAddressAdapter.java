package hz.mxkj.manager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import hz.mxkj.manager.bean.response.AreaList;

/**
 * One level of the area picker (provinces, cities, counties or streets), showing each name.
 */
public class SelectAddressAdapter extends ArrayAdapter<String> {

    public SelectAddressAdapter(Context context, AreaList[] list) {
        super(context, android.R.layout.simple_list_item_1);
        // Every level reads pro_name; row position equals the index in list.
        for (AreaList mArea : list) {
            add(mArea.getPro_name());
        }
    }
}
