/*
 * Robolectric tests that drive the member profile screen and the friend, favourite and gift list
 * screens against the backend reached through HttpMethods. Each test first logs in, or clears the
 * stored UserBean rows to act as a guest, and can seed data straight through HttpMethods. It then
 * opens screens, taps views, and polls with idleUntil until the asynchronous backend reply shows
 * up. To prove that a change was stored and is not just view state, most tests open a fresh
 * MemberDetailActivity and read the value back. The helpers share Robolectric's global state: the
 * latest dialog, the latest toast and each activity's queue of started intents, which
 * assertStarted consumes in order.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.cloudedge.activity.GiftCenterActivity;
import com.telvitix.cloudedge.activity.LoginActivity;
import com.telvitix.cloudedge.activity.MemberCenterActivity;
import com.telvitix.cloudedge.activity.MemberDetailActivity;
import com.telvitix.cloudedge.activity.MyFavouriteActivity;
import com.telvitix.cloudedge.activity.MyFriendApplyActivity;
import com.telvitix.cloudedge.bean.Model.FriendModel;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Member profile (photos, tags, gifts, like, friend request, quotas, gift sending), friend requests, favourites, gift centre. */
public class MemberTest extends AppTest {
    /**
     * Dialog text expected once the profile-view limit is hit. Both the member and guest quota
     * tests reach it on the sixth distinct profile, after five have opened.
     */
    static final String BROWSE = "您的浏览次数超过当前会员等级限制，建议提升会员等级哟！";
    /**
     * Toast text expected from every screen tapped or started while the shadow ConnectivityManager
     * reports no active network.
     */
    static final String NET = "网络崩溃了，请检查网络";

    /**
     * Checks that the profile shows its photos and tags, and that liking is kept by the backend
     * across reopening.
     */
    @Test
    public void profileShowsPhotosTagsAndLikeReachesTheBackend() throws Exception {
        logIn("13800000001");
        MemberDetailActivity a = open("2");
        assertEquals("120", text(a, R.id.activity_member_detail_tv_meili));
        RecyclerView pics = a.findViewById(R.id.activity_member_detail_recycler_pic);
        assertEquals(3, pics.getAdapter().getItemCount());
        // The banner's first child is a ViewPager whose adapter has three pages, the same count as
        // the photo list, so both show the same three pictures.
        assertEquals(3, ((ViewPager) ((ViewGroup) a.findViewById(R.id.banner_normal)).getChildAt(0)).getAdapter().getCount());
        // Only the selected thumbnail shows the overlay. It starts on row 0, and tapping row 1
        // moves it there.
        assertEquals(View.VISIBLE, overlay(pics, 0));
        pics.getChildAt(1).performClick();
        // Lets the RecyclerView rebind the rows before their overlay visibility is read.
        idle();
        assertEquals(View.GONE, overlay(pics, 0));
        assertEquals(View.VISIBLE, overlay(pics, 1));
        // Each of the four tag rows must hold exactly one tag, matched by index against the tags
        // array.
        int[] floors = {R.id.activity_member_detail_flowlayout_floor_one, R.id.activity_member_detail_flowlayout_floor_two,
                R.id.activity_member_detail_flowlayout_floor_three, R.id.activity_member_detail_flowlayout_floor_four};
        String[] tags = {"温柔", "甜点", "爱情", "瑜伽"};
        for (int i = 0; i < 4; i++) {
            ViewGroup floor = a.findViewById(floors[i]);
            assertEquals(1, floor.getChildCount());
            assertNotNull(tags[i], withText(floor, tags[i]));
        }
        assertEquals(R.mipmap.ic_empty_heart, icon(a, R.id.activity_member_detail_iv_like));
        click(a, R.id.activity_member_detail_iv_like);
        // The like request is asynchronous, so the test polls the icon's source resource instead
        // of asserting right after the click.
        idleUntil("heart", () -> icon(a, R.id.activity_member_detail_iv_like) == R.mipmap.ic_heart);
        // A fresh activity reads the like state from the backend, which proves the heart was
        // stored and is not only drawn.
        MemberDetailActivity again = open("2");
        assertEquals(R.mipmap.ic_heart, icon(again, R.id.activity_member_detail_iv_like));
        click(again, R.id.activity_member_detail_iv_like);
        idleUntil("empty heart", () -> icon(again, R.id.activity_member_detail_iv_like) == R.mipmap.ic_empty_heart);
        // A third open confirms that the unlike was stored too.
        assertEquals(R.mipmap.ic_empty_heart, icon(open("2"), R.id.activity_member_detail_iv_like));
    }

