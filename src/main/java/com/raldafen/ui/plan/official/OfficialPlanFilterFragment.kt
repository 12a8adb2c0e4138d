/*
 * Shows the official plans of one category as a list that can be narrowed by two tag filters,
 * theme and age, each chosen in a popup. The view model holds the tags and the current selection.
 * The fragment only reads the selected labels for the two filter headers and hands its adapter to
 * the view model to fill. Tag loading starts in onViewCreated, and the view model's CODE_REQ_PLAN
 * action then refreshes both the labels and the list. Picking a tag refreshes the list, and
 * closing the popup restores both headers.
 */
package com.raldafen.ui.plan.official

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
import com.raldafen.R
import com.raldafen.adapter.OfficialPlanAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.viewmodel.PlanOfficialFilterViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.widget.PlanTagFilterPopup

import razerdp.basepopup.BasePopupWindow

class OfficialPlanFilterFragment : BaseFragment() {
    /**
     * categoryId and title are kept in the arguments by newInstance, and are empty otherwise.
     */
    private val categoryId: String get() = getBundleString(CATEGORY_ID_KEY, "")
    private val title: String get() = getBundleString(TITLE_KEY, "")
    private lateinit var planOfficialFilterViewModel: PlanOfficialFilterViewModel
    private lateinit var planTagFilterPopup: PlanTagFilterPopup
    /**
     * Created with the fragment rather than the view, so it outlives each view; the footer
     * handling in onViewCreated depends on that.
     */
    private val planAdapter = OfficialPlanAdapter()

    @BindView(R.id.rv_planLinear)
    lateinit var rv_planLinear: RecyclerView

    @BindView(R.id.tvAllType)
    lateinit var tvAllType: TextView

    @BindView(R.id.tvAllAge)
    lateinit var tvAllAge: TextView

    @BindView(R.id.line_view2)
    lateinit var line_view2: View

    override fun initViewModel(): BaseViewModel? {
        planOfficialFilterViewModel = getViewModel(this, PlanOfficialFilterViewModel::class.java)
        // The fragment is the lifecycle owner here; a null action or any code other than
        // CODE_REQ_PLAN is ignored.
        planOfficialFilterViewModel.actionLiveData.observe(this, Observer<Int> { action ->
            if (action != null && action == PlanOfficialFilterViewModel.CODE_REQ_PLAN) {
                updateFilterTexts()
                bindPlanAdapter()
            }
        })
        return planOfficialFilterViewModel
    }

    /**
     * The item is cast to a nullable PlanDetailBean, so a missing item or planId skips navigation,
     * as does a fragment with no context.
     */
    private val onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            (planAdapter.getItem(position) as PlanDetailBean?)?.planId?.let {
                context?.let { ctx ->
                    HomeActionActivity.navToOfficialPlanDetail(ctx, it)
                }
            }
        }
    }

    /**
     * The theme and age headers highlight themselves before their popup opens; only the popup's
     * dismiss listener undoes the highlight.
     */
    @OnClick(R.id.tvAllAge, R.id.tvAllType, R.id.iv_search)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_search ->
                context?.let {
                    HomeActionActivity.navTo(it, HomeActionActivity.HOME_SEARCH)
                }
            R.id.tvAllType -> {
                highlightFilter(view as TextView)
                showTagPopup(PlanOfficialFilterViewModel.FILTER_TAG_THEME)
            }
            R.id.tvAllAge -> {
                highlightFilter(view as TextView)
                showTagPopup(PlanOfficialFilterViewModel.FILTER_TAG_AGE)
            }
        }
    }

    /**
     * The popup's tag list is reloaded for the given type on every call, so one popup instance
     * serves both filters and always opens below line_view2.
     */
    private fun showTagPopup(type: Int) {
        planTagFilterPopup.setAlbumTagBeanList(planOfficialFilterViewModel.getAlbumTag(type))
        planTagFilterPopup.showPopupWindow(line_view2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // planOfficialFilterViewModel is lateinit and set in initViewModel, which must have run by
        // this line or the read throws; the category id reaches the view model before
        // onViewCreated requests any tags.
        planOfficialFilterViewModel.categoryTagId = categoryId
        planTagFilterPopup = PlanTagFilterPopup(context).apply {
            setClickListener(object : PlanTagFilterPopup.OnClickListener {
                // Choosing a tag only rebinds the list; the header labels are refreshed when the
                // popup is dismissed.
                override fun onSelectedTag() {
                    bindPlanAdapter()
                }
            })
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                // Both headers are reset, not just the one that opened the popup, and then they
                // show the labels now selected.
                override fun onDismiss() {
                    resetArrows()
                    updateFilterTexts()
                }
            })
        }
        planAdapter.onItemClickListener = onItemClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish(title)
        // The adapter is reused across views, so the old footer is removed first; otherwise each
        // recreated view would add one more footer.
        planAdapter.removeAllFooterView()
        planAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_30, rv_planLinear.parent as ViewGroup, false))
        rv_planLinear.apply {
            adapter = planAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // The labels show whatever the view model already holds, before the tag request below has
        // returned.
        updateFilterTexts()
        planOfficialFilterViewModel.getPlanFilterTags()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing an open popup here also runs its dismiss listener, which updates the header
        // views.
        planTagFilterPopup.takeIf { it.isShowing }?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_plan_filter, container, false)
    }

    private fun highlightFilter(tvFilter: TextView) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size; with no bounds set, the arrow would not appear.
        val active = resources.getDrawable(R.drawable.triangle_pre, null).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        tvFilter.setCompoundDrawables(null, null, active, null)
        tvFilter.setTextColor(getColorCompat(R.color.colorPrimary))
    }

    private fun resetArrows() {
        // This uses the same bounds rule as highlightFilter, applied to the default arrow on both
        // headers.
        val default = resources.getDrawable(R.drawable.triangle_def, null).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        tvAllType.setCompoundDrawables(null, null, default, null)
        tvAllAge.setCompoundDrawables(null, null, default, null)
        val color = getColorCompat(R.color.arrowColor)
        tvAllType.setTextColor(color)
        tvAllAge.setTextColor(color)
    }

    private fun updateFilterTexts() {
        tvAllType.text = planOfficialFilterViewModel.getSelectedTypeTag()
        tvAllAge.text = planOfficialFilterViewModel.getSelectedAgeTag()
    }

    private fun bindPlanAdapter() {
        planOfficialFilterViewModel.setPlanAdapter(planAdapter)
    }

    companion object {
        private const val CATEGORY_ID_KEY = "categoryId"
        private const val TITLE_KEY = "title"

        /**
         * The framework keeps arguments when it recreates the fragment, which is why categoryId
         * and title are read through getters instead of being stored in fields.
         */
        fun newInstance(categoryId: String, title: String): OfficialPlanFilterFragment {
            return OfficialPlanFilterFragment().apply {
                arguments = Bundle().apply {
                    putString(CATEGORY_ID_KEY, categoryId)
                    putString(TITLE_KEY, title)
                }
            }
        }
    }
}
