/* The recorules (MS-TCS) read step of the configuration, as DomainModule registers it: its dependency only. */
package com.orange.es.domain.service.tcs

import com.orange.es.data.datasource.remote.services.mstcs.source.IMsTcsDataSource

class GetRecorulesBusinessLogic(private val recoRuleRepository: IMsTcsDataSource)
