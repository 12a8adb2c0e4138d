/*
 * Shows seven day checkboxes, keeps the checked days in a list and returns them sorted when the
 * user confirms. newInstance seeds the list before the view exists, and onCreateView reads it to
 * set each box's initial state.
 */
package com.raldafen.ui.plan

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.raldafen.R
import com.raldafen.ui.base.BaseFragment

/**
 * Picks the days of the week a plan repeats on (1 = Monday … 7 = Sunday) and hands them back,
 * in order, under "keyDays".
 */
class PlanRepeatDaysFragment : BaseFragment() {

    /**
     * Filled by newInstance and then updated by the checkbox listeners. It holds day numbers, not
     * indexes.
     */
    private val days = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_plan_repeat_days, container, false)
        val llDays = view.findViewById<LinearLayout>(R.id.ll_days)
        for (day in 1..7) {
            llDays.addView(CheckBox(context).apply {
                // Day 1 takes the first character of the string and day 7 the last, giving "周一"
                // and "周日".
                text = "周" + "一二三四五六日"[day - 1]
                // The initial state is set before the listener is attached, so preset days are not
                // added a second time.
                isChecked = days.contains(day)
                setOnCheckedChangeListener { _, checked -> if (checked) days.add(day) else days.remove(day) }
            })
        }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            // The result is sorted by day, not by tap order. Checking 5 and then 1 returns [1, 5].
            setFragmentResult(Activity.RESULT_OK, Bundle().apply { putIntegerArrayList("keyDays", ArrayList(days.sorted())) })
            pop()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("重复")
    }

    companion object {
        /**
         * A null list leaves every box unchecked.
         */
        fun newInstance(days: List<Int>?) = PlanRepeatDaysFragment().apply { days?.let { this.days.addAll(it) } }
    }
}
