/*
 * Merges the comma-separated tags stored in ACache with an optional new type and writes the merged
 * list back. It then registers an alias and the tag set with JPush, using the saved user id as the
 * alias when one exists.
 */
package com.ch999.user.Util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;

import config.PreferencesProcess;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginTools {

    //推送绑定别名和标签
    public static void setAliasAndTags(Context context,String alias,String type){
        List<String> tags = new ArrayList<String>();
        String tags_str = ACache.get(context).getAsString("tags");
        if (!Tools.isEmpty(tags_str)) {
            String tag[] = tags_str.split(",");
            for (int i = 0; i < tag.length; i++) {
                tags.add(tag[i]);
            }
        }
        // The literal string "null" is skipped as well as an empty type, and an existing tag is
        // not added twice.
        if (!Tools.isEmpty(type)&&!type.equals("null")) {
            if (!tags.contains(type)) {
                tags.add(type);
            }
        }
        Set<String> set = new HashSet<String>();
        String tagstr = "";
        for (String otherTage : tags) {
            if (Tools.isEmpty(tagstr)) {
                tagstr = otherTage;
            } else {
                tagstr += "," + otherTage;
            }

            // Empty entries stay in the stored string but are left out of the pushed set; a stored
            // "a,,b" is saved again as "a,,b" while the set holds only a and b.
            if (!Tools.isEmpty(otherTage))
                set.add(otherTage);
        }
        // The app version code goes into the pushed set only and is never written to the stored
        // tags.
        set.add(String.valueOf(Tools.getVersionCode(context)));
        ACache.get(context).put("tags", tagstr);
        // A saved user id replaces the alias argument, so the passed alias is used only when no
        // user is stored.
        if (!Tools.isEmpty(PreferencesProcess.preGetUserid(context))){
            alias = PreferencesProcess.preGetUserid(context);
        }

        try {
            JPushInterface.setAliasAndTags(context, alias, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        } catch (Exception e) {

        }
    }
}
