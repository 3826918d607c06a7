/* Writes cookies into the cookies the HTTP client sends. */
package com.orange.es.wasabi.dcs

interface IHttpCookieWriter
