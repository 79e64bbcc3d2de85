package hz.mxkj.manager.viewholder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shared row holder for list adapters; each adapter fills only the fields its row layout has.
 */
public class ViewHolder {
    /**
     * Fields that a row layout lacks stay null, so adapters must read only those their row sets.
     */
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;
    public TextView tv4;
    public TextView tv5;
    public TextView tv6;
    public TextView tv7;
    public TextView tv8;
    public ImageView img1;
    public ImageView img2;
    public RelativeLayout rl1;
    public LinearLayout ll1;
    public GridView gv1;
    public GridView gv2;
    public View v1;
    public View v2;
}
