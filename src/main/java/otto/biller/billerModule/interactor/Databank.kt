/*
 * Holds process-wide static slots; each write, such as the one in BillerModule.setUrl, replaces
 * the value seen by every later reader.
 */
package otto.biller.billerModule.interactor

class Databank {
    companion object {
        var token : String? = null
        var url : String? = null
        var listener : CallbackListener? = null
        var civilRegistry : List<String>? = null
    }
}
