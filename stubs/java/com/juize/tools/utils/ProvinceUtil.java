// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the region table (assets/province_data.xml: province elements holding city elements holding
 * district elements, each with name and code) into the three parallel lists that the pickers take.
 */
public class ProvinceUtil {

    public static ProvinceBean parseXML(InputStream in) throws Exception {
        ProvinceBean bean = new ProvinceBean();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                RegionBean region = new RegionBean(parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "name"));
                switch (parser.getName()) {
                    case "province":
                        bean.provinceList.add(region);
                        bean.cityList.add(new ArrayList<RegionBean>());
                        bean.districtList.add(new ArrayList<List<RegionBean>>());
                        break;
                    case "city":
                        last(bean.cityList).add(region);
                        last(bean.districtList).add(new ArrayList<RegionBean>());
                        break;
                    case "district":
                        last(last(bean.districtList)).add(region);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            in.close();
        }
        return bean;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    public static class ProvinceBean {
        private final List<RegionBean> provinceList = new ArrayList<>();
        private final List<List<RegionBean>> cityList = new ArrayList<>();
        private final List<List<List<RegionBean>>> districtList = new ArrayList<>();

        public List<RegionBean> getProvinceList() {
            return provinceList;
        }

        /** Cities of each province, in province order. */
        public List<List<RegionBean>> getCityList() {
            return cityList;
        }

        /** Districts of each city of each province. */
        public List<List<List<RegionBean>>> getDistrictList() {
            return districtList;
        }

        public boolean isEmpty() {
            return provinceList.isEmpty();
        }
    }

    public static class RegionBean {
        private final String code;
        private final String name;

        public RegionBean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /** The pickers show an item by its text. */
        @Override
        public String toString() {
            return name;
        }
    }
}
