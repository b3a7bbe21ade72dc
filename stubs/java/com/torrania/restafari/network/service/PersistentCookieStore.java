// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.service;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookie store of the request service's HTTP connections (kept in memory); while writes are
 * switched off, received cookies are not stored.
 */
public class PersistentCookieStore implements CookieStore {

    protected final CookieStore store = new CookieManager().getCookieStore();
    protected volatile boolean activeWrite = true;

    public void setActiveWrite(boolean activeWrite) {
        this.activeWrite = activeWrite;
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (activeWrite) store.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return store.removeAll();
    }
}
