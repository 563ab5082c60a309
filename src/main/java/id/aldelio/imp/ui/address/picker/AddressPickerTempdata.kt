/*
 * Supplies sample address-form records through a companion list that lives for the whole process.
 * Constructing the class seeds the list, and callers read or change pickertempdata directly.
 */
package id.aldelio.imp.ui.address.picker

import id.aldelio.imp.ui.address.form.classAddressFromData

class AddressPickerTempdata {
    companion object{
        /**
         * Shared by every instance. A construction runs filldata only while the list is empty,
         * so ids 1 and 2 are added once.
         */
        public var pickertempdata: MutableList<classAddressFromData> = ArrayList();

        /**
         * Appends without checking for existing entries, so a direct call on a filled list adds
         * second copies of ids 1 and 2. Record 2 has empty phone and zip fields, unlike the
         * complete record 1.
         */
        fun filldata(){
            val data1 = classAddressFromData()
            data1.id = 1
            data1.name = "sample shop 1 with complete data"
            data1.recipientName = "john doe"
            data1.phoneNumber = "08100000000000"
            data1.email = "sample.user@mail.example"
            data1.zip_code = "09761"
            data1.favorited = true
            data1.location1Spinner = "provice1"
            data1.location2Spinner = "city1"
            data1.location3Spinner = "district1"
            data1.location4Spinner = "village1"
            data1.address = "this is a sample address"

            pickertempdata.add(data1)

            val data2 = classAddressFromData()
            data2.id = 2
            data2.name = "sample shop 2 with incomplete data"
            data2.recipientName = "john doe"
            data2.phoneNumber = ""
            data2.email = "sample.user@mail.example"
            data2.zip_code = ""
            data2.favorited = true
            data2.location1Spinner = "provice1"
            data2.location2Spinner = "city1"
            data2.location3Spinner = "district1"
            data2.location4Spinner = "village1"
            data2.address = "this is a sample2 address"

            pickertempdata.add(data2)
        }
    }
    init {
        // If callers clear the list, the next construction seeds it again.
        if (pickertempdata.isEmpty()) filldata()
    }
}
