/*
 * Shows a plan's introduction as HTML text. newInstance serializes the whole plan bean into the
 * arguments as a JSON string. The lazy property rebuilds it on first use in onViewCreated, and
 * later view recreations reuse that same decoded bean.
 */
package com.raldafen.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.raldafen.R
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.utils.StringUtils
import com.raldafen.ui.base.BaseFragment

/**
 * Describe:分类专辑-详情 简介界面
 */
class OfficialPlanDetailDescFragment : BaseFragment() {

    @BindView(R.id.tv_desc)
    lateinit var tv_desc: TextView

    /**
     * A copy of the bean that newInstance kept in the arguments.
     */
    private val officialPlanDetailBean: PlanDetailBean by lazy {
        SerializableHolder.fromJson(arguments?.getString(PLAN_KEY), PlanDetailBean::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_detail_desc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // A null intro is passed on as an empty string, so getHtml always receives a non-null
        // value.
        tv_desc.text = StringUtils.getHtml(officialPlanDetailBean.planIntro ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val PLAN_KEY = "planDetailBean"

        fun newInstance(fmInfoBean: PlanDetailBean): OfficialPlanDetailDescFragment {
            return OfficialPlanDetailDescFragment().apply {
                // Stored as a JSON string, so the bundle holds only a String and the fragment
                // works on a decoded copy rather than the caller's object.
                arguments = Bundle().apply { putString(PLAN_KEY, SerializableHolder.toJson(fmInfoBean)) }
            }
        }
    }
}
