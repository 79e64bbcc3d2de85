package hz.mxkj.manager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import hz.mxkj.manager.bean.response.FaqList;

/**
 * FAQ list: one row per question; the answer is opened by the screen on tap.
 */
public class FaqAdapter extends ArrayAdapter<String> {

    public FaqAdapter(Context context, FaqList[] list) {
        super(context, android.R.layout.simple_list_item_1);
        setList(list);
    }

    /**
     * clear() first, so each call replaces the rows; row position equals the index in list, which
     * is how a tap is mapped back to its answer.
     */
    public void setList(FaqList[] list) {
        clear();
        for (FaqList mFaq : list) {
            add(mFaq.getQuestion());
        }
    }
}