    /**
     * A friend request leaves the button in a disabled waiting state, and sending a gift moves
     * value from the sender to the recipient.
     */
    @Test
    public void friendRequestWaitsAndGiftMovesValue() throws Exception {
        logIn("13800000001");
        MemberDetailActivity a = open("2");
        click(a, R.id.activity_member_detail_iv_apply);
        idleUntil("waiting", () -> icon(a, R.id.activity_member_detail_iv_apply) == R.mipmap.apply_waiting);
        // The disabled button stops a second request from being sent while the first one is
        // pending.
        assertFalse(a.findViewById(R.id.activity_member_detail_iv_apply).isEnabled());
        Dialog d = giftDialog(a);
        assertEquals("余额：1000云豆", dialogText(d, R.id.dialog_send_gift_tv_balance));
        send(d, "蛋糕");
        idleUntilToast("赠送成功");
        // Worked example: the balance falls from 1000 to 900, so this gift costs 100.
        assertEquals("余额：900云豆", dialogText(d, R.id.dialog_send_gift_tv_balance));
        d.dismiss();
        MemberDetailActivity b = open("2");
        assertEquals(R.mipmap.apply_waiting, icon(b, R.id.activity_member_detail_iv_apply));
        // The recipient's charm rises from 120 to 220, which is the same 100 the sender paid.
        assertEquals("220", text(b, R.id.activity_member_detail_tv_meili));
        RecyclerView gifts = b.findViewById(R.id.activity_member_detail_recycler_gift);
        assertEquals(1, gifts.getAdapter().getItemCount());
        assertNotNull(withText(gifts, "蛋糕"));
        // A new dialog on a new activity reloads the balance and still shows 900, so the deduction
        // was kept by the backend.
        assertEquals("余额：900云豆", dialogText(giftDialog(b), R.id.dialog_send_gift_tv_balance));
    }

    /**
     * This account can send two friend requests. The third is refused with a dialog whose button
     * opens MemberCenterActivity. The profile-view limit then stops the sixth distinct profile.
     */
    @Test
    public void plainMemberQuotasOfferTheMemberCentre() throws Exception {
        logIn("13800000001");
        for (String id : new String[]{"2", "3"}) {
            MemberDetailActivity a = open(id);
            click(a, R.id.activity_member_detail_iv_apply);
            // Each request must reach the waiting state before the next profile opens, so that
            // both count against the quota.
            idleUntil("waiting", () -> icon(a, R.id.activity_member_detail_iv_apply) == R.mipmap.apply_waiting);
        }
        MemberDetailActivity a = open("4");
        click(a, R.id.activity_member_detail_iv_apply);
        dialogButton("您的好友申请次数超过当前会员等级限制，建议提升会员等级哟！", "开通会员").performClick();
        assertStarted(a, MemberCenterActivity.class);
        // The refused request leaves the apply icon unchanged.
        assertEquals(R.mipmap.ic_apply, icon(a, R.id.activity_member_detail_iv_apply));
        // Profiles 2 to 6 have now been opened, five distinct in all, so the next new one goes
        // over the limit.
        open("5");
        open("6");
        // detail, not open, is used here because a refused profile never fills its name, and open
        // would wait on it forever.
        MemberDetailActivity over = detail("7");
        dialogButton(BROWSE, "我不看了").performClick();
        assertTrue(over.isFinishing());
        // The name stays empty because the refused profile's data was never shown.
        assertEquals("", text(over, R.id.activity_member_detail_tv_name));
        // A profile that was already viewed still opens after the limit is hit.
        assertEquals("小红", text(open("2"), R.id.activity_member_detail_tv_name));
    }

    @Test
    public void guestSeesFiveProfilesAndIsSentToLogin() throws Exception {
        // Removing every stored UserBean leaves no logged-in user, so the screens run as a guest.
        DatabaseUtils.getHelper().clear(UserBean.class);
        for (String id : new String[]{"2", "3", "4", "5", "6"}) {
            open(id);
        }
        MemberDetailActivity over = detail("7");
        dialogButton(BROWSE, "开通会员").performClick();
        assertStarted(over, LoginActivity.class);
        assertEquals("", text(over, R.id.activity_member_detail_tv_name));
        MemberDetailActivity a = open("2");
        // Liking, requesting a friend and opening the gift dialog each send a guest to
        // LoginActivity. assertStarted consumes one intent, so each pass checks only its own tap.
        for (int id : new int[]{R.id.activity_member_detail_iv_like, R.id.activity_member_detail_iv_apply, R.id.activity_member_detail_view_gift}) {
            click(a, id);
            assertStarted(a, LoginActivity.class);
        }
        logIn("13800000001"); // the balance fetched as a guest is not shown to the member
        assertEquals("余额：1000云豆", dialogText(giftDialog(a), R.id.dialog_send_gift_tv_balance));
    }

