// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse), which Maven Central does not serve:
// sets up one pick (kinds, how many, how images load) and starts the picker.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        SelectionSpec.mimeTypes = mimeTypes;
        SelectionSpec.maxSelectable = 1;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        SelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        SelectionSpec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
