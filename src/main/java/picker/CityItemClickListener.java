/*
 * Handles a tap in the picker's city column by storing the chosen province and city in preferences
 * and finishing the picker's activity.
 */
package picker;

import android.view.View;
import android.widget.AdapterView;

import com.velvavan.tec.ui.widget.CityPicker;

import utils.PreferenceHelper;

/** Stores the tapped city as the virtual address and closes the picker. */
public class CityItemClickListener implements AdapterView.OnItemClickListener {
    public final CityPicker picker;

    public CityItemClickListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores "province city", built from displayedProvinces[provinceIndex] and
        // cityAdapter.items[position]. provinceIndex must not be -1 here.
        PreferenceHelper.putString("address", picker.displayedProvinces[picker.provinceIndex] + " " + picker.cityAdapter.items[position]);
        // Marks the stored address as one set through the picker.
        PreferenceHelper.putBoolean("virtual_address", true);
        picker.activity.finish();
    }
}
