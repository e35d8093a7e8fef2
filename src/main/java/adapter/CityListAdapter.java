/*
 * Supplies the rows of one column of the region picker from a string array, building a new
 * TextView for every row. Callers set selectedPosition and then refresh the list to move the
 * highlight.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A column of the region picker; the row at selectedPosition is highlighted. */
public class CityListAdapter extends BaseAdapter {
    public String[] items;
    public Boolean isCity;
    /**
     * -1 matches no row, so nothing is highlighted until a row is chosen.
     */
    public int selectedPosition = -1;

    public CityListAdapter(Context context, String[] items, Boolean isCity) {
        this.items = items;
        this.isCity = isCity;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(40, 30, 40, 30);
        view.setText(items[position]);
        boolean selected = position == selectedPosition;
        view.setTextColor(selected ? 0xFF1E88E5 : 0xFF333333);
        // A row gets the first background when it is selected or the column is a city column;
        // unselected rows of other columns get the second. isCity must be non-null, since it is
        // unboxed here.
        view.setBackgroundColor(selected || isCity ? 0xFFFFFFFF : 0xFFF2F2F2);
        return view;
    }
}
