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

    /**
     * Bound in onViewCreated via localBindView.
     */
    @BindView(R.id.tv_desc)
    lateinit var tv_desc: TextView

    /**
     * Must be set through newInstance before the view is created, or onViewCreated throws.
     */
    private lateinit var officialPlanDetailBean: PlanDetailBean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_detail_desc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        // A null intro shows as empty text.
        tv_desc.text = StringUtils.getHtml(officialPlanDetailBean.planIntro ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(fmInfoBean: PlanDetailBean): OfficialPlanDetailDescFragment {
            return OfficialPlanDetailDescFragment().apply {
                this.officialPlanDetailBean = SerializableHolder.copyObject(
                    fmInfoBean,
                    PlanDetailBean::class.java
                )
            }
        }
    }
}
