/*
 * Bundles several unrelated provider roles in one class. [type] picks what get returns, and
 * createDeque hands out fresh deques. getOaid reads an identifier through OaidHelper's static
 * state, and createFetchTask turns a FetchConfig into a FetchTask with its own executor. The
 * companion holds a shared instance slot and readCachedValue, which looks up a ResultRef by a
 * cached entry's key and releases the incoming ref on every path.
 */
package app.datasource

import android.content.Context
import android.net.Uri
import c3.CacheEntry
import c3.Cacheable
import e1.FetchConfig
import e1.FetchTask
import e1.RequestParams
import e1.TimeoutPolicy
import j1.Provider
import java.util.ArrayDeque
import java.util.concurrent.Executors
import n.DequeFactory
import n1.ResultRef
import t0.OaidHelper
import t0.OaidObserver
import t1.DataSourceImpl
import y1.ErrorRef
import z5.ConfigHolder

/**
 * Shared implementation of several small providers and factories; [type] selects what [get] returns.
 */
class DataSourceFactory(val type: Int) : Provider, DequeFactory, ConfigHolder {

    /**
     * The no-argument form fixes type at 9, which get treats like every value other than 4.
     */
    constructor() : this(9) {
        LinkedHashSet<Any>(20)
    }

    /**
     * Type 4 yields the boxed Boolean false. Every other type, including 9, builds a new
     * DataSourceImpl and calls g on it with ErrorRef.NULL_POINTER_EXCEPTION and null before
     * returning it, so each call returns a distinct object.
     */
    override fun get(): Any {
        return when (type) {
            4 -> false
            else -> {
                val error = ErrorRef.NULL_POINTER_EXCEPTION
                val dataSource = DataSourceImpl()
                dataSource.g(error, null)
                dataSource
            }
        }
    }

    /**
     * @return A new empty deque.
     */
    override fun createDeque(): Any {
        return ArrayDeque<Any>()
    }

    /**
     * Returns null for a null context or when OaidHelper reports no support. Otherwise it returns
     * the cached OaidHelper.oaid. If that is still null, it calls queryId(0), registers a content
     * observer the first time, and re-reads the field, which can still be null.
     */
    override fun getOaid(context: Context?): String? {
        var oaid: String? = null
        if (context == null) {
            return null
        }
        OaidHelper.getInstance(context)
        if (!OaidHelper.supported) {
            return null
        }
        OaidHelper.getInstance(context)
        if (OaidHelper.supported) {
            oaid = OaidHelper.oaid
            if (oaid == null) {
                OaidHelper.queryId(0)
                // Register the observer only once
                if (OaidHelper.observer == null) {
                    // The observer is stored on OaidHelper before registration, so the null check
                    // above keeps later calls from registering a second observer on the
                    // application context.
                    val appContext = OaidHelper.appContext
                    val helper = OaidHelper.instance
                    val observer = OaidObserver(null)
                    observer.helper = helper
                    observer.type = 0
                    OaidHelper.observer = observer
                    appContext.contentResolver.registerContentObserver(
                        Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                        true,
                        OaidHelper.observer
                    )
                }
                oaid = OaidHelper.oaid
            }
        }
        return oaid
    }

    /**
     * Each call creates a new single-thread executor, so every FetchTask receives its own. The
     * charge callback is handed both to RequestParams and to the task itself.
     */
    fun createFetchTask(config: FetchConfig): FetchTask {
        val chargeCallback = config.chargeCallback
        val data = RequestParams(
            config.type,
            config.requestMethod,
            config.url,
            chargeCallback
        )
        val executor = Executors.newSingleThreadExecutor()
        // TimeoutPolicy takes the write, read and connect timeouts in that order.
        val timeouts = TimeoutPolicy(config.writeTimeout, config.readTimeout, config.connectTimeout)
        return FetchTask(
            data,
            config.listener,
            timeouts,
            config.retryPolicy,
            chargeCallback,
            executor
        )
    }

    companion object {
        @JvmField
        var instance: DataSourceFactory? = null

        @JvmStatic
        fun readCachedValue(field: ResultRef?): ResultRef? {
            try {
                if (!ResultRef.isValid(field)) {
                    return null
                }
                if (field!!.value() !is Cacheable) {
                    return null
                }
                val h = field.value() as CacheEntry
                var result: ResultRef?
                synchronized(h) {
                    result = ResultRef.lookup(h.key)
                }
                return result
            } finally {
                ResultRef.release(field)
            }
        }
    }
}
