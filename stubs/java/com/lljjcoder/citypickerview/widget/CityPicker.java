// Stand-in for citypickerview CityPicker (not served by any registry here): a dialog of province, city and district wheels over a small region list.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the fourteen districts listed in REGIONS, under four top-level regions, can be picked here,
 * while the library's picker offers every region of China.
 */
public class CityPicker {
    // province, city, district, area code
    private static final String[][] REGIONS = {
            {"北京市", "北京市", "朝阳区", "110105"},
            {"北京市", "北京市", "海淀区", "110108"},
            {"广东省", "广州市", "越秀区", "440104"},
            {"广东省", "广州市", "天河区", "440106"},
            {"广东省", "深圳市", "福田区", "440304"},
            {"广东省", "深圳市", "南山区", "440305"},
            {"浙江省", "杭州市", "上城区", "330102"},
            {"浙江省", "杭州市", "西湖区", "330106"},
            {"浙江省", "宁波市", "海曙区", "330203"},
            {"浙江省", "宁波市", "鄞州区", "330212"},
            {"四川省", "成都市", "锦江区", "510104"},
            {"四川省", "成都市", "武侯区", "510107"},
            {"四川省", "绵阳市", "涪城区", "510703"},
            {"四川省", "绵阳市", "游仙区", "510704"},
    };

    private final Builder builder;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private final AlertDialog dialog;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        districtPicker = new NumberPicker(context);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below API 29 the wheels keep the platform's own text colour and size, so textColor
            // and textSize are ignored there, unlike the library, which applies them on every
            // release.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextColor(builder.textColor);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.textSize, context.getResources().getDisplayMetrics()));
            }
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (builder.onlyShowProvinceAndCity) {
            districtPicker.setVisibility(View.GONE);
        }

        List<String> provinces = values(0, null, null);
        fill(provincePicker, provinces, provinces.indexOf(builder.province), builder.provinceCyclic);
        fillCities(builder.city, builder.district);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(null, null));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(null));

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setTextColor(Color.parseColor(builder.titleTextColor));
        title.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));

        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        String province = provincePicker.getDisplayedValues()[provincePicker.getValue()];
                        String city = cityPicker.getDisplayedValues()[cityPicker.getValue()];
                        String district = districtPicker.getDisplayedValues()[districtPicker.getValue()];
                        listener.onSelected(province, city, district, code(province, city, district));
                    }
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
        // Only the alpha of backgroundPop is used, as the dim behind the dialog, and its colour is
        // dropped, unlike the library, which paints its backdrop in that colour.
        dialog.getWindow().setDimAmount(Color.alpha(builder.backgroundPop) / 255f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(builder.confirmTextColor));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(builder.cancelTextColor));
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void fillCities(String city, String district) {
        String province = provincePicker.getDisplayedValues()[provincePicker.getValue()];
        List<String> cities = values(1, province, null);
        fill(cityPicker, cities, cities.indexOf(city), builder.cityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        String province = provincePicker.getDisplayedValues()[provincePicker.getValue()];
        String city = cityPicker.getDisplayedValues()[cityPicker.getValue()];
        List<String> districts = values(2, province, city);
        fill(districtPicker, districts, districts.indexOf(district), builder.districtCyclic);
    }

    // Shows items and selects index (the first item when index is -1).
    private static void fill(NumberPicker picker, List<String> items, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(Math.max(index, 0));
        picker.setWrapSelectorWheel(cyclic);
    }

    // The distinct names in column, among the rows of the given province (and city).
    private static List<String> values(int column, String province, String city) {
        List<String> result = new ArrayList<>();
        for (String[] row : REGIONS) {
            if (column >= 1 && !row[0].equals(province)) {
                continue;
            }
            if (column >= 2 && !row[1].equals(city)) {
                continue;
            }
            if (!result.contains(row[column])) {
                result.add(row[column]);
            }
        }
        return result;
    }

    private static String code(String province, String city, String district) {
        for (String[] row : REGIONS) {
            if (row[0].equals(province) && row[1].equals(city) && row[2].equals(district)) {
                return row[3];
            }
        }
        return "";
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /**
     * visibleItemsCount and itemPadding have no effect: the platform wheel shows three rows.
     */
    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private String titleTextColor = "#000000";
        private String titleBackgroundColor = "#FFFFFF";
        private int backgroundPop = 0xa0000000;
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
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

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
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

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean flag) {
            this.onlyShowProvinceAndCity = flag;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
