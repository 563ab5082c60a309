/*
 * Forwards each launch of this activity to SMTPNActionReceiver as a broadcast that carries the
 * same extras, then closes itself without showing anything; any failure is only logged.
 */
package com.pritanor.android

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.SMTPNActionReceiver

class SMTDeeplinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val extras = intent.extras
            val intent = Intent(this, SMTPNActionReceiver::class.java)
            extras?.let {
                intent.putExtras(it)
            }
            sendBroadcast(intent)
            finish()
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }
}
