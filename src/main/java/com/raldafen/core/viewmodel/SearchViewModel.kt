/*
 * Runs a keyword search and exposes its results, hot keywords and local search history to the UI
 * through LiveData. A call to searchAll checks and trims the keyword, stores it in inputedKeyword,
 * records it in the cached history and requests a combined result that showResult turns into one
 * sectioned list plus per-type lists. The set*ListAdapter methods must run after a successful
 * searchAll, because they read inputedKeyword and create a paging helper only when it is
 * non-blank. Each helper's load-more callback then fetches one page of a single type and publishes
 * that type's total count.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.cache.CommonCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.SearchDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.SearchResultBean
import com.raldafen.core.model.SearchResultPack
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class SearchViewModel: BaseViewModel() {

    /**
     * Passes this view model to the data source, which receives every request made here.
     */
    private val searchDataSource = SearchDataSource(this)
    val hotKeyLiveData = MutableLiveData<List<String>>()
    val searchResult = MutableLiveData<SearchResultBean>()
    val searchHistoryLiveData = MutableLiveData<List<String>>()
    /**
     * Holds the last keyword that passed validation in searchAll. The set*ListAdapter methods read
     * it to decide whether to build a paging helper and which keyword it pages.
     */
    private var inputedKeyword = ""

    /**
     * Only onSuccess is overridden, so hotKeyLiveData is written only when the request succeeds.
     */
    fun getKeyWords() {
        searchDataSource.getKeyWords(object : RequestCallback<List<String>> {
            override fun onSuccess(data: List<String>) {
                hotKeyLiveData.value = data
            }
        })
    }

    fun getLocalSearchHistory() {
        val history = CommonCache.searchHistory
        searchHistoryLiveData.value = history
    }

    fun clearLocalSearchHistory() {
        CommonCache.cleanSearchHistory()
        // Publishes an empty list directly rather than reading the cache again after clearing it.
        searchHistoryLiveData.value = emptyList()
    }

    val resultAllLiveData = MutableLiveData<List<SearchResultPack>>()
    val albumLiveData = MutableLiveData<List<AlbumsInfoBean>>()
    val audioLiveData = MutableLiveData<List<AudioBean>>()
    val userInfoLiveData = MutableLiveData<List<StreamerDetailBean>>()

    val albumSizeLiveData = MutableLiveData<Int>()
    val streamerSizeLiveData = MutableLiveData<Int>()
    val audioSizeLiveData = MutableLiveData<Int>()

    /**
     * Returns false without a request for null or blank input. It also returns false, after a
     * toast, when the trimmed keyword is shorter than two characters. For example, "  a " trims to
     * "a" and is rejected. Otherwise it returns true as soon as the request is sent.
     */
    fun searchAll(keyword: String?): Boolean {
        if (keyword.isNullOrBlank()) return false

        val fixedKeyWord = keyword.trim()
        if (fixedKeyWord.length < 2) {
            showToast("请至少输入2个搜索词")
            return false
        }
        // The keyword is stored and saved to history before the request, so both happen even if
        // the search later fails.
        inputedKeyword = fixedKeyWord
        saveLocalSearchHistory(fixedKeyWord)
        searchDataSource.searchAll(3, fixedKeyWord, object : RequestCallback<SearchResultBean> {
            override fun onSuccess(data: SearchResultBean) {
                showResult(data)
            }
        })
        return true
    }


    /**
     * Builds the combined list in a fixed order: albums, then audio, then hosts. A section with an
     * empty list is skipped entirely, including its title. If total exceeds the preview count, the
     * first three items are added followed by a footer showing the total. For example, total 10
     * gives a title, three items and a footer for 10 results, while total 2 adds every item in the
     * list.
     */
    private fun showResult(bean: SearchResultBean) {
        val searchResultList = mutableListOf<SearchResultPack>()

        val albumCount = PREVIEW_COUNT //(=3)
        val albumPartList = bean.albumList.list
        if (albumPartList.isNotEmpty()) {
            val title = SearchResultPack()
            title.type = SearchResultPack.TYPE_TITLE
            title.text = "专辑"
            searchResultList.add(title)


            val toPack: (AlbumsInfoBean) -> SearchResultPack = { album ->
                val result = SearchResultPack()
                result.type = SearchResultPack.TYPE_ALBUM
                result.albumsInfoBean = album
                result

            }

            val albumSize = bean.albumList.total
            if (albumSize > albumCount) {
                for (i in 0 until albumCount) {
                    searchResultList.add(toPack(albumPartList[i]))
                }

                val more = SearchResultPack()
                more.type = SearchResultPack.TYPE_ALBUM_FOOTER
                more.text = "点击查看全部" + albumSize + "个搜索结果"
                searchResultList.add(more)
            }else {
                for (album in albumPartList) {
                    searchResultList.add(toPack(album))
                }
            }
        }


        val audioCount = PREVIEW_COUNT
        val audioPartList = bean.audioList.list
        if (audioPartList.isNotEmpty()) {
            val title = SearchResultPack()
            title.type = SearchResultPack.TYPE_TITLE
            title.text = "音频"
            searchResultList.add(title)

            val toPack: (AudioBean) -> SearchResultPack = { audio ->
                val result = SearchResultPack()
                result.type = SearchResultPack.TYPE_AUDIO
                result.audioBean = audio
                result
            }

            val audioSize = bean.audioList.total
            if (audioSize > audioCount) {
                for (i in 0 until audioCount) {
                    searchResultList.add(toPack(audioPartList[i]))
                }

                val more = SearchResultPack()
                more.type = SearchResultPack.TYPE_AUDIO_FOOTER
                more.text = "点击查看全部" + audioSize + "个搜索结果"
                searchResultList.add(more)
            }else {
                for (audio in audioPartList) {
                    searchResultList.add(toPack(audio))
                }
            }
        }



        val hostCount = 3
        val hostPartList = bean.userList.list
        if (hostPartList.isNotEmpty()) {
            val title = SearchResultPack()
            title.type = SearchResultPack.TYPE_TITLE
            title.text = "主播"
            searchResultList.add(title)

            val toPack: (StreamerDetailBean) -> SearchResultPack = { audio ->
                val result = SearchResultPack()
                result.type = SearchResultPack.TYPE_HOST
                result.hostBoolean = audio
                result
            }

            val hostSize = bean.userList.total
            if (hostSize > hostCount) {
                for (i in 0 until hostCount) {
                    searchResultList.add(toPack(hostPartList[i]))
                }

                val more = SearchResultPack()
                more.type = SearchResultPack.TYPE_HOST_FOOTER
                more.text = "点击查看全部" + hostSize + "个搜索结果"
                searchResultList.add(more)
            }else {
                for (host in hostPartList) {
                    searchResultList.add(toPack(host))
                }
            }
        }

        // The per-type LiveData receive the raw lists, even when empty, unlike the combined list,
        // which omits empty sections.
        albumLiveData.value = bean.albumList.list
        audioLiveData.value = bean.audioList.list
        userInfoLiveData.value = bean.userList.list

        resultAllLiveData.value = searchResultList
        // searchResult is set last, after every derived LiveData has been updated.
        searchResult.value = bean
    }


    private var albumPagingHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>? =
        null
    private var streamerPagingHelper: AdapterPagingHelper<BaseQuickAdapter<StreamerDetailBean, *>, StreamerDetailBean>? =
        null
    private var audioPagingHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>? =
        null


    /**
     * Releases any previous album helper first. If no valid keyword has been searched yet, it
     * returns without creating a new one.
     */
    fun setAlbumListAdapter(myAdapter: BaseQuickAdapter<AlbumsInfoBean, *>) {
        albumPagingHelper?.release()
        val keyword = inputedKeyword
        if (keyword.isBlank()) return
        albumPagingHelper = AdapterPagingHelper(
            myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    // Uses the keyword captured here, as the streamer and audio lists do.
                    albumListHelper?.let { loadAlbum(it, page, pageSize, keyword) }
                }
            })
    }


    /**
     * Follows the same release, keyword check and capture sequence as the album setup, for
     * streamers.
     */
    fun setStreamerListAdapter(myAdapter: BaseQuickAdapter<StreamerDetailBean, *>) {
        streamerPagingHelper?.release()
        val keyword = inputedKeyword
        if (keyword.isBlank()) return
        streamerPagingHelper = AdapterPagingHelper(
            myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    streamerListHelper?.let { loadStreamer(it, page, pageSize, keyword) }
                }
            })
    }


    /**
     * Follows the same release, keyword check and capture sequence as the album setup, for audio.
     */
    fun setAudioListAdapter(myAdapter: BaseQuickAdapter<AudioBean, *>) {
        audioPagingHelper?.release()
        val keyword = inputedKeyword
        if (keyword.isBlank()) return
        audioPagingHelper = AdapterPagingHelper(
            myAdapter,
            object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    audioListHelper?.let { loadAudio(it, page, pageSize, keyword) }
                }
            })
    }

    /**
     * Moves the keyword to the front and removes any earlier copies, so it appears only once. For
     * example, [b, a, c] with keyword a becomes [a, b, c]. The result is saved to the cache and
     * then published.
     */
    private fun saveLocalSearchHistory(keyword: String) {
        val newHistory = CommonCache.searchHistory
        newHistory.removeAll { it == keyword }
        newHistory.add(0, keyword)
        CommonCache.saveSearchHistory(newHistory)
        searchHistoryLiveData.value = newHistory
    }

    /**
     * Backed by albumPagingHelper. Assigning through this property replaces the helper without
     * calling release on the old one, unlike setAlbumListAdapter.
     */
    var albumListHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>?
        set(value) {
            this.albumPagingHelper = value
        }
        get() {
            return albumPagingHelper
        }

    /**
     * Backed by streamerPagingHelper, with the same replace-without-release behaviour as
     * albumListHelper.
     */
    var streamerListHelper: AdapterPagingHelper<BaseQuickAdapter<StreamerDetailBean, *>, StreamerDetailBean>?
        set(value) {
            this.streamerPagingHelper = value
        }
        get() {
            return streamerPagingHelper
        }

    /**
     * Backed by audioPagingHelper, with the same replace-without-release behaviour as
     * albumListHelper.
     */
    var audioListHelper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>?
        set(value) {
            this.audioPagingHelper = value
        }
        get() {
            return audioPagingHelper
        }


    /**
     * Fetches one page of albums for the given keyword. On failure it shows the error and asks the
     * helper to roll back its page counter, so the same page is requested on the next load. On
     * success it inserts the page and publishes the total reported by the server.
     */
    private fun loadAlbum(
        helper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>,
        page: Int,
        pageSize: Int,
        keyword: String
    ) {
        searchDataSource.searchAlbum(
            page,
            pageSize,
            keyword,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AlbumsInfoBean>>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    helper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<AlbumsInfoBean>>) {
                    helper.insertData(data)
                    albumSizeLiveData.value = data.total
                }

            })
    }

    /**
     * Fetches one page of streamers, with the same failure rollback and success handling as
     * loadAlbum.
     */
    private fun loadStreamer(
        helper: AdapterPagingHelper<BaseQuickAdapter<StreamerDetailBean, *>, StreamerDetailBean>,
        page: Int,
        pageSize: Int,
        keyword: String
    ) {
        searchDataSource.searchStreamer(
            page,
            pageSize,
            keyword,
            object : RequestMultiplyCallback<BasePageArrayBean<List<StreamerDetailBean>>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    helper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<StreamerDetailBean>>) {
                    helper.insertData(data)
                    streamerSizeLiveData.value = data.total
                }

            })
    }


    /**
     * Fetches one page of audio, with the same failure rollback and success handling as loadAlbum.
     */
    private fun loadAudio(
        helper: AdapterPagingHelper<BaseQuickAdapter<AudioBean, *>, AudioBean>,
        page: Int,
        pageSize: Int,
        keyword: String
    ) {
        searchDataSource.searchAudio(
            page,
            pageSize,
            keyword,
            object : RequestMultiplyCallback<BasePageArrayBean<List<AudioBean>>> {
                override fun onFail(exception: BaseException) {
                    showToast(exception.message)
                    helper.rollbackPageOnFail()
                }

                override fun onSuccess(data: BasePageArrayBean<List<AudioBean>>) {
                    helper.insertData(data)
                    audioSizeLiveData.value = data.total
                }

            })
    }


    companion object {
        /**
         * Caps how many album and audio items appear in each section of the combined result before
         * a footer is added.
         */
        private const val PREVIEW_COUNT = 3
    }
}
