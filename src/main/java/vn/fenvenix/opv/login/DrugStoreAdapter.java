/*
 * Feeds an autocomplete field with stores and narrows them to those whose name contains the typed
 * text, ignoring case and Vietnamese accents. The adapter's own list is a copy that each filtering
 * pass clears and refills. allStores keeps the full list, so every pass searches all stores rather
 * than the previous result. Filtering runs on a worker thread in performFiltering, and
 * publishResults then swaps the shown rows on the main thread.
 */
package vn.fenvenix.opv.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.fenvenix.opv.response.DrugStoreDataResponse;
import vn.fenvenix.opv.utils.StringUtils;

/**
 * Store suggestions of the registration screen. Each row shows a store's name; the filter keeps
 * the stores whose name contains the typed text, ignoring case and accents.
 */
public class DrugStoreAdapter extends ArrayAdapter<DrugStoreDataResponse> {

    /**
     * Never changed by the adapter; each filter pass reads it.
     */
    private final List<DrugStoreDataResponse> allStores;

    public DrugStoreAdapter(Context context, int resource, List<DrugStoreDataResponse> stores) {
        // A copy, because clear() in publishResults would otherwise empty allStores too.
        super(context, resource, new ArrayList<DrugStoreDataResponse>(stores));
        allStores = stores;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout passed as resource must be a TextView, or this cast fails.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTenNhaThuoc());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides go through removeAccent and lower case, so typing "binh" matches a
                // name like "Bình An". Empty text matches every store.
                String typed = StringUtils.removeAccent(String.valueOf(constraint)).toLowerCase();
                List<DrugStoreDataResponse> matches = new ArrayList<DrugStoreDataResponse>();
                for (DrugStoreDataResponse store : allStores) {
                    if (StringUtils.removeAccent(store.getTenNhaThuoc()).toLowerCase().contains(typed))
                        matches.add(store);
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Turns off per-call notification so that clear and addAll cause one refresh, from
                // notifyDataSetChanged, instead of two.
                setNotifyOnChange(false);
                clear();
                addAll((List<DrugStoreDataResponse>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is what the field shows once a suggestion is picked: the store's name, not
                // the object's toString.
                return ((DrugStoreDataResponse) resultValue).getTenNhaThuoc();
            }
        };
    }
}
