/*
 * Backend base URLs, all under the system property "orange.backend.url" (default loopback:8080);
 * read on each use so a test can point them at its server.
 */
package com.orange.es.wasabi.di

object BaseURL {
    private const val DEFAULT = "http://127.0.0.1:8080/"

    val base: String
        get() = System.getProperty("orange.backend.url", DEFAULT).let { if (it.endsWith("/")) it else "$it/" }

    val rtv: String get() = "${base}rtv/"
    val mstcs: String get() = "${base}mstcs/"
    val npvr: String get() = "${base}npvr/"
    val images: String get() = "${base}images/"
}
