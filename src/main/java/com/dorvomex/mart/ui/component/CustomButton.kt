/*
 * Builds a button whose background and text color follow the merchant theme held by
 * SessionManager, falling back to fixed colors when there is no theme or a value is missing or
 * empty. The init block reads the corner attributes from the OttoButton styleable first, so
 * initBackground knows whether to reshape the three state drawables. The background is a
 * StateListDrawable that shows a drawable about ten percent darker when pressed, a separate
 * drawable when disabled, and the themed drawable otherwise. Text is centered.
 */
package com.dorvomex.mart.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.dorvomex.mart.R
import com.dorvomex.mart.presenter.sessionManager.SessionManager

open class CustomButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Per-corner radii in pixels. They are used only when no single radius attribute was given,
     * and each defaults to 0.
     */
    var radiusTL: Float = 0f
    var radiusTR: Float = 0f
    var radiusBL: Float = 0f
    var radiusBR: Float = 0f
    /**
     * initStyle always replaces the 10f default and stores -1f when the radius attribute is
     * absent. setRadius treats -1f as the signal to use the four corner values instead.
     */
    var radius = 10f
    private var hasRadius = false

    /**
     * initStyle must run first, because initBackground reads the hasRadius flag and the radii that
     * it sets.
     */
    init {
        this.initStyle(attrs)
        this.initBackground(context)
        this.gravity = Gravity.CENTER
    }

    private fun initStyle(attrs: AttributeSet?) {
        val obtainAttributes = context.obtainStyledAttributes(attrs, R.styleable.OttoButton)
        this.radius = obtainAttributes.getDimension(R.styleable.OttoButton_radius, -1f)
        this.radiusTL = obtainAttributes.getDimension(R.styleable.OttoButton_radiusTL, 0f)
        this.radiusTR = obtainAttributes.getDimension(R.styleable.OttoButton_radiusTR, 0f)
        this.radiusBL = obtainAttributes.getDimension(R.styleable.OttoButton_radiusBL, 0f)
        this.radiusBR = obtainAttributes.getDimension(R.styleable.OttoButton_radiusBR, 0f)
        // Without any radius attribute the drawables keep the corners of their own shapes.
        this.hasRadius = intArrayOf(R.styleable.OttoButton_radius, R.styleable.OttoButton_radiusTL, R.styleable.OttoButton_radiusTR,
                R.styleable.OttoButton_radiusBL, R.styleable.OttoButton_radiusBR).any { obtainAttributes.hasValue(it) }

        obtainAttributes.recycle()
    }

    private fun initBackground(context: Context) {
        var primaryColor = SessionManager.getMerchantTheme()?.themeColor?.let {
            if (it.isNotEmpty()) {
                it
            } else {
                "#056eb5"
            }
        } ?: "#056eb5"
        // For the fallback #056eb5, the channels 5, 110 and 181 lose 0, 11 and 18, which gives a
        // pressed color of rgb(5, 99, 163).
        val darkerRgb = getDarkerRGB(primaryColor)
        val darker =  Color.rgb(darkerRgb[0], darkerRgb[1], darkerRgb[2])

        var fontColor = SessionManager.getMerchantTheme()?.fontColor?.let {
            if (it.isNotEmpty()) {
                it
            } else {
                "#ffffff"
            }
        } ?:"#ffffff"

        val primary: GradientDrawable = ContextCompat.getDrawable(context, R.drawable.shape_custom_button_primary) as GradientDrawable
        primary.setColor(
                Color.parseColor(primaryColor)
        )

        val pressed: GradientDrawable = ContextCompat.getDrawable(context, R.drawable.shape_custom_button_primary_pressed) as GradientDrawable
        pressed.setColor(
                darker
        )

        val disable: Drawable = ContextCompat.getDrawable(context, R.drawable.shape_custom_button_primary_disabled) as GradientDrawable
        if (hasRadius) {
            setRadius(primary)
            setRadius(pressed)
            setRadius(disable as GradientDrawable)
        }

        val pressedState = intArrayOf (android.R.attr.state_pressed)
        // A negative attribute means the state must be absent, so this entry matches a view that
        // is not enabled.
        val disableState = intArrayOf (-android.R.attr.state_enabled)

        // A StateListDrawable uses the first entry whose states match. Pressed is therefore tested
        // before disabled, and the empty state set, which matches anything, has to come last.
        val states = StateListDrawable()
        states.addState(pressedState, pressed)
        states.addState(disableState, disable)
        states.addState(intArrayOf(), primary)

        background = states
        setTextColor(
                Color.parseColor(fontColor)
        )
    }

    /**
     * A single radius rounds all corners equally. Otherwise cornerRadii takes x and y pairs in the
     * order top-left, top-right, bottom-right, bottom-left, so each corner gets a circular arc.
     */
    private fun setRadius(drawable: GradientDrawable) {
        if (this.radius == -1f) {
            drawable.cornerRadii = floatArrayOf(
                    this.radiusTL, this.radiusTL,
                    this.radiusTR, this.radiusTR,
                    this.radiusBR, this.radiusBR,
                    this.radiusBL, this.radiusBL)
        } else {
            drawable.cornerRadius = this.radius
        }
    }

    /**
     * Parses a hex string as RRGGBB when it has six digits after the # is removed, and otherwise
     * as AARRGGBB. Each channel is cut by a tenth of its value, truncated toward zero, and the
     * result is returned as red, green and blue.
     */
    private fun getDarkerRGB(startColor: String): IntArray {
        val startColor = startColor.replace("#", "")

        var startR: Int = 0
        var startG: Int = 0
        var startB: Int = 0

        if (startColor.length == 6) {
            startR = startColor.substring(0, 2).toInt(16)
            startG = startColor.substring(2, 4).toInt(16)
            startB = startColor.substring(4, 6).toInt(16)
        } else {
            // AARRGGBB: skip the alpha channel
            startR = startColor.substring(2, 4).toInt(16)
            startG = startColor.substring(4, 6).toInt(16)
            startB = startColor.substring(6, 8).toInt(16)
        }

        val darkR = (startR*0.1f).toInt()
        val darkG = (startG*0.1f).toInt()
        val darkB = (startB*0.1f).toInt()

        return intArrayOf(
                startR - darkR, startG - darkG, startB - darkB
        )
    }
}
