/*
 * Drives an immunization-procedure form with five disease sections, each made of a yes/no radio
 * group plus an extra radio group, and per-section fragments that capture vaccination details for
 * four pig types. onCreate reads instId and testType from the launching intent, binds the views,
 * sends every click and radio change to two shared listener objects built with this activity, and
 * starts a GET for the farm immune list; the response and the error each go to a listener object
 * as well. The shared immuneIllList is the hub: restoreRadioChecks matches its entries by name to
 * set radio states, buildGroup0Result through buildGroup4Result rebuild the pig list of entry 0
 * through 4 from the fragments with the same digit, and submitImmuneList serializes the list to
 * JSON for a POST. onConfirm, the ImmuneListener callback, scrolls the form to a named section by
 * adding up the heights of the sections above it.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragmentActivity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetImmuneInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneIllEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneProduceSubmitReturnEntity;
import com.SelmeLix.zhutaishi.checkTest.fragments.ImmuneListener;
import com.SelmeLix.zhutaishi.checkTest.fragments.ImmuneProcedureFragment;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Turns off the HandlerLeak lint check for the whole class; the annotation has no effect at
 * runtime.
 */
@SuppressLint("HandlerLeak")
public class ImmuneProcedureActivity extends BaseFragmentActivity implements ImmuneListener {
    /**
     * Both values come only from intent extras and go out unchanged with the submit request;
     * getStringExtra returns null when an extra is absent, so a launch without them posts null
     * values.
     */
    private String instId, testType;
    /**
     * Holds this activity once onCreate has run; showDialog and both HTTP calls use it, so it is
     * null if anything calls them earlier.
     */
    Context context;
    /**
     * A five-by-four grid of form fragments: the digit is the index into immuneIllList that
     * buildGroupN writes, and the suffix is the pig type stamped on the entity (SPZ, MZ, GZ, HBZ).
     * In every buildGroupN the Spz fragment is dereferenced with no null check, while a null Mz,
     * Gz or Hbz fragment is counted as an empty form.
     */
    ImmuneProcedureFragment pig0SpzFragment,
            pig0MzFragment,
            pig0GzFragment,
            pig0HbzFragment,
            pig1SpzFragment,
            pig1MzFragment,
            pig1GzFragment,
            pig1HbzFragment,
            pig2SpzFragment,
            pig2MzFragment,
            pig2GzFragment,
            pig2HbzFragment,
            pig3SpzFragment,
            pig3MzFragment,
            pig3GzFragment,
            pig3HbzFragment,
            pig4SpzFragment,
            pig4MzFragment,
            pig4GzFragment,
            pig4HbzFragment;
    /**
     * Created lazily and reused by showDialog, so at most one dialog instance exists and each call
     * changes its message and positive action.
     */
    ConfirmDialog loadingDialog;
    /**
     * Shared state for the whole screen. The buildGroupN methods address it by position, so
     * buildGroupN needs at least N+1 entries, whereas restoreRadioChecks goes by each entry's
     * immune name and ignores position.
     */
    ArrayList<ImmuneIllEntity> immuneIllList;
    private ImageButton backButton;
    private TextView titleView;
    TextView submitText;
    /**
     * Scroll container that onConfirm moves; its content must stack the section layouts in form
     * order for the offsets to be right.
     */
    ScrollView scrollView;
    /**
     * The section layouts are measured in onConfirm. Their heights are 0 until the first layout
     * pass, so a scroll requested before then goes to the top.
     */
    LinearLayout pigSectionLayout,
            pigExtraLayout,
            ringSectionLayout,
            ringExtraLayout,
            mouthSectionLayout,
            mouthExtraLayout,
            madDogSectionLayout,
            madDogExtraLayout,
            blueEarExtraLayout;
    /**
     * The blue-ear section is last in the scroll order, so onConfirm never needs its height to
     * reach any target.
     */
    private LinearLayout blueEarSectionLayout;
    /**
     * Each section has Yes and No radios in its main group and one Extra radio in a separate extra
     * group; restoreRadioChecks sets the main radios from the loaded data and then always checks
     * every Extra radio.
     */
    private RadioButton pigPlagueYesRadio,
            pigPlagueNoRadio,
            pigPlagueExtraRadio,

    ringYesRadio,
            ringNoRadio,
            ringExtraRadio,

    mouthYesRadio,
            mouthNoRadio,
            mouthExtraRadio,

    madDogYesRadio,
            madDogNoRadio,
            madDogExtraRadio,

    blueEarYesRadio,
            blueEarNoRadio,
            blueEarExtraRadio;
    /**
     * All ten groups share one checked-change listener, so any per-section behaviour has to be
     * chosen from the group or checked id that RadioGroup passes to it.
     */
    RadioGroup pigPlagueGroup,
            pigPlagueExtraGroup,
            ringGroup,
            ringExtraGroup,
            mouthGroup,
            mouthExtraGroup,
            madDogGroup,
            madDogExtraGroup,
            blueEarGroup,
            blueEarExtraGroup;
    /**
     * Boxed Boolean fields start as null rather than false; unboxing one, for example in an if
     * condition, before it is assigned throws a NullPointerException.
     */
    Boolean sectionFlag0,
            sectionFlag1,
            sectionFlag2,
            sectionFlag3,
            sectionFlag4;
    /**
     * These field initializers run during construction, before onCreate, so the listeners get this
     * activity while its views and context are still null and must not touch them until bindViews
     * has run.
     */
    View.OnClickListener clickListener = new ImmuneProcedureClickListener(this);
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new ImmuneProcedureCheckedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView has to come before bindViews because findViewById
        // searches the inflated content, and bindViews has to come before setupViews because
        // setupViews dereferences every bound view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_immune_procedure);
        this.context = this;

