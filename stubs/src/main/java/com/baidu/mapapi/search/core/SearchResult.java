// Stand-in for the Baidu map SDK's SearchResult: the base of search results, with the error
// code (NO_ERROR on success, RESULT_NOT_FOUND when the stand-in has no answer).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
