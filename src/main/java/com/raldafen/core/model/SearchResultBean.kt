/*
 * Groups the three paged result lists a search returns: users, albums and audio items.
 */
package com.raldafen.core.model

import com.raldafen.core.http.basis.BasePageArrayBean

class SearchResultBean(
    var userList: BasePageArrayBean<List<StreamerDetailBean>>,
    var albumList: BasePageArrayBean<List<AlbumsInfoBean>>,
    var audioList: BasePageArrayBean<List<AudioBean>>
)
