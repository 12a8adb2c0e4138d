// Stand-in for citypickerview's CityPickerView (com.lljjcoder.style.citypickerview), which Maven Central does
// not serve: a bottom dialog with province, city and district WheelViews over China's divisions
// (ChinaDivisions); turning a wheel refills the ones after it, and confirm hands the three picks to the
// OnCityItemClickListener.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each showCityPicker reloads the divisions for config.showGAT and builds a new bottom dialog. The
 * province item is set before its adapter, then fillCities resets the city and district wheels to
 * their first items and refills them; after that the configured defaults are chosen, with index 0
 * whenever a name is absent or null. Confirm reads the names back through cities and districts,
 * and passes an empty district name when the chosen city has no districts.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Map<String, Map<String, List<String>>> provinces = ChinaDivisions.load(config.showGAT);
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        TextView cancel = text(config.cancelText, config.cancelTextColor, config.cancelTextSize);
        TextView title = text(config.title, config.titleTextColor, config.titleTextSize);
        TextView confirm = text(config.confirmText, config.confirmTextColor, config.confirmTextSize);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        WheelView provinceWheel = wheel(wheels, config.provinceCyclic);
        WheelView cityWheel = wheel(wheels, config.cityCyclic);
        WheelView districtWheel = wheel(wheels, config.districtCyclic);
        root.addView(wheels);

        List<String> provinceNames = new ArrayList<>(provinces.keySet());
        provinceWheel.setCurrentItem(Math.max(0, provinceNames.indexOf(config.defaultProvince)));
        provinceWheel.setAdapter(new ListAdapter(provinceNames));
        Runnable fillDistricts = () -> districtWheel.setAdapter(new ListAdapter(districts(provinces, provinceWheel, cityWheel)));
        Runnable fillCities = () -> {
            cityWheel.setCurrentItem(0);
            cityWheel.setAdapter(new ListAdapter(cities(provinces, provinceWheel)));
            districtWheel.setCurrentItem(0);
            fillDistricts.run();
        };
        fillCities.run();
        cityWheel.setCurrentItem(Math.max(0, cities(provinces, provinceWheel).indexOf(config.defaultCity)));
        fillDistricts.run();
        districtWheel.setCurrentItem(Math.max(0, districts(provinces, provinceWheel, cityWheel).indexOf(config.defaultDistrict)));
        provinceWheel.setOnItemSelectedListener(index -> fillCities.run());
        cityWheel.setOnItemSelectedListener(index -> {
            districtWheel.setCurrentItem(0);
            fillDistricts.run();
        });

        // Cancel only dismisses the dialog here; the real picker also calls the listener's
        // onCancel.
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            List<String> districts = districts(provinces, provinceWheel, cityWheel);
            if (listener != null) {
                listener.onSelected(new ProvinceBean(provinceNames.get(provinceWheel.getCurrentItem())),
                        new CityBean(cities(provinces, provinceWheel).get(cityWheel.getCurrentItem())),
                        new DistrictBean(districts.isEmpty() ? "" : districts.get(districtWheel.getCurrentItem())));
            }
            dialog.dismiss();
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.showBackground) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    private static List<String> cities(Map<String, Map<String, List<String>>> provinces, WheelView provinceWheel) {
        return new ArrayList<>(provinces.get(provinceWheel.getAdapter().getItem(provinceWheel.getCurrentItem())).keySet());
    }

    private static List<String> districts(Map<String, Map<String, List<String>>> provinces, WheelView provinceWheel, WheelView cityWheel) {
        List<String> districts = provinces.get(provinceWheel.getAdapter().getItem(provinceWheel.getCurrentItem()))
                .get(cities(provinces, provinceWheel).get(cityWheel.getCurrentItem()));
        return districts == null ? Collections.emptyList() : districts;
    }

    private TextView text(String text, String color, int sizeSp) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    private WheelView wheel(LinearLayout parent, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(cyclic);
        wheel.setTextSize(16f);
        wheel.setTextColorCenter(Color.BLACK);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static class ListAdapter implements WheelAdapter<String> {
        private final List<String> items;

        ListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(String o) {
            return items.indexOf(o);
        }
    }
}
