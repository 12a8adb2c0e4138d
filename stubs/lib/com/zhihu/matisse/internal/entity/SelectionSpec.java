// Stand-in for Matisse's SelectionSpec (com.zhihu.matisse.internal.entity), which Maven Central does
// not serve: the settings of the pick in progress, shared by the creator and the picker screen.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {
    public static Set<MimeType> mimeTypes;
    public static int maxSelectable = 1;
    public static ImageEngine imageEngine;
}
