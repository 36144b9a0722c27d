/*
 * Builds the Retrofit instances for the two hosts on first use and caches each in a companion
 * field, both with 60 second connect and write timeouts, an 80 second read timeout and Gson
 * converting bodies. The base URL matters only on the first call for each host; later calls return
 * the cached instance whatever URL they pass.
 */
package com.norletia.controller.retrofit.retrofitClientUtils

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    companion object {
        private var retrofit: Retrofit? = null
        private val m_client: OkHttpClient? = null
        private val retrofitNotification: Retrofit? = null
        private var mRetrofitOwner: Retrofit? = null

        /*** Get Chapter Owner OKHTTP Client ***/
        fun getOwnerClient(baseUrl: String): Retrofit? {
            // If the first call passed host A, a later call with host B still returns the instance
            // built for A.
            if (mRetrofitOwner == null) {
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(80, TimeUnit.SECONDS).build()
                mRetrofitOwner = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            return mRetrofitOwner
        }

        /*** これはretrofitインスタンスを返します ***/
        fun getClient(baseUrl: String): Retrofit? {

            // Cached apart from mRetrofitOwner, so the chapter and owner hosts each keep their own
            // instance.
            if (retrofit == null) {
                /*** これに対する単一のものを1回だけ作成し、後で同じものを再利用します ***/
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(80, TimeUnit.SECONDS).build()
                retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit
        }

    }
}
