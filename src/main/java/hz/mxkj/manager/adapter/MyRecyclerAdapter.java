/*
 * Binds an array of TimeTree entries to timeline rows inflated from new_time_item, in reverse
 * array order, so the last array element fills the first row. getItemCount and onBindViewHolder
 * follow the same rule. Unless the type is 10 or 15, extra rows with no entry are added: one
 * trailing row, or a leading and a trailing row when there is only one entry. Each bound row
 * toggles a left and a right line segment, a small and a large dot, and the title and time texts.
 * The row showing array element 0 gets the large dot. setType changes the value that both methods
 * branch on.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;

import hz.mxkj.manager.bean.response.TimeTree;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

    TimeTree[] mTimeTrees;
    Context mContext;
    /**
     * Values 10 and 15 select the layout with exactly one row per entry; any other value adds the
     * extra rows.
     */
    int mWaybilltype;
    /**
     * timeTrees must not be null, because getItemCount and onBindViewHolder read its length; the
     * array is kept as given, not copied.
     */
    public MyRecyclerAdapter(TimeTree[] timeTrees,int aWaybilltype,Context context){
        mTimeTrees=timeTrees;
        mContext=context;
        mWaybilltype=aWaybilltype;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row's layout params resolve; false leaves attaching to
        // RecyclerView.
        View view= LayoutInflater.from(mContext).inflate(R.layout.new_time_item,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder item, final int position) {
        // With no entries getItemCount returns 0 anyway, so this only stops array access on an
        // empty array.
        if (mTimeTrees.length<=0){
            return;
        }
//----------------待取货item的长度为1---------------------------------------------
            if (mTimeTrees.length == 1&&mWaybilltype!=10&&mWaybilltype!=15) {

                // A single entry yields three rows: 0 is an empty spacer, 1 shows the entry with
                // the large dot and the right line, and 2 is a closing segment with the left line
                // and small dot. Each case sets the visibility of both lines and both dots because
                // recycled holders keep whatever the previous binding left.
                switch (position) {
                    //-------------默认最上方是空白占位的，总长度是mTimeTrees.length+2--------------
                    case 0:

                        item.lineLeft.setEnabled(false);
                        item.lineLeft.setVisibility(View.INVISIBLE);
                        item.lineRight.setEnabled(false);
                        item.lineRight.setVisibility(View.INVISIBLE);
                        item.imageLittle.setEnabled(false);
                        item.imageLittle.setVisibility(View.INVISIBLE);
                        item.imageBig.setVisibility(View.INVISIBLE);

                        item.title.setText("");
                        item.time.setText("");
                        break;
                    case 1:

                        item.lineLeft.setEnabled(false);
                        item.lineLeft.setVisibility(View.INVISIBLE);
                        item.lineRight.setEnabled(false);
                        item.lineRight.setVisibility(View.VISIBLE);
                        item.imageLittle.setEnabled(false);
                        item.imageLittle.setVisibility(View.INVISIBLE);
                        item.imageBig.setVisibility(View.VISIBLE);
                        item.title.setEnabled(true);
                        item.time.setEnabled(true);

                        item.title.setText(mTimeTrees[mTimeTrees.length - 1].getTitle());
                        item.time.setText(mTimeTrees[mTimeTrees.length - 1].getTime_point());
                        break;
                    case 2:

                        item.lineLeft.setEnabled(false);
                        item.lineLeft.setVisibility(View.VISIBLE);
                        item.lineRight.setEnabled(false);
                        item.lineRight.setVisibility(View.INVISIBLE);
                        item.imageLittle.setEnabled(false);
                        item.imageLittle.setVisibility(View.VISIBLE);
                        item.imageBig.setVisibility(View.INVISIBLE);

                        item.title.setText("");
                        item.time.setText("");
                        break;
                    default:
                        break;
                }

//----------------待取货item的长度大于1---------------------------------------------
        } else if (mTimeTrees.length>1&&mWaybilltype!=10&&mWaybilltype!=15) {
            // With n > 1 entries there are n+1 rows, and row p shows element n-1-p. For n=3, rows
            // 0, 1 and 2 show elements 2, 1 and 0, and row 3 is the empty tail. Row 0 starts the
            // line, so its left segment is hidden.
            if (position==0){
                item.lineLeft.setEnabled(false);
                item.lineLeft.setVisibility(View.INVISIBLE);
                item.lineRight.setEnabled(true);
                item.lineRight.setVisibility(View.VISIBLE);
                item.imageLittle.setEnabled(true);
                item.imageLittle.setVisibility(View.VISIBLE);
                item.imageBig.setVisibility(View.INVISIBLE);

                item.title.setEnabled(false);
                item.time.setEnabled(false);
                item.title.setText(mTimeTrees[mTimeTrees.length-1-position].getTitle());
                item.time.setText(mTimeTrees[mTimeTrees.length-1-position].getTime_point());
            }else if (position==mTimeTrees.length-1){
                item.lineLeft.setEnabled(true);
                item.lineLeft.setVisibility(View.VISIBLE);
                item.lineRight.setEnabled(false);
                item.lineRight.setVisibility(View.VISIBLE);
                item.imageLittle.setEnabled(true);
                item.imageLittle.setVisibility(View.VISIBLE);
                item.imageBig.setVisibility(View.VISIBLE);

                item.title.setEnabled(true);
                item.time.setEnabled(true);
                item.title.setText(mTimeTrees[mTimeTrees.length-1-position].getTitle());
                item.time.setText(mTimeTrees[mTimeTrees.length-1-position].getTime_point());

            }else if (position==mTimeTrees.length){
                item.lineLeft.setEnabled(false);
                item.lineLeft.setVisibility(View.VISIBLE);
                item.lineRight.setEnabled(true);
                item.lineRight.setVisibility(View.INVISIBLE);
                item.imageLittle.setEnabled(false);
                item.imageLittle.setVisibility(View.VISIBLE);
                item.imageBig.setVisibility(View.INVISIBLE);

                item.title.setEnabled(false);
                item.time.setEnabled(false);
                item.title.setText("");
                item.time.setText("");

            }else {

                // Middle rows connect on both sides and show only the small dot.
                item.lineLeft.setEnabled(true);
                item.lineLeft.setVisibility(View.VISIBLE);
                item.lineRight.setEnabled(true);
                item.lineRight.setVisibility(View.VISIBLE);
                item.imageLittle.setEnabled(true);
                item.imageLittle.setVisibility(View.VISIBLE);
                item.imageBig.setVisibility(View.INVISIBLE);

                item.title.setEnabled(false);
                item.time.setEnabled(false);
                item.title.setText(mTimeTrees[mTimeTrees.length-1-position].getTitle());
                item.time.setText(mTimeTrees[mTimeTrees.length-1-position].getTime_point());
            }

        }else {
                // Reached only for types 10 and 15, where rows equal entries and no spacer rows
                // exist. The length > 1 test sends a lone entry to the next branch, since position
                // 0 then equals length-1, so it gets the last-row styling.
                if (position==0&&mTimeTrees.length>1){
                    item.lineLeft.setEnabled(false);
                    item.lineLeft.setVisibility(View.INVISIBLE);
                    item.lineRight.setEnabled(true);
                    item.lineRight.setVisibility(View.VISIBLE);
                    item.imageLittle.setEnabled(true);
                    item.imageLittle.setVisibility(View.VISIBLE);
                    item.imageBig.setVisibility(View.INVISIBLE);

                    item.title.setEnabled(false);
                    item.time.setEnabled(false);
                    item.title.setText(mTimeTrees[mTimeTrees.length-1-position].getTitle());
                    item.time.setText(mTimeTrees[mTimeTrees.length-1-position].getTime_point());
                }else if (position==mTimeTrees.length-1){
                    item.lineLeft.setEnabled(true);
                    item.lineLeft.setVisibility(View.VISIBLE);
                    item.lineRight.setEnabled(false);
                    item.lineRight.setVisibility(View.INVISIBLE);
                    item.imageLittle.setEnabled(true);
                    item.imageLittle.setVisibility(View.VISIBLE);
                    item.imageBig.setVisibility(View.VISIBLE);

                    item.title.setEnabled(true);
                    item.time.setEnabled(true);
                    item.title.setText(mTimeTrees[mTimeTrees.length-1-position].getTitle());
                    item.time.setText(mTimeTrees[mTimeTrees.length-1-position].getTime_point());

                }else {

                    item.lineLeft.setEnabled(true);
                    item.lineLeft.setVisibility(View.VISIBLE);
                    item.lineRight.setEnabled(true);
                    item.lineRight.setVisibility(View.VISIBLE);
                    item.imageLittle.setEnabled(true);
                    item.imageLittle.setVisibility(View.VISIBLE);
                    item.imageBig.setVisibility(View.INVISIBLE);

                    item.title.setEnabled(false);
                    item.time.setEnabled(false);
                    item.title.setText(mTimeTrees[mTimeTrees.length-1-position].getTitle());
                    item.time.setText(mTimeTrees[mTimeTrees.length-1-position].getTime_point());
                }

            }

    }


    @Override
    public int getItemCount() {
        // Examples: 1 entry gives 3 rows, 4 entries give 5 rows, and with type 10 or 15 four
        // entries give 4 rows.
        if (mTimeTrees.length>0&&mWaybilltype!=10&&mWaybilltype!=15){
            return mTimeTrees.length==1?mTimeTrees.length+2:mTimeTrees.length+1;
        }else {
            return mTimeTrees.length;

        }
    }

    /**
     * Row count and row styling both depend on this value; RecyclerView only re-reads them after a
     * notify call or rebind.
     */
    public void setType(int type){
        mWaybilltype=type;

    }

    /**
     * Looks up the six views of new_time_item once per inflated row so binding can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView time;
        ImageView imageLittle;
        ImageView imageBig;
        View lineLeft;
        View lineRight;

        public MyViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.time_title);
            time=(TextView)itemView.findViewById(R.id.time_time);
            lineLeft=itemView.findViewById(R.id.line_left);
            lineRight=itemView.findViewById(R.id.line_right);
            imageLittle=(ImageView) itemView.findViewById(R.id.time_point_little);
            imageBig=(ImageView) itemView.findViewById(R.id.time_point_big);
        }
    }
}
