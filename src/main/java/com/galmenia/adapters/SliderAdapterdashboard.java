/*
 * Turns the banner array into the two parallel lists that the parent adapter reads by position,
 * one for images and one for hrefs.
 */
package com.galmenia.adapters;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's top banners: one image page per banner object, a tap opens its "href".
 */
public class SliderAdapterdashboard extends SliderAdapterAdvertise {

    public SliderAdapterdashboard(Context context, JSONArray topbanner) {
        super(context, values(topbanner, "image"), values(topbanner, "href"));
    }

    private static List<String> values(JSONArray banners, String key) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < banners.length(); i++) {
            try {
                values.add(banners.getJSONObject(i).getString(key));
            } catch (JSONException e) {
                // A missing key or an entry that is not an object adds an empty string, so both
                // lists stay as long as the array.
                values.add("");
            }
        }
        return values;
    }
}
