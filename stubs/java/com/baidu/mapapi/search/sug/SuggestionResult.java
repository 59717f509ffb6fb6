// Stand-in for the Baidu search SDK's SuggestionResult: the places found, or null when there are none.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {
    private List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    void add(SuggestionInfo info) {
        if (suggestions == null) suggestions = new ArrayList<>();
        suggestions.add(info);
    }

    public static class SuggestionInfo {
        public String key;
        LatLng pt;

        public LatLng getPt() {
            return pt;
        }
    }
}