    /**
     * This account's balance is 0. With no gift selected, the send button only shows a toast.
     * Choosing a gift it can't pay for is refused by the backend with a toast, and the balance
     * stays 0.
     */
    @Test
    public void giftNeedsSelectionAndBalance() throws Exception {
        logIn("13800000006");
        Dialog d = giftDialog(open("2"));
        d.findViewById(R.id.dialog_send_gift_tv_send).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        send(d, "玫瑰");
        idleUntilToast("余额不足");
        assertEquals("余额：0云豆", dialogText(d, R.id.dialog_send_gift_tv_balance));
    }

    @Test
    public void offlineScreensSayTheNetworkIsDown() throws Exception {
        logIn("13800000001");
        MemberDetailActivity a = open("2");
        // Removing the active network makes the app's connectivity check fail before any request
        // is made.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.activity_member_detail_iv_like, R.id.activity_member_detail_iv_apply}) {
            // Clearing earlier toasts means that only the toast from this tap can satisfy the
            // check.
            ShadowToast.reset();
            click(a, id);
            assertEquals(NET, ShadowToast.getTextOfLatestToast());
        }
        // The offline like tap left the icon as it was.
        assertEquals(R.mipmap.ic_empty_heart, icon(a, R.id.activity_member_detail_iv_like));
        for (Class<? extends Activity> c : Arrays.asList(MyFriendApplyActivity.class, MyFavouriteActivity.class, GiftCenterActivity.class)) {
            ShadowToast.reset();
            // Each list screen checks the network as it starts and toasts when there is none.
            start(c);
            assertEquals(NET, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void friendRequestsAreAcceptedAndDeclined() throws Exception {
        // Seeds friend requests to user 1 from users 2 and 5 before the login, so the list screen
        // finds them when it first loads.
        call(s -> HttpMethods.getInstance().askFriendTo(s, "2", "1"));
        call(s -> HttpMethods.getInstance().askFriendTo(s, "5", "1"));
        logIn("13800000001");
        MyFriendApplyActivity a = start(MyFriendApplyActivity.class);
        RecyclerView list = a.findViewById(R.id.activity_my_friend_apply_recycler);
        // Row 0 holds user 5's request and row 1 holds user 2's. The list fills asynchronously, so
        // the test waits for both rows.
        idleUntil("requests", () -> list.getChildCount() == 2);
        assertEquals("大伟", rowText(list, 0, R.id.item_friend_tv_name));
        assertEquals("小红", rowText(list, 1, R.id.item_friend_tv_name));
        list.getChildAt(1).findViewById(R.id.item_friend_tv_ok).performClick();
        idleUntil("accepted", () -> "已通过".equals(rowText(list, 1, R.id.item_friend_tv_status)));
        // Accepting one row leaves the buttons on the other row in place.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_friend_tv_ok).getVisibility());
        list.getChildAt(0).findViewById(R.id.item_friend_tv_cancel).performClick();
        idleUntil("declined", () -> "已拒绝".equals(rowText(list, 0, R.id.item_friend_tv_status)));
        // A declined row shows its status and hides the accept button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_friend_tv_ok).getVisibility());
        // Accepting adds the friendship on both sides, and declining adds nothing, so users 1 and
        // 2 each have exactly one friend: the other one.
        for (String me : new String[]{"1", "2"}) {
            FriendModel f = (FriendModel) call(s -> HttpMethods.getInstance().getFriendList(s, me));
            assertEquals(1, f.getFriends().size());
            assertEquals(me.equals("1") ? "小红" : "小明", f.getFriends().get(0).getName());
        }
    }

    @Test
    public void favouritesListAndUnfollow() throws Exception {
        // Seeds user 1 following users 2 and 5 through the backend before the screen loads.
        call(s -> HttpMethods.getInstance().favOrCancel(s, "1", "2", "1"));
        call(s -> HttpMethods.getInstance().favOrCancel(s, "1", "5", "1"));
        logIn("13800000001");
        MyFavouriteActivity a = start(MyFavouriteActivity.class);
        RecyclerView list = a.findViewById(R.id.activity_my_favourite_recycler);
        idleUntil("favourites", () -> list.getChildCount() == 2);
        assertEquals("小红", rowText(list, 1, R.id.item_favourite_tv_name));
        list.getChildAt(1).findViewById(R.id.item_favourite_tv_cancel).performClick();
        // Unfollowing removes the row at once, without a reload.
        idleUntil("unfollowed", () -> list.getChildCount() == 1);
        assertEquals("大伟", rowText(list, 0, R.id.item_favourite_tv_name));
        // Starting the screen again reloads from the backend. Only user 5 is left, which shows the
        // unfollow was stored.
        RecyclerView reloaded = start(MyFavouriteActivity.class).findViewById(R.id.activity_my_favourite_recycler);
        idleUntil("reload", () -> reloaded.getChildCount() == 1);
        assertEquals("大伟", rowText(reloaded, 0, R.id.item_favourite_tv_name));
    }

    @Test
    public void giftCentreShowsReceivedAndSent() throws Exception {
        // Seeds one gift that user 3 sends to user 1 and one that user 1 sends to user 2. The
        // first is then listed as received and the second as sent.
        call(s -> HttpMethods.getInstance().sendGiftTo(s, "3", "1", "1"));
        call(s -> HttpMethods.getInstance().sendGiftTo(s, "1", "2", "4"));
        logIn("13800000001");
        GiftCenterActivity a = start(GiftCenterActivity.class);
        RecyclerView list = a.findViewById(R.id.activity_gift_center_recycler);
        idleUntil("received", () -> list.getChildCount() == 1);
        // Received gifts show a positive value (10). The sent gift below shows a negative value
        // (-100).
        assertEquals("阿杰 玫瑰 10", row(list));
        // The tabs refill the same RecyclerView, so the test waits for the first row's name to
        // change instead of counting rows.
        click(a, R.id.activity_gift_center_tv_give);
        idleUntil("sent", () -> "小红".equals(rowText(list, 0, R.id.item_gift_center_tv_name)));
        assertEquals("小红 蛋糕 -100", row(list));
        click(a, R.id.activity_gift_center_tv_get);
        idleUntil("received again", () -> "阿杰".equals(rowText(list, 0, R.id.item_gift_center_tv_name)));
    }

    /**
     * Starts the profile for the USER_ID extra without waiting for it to load. Tests use it for
     * profiles that are expected to be refused.
     */
    private static MemberDetailActivity detail(String id) {
        return start(MemberDetailActivity.class, new Intent(app(), MemberDetailActivity.class).putExtra("USER_ID", id));
    }

    /** Opens a profile and waits until it is shown. */
    private static MemberDetailActivity open(String id) throws Exception {
        MemberDetailActivity a = detail(id);
        // A non-empty name means the profile data has been bound.
        idleUntil("profile " + id, () -> !text(a, R.id.activity_member_detail_tv_name).isEmpty());
        // A further idle lets any adapter work queued after the name settle before callers read
        // the lists.
        idle();
        return a;
    }

    private static int icon(Activity a, int id) {
        // Reads the resource id that the shadow recorded when the drawable was made, so callers
        // can compare it with R.mipmap constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int overlay(RecyclerView pics, int row) {
        // Only rows that are laid out have a child view, so row must be on screen.
        return pics.getChildAt(row).findViewById(R.id.item_member_detail_iv_bg).getVisibility();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        View v = list.getChildAt(row);
        // Returns null when the row is not attached yet, so idleUntil lambdas can poll before the
        // list fills.
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list) {
        // Joins the first row's name, subtitle and value with spaces, for example a sender name, a
        // gift name and 10.
        return rowText(list, 0, R.id.item_gift_center_tv_name) + " " + rowText(list, 0, R.id.item_gift_center_tv_subtitle)
                + " " + rowText(list, 0, R.id.item_gift_center_tv_cost);
    }

    private static void assertStarted(Activity from, Class<?> cls) {
        // Consumes the next started intent. A missing intent compares as null, so the failure
        // names the expected class.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
    }

    private static View dialogButton(String content, String button) throws Exception {
        // Polls until the latest dialog is showing and contains the expected content text, then
        // returns the view with the button's label.
        idleUntil(content, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), content) != null);
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    private static Dialog giftDialog(MemberDetailActivity a) throws Exception {
        // Each call taps the gift entry and opens a new dialog. Waiting for the send view makes
        // sure it is the gift dialog and not another one.
        click(a, R.id.activity_member_detail_view_gift);
        idleUntil("gift dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_send_gift_tv_send) != null);
        // Lets the balance text, which loads asynchronously, be filled before callers read it.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void send(Dialog d, String gift) {
        ((View) withText(d.getWindow().getDecorView(), gift).getParent().getParent()).performClick();
        // The selection must be applied before send is tapped, or the dialog would report that no
        // gift is selected.
        idle();
        d.findViewById(R.id.dialog_send_gift_tv_send).performClick();
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
