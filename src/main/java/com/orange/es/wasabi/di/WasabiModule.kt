/* SDK Koin module: shared Gson, the OkHttp client (with the cookie jar), device params; Retrofit factory. */
package com.orange.es.wasabi.di

import com.google.gson.Gson
import com.orange.es.wasabi.dcs.DCSParams
import com.orange.es.wasabi.util.HttpCookieWriter
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun provideRetrofit(okHttpClient: OkHttpClient, baseURL: String, gson: Gson): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseURL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

val wasabiModule = module {
    single { Gson() }
    single { OkHttpClient.Builder().cookieJar(HttpCookieWriter()).build() }
    single { DCSParams }
}
