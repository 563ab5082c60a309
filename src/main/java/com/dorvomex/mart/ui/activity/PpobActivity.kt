package com.dorvomex.mart.ui.activity

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.widget.EditText

/**
 * Base of the PPOB (bill payment) product screens: picks a customer number from the phone's
 * contacts and leads back to the PPOB menu.
 */
open class PpobActivity : AppActivity() {

    private var contactNumberField: EditText? = null
    private var contactNextField: EditText? = null

    /**
     * Leaves the current product screen for the menu of all PPOB products it was opened from.
     */
    open fun showAllPpobMenu(currentProduct: String?) {
        finish()
    }

    /**
     * Opens the contact picker; the chosen phone number goes into numberField (as a local
     * number: digits only, +62 / 62 become 0) and the focus moves to nextField.
     */
    fun pickContact(numberField: EditText, nextField: EditText) {
        contactNumberField = numberField
        contactNextField = nextField
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(intent, REQUEST_PICK_CONTACT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        val cursor = contentResolver.query(
            uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null
        ) ?: return
        cursor.use {
            if (it.moveToFirst()) {
                val number = localPhoneNumber(it.getString(0))
                contactNumberField?.setText(number)
                contactNumberField?.setSelection(number.length)
                contactNextField?.requestFocus()
            }
        }
    }

    companion object {
        const val REQUEST_PICK_CONTACT = 9001

        /** "+62 812-3456" and "628123456" become "08123456". */
        @JvmStatic
        fun localPhoneNumber(raw: String?): String {
            val digits = raw.orEmpty().filter { it.isDigit() }
            return if (digits.startsWith("62")) "0" + digits.substring(2) else digits
        }
    }
}
