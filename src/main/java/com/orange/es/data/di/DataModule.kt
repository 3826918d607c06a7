/*
 * Koin module of the data layer: Retrofit per backend (name-qualified), the endpoints, the remote
 * data sources and the repositories bound to their domain interfaces.
 */
package com.orange.es.data.di

import com.orange.es.data.datasource.remote.services.mstcs.api.MsTcsEndpoint
import com.orange.es.data.datasource.remote.services.mstcs.source.IMsTcsDataSource
import com.orange.es.data.datasource.remote.services.mstcs.source.MsTcsDataSource
import com.orange.es.data.datasource.remote.services.rtv.api.RtvEndPoint
import com.orange.es.data.datasource.remote.services.rtv.source.channel.IRtvChannelDataSource
import com.orange.es.data.datasource.remote.services.rtv.source.channel.RtvChannelDataSource
import com.orange.es.data.datasource.remote.services.rtv.source.profiles.IProfileRtvDataSource
import com.orange.es.data.datasource.remote.services.rtv.source.profiles.ProfileRtvDataSource
import com.orange.es.data.repository.ChannelRepository
import com.orange.es.data.repository.OldCompassRepository
import com.orange.es.data.repository.PlayerRepository
import com.orange.es.data.repository.PresentationRepository
import com.orange.es.data.repository.ProfileRepository
import com.orange.es.data.repository.RecordingsRepository
import com.orange.es.data.repository.SearchRepository
import com.orange.es.data.repository.UserRepository
import com.orange.es.data.repository.VodRepository
import com.orange.es.data.repository.WishlistRepository
import com.orange.es.domain.repository.IChannelRepository
import com.orange.es.domain.repository.IPlayerRepository
import com.orange.es.domain.repository.IPresentationRepository
import com.orange.es.domain.repository.IProfileRepository
import com.orange.es.domain.repository.IRecordingsRepository
import com.orange.es.domain.repository.ISearchRepository
import com.orange.es.domain.repository.IUserRepository
import com.orange.es.domain.repository.IVodRepository
import com.orange.es.domain.repository.IWishlistRepository
import com.orange.es.wasabi.di.BaseURL
import com.orange.es.wasabi.di.provideRetrofit
import com.orange.es.wasabi.repository.IOldCompassRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Qualifier names that keep the two Retrofit factories apart, since both bind the same Retrofit
 * type; an endpoint asking for an unnamed Retrofit would match neither.
 */
private const val RTV = "rtv"
private const val MSTCS = "mstcs"

/**
 * get() resolves by type: okHttpClient, gson and WamUserConfig come from elsewhere in the Koin
 * graph, and each constructor parameter type picks its endpoint or data source.
 */
val dataModule = module {
    // A factory, so each resolution builds a new Retrofit; BaseURL.rtv is the root against which
    // RtvEndPoint's relative paths resolve.
    factory<Retrofit>(named(RTV)) { provideRetrofit(okHttpClient = get(), baseURL = BaseURL.rtv, gson = get()) }
    factory<Retrofit>(named(MSTCS)) { provideRetrofit(okHttpClient = get(), baseURL = BaseURL.mstcs, gson = get()) }
    // Creates the endpoint from the RTV-named Retrofit; since both are factories, every injection
    // repeats the Retrofit build and create().
    factory<RtvEndPoint> { get<Retrofit>(named(RTV)).create(RtvEndPoint::class.java) }
    factory<MsTcsEndpoint> { get<Retrofit>(named(MSTCS)).create(MsTcsEndpoint::class.java) }

    // The data sources are factories too, each wrapping the endpoint its constructor type asks
    // for.
    factory<IMsTcsDataSource> { MsTcsDataSource(api = get()) }
    factory<IRtvChannelDataSource> { RtvChannelDataSource(rtvApi = get()) }
    factory<IProfileRtvDataSource> { ProfileRtvDataSource(rtvApi = get()) }

    // Single: it caches the channel list for the app's lifetime.
    single<IChannelRepository> { ChannelRepository(dataSource = get(), userConfig = get()) }
    // Unnamed get() resolves by parameter type: PlayerRepository, PresentationRepository,
    // SearchRepository, VodRepository, WishlistRepository and OldCompassRepository take
    // RtvEndPoint, while UserRepository takes MsTcsEndpoint.
    factory<IPlayerRepository> { PlayerRepository(get()) }
    factory<IPresentationRepository> { PresentationRepository(get()) }
    // Needs both: profile categories go through the data source, while the profile list and
    // updates go straight to the endpoint.
    factory<IProfileRepository> { ProfileRepository(dataSource = get(), api = get()) }
    factory<IRecordingsRepository> { RecordingsRepository(get()) }
    factory<ISearchRepository> { SearchRepository(get()) }
    factory<IUserRepository> { UserRepository(get()) }
    factory<IVodRepository> { VodRepository(get()) }
    factory<IWishlistRepository> { WishlistRepository(get()) }
    factory<IOldCompassRepository> { OldCompassRepository(get()) }
}
