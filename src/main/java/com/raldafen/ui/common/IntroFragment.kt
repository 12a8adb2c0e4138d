/*
 * Shows a fixed title and description passed in through arguments. newInstance stores both under
 * KEY_TITLE and KEY_DESC. onViewCreated reads them back with "" as the default, passes the title
 * to initTopBarFinish and puts the description into tv_intro.
 */
package com.raldafen.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.raldafen.R
import com.raldafen.ui.base.BaseFragment

class IntroFragment : BaseFragment() {

    companion object {

        const val KEY_TITLE = "keyTitle"
        const val KEY_DESC = "keyDesc"

        fun newInstance(title: String, desc: String): IntroFragment {
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_DESC, desc)

            val fragment = IntroFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_intro, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getBundleString(KEY_TITLE, "")
        val desc = getBundleString(KEY_DESC, "")

        initTopBarFinish(title)

        // The view is found in the inflated layout directly, since this fragment does no view
        // binding in onCreateView.
        val tv_intro = view.findViewById<TextView>(R.id.tv_intro)
        tv_intro.text = desc
    }

}
