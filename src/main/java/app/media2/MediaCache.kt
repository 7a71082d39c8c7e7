/*
 * Builds ExoPlayer cache and download objects. getDefaultCachePath picks a cache directory.
 * getSimpleCache keeps one SimpleCache per path string in a map that is created on first use.
 * createDownloadManager combines the cache for the default path with a database provider, a data
 * source factory and a thread pool. Later calls for the same path return the stored cache instead
 * of opening a second one on that directory.
 */
package app.media2

import android.content.Context
import app.player.cache.CacheFactoryHolder
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/**
 * 媒体缓存管理器
 * 
 * 负责媒体缓存实例和下载管理器实例的创建与管理。
 * 
 * 核心功能：
 * - 存储路径选择（外部缓存目录优先，内部缓存目录备用）
 * - 下载管理器实例创建
 * - 按缓存路径复用缓存实例
 * 
 * @see CacheFactoryHolder 缓存工厂持有器
 */
object MediaCache {
    /** 默认缓存路径。 */
    private const val DEFAULT_CACHE_PATH = "/default_exo_player_cache"
    /** 缓存路径到缓存实例的映射，延迟初始化。 */
    private  val cacheMaps = lazy { CacheMapInitializer.invoke() }
    /**
     * 获取默认缓存路径。
     * 
     * 优先使用外部缓存目录，如果不可用则回退到内部缓存目录。
     * 
     * @param context Android 上下文
     * @return 默认缓存路径字符串
     */
    fun getDefaultCachePath(context: Context): String {
        // 尝试获取外部缓存目录，如果失败则使用内部缓存目录
        val cacheDir = context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath
        // The constant starts with a slash, so plain concatenation makes a child directory, e.g.
        // "/x/cache" becomes "/x/cache/default_exo_player_cache".
        return cacheDir + DEFAULT_CACHE_PATH
    }
    /**
     * 创建下载管理器实例。
     * 
     * 使用默认缓存路径的缓存实例、数据源工厂以及按处理器核数创建的固定线程池。
     * 
     * @param context Android 上下文
     * @return 配置好的下载管理器实例
     */
    fun createDownloadManager(context: Context): DownloadManager {
        // 获取缓存路径，然后创建下载管理器
        val cachePath = getDefaultCachePath(context)
        // Each call makes a new manager and a new thread pool, but the cache is shared through
        // getSimpleCache. The pool has one thread per available processor, e.g. 8 threads on an
        // 8-core device. Long.MAX_VALUE only takes effect if this call creates the cache; if
        // getSimpleCache already built one for this path, its original maxSize stays.
        val instance = DownloadManager(
            context.applicationContext, StandaloneDatabaseProvider(context.applicationContext), 
            getSimpleCache(context, cachePath, Long.MAX_VALUE), 
            CacheFactoryHolder.createDataSourceFactory(context.applicationContext), 
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
        )
        return instance
    }
    /**
     * 获取简单缓存实例。
     * 
     * 根据指定的缓存路径获取或创建缓存实例，同一路径复用同一个实例。
     * 
     * @param context Android 上下文
     * @param cachePath 缓存路径
     * @param maxSize 缓存最大大小，仅在新建缓存实例时使用
     * @return 缓存实例
     */
    fun getSimpleCache(context: Context, cachePath: String, maxSize: Long): Cache {
        // 检查缓存映射中是否已存在该路径的缓存实例
        val cachedInstance = cacheMaps.value[cachePath]
        // The lookup is by exact string, so "/a/b" and "/a/b/" get separate entries even though
        // they name the same directory.
        if (cachedInstance != null) {
            return cachedInstance
        }
        
        // 创建新的缓存实例并添加到映射中
        val newCache = SimpleCache(
            File(cachePath), 
            LeastRecentlyUsedCacheEvictor(maxSize), 
            StandaloneDatabaseProvider(context.applicationContext)
        )
        // The cache is stored before returning, so later callers with this path get this instance
        // and their maxSize argument is ignored.
        cacheMaps.value[cachePath] = newCache
        
        return newCache
    }



}
