/*
 * Holds the settings for one disclosure page; ProminentFragmentConstructor reads every field when
 * building its view.
 */
package com.dorvomex.mart.ui.activity.prominent

class ProminentViewModel {
    var title : String = ""
    var content : String? = null
    var imSrc : Int = -1
    var listOfPermissions : Set<String>? = null
    var detail : List<String>?=null
    var forced : Boolean = false
    var showFooter : Boolean = false
    var page : Int = 1
}
