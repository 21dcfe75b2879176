/*
 * Checks text against the keyword string array in the app resources.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MyApplication;

/**
 * 关键词校验类
 */
public class ResourceFilter {

    /**
     * 判断内容是否包含资源数组中的任一关键词
     */
    public static boolean isAllowed(String content) {

        boolean matched = false;

        // Returns true at the first keyword found in content, and false when none matches,
        // including when the array is empty.
        Context context = MyApplication.getAppContext();
        String[] keywords = context.getResources().getStringArray(R.array.keyword);

        for (String keyword : keywords) {
            if (content.contains(keyword)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

}
