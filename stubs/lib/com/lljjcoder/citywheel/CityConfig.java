// Stand-in for citypickerview's CityConfig (com.lljjcoder.citywheel), which Maven Central does not serve:
// how the city picker looks (title bar texts, colours and sizes; wheels) and what it starts on.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        /** Province, city and district wheels. */
        PRO_CITY_DIS
    }

    public final String title, titleTextColor, titleBackgroundColor;
    public final String confirmText, confirmTextColor, cancelText, cancelTextColor;
    public final int titleTextSize, confirmTextSize, cancelTextSize;
    public final WheelType wheelType;
    public final boolean showBackground, showGAT;
    public final String defaultProvince, defaultCity, defaultDistrict;
    public final boolean provinceCyclic, cityCyclic, districtCyclic;

    private CityConfig(Builder b) {
        title = b.title;
        titleTextColor = b.titleTextColor;
        titleBackgroundColor = b.titleBackgroundColor;
        confirmText = b.confirmText;
        confirmTextColor = b.confirmTextColor;
        cancelText = b.cancelText;
        cancelTextColor = b.cancelTextColor;
        titleTextSize = b.titleTextSize;
        confirmTextSize = b.confirmTextSize;
        cancelTextSize = b.cancelTextSize;
        wheelType = b.wheelType;
        showBackground = b.showBackground;
        showGAT = b.showGAT;
        defaultProvince = b.province;
        defaultCity = b.city;
        defaultDistrict = b.district;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
    }

    public static class Builder {
        private String title = "选择地区", titleTextColor = "#585858", titleBackgroundColor = "#E9E9E9";
        private String confirmText = "确定", confirmTextColor = "#585858", cancelText = "取消", cancelTextColor = "#585858";
        private int titleTextSize = 18, confirmTextSize = 16, cancelTextSize = 16;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true, showGAT;
        private String province, city, district;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;

        public Builder title(String title) { this.title = title; return this; }
        public Builder titleTextSize(int sp) { titleTextSize = sp; return this; }
        public Builder titleTextColor(String color) { titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { titleBackgroundColor = color; return this; }
        public Builder confirTextColor(String color) { confirmTextColor = color; return this; }
        public Builder confirmText(String text) { confirmText = text; return this; }
        public Builder confirmTextSize(int sp) { confirmTextSize = sp; return this; }
        public Builder cancelTextColor(String color) { cancelTextColor = color; return this; }
        public Builder cancelText(String text) { cancelText = text; return this; }
        public Builder cancelTextSize(int sp) { cancelTextSize = sp; return this; }
        public Builder setCityWheelType(WheelType type) { wheelType = type; return this; }
        /** Dims what is behind the picker. */
        public Builder showBackground(boolean show) { showBackground = show; return this; }
        /** The wheels draw seven rows; a count asked here is not used. */
        public Builder visibleItemsCount(int count) { return this; }
        public Builder province(String name) { province = name; return this; }
        public Builder city(String name) { city = name; return this; }
        public Builder district(String name) { district = name; return this; }
        public Builder provinceCyclic(boolean cyclic) { provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { districtCyclic = cyclic; return this; }
        /** The wheels draw no shadows in any case. */
        public Builder drawShadows(boolean draw) { return this; }
        /** The wheels draw their own thin grey lines; the colour and height asked here are not used. */
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int height) { return this; }
        /** Also offer Hong Kong, Macao and Taiwan. */
        public Builder setShowGAT(boolean show) { showGAT = show; return this; }
        public CityConfig build() { return new CityConfig(this); }
    }
}
