/*
 * Text view that sets its text color once, at creation, to the merchant theme color from
 * SessionManager. It uses #056eb5 when there is no theme, no theme color, or an empty one.
 */
package com.dorvomex.mart.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorvomex.mart.presenter.sessionManager.SessionManager

class CustomTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {
    init {

        var primaryColor = SessionManager.getMerchantTheme()?.themeColor?.let {
            if (it.isNotEmpty()) {
                it
            } else {
                "#056eb5"
            }
        } ?: "#056eb5"

        this.setTextColor(
                Color.parseColor(primaryColor)
        )

    }
}
