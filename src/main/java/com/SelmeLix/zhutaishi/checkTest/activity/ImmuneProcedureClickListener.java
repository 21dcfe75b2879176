/*
 * Handles clicks on the immune-procedure screen. Back closes ImmuneProcedureActivity. Submit fills
 * the activity's five-entry immuneIllList, then checks each enabled section in order 0 to 4
 * through its buildGroupNResult method and stores that entry's pig list as JSON. Finally it calls
 * submitImmuneList. The list lives on the activity and is created only on the first submit, so
 * later submits reuse and overwrite the same entries. The first section that fails a check stops
 * the whole submit.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneIllEntity;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;

import java.util.ArrayList;

class ImmuneProcedureClickListener implements View.OnClickListener {
    final ImmuneProcedureActivity activity;

    ImmuneProcedureClickListener(ImmuneProcedureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the activity without building or sending anything.
            case R.id.back_text:
                activity.finish();
                break;
            case R.id.submit_text:
                // Built only once. Each entry starts with an empty pig list and gets a type code
                // from "1" to "5".
                if (activity.immuneIllList == null) {
                    activity.immuneIllList = new ArrayList<ImmuneIllEntity>();
                    ImmuneIllEntity zhuzhengImmune = new ImmuneIllEntity();
                    zhuzhengImmune.setImmuneName("猪瘟免疫");
                    zhuzhengImmune.setImmuneType("1");
                    zhuzhengImmune.setImmunePigs(new ArrayList<>());
                    ImmuneIllEntity yuanhuanImmune = new ImmuneIllEntity();
                    yuanhuanImmune.setImmuneName("圆环免疫");
                    yuanhuanImmune.setImmuneType("2");
                    yuanhuanImmune.setImmunePigs(new ArrayList<>());
                    ImmuneIllEntity wobingImmune = new ImmuneIllEntity();
                    wobingImmune.setImmuneName("口蹄疫免疫");
                    wobingImmune.setImmuneType("3");
                    wobingImmune.setImmunePigs(new ArrayList<>());
                    ImmuneIllEntity weikuangImmune = new ImmuneIllEntity();
                    weikuangImmune.setImmuneName("伪狂犬免疫");
                    weikuangImmune.setImmuneType("4");
                    weikuangImmune.setImmunePigs(new ArrayList<>());
                    ImmuneIllEntity lanerImmune = new ImmuneIllEntity();
                    lanerImmune.setImmuneName("蓝耳免疫");
                    lanerImmune.setImmuneType("5");
                    lanerImmune.setImmunePigs(new ArrayList<>());
                    // The order of these adds fixes the indices used below. Index 0 goes with
                    // sectionFlag0 and buildGroup0Result, and so on up to index 4, so the order
                    // must stay in step with them.
                    activity.immuneIllList.add(zhuzhengImmune);
                    activity.immuneIllList.add(yuanhuanImmune);
                    activity.immuneIllList.add(wobingImmune);
                    activity.immuneIllList.add(weikuangImmune);
                    activity.immuneIllList.add(lanerImmune);
                }
//动态组装要提交的数据
                if (activity.sectionFlag0) {
                    // An enabled section is marked "1" before it is checked, so a failed check
                    // leaves that mark in place. An empty result shows a dialog asking for that
                    // section's data. A result of "noComplete" returns without any dialog from
                    // this listener.
                    activity.immuneIllList.get(0).setIsUsed("1");
                    String result = activity.buildGroup0Result();
                    if (TextUtils.isEmpty(result)) {
                        activity.showDialog("猪瘟", "请填写‘ 猪瘟 ’的免疫数据");
                        return;
                    }
                    if ("noComplete".equals(result))
                        return;
                    // The entry's pig list is copied into its JSON string field only after the
                    // result has passed both checks.
                    activity.immuneIllList.get(0).setImmunePigsStr(JsonUtils.toJson(activity.immuneIllList.get(0).getImmunePigs()));
                } else {
                    // A disabled section is marked "0". Any JSON string stored by an earlier
                    // submit stays on the reused entry.
                    activity.immuneIllList.get(0).setIsUsed("0");
                }
                // Sections 1 to 4 repeat the same steps, each with its own flag, build method and
                // dialog title. A return in any of them skips every later section and the final
                // submit.
                if (activity.sectionFlag1) {
                    activity.immuneIllList.get(1).setIsUsed("1");
                    String result = activity.buildGroup1Result();
                    if (TextUtils.isEmpty(result)) {
                        activity.showDialog("圆环", "请填写‘ 圆环 ’的免疫数据");
                        return;
                    }
                    if ("noComplete".equals(result))
                        return;
                    activity.immuneIllList.get(1).setImmunePigsStr(JsonUtils.toJson(activity.immuneIllList.get(1).getImmunePigs()));
                } else {
                    activity.immuneIllList.get(1).setIsUsed("0");
                }
                if (activity.sectionFlag2) {
                    activity.immuneIllList.get(2).setIsUsed("1");
                    String result = activity.buildGroup2Result();
                    if (TextUtils.isEmpty(result)) {
                        activity.showDialog("口蹄疫", "请填写‘ 口蹄疫 ’的免疫数据");
                        return;
                    }
                    if ("noComplete".equals(result))
                        return;
                    activity.immuneIllList.get(2).setImmunePigsStr(JsonUtils.toJson(activity.immuneIllList.get(2).getImmunePigs()));
                } else {
                    activity.immuneIllList.get(2).setIsUsed("0");
                }
                if (activity.sectionFlag3) {
                    activity.immuneIllList.get(3).setIsUsed("1");
                    String result = activity.buildGroup3Result();
                    if (TextUtils.isEmpty(result)) {
                        activity.showDialog("伪狂犬", "请填写‘ 伪狂犬 ’的免疫数据");
                        return;
                    }
                    if ("noComplete".equals(result))
                        return;
                    activity.immuneIllList.get(3).setImmunePigsStr(JsonUtils.toJson(activity.immuneIllList.get(3).getImmunePigs()));
                } else {
                    activity.immuneIllList.get(3).setIsUsed("0");
                }
                if (activity.sectionFlag4) {
                    activity.immuneIllList.get(4).setIsUsed("1");
                    String result = activity.buildGroup4Result();
                    if (TextUtils.isEmpty(result)) {
                        activity.showDialog("蓝耳", "请填写‘ 蓝耳 ’的免疫数据");
                        return;
                    }
                    if ("noComplete".equals(result))
                        return;
                    activity.immuneIllList.get(4).setImmunePigsStr(JsonUtils.toJson(activity.immuneIllList.get(4).getImmunePigs()));
                } else {
                    activity.immuneIllList.get(4).setIsUsed("0");
                }
                // Reached only when every enabled section has passed its checks. The submit view
                // is made unclickable after the request is started, and nothing in this listener
                // makes it clickable again.
                activity.submitImmuneList();
                activity.submitText.setClickable(false);
                break;
        }
    }
}
