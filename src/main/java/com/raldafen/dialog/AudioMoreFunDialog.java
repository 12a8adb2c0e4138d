/*
 * Menu dialog for one audio item: it shows the audio's name, either a collect or an uncollect
 * entry depending on the bean's collect state, and a delete row only when the caller allows it.
 * Collect and uncollect go through the view model, and its action events come back to
 * handleCollectResult, which updates the bean, tells the listener and closes the dialog. Share
 * opens a separate share dialog, while device play, delete and add-to-album close the dialog and
 * hand the bean to the listener. The listener lives only in a field set by setOnClickListener, so
 * it is absent after Android recreates the dialog.
 */
package com.raldafen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldafen.R;
import com.raldafen.core.holder.SerializableHolder;
import com.raldafen.core.holder.ToastHolder;
import com.raldafen.core.model.AudioBean;
import com.raldafen.core.viewmodel.AudioMoreFunViewModel;
import com.raldafen.dialog.base.BaseDialogBottomFragment;

public class AudioMoreFunDialog extends BaseDialogBottomFragment {

    /**
     * Filled by the generated AudioMoreFunDialog_ViewBinding during ButterKnife.bind in
     * onCreateView, and set back to null when that binding is unbound.
     */
    @BindView(R.id.tv_AudioName) TextView tv_AudioName;
    @BindView(R.id.ll_deleteAudio) LinearLayout ll_deleteAudio;
    @BindView(R.id.tv_collectAudio) TextView tv_collectAudio;
    @BindView(R.id.tv_unCollectAudio)TextView tv_unCollectAudio;

    private AudioMoreFunViewModel viewmodel;

    private AudioBean audio;

    private OnClickListener listener;

    /**
     * Read from the arguments in onCreate rather than taken from newInstance, so a fresh dialog
     * and one restored by Android get the same value.
     */
    private boolean canDelete;

    private static final String AUDIO_KEY = "audio";
    private static final String CAN_DELETE_KEY = "canDelete";

    /**
     * The caller's bean is kept in the field, so a collect change reaches it. The arguments keep a
     * copy of it and canDelete for a dialog that Android makes again.
     */
    public static AudioMoreFunDialog newInstance(AudioBean audio,boolean canDelete) {
        AudioMoreFunDialog dialog = new AudioMoreFunDialog();
        dialog.audio = audio;
        Bundle arguments = new Bundle();
        arguments.putString(AUDIO_KEY, SerializableHolder.INSTANCE.toJson(audio));
        arguments.putBoolean(CAN_DELETE_KEY, canDelete);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * One handler for all seven entries, switching on the clicked view's id. Collect and uncollect
     * leave the dialog open until the view model answers, and every other entry dismisses first
     * and then acts.
     */
    @OnClick({R.id.tv_collectAudio, R.id.tv_shareAudio, R.id.tv_devicePlay, R.id.tv_deleteAudio, R.id.tv_exit,R.id.tv_addToAlbum,R.id.tv_unCollectAudio})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_collectAudio:
                // Only starts the request. The state change, the listener call and the dismiss
                // happen later in handleCollectResult, when the view model posts its result.
                viewmodel.collectAudio(audio.getAudioId());
                break;
            case R.id.tv_shareAudio:
                dismiss();
                // Runs after dismiss, and showShareDialog shows nothing if getFragmentManager
                // returns null at that point.
                showShareDialog();
                break;
            case R.id.tv_devicePlay:
                dismiss();
                if (listener != null) {
                    listener.devicePlay(audio);
                }
                break;
            case R.id.tv_deleteAudio:
                dismiss();
                if (listener != null) {
                    listener.onDelete(audio);
                }
                break;
            case R.id.tv_addToAlbum:
                dismiss();
                if (listener != null) {
                    listener.addToPersonalAlbum(audio);
                }
                break;
            case R.id.tv_exit:
                dismiss();
                break;
            case R.id.tv_unCollectAudio:
                viewmodel.unCollectAudio(audio.getAudioId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // audio is already set only when newInstance ran in this process. After a recreation it is
        // null and is rebuilt from the JSON copy, so later collect changes reach that copy and not
        // the caller's bean.
        if (audio == null) {
            audio = SerializableHolder.INSTANCE.fromJson(requireArguments().getString(AUDIO_KEY), AudioBean.class);
        }
        canDelete = requireArguments().getBoolean(CAN_DELETE_KEY);
        viewmodel = getViewModel(this, AudioMoreFunViewModel.class);
        // Observing with the fragment as lifecycle owner stops delivery of action events once the
        // fragment is destroyed.
        viewmodel.getActionEventLiveData().observe(this, integer -> handleCollectResult(integer));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_audio_more_fun, container, false);
        ButterKnife.bind(this, view);
        // Only state 1 counts as collected. Any other value, such as the 0 set after uncollecting,
        // shows the collect entry instead.
        if (audio.getCollectState() == 1) {
            tv_collectAudio.setVisibility(View.GONE);
            tv_unCollectAudio.setVisibility(View.VISIBLE);
        } else {
            tv_collectAudio.setVisibility(View.VISIBLE);
            tv_unCollectAudio.setVisibility(View.GONE);
        }
        tv_AudioName.setText(audio.getAudioName());
        // Hides or shows the whole ll_deleteAudio row, not just a single entry.
        if (canDelete) {
            ll_deleteAudio.setVisibility(View.VISIBLE);
        } else {
            ll_deleteAudio.setVisibility(View.GONE);
        }

        return view;
    }

    // 10: audio was collected, 20: audio was uncollected
    private void handleCollectResult(int result) {
        switch (result) {
            case 10:
                ToastHolder.INSTANCE.showCollectSuccess();
                audio.setCollectState(1);
                if (listener != null) {
                    listener.refreshCollectState(audio);
                }
                dismiss();
                break;
            case 20:
                audio.setCollectState(0);
                if (listener != null) {
                    listener.refreshCollectState(audio);
                }
                dismiss();
                break;
        }
    }

    /**
     * Nothing is shown when audio or the fragment manager is null. The share dialog is tagged with
     * its own canonical class name.
     */
    private void showShareDialog() {
        if (audio != null) {
            DialogFragment f = ShareDialog.Companion.newInstance(audio);
            if (getFragmentManager() != null) {
                f.show(getFragmentManager(), f.getClass().getCanonicalName());
            }
        }
    }

    /**
     * Each callback is skipped while this is null, so it must be set again after the dialog is
     * recreated.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the dialog's own bean, which after a recreation is the copy rebuilt
     * from the arguments.
     */
    public interface OnClickListener {

        void devicePlay(AudioBean audio);

        void addToPersonalAlbum(AudioBean audio);

        void onDelete(AudioBean audio);

        void refreshCollectState(AudioBean audio);
    }

}
