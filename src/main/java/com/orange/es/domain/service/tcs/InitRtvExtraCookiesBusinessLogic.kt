/* The RTV extra-cookies step of the TCS configuration, as DomainModule registers it: its dependency only. */
package com.orange.es.domain.service.tcs

import com.orange.es.wasabi.dcs.IHttpCookieWriter

class InitRtvExtraCookiesBusinessLogic(private val cookieWriter: IHttpCookieWriter)
