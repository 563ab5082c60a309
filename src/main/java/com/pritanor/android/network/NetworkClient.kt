package com.pritanor.android.network

import android.os.Handler
import android.os.Looper
import app.zenroro.com.codebase.base.BaseApi
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.models.NetworkResponse
import com.pritanor.android.network.models.RequestBuilder2
import com.pritanor.android.network.parser.InboxParser
import com.pritanor.android.network.parser.PushAmpParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the library's requests: execute() at once on the calling thread, sendRequest() on a
 * thread of its own with the reply handed to the request's listener on the main thread. A reply is
 * read by the parser of its request type. The "backend.url" setting points the requests at that
 * server, as it does for the app's own services.
 */
class NetworkClient private constructor(private val request: RequestBuilder2?, private val config: NetworkConfig) {

    constructor(request: RequestBuilder2) : this(request, NetworkConfig.NetworkConfigProvider.getInstance())

    fun sendRequest(request: RequestBuilder2) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val response = NetworkClient(request, config).execute()
            main.post {
                if (response.isSuccessful) request.responseListener?.onResponseSuccess(response)
                else request.responseListener?.onResponseFailure(response)
            }
        }.start()
    }

    fun execute(): NetworkResponse {
        val request = request!!
        val response = NetworkResponse()
        try {
            val connection = URL(BaseApi.backendDomain(request.baseUrl) + request.endPoint).openConnection() as HttpURLConnection
            connection.connectTimeout = config.timeoutMillis
            connection.readTimeout = config.timeoutMillis
            connection.requestMethod = request.httpMethod.name
            request.params?.let { params ->
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(params.toString().toByteArray()) }
            }
            response.status = connection.responseCode
            val body = if (response.isSuccessful) connection.inputStream else connection.errorStream
            response.responseBody = body?.bufferedReader()?.use { it.readText() }
            connection.disconnect()
        } catch (e: IOException) {
            SMTLogger.printStackTrace(e)
        }
        return when (request.requestType) {
            RequestBuilder2.RequestType.INBOX_API -> InboxParser().parse(response)
            RequestBuilder2.RequestType.PUSH_AMPLIFICATION -> PushAmpParser().parse(response)
            else -> response
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(config: NetworkConfig) = NetworkClient(null, config)
    }
}
