/*
 * Connects AudioMoreFunDialog to its inflated layout. The constructor finds each required view by
 * id, stores the four view fields the dialog declares, and routes seven clickable entries to the
 * dialog's onClickView. Each clicked view is also kept in a private field so that unbind can
 * remove its listener later. unbind clears the dialog's view fields and every listener, and it may
 * run only once: a second call finds target already null and throws.
 */
package com.raldafen.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public class AudioMoreFunDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as cleared.
     */
    private AudioMoreFunDialog target;

    private View collectAudioView;
    private View shareAudioView;
    private View addToAlbumView;
    private View devicePlayView;
    private View deleteAudioView;
    private View exitView;
    private View unCollectAudioView;

    @UiThread
    public AudioMoreFunDialog_ViewBinding(AudioMoreFunDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The description string names the field in that error message.
        target.tv_AudioName = Utils.findRequiredViewAsType(source, R.id.tv_AudioName, "field 'tv_AudioName'", TextView.class);
        target.ll_deleteAudio = Utils.findRequiredViewAsType(source, R.id.ll_deleteAudio, "field 'll_deleteAudio'", LinearLayout.class);
        // Collect and uncollect are both a field and a click target, so each view is found once,
        // cast into the field, and then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_collectAudio, "field 'tv_collectAudio' and method 'onClickView'");
        target.tv_collectAudio = Utils.castView(view, R.id.tv_collectAudio, "field 'tv_collectAudio'", TextView.class);
        collectAudioView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap does not run onClickView twice, for example sending two
        // collect requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unCollectAudio, "field 'tv_unCollectAudio' and method 'onClickView'");
        target.tv_unCollectAudio = Utils.castView(view, R.id.tv_unCollectAudio, "field 'tv_unCollectAudio'", TextView.class);
        unCollectAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The other five entries are only click targets, so they are looked up without a cast and
        // no dialog field is set for them.
        view = Utils.findRequiredView(source, R.id.tv_devicePlay, "method 'onClickView'");
        devicePlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shareAudio, "method 'onClickView'");
        shareAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deleteAudio, "method 'onClickView'");
        deleteAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_addToAlbum, "method 'onClickView'");
        addToAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClickView'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first while the dialog's fields are still
        // cleared through the local.
        AudioMoreFunDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_AudioName = null;
        target.ll_deleteAudio = null;
        target.tv_collectAudio = null;
        target.tv_unCollectAudio = null;

        // Removing each listener drops the anonymous class and its reference to the dialog, and
        // then the view field itself is dropped.
        collectAudioView.setOnClickListener(null);
        collectAudioView = null;
        unCollectAudioView.setOnClickListener(null);
        unCollectAudioView = null;
        devicePlayView.setOnClickListener(null);
        devicePlayView = null;
        shareAudioView.setOnClickListener(null);
        shareAudioView = null;
        deleteAudioView.setOnClickListener(null);
        deleteAudioView = null;
        addToAlbumView.setOnClickListener(null);
        addToAlbumView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
