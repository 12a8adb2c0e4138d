/*
 * Shows a bottom dialog listing timer choices of 0, 15, 30, 60 and 90 minutes, labels them with
 * the constructor's suffix, and passes the picked minutes to a subclass. The subclass supplies
 * initTimerTime, which preselects the matching row, and onSelectTime, which receives the choice.
 * onCreateView inflates the views, sets up the click listener and the initial selection, then
 * attaches the adapter and the title. A click checks the row, reports its minutes and closes the
 * dialog after a short delay.
 */
package com.raldafen.dialog.player

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.dialog.base.BaseDialogBottomFragment
import com.raldafen.qimeng.R

abstract class PlayerTimerDialog(
    suffix:String,
    val title: String,
    checkDrwId: Int
) : BaseDialogBottomFragment(){

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    @BindView(com.raldafen.R.id.tv_title)
    lateinit var tv_title: TextView

    @OnClick(R.id.tv_exit)
    fun onClickView(view: View) {
        if (view.id == com.raldafen.R.id.tv_exit){
            dismiss()
        }
    }

    /**
     * Row order fixes the adapter positions: position 0 is the untimed option with minutes 0, and
     * click positions index straight into this list.
     */
    private val timeOptions = listOf(
        PlayerTimerOption(0,"不定时"),
        PlayerTimerOption(15,"15分钟后${suffix}"),
        PlayerTimerOption(30,"30分钟后${suffix}"),
        PlayerTimerOption(60,"60分钟后${suffix}"),
        PlayerTimerOption(90,"90分钟后${suffix}"),
    )

    private val timerAdapter = PlayerTimerAdapter(timeOptions,checkDrwId)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.raldafen.R.layout.dialog_player_timer, container, false)
        localBindView(view)

        timerAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Setting the position and then redrawing every row moves the check mark, so it is
                // cleared from the previously picked row.
                timerAdapter.selectedPosition = position
                timerAdapter.notifyDataSetChanged()
                onSelectTime(timeOptions[position].minutes)

                // The 300 ms delay lets the new check mark show before the dialog closes, and the
                // Handler posts to the looper of the thread that creates it.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        dismiss()
                    }
                },300)
            }
        })

        val initTimerTime = initTimerTime()

        // If no option matches, selectedPosition keeps its default 0, so the untimed row is
        // checked; for example, 30 selects index 2, while 45 leaves index 0.
        for ((index,o) in timeOptions.withIndex()){
            if (o.minutes == initTimerTime){
                timerAdapter.selectedPosition = index
            }
        }

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = timerAdapter

        tv_title.text = title
        return view
    }

    abstract fun onSelectTime(time:Int)

    abstract fun initTimerTime():Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
