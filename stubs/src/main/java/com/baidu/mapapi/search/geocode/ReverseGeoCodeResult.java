// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the answer to a point lookup. The app
// reads nothing from it; it carries only the error code.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
