/*
 * Robolectric tests for completing a new account's profile, editing an existing profile, and the
 * full-size image viewer. Each picker has its own helper. pick works the dialog wheels. industry
 * and city read the child activity request that was recorded, run that child, and pass its result
 * back to the parent through back. upload goes through the permission screens, then answers the
 * content picker with a PNG it writes itself. These helpers consume each activity's queue of
 * started intents in order, so each must be called right after the click that queued its child.
 * Saved values are checked in the stored USER_INFO preference or on a freshly loaded edit screen.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvitix.cloudedge.activity.IndustryActivity;
import com.telvitix.cloudedge.activity.MainActivity;
import com.telvitix.cloudedge.activity.MyBaseInfoActivity;
import com.telvitix.cloudedge.activity.MyBaseInfoDetailActivity;
import com.telvitix.cloudedge.activity.MyTagActivity;
import com.telvitix.cloudedge.activity.SearchCityActivity;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.DateUtils;
import com.telvitix.cloudedge.view.photoselect.PlusImageActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;

/** Jobs 10, 11 and 21: complete and edit the profile (pickers, industry, city, photos, tags), the big-image viewer. */
public class ProfileTest extends AppTest {

    @Test
    public void mainOffersToCompleteAnEmptyProfileAndTheBackendKeepsIt() throws Exception {
        // A newly registered account has an empty profile, so the main screen shows a popup
        // offering to complete it.
        register("13900000001");
        MainActivity main = main();
        PopupWindow offer = shadowOf(app()).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        offer.getContentView().findViewById(R.id.dialog_improve_info_tv_info).performClick();
        // The popup's info button starts MyBaseInfoActivity from main, and next takes that started
        // activity.
        MyBaseInfoActivity a = next(main, MyBaseInfoActivity.class);
        fill(a, true);
        click(a, R.id.activity_my_base_info_tv_ok);
        idleUntil("saved", a::isFinishing);
        // Worked example: wheel index 12 saves height 172 and index 15 saves weight 55. In the
        // edit test, 21 gives 181cm and 20 gives 60kg, so the values are base plus index.
        UserBean u = AppSharePreferenceUtils.getObject(app(), "USER_INFO", UserBean.class);
        assertEquals(Arrays.asList("云云", "女", adult(), "172", "55", "202", "投资顾问", "上海"), Arrays.asList(u.getNickname(),
                u.getSex(), u.getBirthday(), u.getHeight(), u.getWeight(), u.getIndustry(), u.getJobName(), u.getRegion()));
        main();
        // The second main screen shows no new popup, since the latest popup is still the same
        // object, so the offer is not repeated once the profile is filled.
        assertSame(offer, shadowOf(app()).getLatestPopupWindow());
    }

    private static MainActivity main() {
        // Window focus is delivered after setup, and the idle that follows lets the main screen's
        // queued work, the popup included, run before callers check it.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        idle();
        return m;
    }

    @Test
    public void completingRefusesAMissingSexAndSavingOffline() throws Exception {
        register("13900000002");
        MyBaseInfoActivity a = start(MyBaseInfoActivity.class);
        // An empty form is refused, a form filled in without a sex is also refused, and a complete
        // form is refused while offline. The screen stays open through all three.
        refused(a, R.id.activity_my_base_info_tv_ok, "请完善个人信息");
        fill(a, false);
        refused(a, R.id.activity_my_base_info_tv_ok, "请完善个人信息");
        click(a, R.id.activity_my_base_info_iv_male);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refused(a, R.id.activity_my_base_info_tv_ok, "网络崩溃了，请检查网络");
        assertFalse(a.isFinishing());
    }

    private static void fill(Activity a, boolean sex) throws Exception {
        // The sex is optional here so that the missing-sex case can be tested.
        if (sex) click(a, R.id.activity_my_base_info_iv_female);
        // Index -1 keeps the birthday wheel where it opens. adult() gives the value this is
        // expected to save.
        pick(a, R.id.activity_my_base_info_all_birthday, -1);
        pick(a, R.id.activity_my_base_info_all_height, 12);
        pick(a, R.id.activity_my_base_info_all_weight, 15);
        industry(a, 1, 1);
        city(a, "上海");
        ((EditText) a.findViewById(R.id.activity_my_base_info_et_name)).setText("云云");
    }

