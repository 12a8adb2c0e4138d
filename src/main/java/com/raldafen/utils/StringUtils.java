/*
 * Maps the twelve zodiac sign names, written in Chinese, to the drawable resource IDs of their
 * icons, so code can look up a sign's icon by its name.
 */
package com.raldafen.utils;

import com.raldafen.R;

import java.util.HashMap;

/**
 * StringUtils工具类
 */
public class StringUtils {

    /**
     * Keys must match these names exactly; get returns null for any other name, and unboxing that
     * null to int would throw.
     */
    public static HashMap<String,Integer> CONSTELLATIONS = new HashMap<String,Integer>();
    /**
     * Runs once on class load, so the map is filled before any read.
     */
    static
    {
        CONSTELLATIONS.put("白羊座", R.drawable.icon_baiyang);
        CONSTELLATIONS.put("金牛座", R.drawable.icon_jinniu);
        CONSTELLATIONS.put("双子座", R.drawable.icon_shuangzi);
        CONSTELLATIONS.put("巨蟹座", R.drawable.icon_juxie);
        CONSTELLATIONS.put("狮子座", R.drawable.icon_shizi);
        CONSTELLATIONS.put("处女座", R.drawable.icon_chunv);
        CONSTELLATIONS.put("天秤座", R.drawable.icon_tiancheng);
        CONSTELLATIONS.put("天蝎座", R.drawable.icon_tianxie);
        CONSTELLATIONS.put("射手座", R.drawable.icon_sheshou);
        CONSTELLATIONS.put("摩羯座", R.drawable.icon_mojie);
        CONSTELLATIONS.put("水瓶座", R.drawable.icon_shuiping);
        CONSTELLATIONS.put("双鱼座", R.drawable.icon_shuangyu);
    }

}
