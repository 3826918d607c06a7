/*
 * Koin module for NPVR: a name-qualified Retrofit is built from the shared OkHttp client and Gson,
 * the endpoint is created from it, and the data source receives that endpoint.
 */
package com.orange.es.data.datasource.remote.services.npvr.di

import com.orange.es.data.datasource.remote.services.npvr.api.NpvrEndPoint
import com.orange.es.data.datasource.remote.services.npvr.source.INpvrDataSource
import com.orange.es.data.datasource.remote.services.npvr.source.NpvrDataSource
import com.orange.es.wasabi.di.BaseURL
import com.orange.es.wasabi.di.provideRetrofit
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The same qualifier must be used where the Retrofit is defined and where it is looked up below.
 */
private const val NPVR = "npvr"

val npvrModule = module {
    factory<INpvrDataSource> {
        NpvrDataSource(
            endpoint = get()
        )
    }

    // Retrofit instance bound to the NPVR base URL, resolved by qualifier
    factory<Retrofit>(named(NPVR)) {
        provideRetrofit(
            okHttpClient = get(),
            baseURL = BaseURL.npvr,
            gson = get()
        )
    }

    // Because these are factories, every resolution builds a new Retrofit and endpoint proxy.
    factory<NpvrEndPoint> {
        get<Retrofit>(named(NPVR)).create(NpvrEndPoint::class.java)
    }
}
