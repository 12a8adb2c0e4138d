/*
 * Wraps a blocking Luban compression of the given paths as an RxJava source that emits one list of
 * compressed files and then completes.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.holder.ContextHolder
import com.orhanobut.logger.Logger

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

import top.zibin.luban.Luban

internal class LubanCompressSource constructor(
    private val list: List<String>,
    private val ignoreSize: Int
) : ObservableOnSubscribe<List<File>> {
    override fun subscribe(it: ObservableEmitter<List<File>>) {
        Logger.e("create *****************")
        // get() blocks the subscribing thread; if it throws, Observable.create sends the error to
        // onError and onComplete is never reached.
        it.onNext(
            Luban.with(ContextHolder.context)
                .load(list)
                .ignoreBy(ignoreSize)
                .get()
        )
        it.onComplete()
    }
}
