/*
 * Base for the app's request classes: a subclass builds a call through getService and passes it to
 * execute, which runs it through one RxJava chain. The chain unwraps the server envelope, turns
 * every failure into a BaseException subtype, moves to the main thread and reports through
 * BaseSubscriber to the callback. The event sink given to the constructor receives loading and
 * token-expiry signals and may be null.
 */
package com.raldafen.core.http.basis;

import com.raldafen.core.http.ApiConfig;
import com.raldafen.core.http.service.ApiService;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and hands its result to the callback on the main thread:
 * code 200 gives the data, 401 a token-invalid failure (and the view is told), 531 device offline,
 * any other code the server's message, and no connection a connection failure.
 */
public abstract class BaseRemoteDataSource {

    /**
     * May be null; each use below checks for that first.
     */
    private final IBaseViewModelEvent baseViewModel;

    public BaseRemoteDataSource(IBaseViewModelEvent baseViewModel) {
        this.baseViewModel = baseViewModel;
    }

    public ApiService getService() {
        // The base URL is read on each call, so a changed system property applies to the next
        // request; RetrofitManagement decides whether a service instance is reused.
        return RetrofitManagement.Companion.getInstance().getService(ApiService.class, ApiConfig.INSTANCE.getBaseUrl());
    }

    protected <T> void execute(Observable<BaseResponse<T>> observable, RequestCallback<? super T> callback) {
        execute(observable, callback, false);
    }

    protected <T> void executeQuietly(Observable<BaseResponse<T>> observable, RequestCallback<? super T> callback) {
        execute(observable, callback, true);
    }

    @SuppressWarnings("unchecked")
    protected <T> void execute(Observable<BaseResponse<T>> observable, RequestCallback<? super T> callback, boolean quietly) {
        Observable<OptionT<T>> result = observable
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    switch (response.getCode()) {
                        case HttpConfig.CODE_SUCCESS:
                            // Wrapped in OptionT so a null data field can still pass through
                            // RxJava, which does not accept null items.
                            return new OptionT<>(response.getData());
                        case HttpConfig.CODE_RESULT_INVALID:
                            throw new TokenInvalidException();
                        case HttpConfig.CODE_DEVICE_OFFLINE:
                            throw new DeviceOfflineException();
                        default:
                            throw new ServerResultException(response.getCode(), String.valueOf(response.getMsg()));
                    }
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof BaseException ? e
                        : e instanceof IOException ? new ConnectionFailedException()
                        : new ServerResultException(HttpConfig.CODE_UNKNOWN, String.valueOf(e.getMessage()))))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (e instanceof TokenInvalidException && baseViewModel != null) {
                        baseViewModel.showTokenInvalidDialog();
                    }
                });
        if (!quietly) {
            // Loading shows on subscribe and is dismissed in doFinally, which runs on success,
            // error or disposal, so each show is matched by one dismiss.
            result = result.doOnSubscribe(d -> showLoading()).doFinally(this::dismissLoading);
        }
        // The cast drops the wildcard so BaseSubscriber can take the callback; it is handed only
        // values of type T.
        result.subscribe(new BaseSubscriber<>((RequestCallback<T>) callback));
    }

    protected void showLoading() {
        if (baseViewModel != null) baseViewModel.showLoading();
    }

    protected void dismissLoading() {
        if (baseViewModel != null) baseViewModel.dismissLoading();
    }
}
