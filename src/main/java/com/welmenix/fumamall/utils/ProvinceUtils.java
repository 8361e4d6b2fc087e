package com.welmenix.fumamall.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.welmenix.fumamall.bean.ProvincesBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The region data of the address pickers, read once from the asset province.json: a list of
 * provinces, each with its "cityList", each city with its "districtList"; every entry has oid,
 * name, postcode, latitude and longitude (the ProvincesBean fields). An entry without postcode or
 * coordinates takes its parent's. A city without districts gets one district with an empty name
 * and the city's values; 台湾, 香港 and 澳门 get one such city and district with the province's
 * values, since the forms treat them by province only.
 * options1Items, options2Items and options3Items are the three picker levels, nested in the same
 * order: options2Items.get(p) are the cities of province p, options3Items.get(p).get(c) the
 * districts of city c.
 */
public class ProvinceUtils {

    private static final String ASSET_NAME = "province.json";

    public static List<ProvincesBean> options1Items = new ArrayList<>();
    public static List<List<ProvincesBean>> options2Items = new ArrayList<>();
    public static List<List<List<ProvincesBean>>> options3Items = new ArrayList<>();

    public static void initCitys(Context context) {
        Region[] provinces;
        try {
            InputStream in = context.getAssets().open(ASSET_NAME);
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                provinces = new Gson().fromJson(reader, Region[].class);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (provinces == null) {
            return;
        }

        List<ProvincesBean> level1 = new ArrayList<>();
        List<List<ProvincesBean>> level2 = new ArrayList<>();
        List<List<List<ProvincesBean>>> level3 = new ArrayList<>();
        for (Region province : provinces) {
            level1.add(province.toBean(null));
            List<ProvincesBean> cities = new ArrayList<>();
            List<List<ProvincesBean>> districtsOfCities = new ArrayList<>();
            List<Region> cityList = province.cityList;
            if (cityList == null || cityList.isEmpty()) {
                cityList = Arrays.asList(province.unnamedChild());
            }
            for (Region city : cityList) {
                cities.add(city.toBean(province));
                List<ProvincesBean> districts = new ArrayList<>();
                List<Region> districtList = city.districtList;
                if (districtList == null || districtList.isEmpty()) {
                    districtList = Arrays.asList(city.unnamedChild());
                }
                for (Region district : districtList) {
                    districts.add(district.toBean(city));
                }
                districtsOfCities.add(districts);
            }
            level2.add(cities);
            level3.add(districtsOfCities);
        }
        options1Items = level1;
        options2Items = level2;
        options3Items = level3;
    }

    /**
     * One entry of province.json at any of the three levels.
     */
    private static class Region {
        int oid;
        String name;
        String postcode;
        String latitude;
        String longitude;
        List<Region> cityList;
        List<Region> districtList;

        /**
         * Fills missing postcode and coordinates from the parent (kept for the next level down).
         */
        ProvincesBean toBean(Region parent) {
            if (parent != null) {
                if (postcode == null) postcode = parent.postcode;
                if (latitude == null) latitude = parent.latitude;
                if (longitude == null) longitude = parent.longitude;
            }
            return new ProvincesBean(oid, name == null ? "" : name, postcode, latitude, longitude);
        }

        Region unnamedChild() {
            Region child = new Region();
            child.oid = oid;
            child.name = "";
            return child;
        }
    }
}
