/*
 * Drives a connection indicator ImageView on the main thread, retinting it green, orange or red
 * once per second and recording the result in the shared flag isConnect, which getIsConnect
 * returns. cekInternetHandler grades the link through checkInternet, which combines checkSpeed's
 * downstream bandwidth with getWifiLevel's Wi-Fi link speed. cekInternetHandlerLowerAPI only asks
 * whether the active network is connected. Both loops write isConnect, so if both run, the latest
 * tick wins. testInternetSpeed separately runs a library download test and shows its progress as
 * toasts.
 */
package com.dorvomex.mart.support.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.example.internet_speed_testing.InternetSpeedBuilder
import com.example.internet_speed_testing.ProgressionModel
import com.dorvomex.mart.R

object CheckConnectionStrength {
    /**
     * Starts true and stays true until the first tick of a polling loop overwrites it.
     */
    var isConnect=true
    fun cekInternetHandler(ctx: Context, img: ImageView){
        // The main-looper handler runs the first tick on the UI thread, and the later view-posted
        // ticks also run there.
        val handler : Handler = Handler(Looper.getMainLooper())
        val runnable : Runnable = object : Runnable {
            override fun run() {
                img.setBackgroundDrawable(checkInternet(ctx,img))
                // This reposts itself every 1000 ms through the view and keeps polling while
                // the view stays attached to a window.
                img.postDelayed(this, 1000)
            }
        }
        handler.post(runnable)
    }
    fun cekInternetHandlerLowerAPI(ctx: Context, img: ImageView){
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val handler : Handler = Handler(Looper.getMainLooper())
        val runnable : Runnable = object : Runnable {
            override fun run() {
                // True only when an active network exists and reports itself connected.
                isConnect = cm!!.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected!!
                val lamp : Drawable

                if (isConnect){
                    lamp=ctx.resources.getDrawable(R.drawable.icon_lamp_green)
                    img.setColorFilter(ContextCompat.getColor(ctx, R.color.green_dark_4), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                else
                {
                    // Both branches use the same drawable, so the state shows only through the
                    // tint colour.
                    lamp=ctx.resources.getDrawable(R.drawable.icon_lamp_green)
                    img.setColorFilter(ContextCompat.getColor(ctx, R.color.red_custom), android.graphics.PorterDuff.Mode.SRC_IN)
                }
                img.setBackgroundDrawable(lamp)
                // Reposts itself through the view every 1000 ms.
                img.postDelayed(this, 1000)
            }
        }
        handler.post(runnable)
    }
    fun getIsConnect():Boolean{
        return isConnect
    }
    /**
     * Only shows the connection-check message as a short toast and returns nothing.
     */
    fun getWordingConnection(ctx: Context){
        Toast.makeText(ctx, ctx.getString(R.string.msg_check_internet_connection), Toast.LENGTH_SHORT).show();
    }
    // Tints the indicator by downstream bandwidth (kbps) and Wi-Fi link speed
    fun checkInternet(context: Context, img: ImageView): Drawable{
        // This default is returned unchanged when no branch below matches.
        var lamp = context.resources.getDrawable(R.drawable.icon_lamp_green)
        // For example, 10000 kbps is green, 200 kbps with a link speed of 2 is orange, and 100
        // kbps with a link speed of 0 is red. Each comparison re-queries the system, so one tick
        // can see different values. If both values are negative, no branch runs, and the tint and
        // isConnect keep their previous state.
        if (checkSpeed(context) < 384 && getWifiLevel(context) < 3) {
            if (checkSpeed(context) < 184 && getWifiLevel(context) < 1) {
                if (checkSpeed(context) >= 0 || getWifiLevel(context)==0) {
                    lamp=context.resources.getDrawable(R.drawable.icon_lamp_green)
                    img.setColorFilter(ContextCompat.getColor(context, R.color.red_custom), android.graphics.PorterDuff.Mode.SRC_IN)
                    isConnect=false
                }

            } else {
                lamp=context.resources.getDrawable(R.drawable.icon_lamp_green)
                img.setColorFilter(ContextCompat.getColor(context, R.color.orange_dark_oasis), android.graphics.PorterDuff.Mode.SRC_IN)
                isConnect=false
            }
        } else {
            lamp=context.resources.getDrawable(R.drawable.icon_lamp_green)
            img.setColorFilter(ContextCompat.getColor(context, R.color.green_dark_4), android.graphics.PorterDuff.Mode.SRC_IN)
            isConnect=true
        }
        return lamp
    }
    /**
     * On API 23 and later, returns the active network's estimated downstream bandwidth in kbps.
     * With no active network, the !! throws and the catch leaves kb at 0.
     */
    fun checkSpeed(ctx: Context):Int{
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var kb=0
        try {
            kb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)!!.linkDownstreamBandwidthKbps
            } else {
                TODO("VERSION.SDK_INT < M")
            }
        } catch (e: NullPointerException) {
        }
        return kb
    }
    /**
     * Returns the Wi-Fi link speed in Mbps, not a signal level, or 0 if a NullPointerException
     * occurs.
     */
    fun getWifiLevel(ctx: Context):Int{
        var ws=0
        try {
            val wifiManager = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
            ws=wifiManager.connectionInfo.linkSpeed
        } catch (e: NullPointerException) {
        }
        return ws
    }
    fun testInternetSpeed(ctx: Context,activity: Activity){
        val builder = InternetSpeedBuilder(activity)
        // Only total progress is shown, as a long toast of the count; the download and upload
        // callbacks do nothing.
        builder.setOnEventInternetSpeedListener(object : InternetSpeedBuilder.OnEventInternetSpeedListener {
            override fun onTotalProgress(count: Int, progressModel: ProgressionModel) {
                Toast.makeText(ctx, count.toString(), Toast.LENGTH_LONG).show()
            }

            override fun onDownloadProgress(count: Int, progressModel: ProgressionModel) {
            }

            override fun onUploadProgress(count: Int, progressModel: ProgressionModel) {
            }

        })
        builder.start("http://2.testdebit.info/fichiers/1Mo.dat", 2)
    }
}
