/*
 * Loads a JSON array of provinces from an app asset into static lists that the getters then serve.
 * loadCities parses the whole array generically, then converts each element into a LocationStruct.
 * The entry whose province name is "HotCity" supplies the hot-city list. Every other entry adds
 * its name to the ordered province list and its cities to the name-keyed map. The getters read
 * this shared static state, so they return empty or null results until loadCities has succeeded.
 */
package com.melvovan.special.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.melvovan.special.entity.response.CityStruct;
import com.melvovan.special.entity.response.LocationStruct;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class CityDataManager {
    /**
     * Stays null unless a loaded entry has the province name "HotCity".
     */
    private static ArrayList<CityStruct> hotCities;
    private static ArrayList<String> provinceNames = new ArrayList<>();
    private static HashMap<String, ArrayList<CityStruct>> citiesByProvince = new HashMap<>();
    private static ArrayList<LinkedTreeMap> rawLocations = new ArrayList<>();

    public static boolean loadCities(Context context, String filePath) {
        try (InputStream stream = context.getResources().getAssets().open(filePath);
             InputStreamReader reader = new InputStreamReader(stream)) {
            Gson gson = GsonUtils.getGson();
            // Passing ArrayList's class gives Gson no element type, so each JSON object comes back
            // as a LinkedTreeMap.
            rawLocations = gson.fromJson(new JsonReader(reader), rawLocations.getClass());

            for (int i = 0; i < rawLocations.size(); i++) {
                // Each map is turned back into text with toString and parsed again to get typed
                // fields.
                LocationStruct location = gson.fromJson(rawLocations.get(i).toString()
                        , LocationStruct.class);
                if (!"HotCity".equals(location.getmProvinceName())) {
                    provinceNames.add(location.getmProvinceName());
                    citiesByProvince.put(location.getmProvinceName(), location.getmCitys());
                } else {
                    CityDataManager.hotCities = location.getmCitys();
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ArrayList<String> getProvinceNames() {
        return provinceNames;
    }

    public static ArrayList<CityStruct> getCities(String provinceName) {
        // Returns null for a province name that was not loaded.
        return citiesByProvince.get(provinceName);
    }

    public static ArrayList<CityStruct> getHotCities() {
        return hotCities;
    }
}
