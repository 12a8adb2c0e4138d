package com.raldafen.core.widget

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Rounds the corners of a loaded bitmap (glide-transformations does the drawing).
 */
class GlideRoundedCornersTransform(radius: Int, cornerType: CornerType) :
    RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.valueOf(cornerType.name)) {

    enum class CornerType { ALL }
}
