/* Writes a cookie (Set-Cookie text) for a URL into the cookies the HTTP client sends. */
package com.orange.es.wasabi.dcs

interface IHttpCookieWriter {
    fun writeCookie(url: String, cookie: String)
}
