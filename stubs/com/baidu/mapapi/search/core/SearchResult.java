// Stands in for the Baidu map SDK's SearchResult (com.baidu.mapapi.search.core): the outcome of a
// search. No Baidu search runs here.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error;
}
