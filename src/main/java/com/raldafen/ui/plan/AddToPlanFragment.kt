/*
 * Lets the user add one album to an existing plan, or start creating a new plan for it. The album
 * is passed as JSON in the fragment arguments and decoded on first use. In onCreate the list
 * adapter is built over the view model's planInfoList, and planDetailViewModel must already be set
 * by initViewModel at that point, or the lateinit read throws. Each time the fragment becomes
 * visible the plan list is requested again. Tapping a plan first checks whether it already has the
 * album, then asks for confirmation before addPlanAlbums runs.
 */
package com.raldafen.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.PlanListAdapter
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.core.viewmodel.PlanDetailViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.ui.base.BaseFragment

/**
 * Screen for choosing which plan to add the album to. Create it through newInstance, which keeps
 * the album in the arguments.
 */
class AddToPlanFragment : BaseFragment() {

    private lateinit var planDetailViewModel : PlanDetailViewModel

    private lateinit var planListAdapter: PlanListAdapter

    /**
     * Decoded from the JSON string that newInstance stored under ALBUM_KEY, so this property
     * depends on the fragment having been built through newInstance.
     */
    private val albumsInfoBean : AlbumsInfoBean by lazy {
        SerializableHolder.fromJson(arguments?.getString(ALBUM_KEY), AlbumsInfoBean::class.java)
    }

    @BindView(R.id.rv_planList)
    lateinit var rv_planList: RecyclerView

    /**
     * A toast and an early return block adding an album the plan already holds; the view model is
     * called only from the dialog's positive button.
     */
    private fun confirmAddToPlan(planInfo: PlanInfoBean) {

        val albumIds = planInfo.albumIds

        // A null or empty albumIds skips the duplicate check and goes straight to the confirmation
        // dialog.
        if (albumIds != null && albumIds.isNotEmpty()) {
            for (id in albumIds) {
                // Example: albumIds ["a1", "a2"] with albumId "a2" shows the toast and returns
                // without a dialog; with "a3" the loop ends and the dialog is shown.
                if (id == albumsInfoBean.albumId) {
                    showToast("该专辑已存在 " + planInfo.planName + " 计划中！")
                    return
                }
            }
        }

        val dialog = MessageDialog()
        dialog.content = "确定加入 " + planInfo.planName + " 计划吗？"
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                planDetailViewModel.addPlanAlbums(albumsInfoBean.albumId, planInfo)
            }
        })
        showDialog(dialog)

    }

    override fun initViewModel() : BaseViewModel? {
        planDetailViewModel = getViewModel(this, PlanDetailViewModel::class.java)

        return planDetailViewModel
    }

    @OnClick(R.id.fl_createPlan)
    fun onClickView(view: View) {
        when (view.id) {
            // CreatePlanFragment receives the same album, so the new plan can be created with it.
            R.id.fl_createPlan -> start(CreatePlanFragment.newInstance(albumsInfoBean))
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val planInfoList = planDetailViewModel.planInfoList

        planListAdapter = PlanListAdapter(planInfoList)
        // The position i indexes planDetailViewModel.planInfoList, the same list the adapter was
        // built from, so the clicked row and the plan passed on match.
        planListAdapter.setOnItemClickListener { _, _, i ->
            confirmAddToPlan(planDetailViewModel.planInfoList[i])
        }

        // Ties the adapter to later changes of planInfoList, such as those from getPlanList,
        // through a DynamicChangeCallback built with the adapter.
        planInfoList.addOnListChangedCallback(DynamicChangeCallback<ObservableList<PlanInfoBean>>(planListAdapter))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_to_plan, container, false)

        localBindView(view)

        // planListAdapter already exists here because onCreate runs before onCreateView.
        rv_planList.adapter = planListAdapter
        rv_planList.layoutManager = LinearLayoutManager(context)

        return view
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every visibility, so plans created in CreatePlanFragment show up when the user
        // comes back.
        planDetailViewModel.getPlanList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTopBarFinish("加入计划")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ALBUM_KEY = "albumsInfoBean"

        fun newInstance(albumsInfoBean: AlbumsInfoBean) : AddToPlanFragment {
            val addToPlanFragment = AddToPlanFragment()
            // Stores the album as a JSON string under ALBUM_KEY; albumsInfoBean reads it back with
            // the same key.
            addToPlanFragment.arguments = Bundle().apply { putString(ALBUM_KEY, SerializableHolder.toJson(albumsInfoBean)) }
            return addToPlanFragment
        }
    }

}
