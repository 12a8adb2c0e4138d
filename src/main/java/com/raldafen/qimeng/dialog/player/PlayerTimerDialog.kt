/*
 * An abstract bottom-sheet dialog for choosing a timer length from a fixed list: none, 15, 30, 60
 * or 90 minutes. A subclass supplies the label suffix, the title and the check drawable. It also
 * reports the current value through initTimerTime and receives the pick through onSelectTime.
 * onCreateView wires the item click, marks the row that matches the current value, and attaches
 * the adapter.
 */
package com.raldafen.qimeng.dialog.player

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
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.base.BaseDialogBottomFragment

abstract class PlayerTimerDialog(suffix: String, title: String, checkDrwId: Int) :
    BaseDialogBottomFragment() {

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView
    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    val title = title

    /**
     * Each time is in minutes, and 0 stands for the untimed entry. Property initializers run in
     * declaration order, so this list must stay above playerTimeAdapter.
     */
    private val timeList = arrayListOf(
        PlayerTimerBean(0, "不定时"),
        PlayerTimerBean(15, "15分钟后$suffix"),
        PlayerTimerBean(30, "30分钟后$suffix"),
        PlayerTimerBean(60, "60分钟后$suffix"),
        PlayerTimerBean(90, "90分钟后$suffix")
    )

    abstract fun onSelectTime(time: Int)
    abstract fun initTimerTime(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_player_timer, container, false)
        localBindView(view)

        // A tap moves the check mark, redraws the list and reports the minutes at once. The dialog
        // closes 300 ms later, so the new check mark is visible briefly.
        playerTimeAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                playerTimeAdapter.checkedPosition = position
                playerTimeAdapter.notifyDataSetChanged()
                onSelectTime(timeList[position].time)
                Handler().postDelayed({
                    dismiss()
                }, 300)
            }

        // If no entry matches, for example 45, the adapter keeps its default checked position. A
        // match such as 30 checks index 2.
        val initTimerTime = initTimerTime()
        for (i in timeList.indices) {
            if (timeList[i].time == initTimerTime) {
                playerTimeAdapter.checkedPosition = i
            }
        }

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = playerTimeAdapter

        tv_title.text=title

        return view
    }

    /**
     * The adapter is created when the object is constructed and reuses timeList, so positions in
     * click callbacks index the same list.
     */
    private val playerTimeAdapter = PlayerTimeAdapter(timeList, checkDrwId)

    @OnClick(
        R.id.tv_exit
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_exit -> dismiss()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
