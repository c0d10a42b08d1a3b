// Stand-in for Baidu map search's SuggestionResult: the places found, or null when the search found
// none or failed.
package com.baidu.mapapi.search.sug;

import java.util.List;

public class SuggestionResult {
    public static class SuggestionInfo {
        public String city;
        public String district;
        public String key;
        public String uid;
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
