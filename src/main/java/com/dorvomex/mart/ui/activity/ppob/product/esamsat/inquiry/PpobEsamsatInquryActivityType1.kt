/*
 * Drives a three-field input screen for the e-samsat2 product on top of PpobEsamsatInquryActivity,
 * whose req, selItem, custExtraItem and toggleFlagReady it fills or sets. validateForm attaches
 * one watcher per input, and each edit recomputes whether the next button is enabled.
 * formulateRequest copies the three inputs into req and its fields list. The favorite button opens
 * PpobFavoriteListActivity with request code 100, and onActivityResult splits the returned
 * reference back into the inputs. addItemToFavorite saves those same inputs joined with "|", so
 * the save and restore formats must stay in step.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobGenericInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.component.CustomButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PpobEsamsatInquryActivityType1:PpobEsamsatInquryActivity() {
    override fun overidableViewController() {
        setContentView(R.layout.activity_esamsat_preinquiry2)
    }

    override fun formulateRequest() {
        req.product_code = selItem.product_code
        req.product_name = selItem.product_name
        // customer_reference and the no_polisi field both take the et1 text, so the same value is
        // sent twice.
        req.customer_reference = findViewById<EditText>(R.id.et1).text.toString()

        val noPolisiField = PpobGenericInquiryRequest.DenomField()

        noPolisiField.name ="no_polisi"
        noPolisiField.value = findViewById<EditText>(R.id.et1).text.toString()
        val machineNumberField = PpobGenericInquiryRequest.DenomField()

        machineNumberField.name ="machine_number"
        machineNumberField.value = findViewById<EditText>(R.id.et2).text.toString()

        val nikField = PpobGenericInquiryRequest.DenomField()

        nikField.name ="nik"
        nikField.value = findViewById<EditText>(R.id.et3).text.toString()

        // Existing entries with these three names are removed first, so each name appears once
        // even when this runs more than once. If req.fields is null, the safe calls skip both the
        // removal and the adds, and no fields are attached.
        req.fields?.removeAll { it.name == "no_polisi" || it.name == "machine_number" || it.name == "nik" }
        req.fields?.add(noPolisiField)
        req.fields?.add(machineNumberField)
        req.fields?.add(nikField)

        // custExtraItem also takes the et1 text.
        custExtraItem = findViewById<EditText>(R.id.et1).text.toString()
    }

    /**
     * Enables or disables btnNext and swaps its background to match.
     */
    fun ToggleBtnNext2(enable:Boolean){
        findViewById<CustomButton>(R.id.btnNext).isEnabled = enable
        // This is set to true on both branches, whether the button is enabled or disabled.
        toggleFlagReady = true // ini variable dari base
        if(enable){
            findViewById<CustomButton>(com.dorvomex.mart.R.id.btnNext).background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
        }else{
            findViewById<CustomButton>(com.dorvomex.mart.R.id.btnNext).background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }
    }

    /**
     * The three flags are local variables captured by all three watchers. An edit in any field
     * therefore re-checks the others' last known state. Each flag stays false until its field is
     * edited at least once.
     */
    override fun validateForm() {
        var cekEt1 = false
        var cekEt2 = false
        var cekEt3 = false

        findViewById<EditText>(R.id.et1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int,
            ) {
                // s is the field's whole new text. For example, "B123" has length 4 and sets the
                // flag to true, while "B12" sets it to false.
                cekEt1 = (s.length >= 4)

            }

            override fun afterTextChanged(s: Editable) {
                // afterTextChanged runs after onTextChanged, so the flag just updated is already
                // included in the check.
                internalCheck(cekEt1, cekEt2, cekEt3)
            }

        })
        findViewById<EditText>(R.id.et2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int,
            ) {
                // The second field needs at least 6 characters. For example, "12345" leaves the
                // flag false and keeps the button disabled.
                cekEt2 = (s.length >= 6)

            }

            override fun afterTextChanged(s: Editable) {
                internalCheck(cekEt1, cekEt2, cekEt3)
            }

        })
        findViewById<EditText>(R.id.et3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int,
            ) {
                // The third field needs at least 10 characters.
                cekEt3 = (s.length >= 10)

            }

            override fun afterTextChanged(s: Editable) {
                internalCheck(cekEt1, cekEt2, cekEt3)
            }

        })
    }

    /**
     * The button is enabled only when all three length checks pass. Any single false disables it.
     */
    private fun internalCheck(et1:Boolean,et2:Boolean,et3:Boolean){
        if(et1 && et2 && et3){
            ToggleBtnNext2(true)
        }else{
            ToggleBtnNext2(false)
        }

    }

    override fun initView() {

        // The blank icon is shown while the logo loads and if loading fails.
        Glide.with(this).load(selItem.logo)
            .error(R.drawable.icon_blank)
            .placeholder(R.drawable.icon_blank).into(findViewById<ImageView>(com.dorvomex.mart.R.id.categoryIcon))

        findViewById<TextView>(com.dorvomex.mart.R.id.categoryName).text = selItem.product_name
        // When the description is empty, only the note title is hidden, and tvNote2 keeps its
        // layout text.
        if(selItem.description==null || selItem.description.isEmpty()){
            findViewById<TextView>(R.id.tvNoteTitle2).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvNote2).text = selItem.description
        }

        initFavorite()
    }

    override fun initFavorite(){
        findViewById<LinearLayout>(R.id.btnFavorite2).setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            intent.putExtra("ppob_product_type_code", "e-samsat2")
            // Request code 100 is the one onActivityResult checks before refilling the fields.
            startActivityForResult(intent, 100)
        }
    }

    override fun addItemToFavorite(){
        // A favorite is saved only when the checkbox exists and is checked.
        if( (findViewById<CheckBox>(R.id.cbFavorite2)!=null)  &&findViewById<CheckBox>(R.id.cbFavorite2).isChecked){
            val r = FavoriteAddRequestModel().apply {
                this.product_code=req.product_code
                this.product_type="e-samsat2"
                // The values are joined in the order et1, et2, et3, for example
                // "B1234|123456|1234567890". onActivityResult splits this format back into the
                // inputs.
                this.customer_reference = "${findViewById<EditText>(R.id.et1).text}|${findViewById<EditText>(R.id.et2).text}|${findViewById<EditText>(R.id.et3).text}"
                this.email = SessionManager.getMailAddress()
            }
            // Both the reply and a failure are ignored, so saving a favorite never changes the
            // screen's flow.
            PpobDao(this).addFavorite(r, object:Callback<FavoriteResponseModel>{
                override fun onResponse(
                    call: Call<FavoriteResponseModel>,
                    response: Response<FavoriteResponseModel>
                ) {
                    // do nothing
                }

                override fun onFailure(call: Call<FavoriteResponseModel>, t: Throwable) {
                    // do nothing
                }

            })
        }
    }

    /**
     * Only a RESULT_OK reply to request code 100 refills the fields. Other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // dari activity favorite, di isi ulang fiefldnya
        if (resultCode == Activity.RESULT_OK&&requestCode==100) {

            val gson = Gson()
            // The !! throws if the returned intent carries no extras.
            val selectedItemJSONString = data?.extras!!.getString("ppob_favorite_data")
            val selectedItem = gson.fromJson(selectedItemJSONString, FavoriteItemModel::class.java)// gak butuh runOnUiThread pada onActivityResult, dia pakai UI Thread
            if(selectedItem.customer_reference.contains("|")){
                val s = selectedItem.customer_reference.split("|")
                // At least three parts are needed, and any parts after the third are ignored. For
                // example, "A|B" splits into 2 parts and leaves the fields unchanged.
                if(s.size>2){
                    // Each setText fires that field's watcher, so the next button's state is
                    // recomputed from the restored values.
                    findViewById<EditText>(R.id.et1).setText(s[0])
                    findViewById<EditText>(R.id.et2).setText(s[1])
                    findViewById<EditText>(R.id.et3).setText(s[2])
                    findViewById<EditText>(R.id.et1).requestFocus()
                }
            }

        }

    }
}
