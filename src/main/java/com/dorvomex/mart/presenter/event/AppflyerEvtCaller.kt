/*
 * Logs AppsFlyer in-app events for two merchant flows, each method logging one fixed event name.
 * Every method first writes "total_users" = 1 into the one shared companion map and then passes
 * that same map to logEvent with the caller's context, so all events carry identical parameters.
 */
package com.dorvomex.mart.presenter.event

import android.content.Context
import com.appsflyer.AppsFlyerLib

class AppflyerEvtCaller {
    companion object{
        /**
         * Public and shared by all eight methods, so any key another caller adds here is sent with
         * every later event too.
         */
        val eventParameters: MutableMap<String, Any> = HashMap<String, Any>()
        fun kumMerchantWhitelistOnboarding(ctx: Context) {
            // put overwrites the earlier value, so repeated calls keep sending 1 rather than a
            // running count.
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "kum_merchant_whitelist_onboarding", eventParameters)
        }

        fun kumMerchantRegistered(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "kum_merchant_registered", eventParameters)
        }

        fun kumPenarikan(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "kum_penarikan", eventParameters)
        }

        fun kumBayarPinjaman(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "kum_bayar_pinjaman", eventParameters)
        }

        fun ktpbinaMerchantPengajuan(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "ktpbina_merchant_pengajuan", eventParameters)
        }

        fun ktpbinaMerchantRegistered(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "ktpbina_merchant_registered", eventParameters)
        }

        fun ktpbinaPenarikan(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "ktpbina_penarikan", eventParameters)
        }

        fun ktpbinaBayarPinjaman(ctx: Context) {
            eventParameters.put("total_users", 1)
            AppsFlyerLib.getInstance().logEvent(ctx, "ktpbina_bayar_pinjaman", eventParameters)
        }
    }
}