        // Reads the extras before the network request starts, so that instId and testType are set
        // by the time a submit can happen.
        readIntentExtras();
        bindViews();
        setupViews();
    }

    /**
     * getIntent returns the intent that started this activity; the extras are read once and are
     * not read again on a later onNewIntent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.instId = intent.getStringExtra("instId");
        this.testType = intent.getStringExtra("testType");
    }

    /**
     * Each findViewById returns null when the id is missing from activity_farm_immune_procedure,
     * and the null only surfaces as a crash in setupViews or in a later use. Section n pairs with
     * radio ids yes{n} and no{n}, following the order pig plague, ring, mouth, mad dog, blue ear.
     */
    private void bindViews() {
        backButton = findViewById(R.id.back_text);
        titleView = findViewById(R.id.activity_farm_immune_procedure_title);
        submitText = findViewById(R.id.submit_text);
        scrollView = findViewById(R.id.activity_farm_immune_procedure_pig_sec_bg);

        pigSectionLayout = findViewById(R.id.bp_immune_pig_plague);
        pigExtraLayout = findViewById(R.id.bp_immune_pig_plague_extra);
        pigPlagueGroup = findViewById(R.id.pigPlagueGroup);
        pigPlagueYesRadio = findViewById(R.id.yes0);
        pigPlagueNoRadio = findViewById(R.id.no0);
        pigPlagueExtraGroup = findViewById(R.id.pigPlagueExtraGroup);
        pigPlagueExtraRadio = findViewById(R.id.piglingPlagueRadio);

        ringSectionLayout = findViewById(R.id.bp_immune_ring);
        ringExtraLayout = findViewById(R.id.bp_immune_ring_extra);
        ringGroup = findViewById(R.id.ringGroup);
        ringYesRadio = findViewById(R.id.yes1);
        ringNoRadio = findViewById(R.id.no1);
        ringExtraGroup = findViewById(R.id.ringExtraGroup);
        ringExtraRadio = findViewById(R.id.ringGoodsPigRadio);

        mouthSectionLayout = findViewById(R.id.bp_immune_foot_mouth);
        mouthExtraLayout = findViewById(R.id.bp_immune_foot_mouth_extra);
        mouthGroup = findViewById(R.id.mouthGroup);
        mouthYesRadio = findViewById(R.id.yes2);
        mouthNoRadio = findViewById(R.id.no2);
        mouthExtraGroup = findViewById(R.id.mouthExtraGroup);
        mouthExtraRadio = findViewById(R.id.mouthGoodsPigRadio);

        madDogSectionLayout = findViewById(R.id.bp_immune_mad_dog);
        madDogExtraLayout = findViewById(R.id.bp_immune_mad_dog_extra);
        madDogGroup = findViewById(R.id.madDogGroup);
        madDogYesRadio = findViewById(R.id.yes3);
        madDogNoRadio = findViewById(R.id.no3);
        madDogExtraGroup = findViewById(R.id.madDogExtraGroup);
        madDogExtraRadio = findViewById(R.id.madDogGoodsPigRadio);

        blueEarSectionLayout = findViewById(R.id.bp_immune_blue_ear);
        blueEarExtraLayout = findViewById(R.id.bp_immune_blue_ear_extra);
        blueEarGroup = findViewById(R.id.blueEarGroup);
        blueEarYesRadio = findViewById(R.id.yes4);
        blueEarNoRadio = findViewById(R.id.no4);
        blueEarExtraGroup = findViewById(R.id.blueEarExtraGroup);
        blueEarExtraRadio = findViewById(R.id.blueEarGoodsPigRadio);
    }

    private void setupViews() {
        // The title and submit label are set in code rather than taken from the layout, so they
        // override any text the layout gives these views.
        titleView.setText("免疫程序");
        submitText.setText("提交");
        // parseColor accepts the #RRGGBB form; a malformed string here would throw
        // IllegalArgumentException when the screen opens.
        submitText.setTextColor(Color.parseColor("#38ad68"));

        // Back and submit share one click listener, which has to tell them apart by the View it
        // receives.
        backButton.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);
        // Listeners are attached before any radio is checked in code, so the checks made later in
        // restoreRadioChecks reach checkedChangeListener just as taps would.
        pigPlagueGroup.setOnCheckedChangeListener(checkedChangeListener);
        pigPlagueExtraGroup.setOnCheckedChangeListener(checkedChangeListener);
        ringGroup.setOnCheckedChangeListener(checkedChangeListener);
        ringExtraGroup.setOnCheckedChangeListener(checkedChangeListener);
        mouthGroup.setOnCheckedChangeListener(checkedChangeListener);
        mouthExtraGroup.setOnCheckedChangeListener(checkedChangeListener);
        madDogGroup.setOnCheckedChangeListener(checkedChangeListener);
        madDogExtraGroup.setOnCheckedChangeListener(checkedChangeListener);
        blueEarGroup.setOnCheckedChangeListener(checkedChangeListener);
        blueEarExtraGroup.setOnCheckedChangeListener(checkedChangeListener);

        // Runs last, so every listener is in place before the request can complete and its
        // response handler touches the views.
        loadImmuneList();
    }

    /**
     * Sets radio state from immuneIllList. When the list is null or empty, all five sections
     * default to Yes. Otherwise each entry is matched by immune name: isUsed "0" checks No, "1"
     * checks Yes, and any other value, null included, leaves that section as it was. Example:
     * entries [猪瘟免疫 with "0", 蓝耳免疫 with "1"] check pigPlague No and blueEar Yes and leave ring,
     * mouth and madDog untouched. When names repeat, the later entry wins. A switch on a null
     * String throws a NullPointerException, so every entry needs a non-null immune name.
     */
    final void restoreRadioChecks() {
        if (immuneIllList == null || immuneIllList.size() <= 0) {
            pigPlagueYesRadio.setChecked(true);
            ringYesRadio.setChecked(true);
            mouthYesRadio.setChecked(true);
            madDogYesRadio.setChecked(true);
            blueEarYesRadio.setChecked(true);
        } else {
            // Size is read once; the loop expects the list not to change while it runs, for
            // example through a listener fired by setChecked.
            int size = immuneIllList.size();
            for (int i = 0; i < size; i++) {
                String immunedIs = immuneIllList.get(i).getIsUsed();
                // The switch matches the full immune names exactly. onConfirm uses shorter
                // section keys instead, so the two sets of strings are not interchangeable.
                switch (immuneIllList.get(i).getImmuneName()) {
                    case "猪瘟免疫":
                        // "0".equals(x) is false for null, so a missing isUsed falls through both
                        // branches without an exception.
                        if ("0".equals(immunedIs)) {
                            pigPlagueNoRadio.setChecked(true);
                        } else if ("1".equals(immunedIs)) {
                            pigPlagueYesRadio.setChecked(true);
                        }
                        break;
                    case "圆环免疫":
                        if ("0".equals(immunedIs)) {
                            ringNoRadio.setChecked(true);
                        } else if ("1".equals(immunedIs)) {
                            ringYesRadio.setChecked(true);
                        }
                        break;
                    case "口蹄疫免疫":
                        if ("0".equals(immunedIs)) {
                            mouthNoRadio.setChecked(true);
                        } else if ("1".equals(immunedIs)) {
                            mouthYesRadio.setChecked(true);
                        }
                        break;
                    case "伪狂犬免疫":
                        if ("0".equals(immunedIs)) {
                            madDogNoRadio.setChecked(true);
                        } else if ("1".equals(immunedIs)) {
                            madDogYesRadio.setChecked(true);
                        }
                        break;
                    case "蓝耳免疫":
                        if ("0".equals(immunedIs)) {
                            blueEarNoRadio.setChecked(true);
                        } else if ("1".equals(immunedIs)) {
                            blueEarYesRadio.setChecked(true);
                        }
                        break;
                    // Names outside the five listed are skipped silently, so a server name that
                    // differs by even one character leaves its section unchanged.
                    default:
                        break;
                }
            }
        }

        //others extra Radio should be re-setting true
        pigPlagueExtraRadio.setChecked(true);
        ringExtraRadio.setChecked(true);
        mouthExtraRadio.setChecked(true);
        madDogExtraRadio.setChecked(true);
        blueEarExtraRadio.setChecked(true);
    }

    /**
     * Reuses the single dialog and replaces its message and positive handler on each call, so only
     * the most recent illName is carried into SectionScrollClickListener. The false flag goes to
     * ConfirmDialog's constructor only when the dialog is first created.
     */
    final void showDialog(final String illName, String message) {
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog(context, false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setPositiveClickListener(new SectionScrollClickListener(this, illName));
        loadingDialog.show();
    }

    /**
     * Rebuilds the pig list of immuneIllList entry 0 from the four group-0 fragments, in the order
     * SPZ, MZ, GZ, HBZ. A fragment result of "noComplete" stops the method at once and passes that
     * sentinel back up; any entities added before that point stay in the list. A non-empty result
     * is parsed into key/value pairs and becomes one entity, and an empty result or a missing
     * fragment adds one to ok_param. Example: SPZ empty, MZ fragment null, GZ with data, HBZ empty
     * gives ok_param 3, one GZ entity and the result "ok"; all four empty gives 4 and "".
     */
    final String buildGroup0Result() {
        String res_str = "";
        int ok_param = 0;
        // Clearing the existing list rather than appending keeps repeated calls from piling up
        // duplicate entities; a null list is replaced with a fresh one so that the add calls below
        // have something to write to.
        if (immuneIllList.get(0).getImmunePigs() != null) {
            immuneIllList.get(0).getImmunePigs().clear();
        } else {
            ArrayList<ImmuneIllEntity.ImmunePigEntity> pigList = new ArrayList<>();
            immuneIllList.get(0).setImmunePigs(pigList);
        }

        // pig0SpzFragment is used without a null check, unlike the other three, so it has to exist
        // before this method is called.
        String spzRequestParams = pig0SpzFragment.buildRequestParams();
        // TextUtils.isEmpty is true for both null and "", so the sentinel check only runs on a
        // real string; the equals call alone would give the same result.
        if (!TextUtils.isEmpty(spzRequestParams) && "noComplete".equals(spzRequestParams)) {
            return "noComplete";
        }
        if (!TextUtils.isEmpty(spzRequestParams)) {
            // Missing keys come back from Map.get as null and are stored as null fields on the
            // entity rather than causing a failure.
            Map<String, String> spzMap = UrlParamParser.parse(spzRequestParams);
            // ImmunePigEntity is a non-static inner class, so each instance has to be created
            // through an enclosing ImmuneIllEntity; requireNonNull throws straight away if entry 0
            // is null.
            ImmuneIllEntity.ImmunePigEntity spzEntity = Objects.requireNonNull(immuneIllList.get(0)).new ImmunePigEntity();
            spzEntity.setPigType("SPZ");
            // For SPZ (and HBZ) immuneInfo is stored as a day value, while MZ and GZ store the
            // same key through setImmuneMoth, so the meaning of immuneInfo depends on the pig
            // type.
            spzEntity.setImmuneDay(spzMap.get("immuneInfo"));
            spzEntity.setVaccineInfo(spzMap.get("vaccine"));
            spzEntity.setImmuneDose(spzMap.get("immuneDose"));
            spzEntity.setImmuneTime(spzMap.get("dateLately"));
            immuneIllList.get(0).getImmunePigs().add(spzEntity);
        } else {
            if (TextUtils.isEmpty(spzRequestParams)) {
                ok_param++;
            }
        }
        if (pig0MzFragment != null) {
            String mzRequestParams = pig0MzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(mzRequestParams) && "noComplete".equals(mzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(mzRequestParams)) {
                Map<String, String> mzMap = UrlParamParser.parse(mzRequestParams);
                ImmuneIllEntity.ImmunePigEntity mzEntity = immuneIllList.get(0).new ImmunePigEntity();
                mzEntity.setPigType("MZ");
                mzEntity.setImmuneMoth(mzMap.get("immuneInfo"));
                mzEntity.setVaccineInfo(mzMap.get("vaccine"));
                mzEntity.setImmuneDose(mzMap.get("immuneDose"));
                mzEntity.setImmuneTime(mzMap.get("dateLately"));
                // Only the MZ entity reads immuneModeStr; the other three pig types ignore any
                // mode the fragment might send.
                mzEntity.setImmuneMode(mzMap.get("immuneModeStr"));
                immuneIllList.get(0).getImmunePigs().add(mzEntity);
            } else {
                if (TextUtils.isEmpty(mzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            // An MZ fragment that was never created counts the same as an empty form, so untouched
            // optional types still let the group reach the all-empty total of 4.
            ok_param++;
        }
        if (pig0GzFragment != null) {
            String gzRequestParams = pig0GzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(gzRequestParams) && "noComplete".equals(gzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(gzRequestParams)) {
                Map<String, String> gzMap = UrlParamParser.parse(gzRequestParams);
                ImmuneIllEntity.ImmunePigEntity gzEntity = immuneIllList.get(0).new ImmunePigEntity();
                gzEntity.setPigType("GZ");
                gzEntity.setImmuneMoth(gzMap.get("immuneInfo"));
                gzEntity.setVaccineInfo(gzMap.get("vaccine"));
                gzEntity.setImmuneDose(gzMap.get("immuneDose"));
                gzEntity.setImmuneTime(gzMap.get("dateLately"));
                immuneIllList.get(0).getImmunePigs().add(gzEntity);
            } else {
                if (TextUtils.isEmpty(gzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        if (pig0HbzFragment != null) {
            String hbzRequestParams = pig0HbzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(hbzRequestParams) && "noComplete".equals(hbzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(hbzRequestParams)) {
                Map<String, String> hbzMap = UrlParamParser.parse(hbzRequestParams);
                ImmuneIllEntity.ImmunePigEntity hbzEntity = Objects.requireNonNull(immuneIllList.get(0)).new ImmunePigEntity();
                hbzEntity.setPigType("HBZ");
                hbzEntity.setImmuneDay(hbzMap.get("immuneInfo"));
                hbzEntity.setVaccineInfo(hbzMap.get("vaccine"));
                hbzEntity.setImmuneDose(hbzMap.get("immuneDose"));
                hbzEntity.setImmuneTime(hbzMap.get("dateLately"));
                immuneIllList.get(0).getImmunePigs().add(hbzEntity);
            } else {
                if (TextUtils.isEmpty(hbzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // ok_param goes up at most once for each of the four pig types, so it can reach 4 only
        // when nothing was added; any single filled form makes the result "ok".
        if (ok_param >= 4) {
            // 四项均为空,返回空字符串
        } else {
            res_str = "ok";
        }

        return res_str;
    }

    /**
     * Same procedure as buildGroup0Result, but for immuneIllList entry 1 and the pig1 fragments:
     * "noComplete" from any fragment aborts, each filled form adds one typed entity, and the
     * result is "" only when all four are empty or missing. The list needs at least two entries
     * and pig1SpzFragment has to be non-null.
     */
    final String buildGroup1Result() {
        String res_str = "";
        int ok_param = 0;
        if (immuneIllList.get(1).getImmunePigs() != null) {
            immuneIllList.get(1).getImmunePigs().clear();
        } else {
            ArrayList<ImmuneIllEntity.ImmunePigEntity> pigList = new ArrayList<>();
            immuneIllList.get(1).setImmunePigs(pigList);
        }

        // The SPZ form is always consulted, with no null check, before the optional MZ, GZ and HBZ
        // forms.
        String spzRequestParams = pig1SpzFragment.buildRequestParams();
        if (!TextUtils.isEmpty(spzRequestParams) && "noComplete".equals(spzRequestParams)) {
            return "noComplete";
        }
        if (!TextUtils.isEmpty(spzRequestParams)) {
            Map<String, String> spzMap = UrlParamParser.parse(spzRequestParams);
            ImmuneIllEntity.ImmunePigEntity spzEntity = Objects.requireNonNull(immuneIllList.get(1)).new ImmunePigEntity();
            spzEntity.setPigType("SPZ");
            spzEntity.setImmuneDay(spzMap.get("immuneInfo"));
            spzEntity.setVaccineInfo(spzMap.get("vaccine"));
            spzEntity.setImmuneDose(spzMap.get("immuneDose"));
            spzEntity.setImmuneTime(spzMap.get("dateLately"));
            immuneIllList.get(1).getImmunePigs().add(spzEntity);
        } else {
            if (TextUtils.isEmpty(spzRequestParams)) {
                ok_param++;
            }
        }
        // Because the checks run in order, a "noComplete" from MZ here leaves any SPZ entity
        // already added to entry 1's list.
        if (pig1MzFragment != null) {
            String mzRequestParams = pig1MzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(mzRequestParams) && "noComplete".equals(mzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(mzRequestParams)) {
                Map<String, String> mzMap = UrlParamParser.parse(mzRequestParams);
                ImmuneIllEntity.ImmunePigEntity mzEntity = immuneIllList.get(1).new ImmunePigEntity();
                mzEntity.setPigType("MZ");
                mzEntity.setImmuneMoth(mzMap.get("immuneInfo"));
                mzEntity.setVaccineInfo(mzMap.get("vaccine"));
                mzEntity.setImmuneDose(mzMap.get("immuneDose"));
                mzEntity.setImmuneTime(mzMap.get("dateLately"));
                mzEntity.setImmuneMode(mzMap.get("immuneModeStr"));
                immuneIllList.get(1).getImmunePigs().add(mzEntity);
            } else {
                if (TextUtils.isEmpty(mzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        if (pig1GzFragment != null) {
            String gzRequestParams = pig1GzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(gzRequestParams) && "noComplete".equals(gzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(gzRequestParams)) {
                Map<String, String> gzMap = UrlParamParser.parse(gzRequestParams);
                ImmuneIllEntity.ImmunePigEntity gzEntity = immuneIllList.get(1).new ImmunePigEntity();
                gzEntity.setPigType("GZ");
                gzEntity.setImmuneMoth(gzMap.get("immuneInfo"));
                gzEntity.setVaccineInfo(gzMap.get("vaccine"));
                gzEntity.setImmuneDose(gzMap.get("immuneDose"));
                gzEntity.setImmuneTime(gzMap.get("dateLately"));
                immuneIllList.get(1).getImmunePigs().add(gzEntity);
            } else {
                if (TextUtils.isEmpty(gzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // An HBZ entity stores immuneInfo as a day value, like SPZ, rather than through the month
        // setter that MZ and GZ use.
        if (pig1HbzFragment != null) {
            String hbzRequestParams = pig1HbzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(hbzRequestParams) && "noComplete".equals(hbzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(hbzRequestParams)) {
                Map<String, String> hbzMap = UrlParamParser.parse(hbzRequestParams);
                ImmuneIllEntity.ImmunePigEntity hbzEntity = Objects.requireNonNull(immuneIllList.get(1)).new ImmunePigEntity();
                hbzEntity.setPigType("HBZ");
                hbzEntity.setImmuneDay(hbzMap.get("immuneInfo"));
                hbzEntity.setVaccineInfo(hbzMap.get("vaccine"));
                hbzEntity.setImmuneDose(hbzMap.get("immuneDose"));
                hbzEntity.setImmuneTime(hbzMap.get("dateLately"));
                immuneIllList.get(1).getImmunePigs().add(hbzEntity);
            } else {
                if (TextUtils.isEmpty(hbzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // Example: only HBZ filled gives ok_param 3 and the result "ok", with entry 1 holding a
        // single HBZ entity.
        if (ok_param >= 4) {
            // 四项均为空,返回空字符串
        } else {
            res_str = "ok";
        }

        return res_str;
    }

    /**
     * Third copy of the group procedure, working on immuneIllList entry 2 and the pig2 fragments;
     * the list needs at least three entries, and the same sentinel, empty-count and field-mapping
     * rules apply.
     */
    final String buildGroup2Result() {
        String res_str = "";
        int ok_param = 0;
        if (immuneIllList.get(2).getImmunePigs() != null) {
            immuneIllList.get(2).getImmunePigs().clear();
        } else {
            ArrayList<ImmuneIllEntity.ImmunePigEntity> pigList = new ArrayList<>();
            immuneIllList.get(2).setImmunePigs(pigList);
        }

        // A null pig2SpzFragment throws here before any other group-2 fragment is read, although
        // the pig list has already been cleared by then.
        String spzRequestParams = pig2SpzFragment.buildRequestParams();
        if (!TextUtils.isEmpty(spzRequestParams) && "noComplete".equals(spzRequestParams)) {
            return "noComplete";
        }
        if (!TextUtils.isEmpty(spzRequestParams)) {
            Map<String, String> spzMap = UrlParamParser.parse(spzRequestParams);
            ImmuneIllEntity.ImmunePigEntity spzEntity = Objects.requireNonNull(immuneIllList.get(2)).new ImmunePigEntity();
            spzEntity.setPigType("SPZ");
            spzEntity.setImmuneDay(spzMap.get("immuneInfo"));
            spzEntity.setVaccineInfo(spzMap.get("vaccine"));
            spzEntity.setImmuneDose(spzMap.get("immuneDose"));
            spzEntity.setImmuneTime(spzMap.get("dateLately"));
            immuneIllList.get(2).getImmunePigs().add(spzEntity);
        } else {
            if (TextUtils.isEmpty(spzRequestParams)) {
                ok_param++;
            }
        }
        if (pig2MzFragment != null) {
            String mzRequestParams = pig2MzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(mzRequestParams) && "noComplete".equals(mzRequestParams)) {
                return "noComplete";
            }
            // A filled MZ form maps immuneInfo to the month field and additionally records
            // immuneModeStr as the immune mode.
            if (!TextUtils.isEmpty(mzRequestParams)) {
                Map<String, String> mzMap = UrlParamParser.parse(mzRequestParams);
                ImmuneIllEntity.ImmunePigEntity mzEntity = immuneIllList.get(2).new ImmunePigEntity();
                mzEntity.setPigType("MZ");
                mzEntity.setImmuneMoth(mzMap.get("immuneInfo"));
                mzEntity.setVaccineInfo(mzMap.get("vaccine"));
                mzEntity.setImmuneDose(mzMap.get("immuneDose"));
                mzEntity.setImmuneTime(mzMap.get("dateLately"));
                mzEntity.setImmuneMode(mzMap.get("immuneModeStr"));
                immuneIllList.get(2).getImmunePigs().add(mzEntity);
            } else {
                if (TextUtils.isEmpty(mzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        if (pig2GzFragment != null) {
            String gzRequestParams = pig2GzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(gzRequestParams) && "noComplete".equals(gzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(gzRequestParams)) {
                Map<String, String> gzMap = UrlParamParser.parse(gzRequestParams);
                ImmuneIllEntity.ImmunePigEntity gzEntity = immuneIllList.get(2).new ImmunePigEntity();
                gzEntity.setPigType("GZ");
                gzEntity.setImmuneMoth(gzMap.get("immuneInfo"));
                gzEntity.setVaccineInfo(gzMap.get("vaccine"));
                gzEntity.setImmuneDose(gzMap.get("immuneDose"));
                gzEntity.setImmuneTime(gzMap.get("dateLately"));
                immuneIllList.get(2).getImmunePigs().add(gzEntity);
            } else {
                if (TextUtils.isEmpty(gzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        if (pig2HbzFragment != null) {
            String hbzRequestParams = pig2HbzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(hbzRequestParams) && "noComplete".equals(hbzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(hbzRequestParams)) {
                Map<String, String> hbzMap = UrlParamParser.parse(hbzRequestParams);
                ImmuneIllEntity.ImmunePigEntity hbzEntity = Objects.requireNonNull(immuneIllList.get(2)).new ImmunePigEntity();
                hbzEntity.setPigType("HBZ");
                hbzEntity.setImmuneDay(hbzMap.get("immuneInfo"));
                hbzEntity.setVaccineInfo(hbzMap.get("vaccine"));
                hbzEntity.setImmuneDose(hbzMap.get("immuneDose"));
                hbzEntity.setImmuneTime(hbzMap.get("dateLately"));
                immuneIllList.get(2).getImmunePigs().add(hbzEntity);
            } else {
                if (TextUtils.isEmpty(hbzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // All four forms empty or absent gives 4 and the empty result, which tells the caller that
        // this disease section has no pig data.
        if (ok_param >= 4) {
            // 四项均为空,返回空字符串
        } else {
            res_str = "ok";
        }

        return res_str;
    }

    /**
     * Fourth copy of the group procedure, for immuneIllList entry 3 and the pig3 fragments; the
     * list needs at least four entries, and pig3SpzFragment must exist.
     */
    final String buildGroup3Result() {
        String res_str = "";
        int ok_param = 0;
        if (immuneIllList.get(3).getImmunePigs() != null) {
            immuneIllList.get(3).getImmunePigs().clear();
        } else {
            ArrayList<ImmuneIllEntity.ImmunePigEntity> pigList = new ArrayList<>();
            immuneIllList.get(3).setImmunePigs(pigList);
        }

        // As in the other groups, the SPZ result is checked for the sentinel before any entity is
        // built, so an incomplete SPZ form leaves entry 3's list empty.
        String spzRequestParams = pig3SpzFragment.buildRequestParams();
        if (!TextUtils.isEmpty(spzRequestParams) && "noComplete".equals(spzRequestParams)) {
            return "noComplete";
        }
        if (!TextUtils.isEmpty(spzRequestParams)) {
            Map<String, String> spzMap = UrlParamParser.parse(spzRequestParams);
            ImmuneIllEntity.ImmunePigEntity spzEntity = Objects.requireNonNull(immuneIllList.get(3)).new ImmunePigEntity();
            spzEntity.setPigType("SPZ");
            spzEntity.setImmuneDay(spzMap.get("immuneInfo"));
            spzEntity.setVaccineInfo(spzMap.get("vaccine"));
            spzEntity.setImmuneDose(spzMap.get("immuneDose"));
            spzEntity.setImmuneTime(spzMap.get("dateLately"));
            immuneIllList.get(3).getImmunePigs().add(spzEntity);
        } else {
            if (TextUtils.isEmpty(spzRequestParams)) {
                ok_param++;
            }
        }
        if (pig3MzFragment != null) {
            String mzRequestParams = pig3MzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(mzRequestParams) && "noComplete".equals(mzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(mzRequestParams)) {
                Map<String, String> mzMap = UrlParamParser.parse(mzRequestParams);
                ImmuneIllEntity.ImmunePigEntity mzEntity = immuneIllList.get(3).new ImmunePigEntity();
                mzEntity.setPigType("MZ");
                mzEntity.setImmuneMoth(mzMap.get("immuneInfo"));
                mzEntity.setVaccineInfo(mzMap.get("vaccine"));
                mzEntity.setImmuneDose(mzMap.get("immuneDose"));
                mzEntity.setImmuneTime(mzMap.get("dateLately"));
                mzEntity.setImmuneMode(mzMap.get("immuneModeStr"));
                immuneIllList.get(3).getImmunePigs().add(mzEntity);
            } else {
                if (TextUtils.isEmpty(mzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // GZ maps the same four keys as SPZ except that immuneInfo goes to the month field, and it
        // has no immune mode.
        if (pig3GzFragment != null) {
            String gzRequestParams = pig3GzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(gzRequestParams) && "noComplete".equals(gzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(gzRequestParams)) {
                Map<String, String> gzMap = UrlParamParser.parse(gzRequestParams);
                ImmuneIllEntity.ImmunePigEntity gzEntity = immuneIllList.get(3).new ImmunePigEntity();
                gzEntity.setPigType("GZ");
                gzEntity.setImmuneMoth(gzMap.get("immuneInfo"));
                gzEntity.setVaccineInfo(gzMap.get("vaccine"));
                gzEntity.setImmuneDose(gzMap.get("immuneDose"));
                gzEntity.setImmuneTime(gzMap.get("dateLately"));
                immuneIllList.get(3).getImmunePigs().add(gzEntity);
            } else {
                if (TextUtils.isEmpty(gzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        if (pig3HbzFragment != null) {
            String hbzRequestParams = pig3HbzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(hbzRequestParams) && "noComplete".equals(hbzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(hbzRequestParams)) {
                Map<String, String> hbzMap = UrlParamParser.parse(hbzRequestParams);
                ImmuneIllEntity.ImmunePigEntity hbzEntity = Objects.requireNonNull(immuneIllList.get(3)).new ImmunePigEntity();
                hbzEntity.setPigType("HBZ");
                hbzEntity.setImmuneDay(hbzMap.get("immuneInfo"));
                hbzEntity.setVaccineInfo(hbzMap.get("vaccine"));
                hbzEntity.setImmuneDose(hbzMap.get("immuneDose"));
                hbzEntity.setImmuneTime(hbzMap.get("dateLately"));
                immuneIllList.get(3).getImmunePigs().add(hbzEntity);
            } else {
                if (TextUtils.isEmpty(hbzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // Example: SPZ and GZ filled, MZ and HBZ empty gives ok_param 2, "ok", and two entities in
        // the order SPZ then GZ.
        if (ok_param >= 4) {
            // 四项均为空,返回空字符串
        } else {
            res_str = "ok";
        }

        return res_str;
    }

    /**
     * Last copy of the group procedure, for immuneIllList entry 4 and the pig4 fragments; the list
     * needs all five entries, so a shorter list throws IndexOutOfBoundsException here.
     */
    final String buildGroup4Result() {
        String res_str = "";
        int ok_param = 0;
        if (immuneIllList.get(4).getImmunePigs() != null) {
            immuneIllList.get(4).getImmunePigs().clear();
        } else {
            ArrayList<ImmuneIllEntity.ImmunePigEntity> pigList = new ArrayList<>();
            immuneIllList.get(4).setImmunePigs(pigList);
        }

        // pig4SpzFragment is required for the same reason as the SPZ fragment in every other
        // group: it is dereferenced with no null check.
        String spzRequestParams = pig4SpzFragment.buildRequestParams();
        if (!TextUtils.isEmpty(spzRequestParams) && "noComplete".equals(spzRequestParams)) {
            return "noComplete";
        }
        if (!TextUtils.isEmpty(spzRequestParams)) {
            Map<String, String> spzMap = UrlParamParser.parse(spzRequestParams);
            ImmuneIllEntity.ImmunePigEntity spzEntity = Objects.requireNonNull(immuneIllList.get(4)).new ImmunePigEntity();
            spzEntity.setPigType("SPZ");
            spzEntity.setImmuneDay(spzMap.get("immuneInfo"));
            spzEntity.setVaccineInfo(spzMap.get("vaccine"));
            spzEntity.setImmuneDose(spzMap.get("immuneDose"));
            spzEntity.setImmuneTime(spzMap.get("dateLately"));
            immuneIllList.get(4).getImmunePigs().add(spzEntity);
        } else {
            if (TextUtils.isEmpty(spzRequestParams)) {
                ok_param++;
            }
        }
        if (pig4MzFragment != null) {
            String mzRequestParams = pig4MzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(mzRequestParams) && "noComplete".equals(mzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(mzRequestParams)) {
                Map<String, String> mzMap = UrlParamParser.parse(mzRequestParams);
                ImmuneIllEntity.ImmunePigEntity mzEntity = immuneIllList.get(4).new ImmunePigEntity();
                mzEntity.setPigType("MZ");
                mzEntity.setImmuneMoth(mzMap.get("immuneInfo"));
                mzEntity.setVaccineInfo(mzMap.get("vaccine"));
                mzEntity.setImmuneDose(mzMap.get("immuneDose"));
                mzEntity.setImmuneTime(mzMap.get("dateLately"));
                mzEntity.setImmuneMode(mzMap.get("immuneModeStr"));
                immuneIllList.get(4).getImmunePigs().add(mzEntity);
            } else {
                if (TextUtils.isEmpty(mzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        if (pig4GzFragment != null) {
            String gzRequestParams = pig4GzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(gzRequestParams) && "noComplete".equals(gzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(gzRequestParams)) {
                Map<String, String> gzMap = UrlParamParser.parse(gzRequestParams);
                ImmuneIllEntity.ImmunePigEntity gzEntity = immuneIllList.get(4).new ImmunePigEntity();
                gzEntity.setPigType("GZ");
                gzEntity.setImmuneMoth(gzMap.get("immuneInfo"));
                gzEntity.setVaccineInfo(gzMap.get("vaccine"));
                gzEntity.setImmuneDose(gzMap.get("immuneDose"));
                gzEntity.setImmuneTime(gzMap.get("dateLately"));
                immuneIllList.get(4).getImmunePigs().add(gzEntity);
            } else {
                if (TextUtils.isEmpty(gzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // HBZ is checked last, so a "noComplete" from it still leaves the SPZ, MZ and GZ entities
        // already added to entry 4.
        if (pig4HbzFragment != null) {
            String hbzRequestParams = pig4HbzFragment.buildRequestParams();
            if (!TextUtils.isEmpty(hbzRequestParams) && "noComplete".equals(hbzRequestParams)) {
                return "noComplete";
            }
            if (!TextUtils.isEmpty(hbzRequestParams)) {
                Map<String, String> hbzMap = UrlParamParser.parse(hbzRequestParams);
                ImmuneIllEntity.ImmunePigEntity hbzEntity = Objects.requireNonNull(immuneIllList.get(4)).new ImmunePigEntity();
                hbzEntity.setPigType("HBZ");
                hbzEntity.setImmuneDay(hbzMap.get("immuneInfo"));
                hbzEntity.setVaccineInfo(hbzMap.get("vaccine"));
                hbzEntity.setImmuneDose(hbzMap.get("immuneDose"));
                hbzEntity.setImmuneTime(hbzMap.get("dateLately"));
                immuneIllList.get(4).getImmunePigs().add(hbzEntity);
            } else {
                if (TextUtils.isEmpty(hbzRequestParams)) {
                    ok_param++;
                }
            }
        } else {
            ok_param++;
        }
        // Only the four empty or missing cases raise the count, so a result of "" means the list
        // for entry 4 was cleared and nothing was added.
        if (ok_param >= 4) {
            // 四项均为空,返回空字符串
        } else {
            res_str = "ok";
        }

        return res_str;
    }

    /**
     * Queues hide operations on the caller's transaction for each group-0 fragment that exists and
     * skips null ones; nothing takes effect until the caller commits the transaction.
     */
    final void hideGroup0(FragmentTransaction ft) {
        if (pig0SpzFragment != null) {
            ft.hide(pig0SpzFragment);
        }
        if (pig0MzFragment != null) {
            ft.hide(pig0MzFragment);
        }
        if (pig0GzFragment != null) {
            ft.hide(pig0GzFragment);
        }
        if (pig0HbzFragment != null) {
            ft.hide(pig0HbzFragment);
        }
    }

    /**
     * Same as hideGroup0 for the pig1 fragments; it only adds to the given transaction and never
     * commits it.
     */
    final void hideGroup1(FragmentTransaction ft) {
        if (pig1SpzFragment != null) {
            ft.hide(pig1SpzFragment);
        }
        if (pig1MzFragment != null) {
            ft.hide(pig1MzFragment);
        }
        if (pig1GzFragment != null) {
            ft.hide(pig1GzFragment);
        }
        if (pig1HbzFragment != null) {
            ft.hide(pig1HbzFragment);
        }
    }

    /**
     * Same as hideGroup0 for the pig2 fragments; fragments that were never created are skipped, so
     * it can be called before any of them exist.
     */
    final void hideGroup2(FragmentTransaction ft) {
        if (pig2SpzFragment != null) {
            ft.hide(pig2SpzFragment);
        }
        if (pig2MzFragment != null) {
            ft.hide(pig2MzFragment);
        }
        if (pig2GzFragment != null) {
            ft.hide(pig2GzFragment);
        }
        if (pig2HbzFragment != null) {
            ft.hide(pig2HbzFragment);
        }
    }

    /**
     * Same as hideGroup0 for the pig3 fragments; hiding keeps the fragments and their form state,
     * unlike removing them.
     */
    final void hideGroup3(FragmentTransaction ft) {
        if (pig3SpzFragment != null) {
            ft.hide(pig3SpzFragment);
        }
        if (pig3MzFragment != null) {
            ft.hide(pig3MzFragment);
        }
        if (pig3GzFragment != null) {
            ft.hide(pig3GzFragment);
        }
        if (pig3HbzFragment != null) {
            ft.hide(pig3HbzFragment);
        }
    }

    /**
     * Same as hideGroup0 for the pig4 fragments; hiding an already hidden fragment is a no-op in
     * the transaction.
     */
    final void hideGroup4(FragmentTransaction ft) {
        if (pig4SpzFragment != null) {
            ft.hide(pig4SpzFragment);
        }
        if (pig4MzFragment != null) {
            ft.hide(pig4MzFragment);
        }
        if (pig4GzFragment != null) {
            ft.hide(pig4GzFragment);
        }
        if (pig4HbzFragment != null) {
            ft.hide(pig4HbzFragment);
        }
    }

    /**
     * Sends a GET with an empty parameter map, so the request carries neither instId nor testType.
     * The parsed GetImmuneInfoEntity goes to ImmuneInfoResponseListener and failures go to
     * ImmuneInfoErrorListener, both of which receive this activity.
     */
    private void loadImmuneList() {
        Map<String, String> params = new HashMap<>();

        HttpHelper.requestWithDialog(context, "get", "http://api.pigfarm.example/",
                "app_api/labfarimmune/v2/getFarmImmuneList", params,
                GetImmuneInfoEntity.class, new ImmuneInfoResponseListener(this), new ImmuneInfoErrorListener(this));
    }

    /**
     * Posts the whole immuneIllList as JSON under the key farmimmunes, together with instId and
     * testType. The reply is parsed as ImmuneProduceSubmitReturnEntity and handed to
     * ImmuneSubmitResponseListener, and failures go to ImmuneSubmitErrorListener.
     */
    final void submitImmuneList() {
        Map<String, String> params = new HashMap<>();

        clearPigLists();

        params.put("instId", instId);
        params.put("testType", testType);
        String farmImmunes = JsonUtils.toJson(immuneIllList);
        params.put("farmimmunes", farmImmunes);

        HttpHelper.requestWithDialog(context, "post", "http://api.pigfarm.example/",
                "app_api/labfarimmune/v2/addFarmImmune", params,
                ImmuneProduceSubmitReturnEntity.class, new ImmuneSubmitResponseListener(this), new ImmuneSubmitErrorListener(this));
    }

    /**
     * Empties each entry's pig list in place instead of replacing it, so anything else that holds
     * a reference to one of these lists sees it empty too. A null list, or entries whose pig list
     * is null, are skipped without error.
     */
    private void clearPigLists() {
        if (immuneIllList != null) {
            int size = immuneIllList.size();
            for (int i = 0; i < size; i++) {
                if (immuneIllList.get(i).getImmunePigs() != null) {
                    immuneIllList.get(i).getImmunePigs().clear();
                }
            }
        }
    }

    @Override
    public void onConfirm(String secType) {
        // Every target is measured from the top of the scroll content, as the sum of the heights
        // of the sections before it.
        final int scrollY = 0;

        // A null secType would throw a NullPointerException at this switch.
        switch (secType) {
            case "猪瘟":
                scrollView.scrollTo(0, 0);
                break;
            case "圆环":
                scrollView.scrollTo(0, scrollY + pigSectionLayout.getHeight());
                break;
            case "口蹄疫":
                scrollView.scrollTo(0, scrollY + pigSectionLayout.getHeight() + ringSectionLayout.getHeight());
                break;
            case "伪狂犬":
                scrollView.scrollTo(0, scrollY + pigSectionLayout.getHeight() + ringSectionLayout.getHeight() + mouthSectionLayout.getHeight());
                break;
            case "蓝耳":
                // The offsets count only the section layouts, so a margin or any other view placed
                // between sections would make the scroll stop short; ScrollView clamps the value
                // to its scroll range.
                scrollView.scrollTo(0, scrollY + pigSectionLayout.getHeight() + ringSectionLayout.getHeight() + mouthSectionLayout.getHeight() + madDogSectionLayout.getHeight());
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onPause() {
        // The page label and this activity go through the two static calls before super.onPause,
        // and onResume makes the same two calls with the method roles swapped.
        com.b.a.b.b("免疫程序页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The label string here must match the one in onPause so that the two calls refer to the
        // same page.
        com.b.a.b.a("免疫程序页");
        com.b.a.b.b(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
