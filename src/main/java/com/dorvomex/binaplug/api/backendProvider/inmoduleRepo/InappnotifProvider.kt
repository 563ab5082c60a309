/*
 * Stores and reads the in-app notification list through InmoduleAppRepository under one fixed key.
 * fillInapp writes only on its first call for each instance, because it then sets isFilled.
 * fillInappFromitem overwrites the list every time.
 */
package com.dorvomex.binaplug.api.backendProvider.inmoduleRepo

import android.content.Context
import com.dorvomex.binaplug.api.model.component.InappnotifComponent

class InappnotifProvider {
    var isFilled = false
    fun fillInapp(items:List<InappnotifComponent>,mctx:Context){
        if(!isFilled){
            InmoduleAppRepository.putNotifList("mkldqwiefojwrgnkfjselwqdop",items,mctx)
        }
        isFilled = true
    }
    fun fillInappFromitem(items:List<InappnotifComponent>,mctx:Context){
        InmoduleAppRepository.putNotifList("mkldqwiefojwrgnkfjselwqdop",items,mctx)


    }
fun getInappData(mctx:Context):List<InappnotifComponent>
{
    return InmoduleAppRepository.getNotifList("mkldqwiefojwrgnkfjselwqdop",mctx)
}
}
