/*
 * Extends MaData with UI flags marking selected and main addresses.
 */
package id.aldelio.imp.ui.address.picker.vm

import id.aldelio.imp.api.response.merchantAddressList.MaData

class MaDataViewModel: MaData() {
    var isSelected: Boolean = false
    var isMainAddress: Boolean = false
}
