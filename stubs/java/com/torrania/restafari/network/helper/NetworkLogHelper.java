// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.helper;

/**
 * Switch for the request and response logging of RequestService.
 */
public class NetworkLogHelper {

    public static boolean LOG_DEBUG_INFO = false;
}
