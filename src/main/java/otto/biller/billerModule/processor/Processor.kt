/*
 * Parses JSON bridge messages from the web page and dispatches them to the presenter. readRaw maps
 * the command name to a numeric case and hands the data node to readPayloadData. That method runs
 * page JavaScript, forwards snackbar, clipboard, browser, close and payment actions, or answers
 * data requests by calling a named JavaScript function with quoted values. Any exception raised
 * during parsing or dispatch is caught and logged in readRaw.
 */
package otto.biller.billerModule.processor

import android.util.Log
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.ArrayList
import otto.biller.billerModule.model.WebRequestModel
import otto.biller.billerModule.presenter.WebviewBasePresenterInterface
import otto.biller.billerModule.util.IndentifierUtil

class Processor {

    /**
     * Set by WebviewBasePresenter at construction. While it is null, most cases skip their call,
     * but the request case dereferences it with !! and throws.
     */
    var presenterInterface : WebviewBasePresenterInterface? = null

    fun setPresenter(presenter : WebviewBasePresenterInterface) { presenterInterface = presenter }

    /**
     * Makes one single-quoted JavaScript string argument followed by a trailing comma. Backslashes
     * are escaped first so that the backslashes added for quotes and line breaks are not doubled
     * again. For example, it's becomes 'it\'s', and a null value becomes 'null',.
     */
    private fun jsArg(value : Any?) : String {
        val escaped = value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        return "'$escaped',"
    }

    fun readRaw(raw : String) {
        Log.d("Read Raw", raw)
        try {
            // With default ObjectMapper settings, an unknown top-level field makes this throw, and
            // the catch below logs it.
            val actualRead = ObjectMapper().readValue(raw, WebRequestModel::class.java)
            // Unknown commands map to 0, and so does the empty default when the message has no
            // command; readPayloadData ignores case 0.
            val op = when(actualRead.command) {
                "method" -> 1
                "call" -> 2
                "finish" -> 3
                "request" -> 4
                "payment" -> 5
                else -> 0
            }
            readPayloadData(op, actualRead.data)
        } catch (e : Exception) {
            Log.e("Read Raw", "Unable to process bridge message", e)
        }
    }

    fun readPayloadData(type : Int, raw : JsonNode?) {
        when (type) {
            1 -> {
                // raw is null when the message has no data field, and JsonNode.get returns null
                // for a missing key, so either case throws here and readRaw logs it.
                if (raw!!.has("item")) {
                    if (presenterInterface != null) {
                        val method = raw.get("method").asText()
                        val item = raw.get("item").asText()
                        presenterInterface!!.callJsMethod(method, item)
                    }
                } else {
                    if (presenterInterface != null) {
                        val method = raw.get("method").asText()
                        presenterInterface!!.callJsMethod(method, null)
                    }
                }

            }
            2 -> {
                // Only showSnackbar, copyClipboard and browser are handled; any other method, or a
                // message without one, does nothing.
                if (raw!!.has("method")) {
                    val ops = raw.get("method").asText()
                    when(ops) {
                        "showSnackbar" -> {
                            if (presenterInterface != null) {
                                val item = raw.get("item").asText()
                                presenterInterface!!.showSnackbar(item)
                            }
                        }
                        "copyClipboard" -> {
                            if (presenterInterface != null) {
                                val item = raw.get("item").asText()
                                presenterInterface!!.copyClipboard(item)
                            }
                        }
                        "browser" -> {
                            if (presenterInterface != null) {
                                val item = raw.get("item").asText()
                                presenterInterface!!.openNativeBrowser(item)
                            }
                        }
                    }
                }
            }
            // Safe call: with no presenter, a finish message does nothing.
            3 -> { presenterInterface?.killActivity() }
            4 -> {
                // type is a JSON array of requested field names. Each known name appends one
                // quoted value, and unknown names are skipped. For example, type [token, balance]
                // with method cb yields csv 'abc','10.0', before trimming.
                if (raw!!.has("type")) {
                    val arr = ObjectMapper().
                    convertValue(raw.get("type"), ArrayList::class.java)
                    var csv = ""
                    for (item in arr) {
                        when(item.toString()) {
                            "identifier" -> csv += jsArg(IndentifierUtil.getDeviceId(presenterInterface!!.getContext()))
                            "token" -> csv += jsArg(presenterInterface!!.getData().getToken())
                            "kycStat" -> csv += jsArg(presenterInterface!!.getData().isKyc())
                            "balance" -> csv += jsArg(presenterInterface!!.getData().getBalance())
                            "dob" -> csv += jsArg(presenterInterface!!.getData().getDob())
                            "emailAddress" -> csv += jsArg(presenterInterface!!.getData().getEmail())
                            "fullName" -> csv += jsArg(presenterInterface!!.getData().getFullName())
                            "gender" -> csv += jsArg(presenterInterface!!.getData().getGender())
                            "ktpNum" -> csv += jsArg(presenterInterface!!.getData().getKtpNum())
                            "phoneNumber" -> csv += jsArg(presenterInterface!!.getData().getPhoneNumber())
                            "address" -> csv += jsArg(presenterInterface!!.getData().getAddress())
                        }
                    }
                    // An empty csv means no known names were requested, so no JavaScript is
                    // called. Otherwise dropLast removes the final comma, giving cb('abc','10.0').
                    if (csv.isNotEmpty()) {
                        if (presenterInterface != null) {
                            val method = raw.get("method").asText()
                            presenterInterface!!.callJsMethod(method, csv.dropLast(1))
                        }
                    }
                }
            }
            5 -> {
                // Both rrn and referenceNumber are required; the JSON text of the whole data node
                // is also passed along for the payment step.
                if (raw!!.has("rrn") && raw.has("referenceNumber")) {
                    if (presenterInterface != null) {
                        val rrn = raw.get("rrn").asText()
                        val ref = raw.get("referenceNumber").asText()
                        val json = raw.toString()
                        presenterInterface!!.doPayment(rrn, ref, json)
                    }
                }
            }
        }

    }
}
