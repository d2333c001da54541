// Plain stand-in for the map SDK's SearchResult (no maker's code): the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		/**
		 * Two codes only here; the SDK's ERRORNO has many more, such as network errors.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
