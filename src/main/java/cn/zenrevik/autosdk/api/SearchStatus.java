/*
 * Outcome states of a search, passed to the search listeners.
 */
package cn.zenrevik.autosdk.api;

public enum SearchStatus {
    NONE, SUCCESS, FAILED, CANCLE
}