    @Test
    public void editingTheProfileSavesFieldsPhotoAndTags() throws Exception {
        logIn("13800000001");
        // The grid starts with four cells, and uploading into cell 3 makes it five.
        MyBaseInfoDetailActivity d = detail("小明");
        GridView grid = d.findViewById(R.id.activity_my_base_info_detail_image);
        assertEquals(4, grid.getAdapter().getCount());
        click(d, R.id.activity_my_base_info_iv_female);
        pick(d, R.id.activity_my_base_info_all_birthday, -1);
        pick(d, R.id.activity_my_base_info_all_height, 21);
        pick(d, R.id.activity_my_base_info_all_weight, 20);
        industry(d, 2, 1);
        city(d, "深圳");
        ((EditText) d.findViewById(R.id.activity_my_base_info_et_name)).setText("明明");
        ((EditText) d.findViewById(R.id.activity_my_base_info_et_sign)).setText("新签名");
        String photo = upload(d, grid, 3);
        assertEquals(5, grid.getAdapter().getCount());
        click(d, R.id.activity_my_base_info_all_tag);
        // The tag screen opens with request code 1002 and gets the preselected tag indexes in the
        // TAG_RED extra.
        MyTagActivity t = child(d, MyTagActivity.class, 1002);
        assertEquals(Arrays.asList(1), t.getIntent().getSerializableExtra("TAG_RED"));
        ViewGroup one = t.findViewById(R.id.activity_my_tag_flowlayout_floor_one);
        ViewGroup four = t.findViewById(R.id.activity_my_tag_flowlayout_floor_four);
        // Tags load asynchronously, so the test waits until rows one and four each hold four tags.
        idleUntil("tags", () -> one.getChildCount() == 4 && four.getChildCount() == 4);
        click(one.getChildAt(0)); // 开朗 comes in selected: one tap clears it
        click(one.getChildAt(1));
        click(four.getChildAt(1));
        // Records the current dialog. After leaving and returning, no new loading dialog may be
        // showing, which means the tags were not reloaded and the taps survive.
        Dialog loaded = ShadowDialog.getLatestDialog();
        leaveAndReturn(t); // the taps stay
        idleUntil("no reload", () -> ShadowDialog.getLatestDialog() == loaded || !ShadowDialog.getLatestDialog().isShowing());
        // Confirming on the tag screen finishes it, and back passes the chosen tags to the edit
        // screen.
        click(t, R.id.toolbar_primary_tv_op);
        back(d, t);
        click(d, R.id.toolbar_primary_tv_op);
        idleUntilToast("保存成功");
        assertTrue(d.isFinishing());
        // The sex is written to USER_INFO as soon as the save succeeds.
        assertEquals("女", AppSharePreferenceUtils.getObject(app(), "USER_INFO", UserBean.class).getSex());
        MyBaseInfoDetailActivity e = detail("明明");
        // Worked example: height index 21 is stored as 181cm and weight index 20 as 60kg.
        assertEquals(Arrays.asList(adult(), "181cm", "60kg", "培训师", "深圳", "新签名"), Arrays.asList(
                text(e, R.id.activity_my_base_info_tv_birthday), text(e, R.id.activity_my_base_info_tv_height),
                text(e, R.id.activity_my_base_info_tv_weight), text(e, R.id.activity_my_base_info_tv_industry),
                text(e, R.id.activity_my_base_info_tv_city), text(e, R.id.activity_my_base_info_et_sign)));
        grid = e.findViewById(R.id.activity_my_base_info_detail_image);
        assertEquals(photo, grid.getAdapter().getItem(3));
        // Row one keeps only the tag that was tapped on. Row four now shows two tags.
        assertEquals("温柔", tags(e, R.id.activity_member_detail_flowlayout_floor_one));
        assertEquals("跑步 游泳", tags(e, R.id.activity_member_detail_flowlayout_floor_four));
    }

