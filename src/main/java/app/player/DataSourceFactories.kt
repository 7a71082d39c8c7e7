package app.player

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

/** Where the player reads media from when it is not cached: files, assets and the network. */
object DataSourceFactories {

    @JvmStatic
    fun createDataSourceFactory(context: Context): DataSource.Factory = DefaultDataSource.Factory(context)
}
