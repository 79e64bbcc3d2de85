/*
 * Keeps two separate copies of the constructor list: mAllList with every item, and the adapter's
 * own list with only the current matches. ContainsFilter computes matches from mAllList in
 * performFiltering, off the UI thread. publishResults then replaces the adapter's contents on the
 * UI thread. Because both are copies, later changes to the caller's list do not appear here.
 */
package hz.mxkj.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: shows every item whose text contains what was typed
 * (ArrayAdapter's own filter only matches prefixes).
 */
public class MySelectAdapter<T> extends ArrayAdapter<T> {

    /**
     * Copy of all items; the adapter's own list holds only the current matches.
     */
    private final List<T> mAllList;
    /**
     * Created on first request and reused for every call after that.
     */
    private Filter mFilter;

    public MySelectAdapter(Context context, int resource, List<T> objects) {
        // The adapter gets its own copy because publishResults clears it; sharing one list with
        // mAllList would erase the source items.
        super(context, resource, new ArrayList<T>(objects));
        mAllList = new ArrayList<T>(objects);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ContainsFilter();
        }
        return mFilter;
    }

    private class ContainsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> list = new ArrayList<T>();
            // An empty or null constraint restores every item.
            if (TextUtils.isEmpty(constraint)) {
                list.addAll(mAllList);
            } else {
                // The match is a case-sensitive substring test on each item's String.valueOf. For
                // example, items "Hangzhou" and "Huzhou" both match "zhou" and only "Hangzhou"
                // matches "Hang". Input that is only spaces trims to "", which matches every item.
                String key = constraint.toString().trim();
                for (T item : mAllList) {
                    if (String.valueOf(item).contains(key)) {
                        list.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Notification is turned off so that clear and addAll do not each refresh the list; a
            // single notify follows.
            setNotifyOnChange(false);
            clear();
            addAll((List<T>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no matches the data is reported invalidated instead of changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
