/*
 * The HTTP client's cookie jar: keeps response cookies in one process-wide store and sends the
 * matching, unexpired ones with each request.
 */
package com.orange.es.wasabi.util

import com.orange.es.wasabi.dcs.IHttpCookieWriter
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class HttpCookieWriter : IHttpCookieWriter, CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = synchronized(store) {
        cookies.forEach { new ->
            store.removeAll { it.name == new.name && it.domain == new.domain && it.path == new.path }
            store.add(new)
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(store) {
        store.removeAll { it.expiresAt < System.currentTimeMillis() }
        store.filter { it.matches(url) }
    }

    private companion object {
        val store = mutableListOf<Cookie>()
    }
}
