/*
 * Defines what the address form screen offers its presenter: dialogs, setting and reading numbered
 * input fields, toggling the button, and reporting when a submit or delete finishes.
 */
package id.aldelio.imp.ui.address.form

import android.widget.EditText

interface AddressFormActivity{

    fun showFormDialog(which: Int)
    fun inputableSetTitle(pos: Int, title: String)
    fun inputableSetContent(pos: Int, content: String)
    fun inputableSetMandatory(pos: Int, isMandatory: Boolean)
    fun showErrorDialog(title: String, message: String, code: String)
    fun onSubmitComplete()
    fun onDeleteComplete()
    fun initHsv()
    fun getInputableItem(pos: Int): EditText
    fun toggleButton(isActive: Boolean)
}
