/* Full URL of a platform image: relative paths go under the image base URL. */
package com.orange.es.wasabi.toplevel

import com.orange.es.wasabi.di.BaseURL

fun getPlatformImageUrl(path: String?): String = when {
    path.isNullOrEmpty() -> ""
    path.startsWith("http://", true) || path.startsWith("https://", true) -> path
    else -> BaseURL.images + path.removePrefix("/")
}
