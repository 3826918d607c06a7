/* The wording-language step of the TCS configuration, as DomainModule registers it: its dependency only. */
package com.orange.es.domain.service.tcs

import com.orange.es.wasabi.WasABI

class InitLanguageConfigBusinessLogic(private val wordingRepository: WasABI)
