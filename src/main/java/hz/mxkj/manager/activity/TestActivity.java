/*
 * Builds a horizontal RecyclerView of ten identical timeline entries and scrolls to the last one.
 * The inner adapter reads title and time from the list it is given. It inflates new_time_item
 * rows, and the view holder keeps each row's title and time text views.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.ItemBean;

import java.util.ArrayList;

public class TestActivity extends Activity {
    RecyclerView recycview;
    ArrayList<ItemBean> datas;
    MyRecyclerAdapter2 adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        // A single ItemBean is added ten times, so every row refers to the same object; changing
        // it changes all ten rows.
        ItemBean mBean = new ItemBean("创建运单", "2016-12-28 12:00");
        datas=new ArrayList<ItemBean>();
        for(int i=0;i<10;i++){
            datas.add(mBean);
        }
        recycview = (RecyclerView) findViewById(R.id.id_recyclerview);
        adapter = new MyRecyclerAdapter2(datas, TestActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycview.setLayoutManager(linearLayoutManager);
        recycview.setAdapter(adapter);
        // datas.size() - 1 is 10 - 1 = 9, so the list opens on the rightmost entry.
        recycview.scrollToPosition(datas.size() - 1);
    }

    public class MyRecyclerAdapter2 extends RecyclerView.Adapter<MyRecyclerAdapter2.MyViewHolder>{
        ArrayList<ItemBean> lists;
        Context mContext;

        public MyRecyclerAdapter2(ArrayList<ItemBean> lists,
                                  Context mContext) {
            super();
            // Keeps the caller's list reference rather than a copy; later changes to datas appear
            // only once the adapter is notified.
            this.lists = lists;
            this.mContext=mContext;
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // Passing the parent with attachToRoot false lets the row's layout params resolve
            // while leaving RecyclerView to add the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.new_time_item, arg0, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder item, final int position) {
            item.title.setText(lists.get(position).getTitle());
            // position indexes lists directly, so it must stay below getItemCount, which
            // RecyclerView guarantees when binding.
            item.time.setText(lists.get(position).getTime());
        }
        /**
         * Looks up title and time once per inflated row, so repeated binds avoid calling
         * findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView time;
            TextView title;
            ImageView image;
            View lineNorma;
            View lineHiLight;
            public MyViewHolder(View itemView) {
                super(itemView);
                title=(TextView) itemView.findViewById(R.id.time_title);
                time=(TextView) itemView.findViewById(R.id.time_time);
            }
        }
    }
}
