// Stand-in for the Baidu search SDK's SuggestionSearch: hands the query to Android's Geocoder and reports on the main thread.
package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final SuggestionResult result = new SuggestionResult();
                try {
                    String query = (option.city == null ? "" : option.city) + option.keyword;
                    for (Address a : new Geocoder(SDKInitializer.getContext()).getFromLocationName(query, 10)) {
                        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                        info.key = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                        info.pt = new LatLng(a.getLatitude(), a.getLongitude());
                        result.add(info);
                    }
                } catch (Exception e) {
                    // A geocoding failure only logs, and the result then has no suggestions; the
                    // SDK's result carries an error code, which this one lacks.
                    Log.w("SuggestionSearch", "geocoding failed: " + e);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGetSuggestionResult(result);
                    }
                });
            }
        }.start();
        // Always true here, while the SDK returns whether the request could be sent.
        return true;
    }
}
