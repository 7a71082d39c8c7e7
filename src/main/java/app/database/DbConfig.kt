package app.database

import database.CacheSource
import android.content.Context

/**
 * 数据库配置类
 * 用于保存数据库相关的参数，包括上下文、数据库名称、缓存源、是否使用多实例以及是否允许数据丢失
 * 构造函数参数：
 * @param context Android应用程序上下文
 * @param name 数据库名称，可为null
 * @param callback 数据库缓存源
 * @param useMultiInstance 是否启用多实例模式
 * @param allowDataLoss 是否允许数据丢失
 */
class DbConfig(
    val context: Context,
    val name: String?,
    val callback: CacheSource,
    val useMultiInstance: Boolean,
    val allowDataLoss: Boolean)
{

}
