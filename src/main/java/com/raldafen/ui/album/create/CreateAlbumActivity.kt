/*
 * Opens the album creation screen. navTo packs any preselected audio ids into the launching Intent
 * as a single string through SerializableHolder.toJson. onCreate unpacks them with fromJsonArray
 * and hosts a CreateAlbumFragment built from that list inside fl_rootLayout.
 */
package com.raldafen.ui.album.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldafen.R
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.ui.base.BaseActivity

/**
 * 专辑创建
 */
class CreateAlbumActivity : BaseActivity() {

    companion object {
        private const val EXTRA_AUDIO_ID_LIST = "keyAudioIdList"

        fun navTo(context: Context) {
            navTo(context, emptyList())
        }

        /**
         * @param audioIdList 指定要添加入新专辑的音频
         */
        fun navTo(context: Context, audioIdList: List<String>) {
            val intent = Intent(context, CreateAlbumActivity::class.java)
            // An empty list adds no extra at all, so onCreate sees a missing string.
            if (audioIdList.isNotEmpty()) {
                intent.putExtra(EXTRA_AUDIO_ID_LIST, SerializableHolder.toJson(audioIdList))
            }
            context.startActivity(intent)
        }
    }

    override fun initViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_layout)
        val audioIdListString: String? = intent.getStringExtra(EXTRA_AUDIO_ID_LIST)
        // A missing or blank extra becomes an empty list without calling the parser, so the
        // fragment always receives a non-null list.
        val audioIdList = if (audioIdListString.isNullOrBlank()) emptyList<String>() else SerializableHolder.fromJsonArray(audioIdListString, String::class.java)
        loadRootFragment(R.id.fl_rootLayout, CreateAlbumFragment.newInstance(audioIdList))
    }
}
