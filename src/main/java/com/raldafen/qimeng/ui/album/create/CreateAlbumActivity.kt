/*
 * Hosts the album-creation screen and passes it an optional list of audio IDs. navTo turns the
 * list into a JSON string extra and starts the activity. onCreate reads that extra back, parses it
 * into a list of strings, and loads CreateAlbumFragment with the list as its root fragment. An
 * empty list is never written to the intent, so it arrives as a missing extra.
 */
package com.raldafen.qimeng.ui.album.create

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseActivity

import core.base.util.json.JsonUtils

class CreateAlbumActivity : BaseActivity() {

    companion object {
        private const val KEY_AUDIO_ID_LIST = "keyAudioIdList"

        fun navTo(context: Context) = navTo(context, emptyList())

        fun navTo(context: Context, audioIdList: List<String>) {
            val intent = Intent(context, CreateAlbumActivity::class.java)
            // Skipping the extra for an empty list is safe because onCreate treats a missing extra
            // as an empty list.
            if (audioIdList.isNotEmpty()) intent.putExtra(KEY_AUDIO_ID_LIST, JsonUtils.toJson(audioIdList))
            context.startActivity(intent)
        }

    }

    override fun initViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_layout)
        val audioIdListJson = intent.getStringExtra(KEY_AUDIO_ID_LIST)
        // A missing or blank extra gives an empty list without calling the JSON parser.
        val audioIdList = if (audioIdListJson.isNullOrBlank()) emptyList() else JsonUtils.fromJsonList(audioIdListJson, String::class.java)
        loadRootFragment(R.id.fl_rootLayout, CreateAlbumFragment.newInstance(audioIdList))
    }

}
