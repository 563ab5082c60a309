/*
 * Builds fixed sample data for the address form: four location lists of two items each and three
 * form records. All of it lives in companion-object lateinit fields, so every instance shares it,
 * and creating an instance runs generateTempData, which replaces every list and record. The
 * instance getters return those shared objects directly. Reading any field before an instance
 * exists or generateTempData has run throws UninitializedPropertyAccessException.
 */
package id.aldelio.imp.ui.address.form

class AddressFromTempData {


    companion object{
        /**
         * Levels run province, city, district, village, and each child id extends the first
         * parent's id by one digit, as in "1" to "11" to "111" to "1111".
         */
        lateinit var locItem1 :  MutableList<locationItem>
        lateinit var locItem2 :  MutableList<locationItem>
        lateinit var locItem3 :  MutableList<locationItem>
        lateinit var locItem4 :  MutableList<locationItem>

        lateinit var tempdata1 : classAddressFromData
        lateinit var tempdata2 : classAddressFromData
        lateinit var tempdata3 : classAddressFromData
        fun generateTempData(){

            // setup location data
            locItem1 = ArrayList()

            var temp = locationItem()
            temp.locationName = "provice1"
            temp.locationid = "1"
            locItem1.add(temp)

            // Each entry needs a fresh locationItem, because setting fields on the previous object
            // would change the one already in the list.
            temp = locationItem()
            temp.locationName = "provice2"
            temp.locationid = "2"
            locItem1.add(temp)


            locItem2 = ArrayList()

            temp = locationItem()
            temp.locationName = "city1"
            temp.locationid = "11"
            locItem2.add(temp)

            temp = locationItem()
            temp.locationName = "city2"
            temp.locationid = "12"
            locItem2.add(temp)


            locItem3 = ArrayList()

            temp = locationItem()
            temp.locationName = "district1"
            temp.locationid = "111"
            locItem3.add(temp)

            temp = locationItem()
            temp.locationName = "district2"
            temp.locationid = "112"
            locItem3.add(temp)


            locItem4 = ArrayList()

            temp = locationItem()
            temp.locationName = "village1"
            temp.locationid = "1111"
            locItem4.add(temp)

            temp = locationItem()
            temp.locationName = "village2"
            temp.locationid = "1112"
            locItem4.add(temp)



            var tempa = classAddressFromData()
            tempa.id = 1
            tempa.name = "sample shop 1 with complete data"
            tempa.recipientName = "john doe"
            tempa.phoneNumber = "08000000000000"
            tempa.email=  "sample.user@mail.example"
            tempa.zip_code= "09761"
            tempa.favorited = true
            // Spinner fields hold location names matching the locationName entries above, not
            // their ids.
            tempa.location1Spinner="provice1"           // provice
            tempa.location2Spinner="city1"       // city
            tempa.location3Spinner="district1"       //district
            tempa.location4Spinner = "village1"         //village
            tempa.address = "this is a sample address"
            tempdata1 = tempa

            var tempb = classAddressFromData()
            tempb.id = 2
            tempb.name = "sample shop 2 with incomplete data"
            tempb.recipientName = "john doe"
            // The empty phone number and zip code are what make this the incomplete record.
            tempb.phoneNumber = ""
            tempb.email= "sample.user@mail.example"
            tempb.zip_code = ""
            tempb.favorited = true
            tempb.location1Spinner="provice1"           // provice
            tempb.location2Spinner="city1"       // city
            tempb.location3Spinner="district1"       //district
            tempb.location4Spinner = "village1"         //village
            tempb.address = "this is a sample2 address"
            tempdata2 = tempb
            // The third record is left as freshly constructed, with no fields set here.
            tempdata3 =classAddressFromData()
        }
    }

    /**
     * Each construction regenerates the data, replacing the lists and records that earlier
     * instances handed out.
     */
    init {
        generateTempData()
    }

    fun getTestDataforLocation1() : List<locationItem>{
        return locItem1
    }

    fun getTestDataforLocation2() : List<locationItem>{
        return locItem2
    }
    fun getTestDataforLocation3() : List<locationItem>{
        return locItem3
    }
    fun getTestDataforLocation4() : List<locationItem>{
        return locItem4
    }
    fun getTestDataForForm1(): classAddressFromData {
        return tempdata1
    }
    fun getTestDataForForm2(): classAddressFromData {
        return tempdata2
    }
    fun getTestDataForForm3(): classAddressFromData {
        return tempdata3
    }

}
