/*
 * Handles a tap in the province column: it records the index, highlights the row and loads that
 * province's cities into the city column.
 */
package picker;

import android.view.View;
import android.widget.AdapterView;

import com.velvavan.tec.ui.widget.CityPicker;

import adapter.CityListAdapter;

/** A tapped province is highlighted and its cities fill the city column. */
public class CityProvinceClickListener implements AdapterView.OnItemClickListener {
    public final CityPicker picker;
    public final CityListAdapter provinceAdapter;

    public CityProvinceClickListener(CityPicker picker, CityListAdapter provinceAdapter) {
        this.picker = picker;
        this.provinceAdapter = provinceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept in the picker so that CityItemClickListener can name the province when a city is
        // tapped.
        picker.provinceIndex = position;
        provinceAdapter.selectedPosition = position;
        provinceAdapter.notifyDataSetChanged();
        // The city list comes from provinceCityMap, keyed by the tapped province's display name. A
        // name missing from the map gives null items.
        picker.cityAdapter.items = picker.provinceCityMap.get(picker.displayedProvinces[position]);
        // The old city index belonged to the previous province's list, so the selection is cleared
        // before the column is redrawn.
        picker.cityAdapter.selectedPosition = -1;
        picker.cityAdapter.notifyDataSetChanged();
    }
}
