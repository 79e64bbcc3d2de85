/*
 * Shows a fixed list of four assignment modes through an inner BaseAdapter. The first two rows are
 * drawn as enabled and the rest greyed out. Taps on the rows are not handled, so the screen only
 * displays the modes.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.viewholder.ViewHolder;

/**
 * 指派模式
 */
public class AssignModelActivity extends Activity {
    private ListView mModelList;
    private ModelAdapter mModelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_model);

        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mModelList = findViewById(R.id.model_list);
    }

    private void initData() {
        mModelAdapter = new ModelAdapter(this);
        mModelList.setAdapter(mModelAdapter);
    }

    private void setOnListener() {
    }

    public class ModelAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public ModelAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * The label order sets which rows getView styles as active: indexes 0 and 1.
         */
        private String[] mlist = new String[]{"指派承运方模式", "指派司机模式", "委托指派模式", "平台司机抢单模式"};

        @Override
        public int getCount() {
            return mlist.length;
        }

        @Override
        public Object getItem(int i) {
            // No row object is exposed; callers must use the position and mlist.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row
            // is first inflated.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.assign_model_item, null);
                holder.tv1 = view.findViewById(R.id.txt);
                holder.img1 = view.findViewById(R.id.img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv1.setText(mlist[i]);
            // Both branches set color and visibility because rows are recycled: a reused row would
            // otherwise keep the style of the row it showed before. INVISIBLE keeps the image's
            // space, so text stays aligned.
            if (i < 2) {
                holder.tv1.setTextColor(Color.BLACK);
                holder.img1.setVisibility(View.VISIBLE);
            } else {
                holder.tv1.setTextColor(Color.LTGRAY);
                holder.img1.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
