/*
 * Shows one category's official plans in a list that can be filtered by age and type tags chosen
 * in a popup. On creation the view model gets the category id, and a popup is built: picking a tag
 * requests the list again, and dismissing it restores the filter labels. Once the view exists, the
 * labels are filled and filter tags are requested. When the view model's load status reaches 4,
 * the labels are refreshed and the plan list is requested into the adapter. Tapping a row opens
 * that plan's detail screen.
 */
package com.raldafen.qimeng.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.PlanOfficialFilterViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.OfficialPlanAdapter
import com.raldafen.qimeng.widget.PlanTagFilterPopup
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import razerdp.basepopup.BasePopupWindow

class OfficialPlanFilterFragment : BaseFragment() {

    @BindView(R.id.rv_planLinear)
    lateinit var rv_planLinear: RecyclerView

    @BindView(R.id.line_view2)
    lateinit var line_view2: View

    @BindView(R.id.tvAllAge)
    lateinit var tvAllAge: TextView

    @BindView(R.id.tvAllType)
    lateinit var tvAllType: TextView


    private lateinit var planOfficialFilterViewModel: PlanOfficialFilterViewModel
    private lateinit var planTagFilterPopup: PlanTagFilterPopup


    /**
     * Both getters read the arguments on every access through getBundleString, passing the empty
     * string as the default.
     */
    private val categoryId: String get() = getBundleString(CATEGORY_ID_KEY, "")
    private val title get() = getBundleString(TITLE_KEY, "")


    /**
     * Nothing happens if the row has no item, the item has no planId, or the fragment has no
     * context. Referencing officialPlanAdapter declared below is fine because the lambda only runs
     * on a click.
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        val bean = officialPlanAdapter.getItem(position)
        val planId = bean?.planId
        if (planId != null) {
            context?.let {
                HomeActionActivity.navToOfficialPlanDetail(it, planId)
            }
        }
    }

    /**
     * The adapter is a fragment field, so it outlives each view and is handed directly to the view
     * model's requestPlanList.
     */
    private val officialPlanAdapter = OfficialPlanAdapter()

    /**
     * Called after the tags load and each time the popup closes, so the labels follow the view
     * model's current filter state.
     */
    private fun refreshTitle() {
        tvAllType.text = planOfficialFilterViewModel.getTypeFilterText()
        tvAllAge.text = planOfficialFilterViewModel.getAgeFilterText()
    }

    private fun requestPlan() {
        planOfficialFilterViewModel.requestPlanList(officialPlanAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit view model must already be assigned by initViewModel here; otherwise this
        // access throws UninitializedPropertyAccessException.
        planOfficialFilterViewModel.setCategoryId(categoryId)
        planTagFilterPopup = PlanTagFilterPopup(context)
        // Picking a tag only reloads the list; the label texts are updated later, in the dismiss
        // listener.
        planTagFilterPopup.setOnSelectedTagListener(object : PlanTagFilterPopup.OnSelectedTagListener {
            override fun onSelectedTag() {
                requestPlan()
            }

        })
        // On dismiss, both labels get their default arrow and color back, and their texts are
        // rewritten.
        planTagFilterPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setFilterTextNormal()
                refreshTitle()
            }
        })
        officialPlanAdapter.setOnItemClickListener(itemClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_plan_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes an open popup so it does not stay on screen after the view holding its anchor is
        // gone.
        if (planTagFilterPopup.isShowing) {
            planTagFilterPopup.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any @BindView field is touched, because those fields are lateinit.
        localBindView(view)
        initTopBarFinish(title)
        // The adapter survives view recreation, so the old footer is removed first; otherwise each
        // new view would add another one.
        officialPlanAdapter.removeAllFooterView()
        val mInflater = LayoutInflater.from(context)
        // The parent only supplies layout params; attachToRoot is false because the adapter places
        // the footer itself.
        officialPlanAdapter.addFooterView(mInflater.inflate(R.layout.layout_recyclerview_footer_30, rv_planLinear.parent as ViewGroup, false))
        rv_planLinear.adapter = officialPlanAdapter
        rv_planLinear.layoutManager = LinearLayoutManager(context)

        refreshTitle()
        planOfficialFilterViewModel.requestFilterTags()
    }


    @OnClick(R.id.tvAllAge, R.id.tvAllType, R.id.iv_search)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_search -> context?.let {
                HomeActionActivity.navTo(it, 6)
            }
            R.id.tvAllAge -> {
                setTextSelected(view as TextView)
                // The age label passes 1 and the type label passes 2 to showPopup, which hands
                // that number to getFilterTags.
                showPopup(1)
            }
            R.id.tvAllType -> {
                setTextSelected(view as TextView)
                showPopup(2)
            }
        }
    }

    private fun setFilterTextNormal() {
        // Resets both labels, while setTextSelected highlights only the tapped one, so at most one
        // label looks active after a tap.
        val drawable = resources.getDrawable(R.drawable.triangle_def, null)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvAllType.setCompoundDrawables(null, null, drawable, null)
        tvAllAge.setCompoundDrawables(null, null, drawable, null)

        // getColorCompat returns a color int, not a resource id, despite the variable's name.
        val colorId = getColorCompat(R.color.arrowColor)
        tvAllType.setTextColor(colorId)
        tvAllAge.setTextColor(colorId)
    }

    private fun setTextSelected(textView: TextView) {
        val drawable = resources.getDrawable(R.drawable.triangle_pre, null)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(null, null, drawable, null)

        textView.setTextColor(getColorCompat(R.color.colorPrimary))
    }

    private fun showPopup(type: Int) {
        planTagFilterPopup.setTagList(planOfficialFilterViewModel.getFilterTags(type))
        // The popup is anchored at line_view2 and shows the tag list set just before.
        planTagFilterPopup.showPopupWindow(line_view2)
    }

    override fun initViewModel(): BaseViewModel? {
        planOfficialFilterViewModel = getViewModel(this, PlanOfficialFilterViewModel::class.java)
        // The observer is tied to the fragment's lifecycle, so status changes arrive only while
        // the fragment is at least started.
        planOfficialFilterViewModel.getLoadStatus().observe(this, object : Observer<Int> {
            override fun onChanged(progressStatus: Int?) {
                // status 4: filter tags are ready
                if (progressStatus != null && progressStatus == 4) {
                    refreshTitle()
                    requestPlan()
                }
            }
        })
        return planOfficialFilterViewModel
    }

    companion object {
        private const val CATEGORY_ID_KEY = "categoryId"
        private const val TITLE_KEY = "title"

        /**
         * The values are kept in the arguments Bundle, so a recreated fragment has them too.
         */
        fun newInstance(categoryId: String, title: String): OfficialPlanFilterFragment {
            val fragment = OfficialPlanFilterFragment()
            fragment.arguments = Bundle().apply {
                putString(CATEGORY_ID_KEY, categoryId)
                putString(TITLE_KEY, title)
            }
            return fragment
        }

    }
}
