// Stand-in for the city picker (liji.library.dev:citypickerview, not on Maven Central): a dialog with a province wheel
// and a city wheel (platform NumberPickers) over a small data file (res/raw/lljj_city_data.txt, one province a line:
// "province:city,city,…"), opened at the given province and city; 确定 hands the picked province and city to the
// listener (no district: onlyShowProvinceAndCity), 取消 calls onCancel. Text size and colours, the number of visible
// items and their padding are the library's own drawing options: kept, not applied.
package com.lljjcoder.city_20170724;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private final List<String> provinces = new ArrayList<String>();
    private final List<String[]> cities = new ArrayList<String[]>();
    private final AlertDialog dialog;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private OnCityItemClickListener listener;

    private CityPickerView(Builder b) {
        load(b.context);
        provincePicker = new NumberPicker(b.context);
        cityPicker = new NumberPicker(b.context);
        provincePicker.setDisplayedValues(provinces.toArray(new String[0]));
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.size() - 1);
        provincePicker.setWrapSelectorWheel(b.provinceCyclic);
        cityPicker.setWrapSelectorWheel(b.cityCyclic);
        int p = Math.max(0, provinces.indexOf(b.province));
        provincePicker.setValue(p);
        showCities(p);
        for (int i = 0; i < cities.get(p).length; i++) {
            if (cities.get(p)[i].equals(b.city)) cityPicker.setValue(i);
        }
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        LinearLayout wheels = new LinearLayout(b.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provincePicker, half);
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(half));
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int pi = provincePicker.getValue();
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(provinces.get(pi)),
                                    new CityBean(cities.get(pi)[cityPicker.getValue()]), null);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
    }

    private void showCities(int province) {
        String[] names = cities.get(province);
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
        cityPicker.setValue(0);
    }

    private void load(Context context) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.lljj_city_data), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    provinces.add(line.substring(0, colon));
                    cities.add(line.substring(colon + 1).split(","));
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String province = "";
        private String city = "";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        /**
         * Ignored in this stub, since it has no district wheel to wrap, unlike the library, which
         * applies this to its district wheel.
         */
        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        /**
         * The argument is ignored in this stub, which never shows a district wheel, unlike the
         * library, where false adds a district wheel after the city one.
         */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
