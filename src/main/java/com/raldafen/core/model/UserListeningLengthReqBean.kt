/*
 * Request body pairing a listening length with a uid; the uid defaults to AccountCache.userId,
 * read when each instance is constructed.
 */
package com.raldafen.core.model

import com.raldafen.core.cache.AccountCache

class UserListeningLengthReqBean(var length:Long, var uid:String = AccountCache.userId){

}