    /**
     * Six photos fill the grid, so uploading into cell 0 replaces that photo instead of adding a
     * cell. An empty name is refused. A save keeps the stored sex. An empty signature is saved as
     * empty.
     */
    @Test
    public void photosStopAtSixANameIsRequiredTheStoredSexIsKeptAndTheSignatureClears() throws Exception {
        logIn("13800000002");
        MyBaseInfoDetailActivity d = detail("小红");
        GridView grid = d.findViewById(R.id.activity_my_base_info_detail_image);
        upload(d, grid, 3);
        upload(d, grid, 4);
        upload(d, grid, 5);
        // After uploads into cells 3 to 5 the grid has six cells, and it stays at six after the
        // next upload.
        assertEquals(6, grid.getAdapter().getCount());
        String first = upload(d, grid, 0);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(first, grid.getAdapter().getItem(0));
        EditText name = d.findViewById(R.id.activity_my_base_info_et_name);
        name.setText("");
        refused(d, R.id.toolbar_primary_tv_op, "请完善个人信息");
        name.setText("小红");
        ((EditText) d.findViewById(R.id.activity_my_base_info_et_sign)).setText("");
        click(d, R.id.toolbar_primary_tv_op);
        idleUntilToast("保存成功");
        // This screen never touched the sex, and the stored value is still there after the save.
        assertEquals("女", AppSharePreferenceUtils.getObject(app(), "USER_INFO", UserBean.class).getSex());
        assertEquals("", text(detail("小红"), R.id.activity_my_base_info_et_sign));
    }

