// Stand-in for GSYVideoPlayer's VideoOptionModel (com.shuyu.gsyvideoplayer.model), which Maven Central does
// not serve: one player option (category, name, value); the category names the
// ijkplayer option group and has no MediaPlayer counterpart.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final String name;
    private final int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.name = name;
        this.valueInt = valueInt;
    }

    public String getName() {
        return name;
    }

    public int getValueInt() {
        return valueInt;
    }
}
