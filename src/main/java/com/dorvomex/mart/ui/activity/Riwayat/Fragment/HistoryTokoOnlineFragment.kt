/*
 * Lets the user switch between two OrderStatusFragment children inside the container
 * R.id.rv_history: one made with newInstance(false) and one made with newInstance(true). Both
 * children are built once in onCreate, and the false one is placed first. onCreateView fills a
 * two-entry category list and wires a button to a CustomDialog. Choosing an entry in that dialog
 * calls setup with the entry's key and writes the chosen text into the category label. setup then
 * runs once with the label's current text, which decides which child stays shown.
 */
package com.dorvomex.mart.ui.activity.Riwayat.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.olshop.OrderStatusViewInterface
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog
import com.dorvomex.mart.ui.fragment.olshop.OrderStatusFragment

class HistoryTokoOnlineFragment : Fragment(), OrderStatusViewInterface {

    lateinit var rootView : View
    lateinit var category: TextView
    lateinit var btnViewCategory : LinearLayout
    lateinit var orderProcess: OrderStatusFragment
    lateinit var orderComplete: OrderStatusFragment
    var listCategory: MutableList<CustomDialog.ListObj> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_history_toko_online, container, false)
        btnViewCategory = rootView.findViewById(R.id.btnAktif)
        category = rootView.findViewById(R.id.category)

        // onCreateView can run again on the same instance when its view is recreated, so clearing
        // the list first keeps it at two entries instead of growing by two each time.
        listCategory = mutableListOf()
        initListCategory()

        btnViewCategory.setOnClickListener {
            val dialog = CustomDialog()
            activity?.let { hostActivity ->
                dialog.showDialog("Kategori", hostActivity, listCategory, {
                    setup(it.key)
                }, {
                    category.text = it
                })
            }
        }

        // Whatever text the layout gives the label decides the first child shown here; see setup
        // for how that text is matched.
        val txt = category.text.toString()

        setup(txt)

        return rootView
    }

    /**
     * Matches by substring and is case-sensitive: "proses" or "dalam proses" shows orderProcess,
     * while "selesai", "Proses" or an empty string all fall through to orderComplete.
     */
    fun setup(selectedCategory: String) {
        if (selectedCategory.contains("proses")) {
            onInProcessTabPressed()
        } else {
            onInItemDonePressed()
        }
    }
    fun initListCategory() {
        var item = CustomDialog.ListObj()
        item.key = "proses"
        item.value = "proses"
        listCategory.add(item)

        item = CustomDialog.ListObj()
        item.key = "selesai"
        item.value = "selesai"
        listCategory.add(item)
    }

    private fun initFragment() {
        orderProcess= OrderStatusFragment.newInstance(false)
        orderComplete = OrderStatusFragment.newInstance(true)
//      the first fragment that will be shown
        childFragmentManager.beginTransaction()
            .replace(R.id.rv_history, orderProcess).disallowAddToBackStack().commit()
    }

    override fun onItemInProcessPressed(id: Int) {

    }

    override fun onItemFinishedPressed(id: Int) {

    }


    override fun addDataForInProcess(model: Any?) {
    }

    override fun addDataForFinished(model: Any?) {
    }

    /**
     * Replaces rather than adds, so only one child sits in the container; since no back-stack
     * entry is made, Back does not return to the previous child.
     */
    override fun onInProcessTabPressed() {
        childFragmentManager.beginTransaction()
            .replace(R.id.rv_history, orderProcess).disallowAddToBackStack().commit()
    }

    override fun onInItemDonePressed() {
        childFragmentManager.beginTransaction()
            .replace(R.id.rv_history, orderComplete).disallowAddToBackStack().commit()
    }

    override fun showLoadingDialog() {
        ProgressDialogComponent.showProgressDialog(activity, "Mohon menunggu", false).show()
    }

    override fun hideLoadingDialog() {

    }

    override fun showErrorDialog(msg: String?) {

    }

    override fun closeActivity() {
    }
}
