package com.raldafen.qimeng.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import common.core.util.copy.SerializableHolder

class OfficialPlanDetailDescFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_official_plan_detail_desc, container, false)
    }

    /**
     * A copy of the bean that newInstance kept in the arguments.
     */
    private val officialPlanDetailBean: PlanDetailBean by lazy {
        SerializableHolder.fromJson(arguments?.getString(PLAN_KEY), PlanDetailBean::class.java)
    }

    @BindView(R.id.tv_desc)
    lateinit var tv_desc:TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tv_desc is a lateinit field bound to the view, so binding has to happen here, before the
        // next line reads it.
        localBindView(view)

        // A missing intro shows as empty text.
        tv_desc.text = officialPlanDetailBean.planIntro?:""

    }

    companion object {
        private const val PLAN_KEY = "planDetailBean"

        fun newInstance(fmInfoBean: PlanDetailBean): OfficialPlanDetailDescFragment {
            val fragment = OfficialPlanDetailDescFragment()
            // Keep a private copy, in the arguments, so later changes to the caller's bean do not
            // affect this fragment and a recreated fragment has it too
            fragment.arguments = Bundle().apply { putString(PLAN_KEY, SerializableHolder.toJson(fmInfoBean)) }
            return fragment
        }

    }
}
