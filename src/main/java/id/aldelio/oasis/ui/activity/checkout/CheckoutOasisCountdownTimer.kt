/*
 * Counts down on the checkout screen, writing the remaining time as two-digit minutes and seconds
 * into tvMinute and tvSecond on each tick. When time runs out it shows 00 and 00, then finishes
 * the activity.
 */
package id.aldelio.oasis.ui.activity.checkout

import android.os.CountDownTimer
import android.widget.TextView

import id.aldelio.oasis.R

internal class CheckoutOasisCountdownTimer(
    millisInFuture: Long,
    private val interval: Long,
    private val activity: CheckoutOasisActivity
) : CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // Time is counted in intervals, so the digits match a clock only with a 1000 ms interval:
        // 125000 ms left gives 125 ticks, shown as 02 and 05.
        val ticks = millisUntilFinished / interval
        val minutes = (ticks / 60)
        val seconds = (millisUntilFinished / interval) % 60
        if (minutes < 10) {
            activity.findViewById<TextView>(R.id.tvMinute).text = "0$minutes"
        } else {
            activity.findViewById<TextView>(R.id.tvMinute).text = "$minutes"
        }

        if (seconds < 10) {
            activity.findViewById<TextView>(R.id.tvSecond).text = "0$seconds"
        } else {
            activity.findViewById<TextView>(R.id.tvSecond).text = "$seconds"
        }
    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.tvMinute).text = "00"
        activity.findViewById<TextView>(R.id.tvSecond).text = "00"
        activity.finish()
    }
}