    @Test
    public void bigImageViewerDeletesTheCurrentPictureAndReturnsTheRest() {
        Intent i = new Intent(app(), PlusImageActivity.class).putExtra("position", 1).putExtra("State", "delete")
                .putStringArrayListExtra("img_list", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")));
        PlusImageActivity v = start(PlusImageActivity.class, i);
        // Position 1 of three images is shown as 2/3.
        assertEquals("2/3", text(v, R.id.activity_plus_image_tv_position));
        click(v, R.id.activity_plus_image_iv_delete);
        // Deleting the middle image keeps the same index, which now points to the last image, so
        // the label becomes 2/2.
        assertEquals("2/2", text(v, R.id.activity_plus_image_tv_position));
        click(v, R.id.activity_plus_image_iv_back);
        // Going back returns result code 11 with the images that are left.
        assertEquals(11, shadowOf(v).getResultCode());
        assertEquals(Arrays.asList("a.png", "c.png"), shadowOf(v).getResultIntent().getStringArrayListExtra("img_list"));
        // With State set to noDelete, the delete button is hidden.
        assertEquals(View.GONE, start(PlusImageActivity.class, i.putExtra("State", "noDelete"))
                .findViewById(R.id.activity_plus_image_iv_delete).getVisibility());
        v = start(PlusImageActivity.class, new Intent(app(), PlusImageActivity.class).putExtra("State", "delete")
                .putStringArrayListExtra("img_list", new ArrayList<>(Arrays.asList("a.png"))));
        click(v, R.id.activity_plus_image_iv_delete);
        // Deleting the only image finishes the viewer and returns an empty list.
        assertTrue(v.isFinishing());
        assertEquals(Arrays.asList(), shadowOf(v).getResultIntent().getStringArrayListExtra("img_list"));
    }

    // ---- helpers ----

    private void register(String phone) throws Exception {
        // A one-element array lets the anonymous subscriber set the flag that the polling lambda
        // reads.
        boolean[] done = {false};
        HttpMethods.getInstance().register(new Subscriber<Object>() {
            @Override public void onCompleted() { }
            // A failed registration fails the test right away, instead of only timing out.
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(Object o) { done[0] = true; }
        }, phone, "123456", "");
        idleUntil("registered", () -> done[0]);
        // Logs in with the new phone so that later screens act as the account just created.
        logIn(phone);
    }

    private static MyBaseInfoDetailActivity detail(String name) throws Exception {
        MyBaseInfoDetailActivity d = start(MyBaseInfoDetailActivity.class);
        // Waits until the name field shows the expected name, which means the profile has loaded
        // from the backend.
        idleUntil("profile", () -> name.equals(text(d, R.id.activity_my_base_info_et_name)));
        return d;
    }

    private static void refused(Activity a, int ok, String toast) {
        // Clearing earlier toasts means only the toast from this click is compared.
        ShadowToast.reset();
        click(a, ok);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String tags(Activity a, int floor) {
        ViewGroup g = a.findViewById(floor);
        String s = "";
        // Each tag adds a leading space, which trim removes, so two tags read as "a b" and an
        // empty row reads as "".
        for (int i = 0; i < g.getChildCount(); i++) s += " " + ((TextView) g.getChildAt(i)).getText();
        return s.trim();
    }

    private static String adult() throws Exception {
        // The same DateUtils call and format that the untouched birthday wheel is expected to
        // save.
        return DateUtils.formatDateYYYYMMDD(DateUtils.getBirthday(18, 0, 0).getTime());
    }

    /** Taps a picker row, turns its wheel to index (-1: as it opens) and confirms. */
    private static void pick(Activity a, int row, int index) {
        click(a, row);
        // The picker opened by the row click is the latest dialog.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (index >= 0) wheel(d).setValue(index);
        // Pickers differ in their confirm button. The tv_finish id is used when it exists, and
        // otherwise the button labelled with the confirm text.
        View ok = d.findViewById(R.id.tv_finish);
        click(ok != null ? ok : withText(d, "确定"));
        // The confirm must close the picker, or later picks would find the wrong latest dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static NumberPicker wheel(View v) {
        // Searches depth-first and returns the first NumberPicker found, or null when none exists.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    private static <A extends Activity> A child(Activity from, Class<A> cls, int code) {
        // Takes the next for-result start, checks its target and request code, and starts the
        // child with that same intent so the child gets its extras.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        assertEquals(code, r.requestCode);
        return start(cls, r.intent);
    }

    private static void back(Activity from, Activity child) {
        // The child must already have finished. Its result code and data are then passed to the
        // parent as its activity result.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void industry(Activity a, int left, int right) throws Exception {
        click(a, R.id.activity_my_base_info_all_industry);
        // The industry screen uses request code 1000. Its left list chooses a group and its right
        // list chooses an entry in that group.
        IndustryActivity i = child(a, IndustryActivity.class, 1000);
        RecyclerView l = i.findViewById(R.id.activity_industry_recycler_left);
        RecyclerView r = i.findViewById(R.id.activity_industry_recycler_right);
        // The four industry groups load asynchronously, so the test waits for them before tapping.
        idleUntil("industries", () -> l.getChildCount() == 4);
        click(l.getChildAt(left));
        click(r.getChildAt(right));
        back(a, i);
    }

    private static void city(Activity a, String name) {
        click(a, R.id.activity_my_base_info_all_city);
        // The city search uses request code 1001. Typing the name must filter the list down to
        // exactly one match, which is then tapped.
        SearchCityActivity c = child(a, SearchCityActivity.class, 1001);
        ((EditText) c.findViewById(R.id.activity_search_city_et_search)).setText(name);
        idle();
        ListView lv = c.findViewById(R.id.activity_search_city_lv_city);
        assertEquals(1, lv.getChildCount());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        back(a, c);
    }

    /** Taps grid cell pos: permissions (asked once, allowed) → picker (188) → a PNG comes back → upload; returns the stored name. */
    private static String upload(Activity a, GridView grid, int pos) throws Exception {
        // Keeps the cell's current value so that the wait below can tell when the upload has
        // replaced it.
        Object before = grid.getAdapter().getItem(pos);
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        // Permission screens are explicit intents and come first. The loop stops at the next
        // intent with no component, the implicit content picker.
        for (Intent ask; (ask = shadowOf(a).peekNextStartedActivity()).getComponent() != null; idle()) {
            // The permission intent must resolve to an activity registered in the manifest.
            assertNotNull(app().getPackageManager().resolveActivity(ask, 0));
            PermissionActivity p = next(a, PermissionActivity.class);
            ShadowActivity.PermissionsRequest q = shadowOf(p).getLastRequestedPermission();
            if (q != null) {
                shadowOf(app()).grantPermissions(q.requestedPermissions);
                // An int array starts as all zeros, and zero is PERMISSION_GRANTED, so every
                // permission asked for is reported as granted.
                p.onRequestPermissionsResult(q.requestCode, q.requestedPermissions, new int[q.requestedPermissions.length]);
            }
        }
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The picker is expected to use request code 188 and ACTION_GET_CONTENT.
        assertEquals(188, r.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        File f = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a real 40 by 30 PNG so that the app can decode and upload the picked file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waits until the upload stores a new, non-null name in the cell, because the old value
        // may already be a name.
        idleUntil("upload", () -> grid.getAdapter().getItem(pos) != null && !grid.getAdapter().getItem(pos).equals(before));
        return (String) grid.getAdapter().getItem(pos);
    }
}
