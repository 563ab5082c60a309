/*
 * Declares the form's two server calls: saving an address and deleting one by id.
 */
package id.aldelio.imp.ui.address.form

import id.aldelio.imp.api.response.merchantAddressList.MaData

interface AddressFormInteractor{

    fun submitForm(req: MaData)
    fun deleteAddress(id: Int)
}
