package app.media2

/**
 * 缓存映射初始化器
 * 
 * 创建用于存储缓存实例的 HashMap。
 * 该映射使用缓存路径作为键，缓存实例作为值。
 * 
 * @see MediaCache 缓存映射的使用者
 * @see com.google.android.exoplayer2.upstream.cache.Cache 缓存实例类型
 */
internal object CacheMapInitializer : Function0<HashMap<String, com.google.android.exoplayer2.upstream.cache.Cache>> {
    /**
     * 创建新的 HashMap 实例。
     * 
     * @return 新创建的空 HashMap 实例，用于存储多个缓存实例
     */
    override fun invoke(): HashMap<String, com.google.android.exoplayer2.upstream.cache.Cache> {
        // Each call makes a fresh empty map, and MediaCache keeps one behind its lazy.
        return HashMap()
    }
}
