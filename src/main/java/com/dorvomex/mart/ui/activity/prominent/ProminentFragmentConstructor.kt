/*
 * Renders one page of the disclosure from a ProminentViewModel: title, optional subtitle and
 * image, a list of detail lines, an optional privacy footer and a row of page dots. The hosting
 * activity must implement ProminentFragmentCallback, which onAttach stores. Every outcome is
 * reported through that callback, and the fragment then removes itself from its parent fragment
 * manager. Agree requests mModel.listOfPermissions through Dexter, and cancel reports a denial or
 * a cancel depending on mModel.forced. A page whose permissions are all granted already reports
 * acceptance as soon as its view is created.
 */
package com.dorvomex.mart.ui.activity.prominent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.dorvomex.mart.R

class ProminentFragmentConstructor (val mModel: ProminentViewModel) : Fragment() {

    lateinit var mView : View
    /**
     * Set in onAttach, which runs before onCreateView and onViewCreated, so it is ready when the
     * view callbacks use it.
     */
    lateinit var callback : ProminentFragmentCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_prominentconstructor, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Close right away when every requested permission is already granted
        val numberOfPermission = mModel.listOfPermissions?.size
        var numberOfGranted = 0
        // listOfPermissions must be set before this runs, because the !! throws on null. A
        // permission counts as granted when the fragment has no context. Example: three
        // permissions with two granted compares 3 with 2, so the page stays; three of three
        // reports acceptance and removes the page.
        for(perm in mModel.listOfPermissions!!){
            if((context?.checkCallingOrSelfPermission(perm) ?: PackageManager.PERMISSION_GRANTED) == PackageManager.PERMISSION_GRANTED){
                numberOfGranted++
            }
        }
        if(numberOfPermission==numberOfGranted){
            callback.onPermissionAccepted()
            parentFragmentManager.beginTransaction().remove(this).commit()
        }

        mView.findViewById<TextView>(R.id.prTitle).setText(mModel.title)

        // A null or empty content hides the subtitle with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (mModel.content?.isEmpty() != false) {
            mView.findViewById<TextView>(R.id.prSubtitle).visibility = View.INVISIBLE
        } else{
            mView.findViewById<TextView>(R.id.prSubtitle).setText(mModel.content)
        }

        // imSrc defaults to -1, so a page with no image resource keeps whatever image the layout
        // defines.
        if(mModel.imSrc>0) mView.findViewById<ImageView>(R.id.prImage).setImageResource(mModel.imSrc)

        val adapter = ProminentFragmentContentAdapter().apply {
            content = mModel.detail as MutableList<String>
        }

        mView.findViewById<RecyclerView>(R.id.prContentRec).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mView.findViewById<RecyclerView>(R.id.prContentRec).adapter = adapter

        // Inside the listener object below, this refers to the listener, so the fragment is
        // captured here to reach it from there.
        val constructor = this
        mView.findViewById<AppCompatButton>(R.id.btnAgree).setOnClickListener {

            Dexter.withContext(context)
                .withPermissions(
                    mModel.listOfPermissions
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // Any missing grant takes this branch, not only a permanent one, and every
                        // denied name goes to onPermissionPermanentlyDenied. A null report makes
                        // both tests false, so it counts as acceptance.
                        if (report?.areAllPermissionsGranted() == false || report?.isAnyPermissionPermanentlyDenied == true) {
                            val listOfDenied = ArrayList<String>()
                            val denied = report?.deniedPermissionResponses
                            if (denied != null) {
                                for(item in denied){
                                    listOfDenied.add(item.permissionName)
                                }
                            }

                            callback.onPermissionPermanentlyDenied(listOfDenied)
                            constructor.parentFragmentManager.beginTransaction().remove(constructor).commit()
                        } else {
                            callback.onPermissionAccepted()
                            parentFragmentManager.beginTransaction().remove(constructor).commit()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        // Continues without a rationale, so the system dialog appears at once.
                        token?.continuePermissionRequest()
                    }

                })
                .check()
        }

        mView.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            // A forced page reports a denial with an empty name, and other pages report a cancel;
            // the fragment removes itself either way.
            if(mModel.forced){
                callback.onPermissionDenied("")
            } else {
                callback.onCancel()
            }
            parentFragmentManager.beginTransaction().remove(this).commit()
        }

        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.shop.example/privacy-policy/")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.color = resources.getColor(R.color.dark_ocean_blue, null)
                } else {
                    ds.color = resources.getColor(R.color.dark_ocean_blue)
                }
            }
        }

        val privacyText = SpannableString("Your data is safe with us and will not be shared with anyone, you can read more about our privacy policy")
        // The span runs from 89 to 104, which is the string's length, so the link ends on the
        // final character and covers the closing words about the privacy policy.
        val linkStart = 89
        val linkEnd = 104
        privacyText.setSpan(ForegroundColorSpan(Color.BLUE), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyText.setSpan(privacyPolicySpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mView.findViewById<TextView>(R.id.prFooter).setText(privacyText)

        // The footer text is always built; showFooter only decides whether it appears, and GONE
        // also frees its space.
        if(mModel.showFooter){
            mView.findViewById<TextView>(R.id.prFooter).visibility = View.VISIBLE
        } else {
            mView.findViewById<TextView>(R.id.prFooter).visibility = View.GONE
        }

        selDots(mModel.page)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Resets the first three dots to inactive, then marks the dot for which as active. Any value
     * outside 1 to 4, such as 0, marks the first dot.
     */
    private fun selDots(which : Int){
        mView.findViewById<ImageView>(R.id.prdot1).setImageResource(R.drawable.ic_dot_inactive)
        mView.findViewById<ImageView>(R.id.prdot2).setImageResource(R.drawable.ic_dot_inactive)
        mView.findViewById<ImageView>(R.id.prdot3).setImageResource(R.drawable.ic_dot_inactive)

        when(which){
            1 -> mView.findViewById<ImageView>(R.id.prdot1).setImageResource(R.drawable.ic_dot_active)
            2 -> mView.findViewById<ImageView>(R.id.prdot2).setImageResource(R.drawable.ic_dot_active)
            3 -> mView.findViewById<ImageView>(R.id.prdot3).setImageResource(R.drawable.ic_dot_active)
            4 -> mView.findViewById<ImageView>(R.id.prdot4).setImageResource(R.drawable.ic_dot_active)
            else -> mView.findViewById<ImageView>(R.id.prdot1).setImageResource(R.drawable.ic_dot_active)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // ProminentFragmentCallback, so only such activities can host this fragment.
        callback = context as ProminentFragmentCallback
    }
}
