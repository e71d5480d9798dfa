/*
 * Exercises MainActivity's home feed, the search screen, the friends tab and chat against the test
 * server. Feed state is read from MainActivity's private userList by reflection. members() keeps
 * only type 0 entries and prints each as nickname, sex and region for compact asserts. Rows are
 * reached by scrolling the RecyclerView and idling until a holder is bound, and taps that open
 * screens are followed with next() or getNextStartedActivity. Friend tests log user 1 in through
 * the server, make user 2 a friend, and inject chat messages with importMessages instead of
 * delivering them over the network.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvitix.cloudedge.activity.AgentWebActivity;
import com.telvitix.cloudedge.activity.ChatCustomActivity;
import com.telvitix.cloudedge.activity.LoginActivity;
import com.telvitix.cloudedge.activity.MainActivity;
import com.telvitix.cloudedge.activity.MemberDetailActivity;
import com.telvitix.cloudedge.activity.SearchActivity;
import com.telvitix.cloudedge.activity.SearchCityActivity;
import com.telvitix.cloudedge.bean.Model.FriendModel;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.server.BackendServer;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 2, 3, 12 and 20: home feed, search, friends tab and chat. */
public class HomeAndFriendsTest extends AppTest {

    @Test
    public void homeFeedPagesAndOpensAdAndMember() throws Exception {
        // Sets latitude 31.23 and longitude 121.47; getLoLa gives longitude first, hence
        // 121.47,31.23.
        locate(31.23, 121.47);
        MainActivity main = home();
        assertEquals("121.47,31.23", main.getLoLa());
        // The page is copied because items returns the activity's own list, which later loads
        // change.
        List<UserBean> page1 = new ArrayList<>(items(main));
        assertEquals(12, page1.size()); // 10 members, the ad, the condition card second
        assertEquals(1, page1.get(1).getType());
        RecyclerView rv = main.findViewById(R.id.activity_main_recycler_home);
        assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        SmartRefreshLayout srl = main.findViewById(R.id.activity_main_srl_refresh);
        // autoLoadMore returns true when it starts a load; page 2 adds two items, from 12 to 14.
        assertTrue(srl.autoLoadMore());
        idleUntil("page 2", () -> items(main).size() == 14);
        assertTrue(srl.autoLoadMore());
        // An empty page 3 sets the refresh layout's private noMoreData flag, after which
        // autoLoadMore returns false.
        idleUntil("empty page 3", () -> ReflectionHelpers.<Boolean>getField(srl, "noMoreData"));
        assertEquals(14, items(main).size());
        assertFalse(srl.autoLoadMore());
        // Refresh reloads page 1, with 12 items and the same first member, and loading more works
        // again afterwards.
        assertTrue(srl.autoRefresh());
        idleUntil("page 1 again", () -> items(main).size() == 12);
        assertEquals(page1.get(0).getId(), items(main).get(0).getId());
        assertTrue(srl.autoLoadMore());
        idleUntil("page 2 again", () -> items(main).size() == 14);

        // Row 4 holds the ad, whose tap opens the web screen on its URL.
        row(rv, 4).performClick();
        AgentWebActivity web = next(main, AgentWebActivity.class);
        assertEquals("http://203.0.113.10/yzy_1/ad.html",
                shadowOf((WebView) web.findViewById(R.id.activity_agent_web_web_view)).getLastLoadedUrl());
        // Row 0 is a member, and its id travels to the detail screen as USER_ID.
        row(rv, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(page1.get(0).getId(), detail.getStringExtra("USER_ID"));
    }

    @Test
    public void searchForWomenInACityReloadsTheFeed() throws Exception {
        MainActivity main = home();
        SearchActivity s = search(main);
        click(s, R.id.dialog_query_tv_sex_female);
        click(s, R.id.dialog_query_tv_location_go);
        SearchCityActivity c = next(s, SearchCityActivity.class);
        ((EditText) c.findViewById(R.id.activity_search_city_et_search)).setText("上");
        ListView cities = c.findViewById(R.id.activity_search_city_lv_city);
        assertEquals(1, cities.getCount());
        cities.performItemClick(null, 0, 0);
        assertTrue(c.isFinishing());
        // Robolectric does not deliver results by itself, so the city screen's result code and
        // intent are handed to the search screen by hand.
        shadowOf(s).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("(上海)", text(s, R.id.dialog_query_tv_location));
        tag(s, "甜点"); // 莉莉's
        tag(s, "烧烤"); // 阿杰's
        click(s, R.id.dialog_query_iv_ok);
        // A count below 12 detects the reload, since the unfiltered first page has 12 items.
        idleUntil("search reload", () -> items(main).size() < 12);
        assertEquals("[莉莉 女 上海]", members(main));
        // Reopening search shows the chosen sex and city, so both choices persist between
        // openings.
        SearchActivity again = search(main);
        assertEquals("(女)", text(again, R.id.dialog_query_tv_sex));
        assertEquals("(上海)", text(again, R.id.dialog_query_tv_location));
    }

    @Test
    public void noSexLimitSendsAllAndTagsAndDistanceNarrowTheFeed() throws Exception {
        locate(30.27, 120.16); // 杭州
        MainActivity main = home();
        SearchActivity s = search(main);
        click(s, R.id.dialog_query_tv_sex_male);
        // Tapping no limit after male leaves both sexes in the result, as the mixed members below
        // show.
        click(s, R.id.dialog_query_tv_sex_no_limit);
        tag(s, "火锅");
        click(s, R.id.dialog_query_iv_ok);
        idleUntil("search reload", () -> items(main).size() < 12);
        assertEquals("[小明 男 北京, 大伟 男 广州, 静怡 女 杭州]", members(main));
        s = search(main);
        ((RangeSeekBar) s.findViewById(R.id.dialog_query_seekBar_distance)).setValue(0, 30);
        click(s, R.id.dialog_query_iv_ok);
        idleUntil("only 杭州 within 30 km", () -> "[静怡 女 杭州]".equals(members(main)));
        s = search(main);
        tag(s, "火锅"); // it comes in selected: one tap clears it
        click(s, R.id.dialog_query_iv_ok);
        // Waiting for 子豪 detects the reload, because the previous list did not have him.
        idleUntil("all of 杭州 within 30 km", () -> members(main).contains("子豪"));
        assertEquals("[子豪 男 杭州, 静怡 女 杭州]", members(main));
    }

    @Test
    public void loggedOutFriendsTabAsksForLoginAndHomeErrorsToast() throws Exception {
        MainActivity main = home();
        View login = main.findViewById(R.id.activity_main_friend_login);
        // Logged out, the friends tab shows a login prompt that opens LoginActivity.
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With no active network, tapping a member toasts the network message and opens no detail
        // screen.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(main.findViewById(R.id.activity_main_recycler_home), 0).performClick();
        idleUntilToast("网络崩溃了，请检查网络情况");
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the server stopped, refresh toasts the connection error and keeps the 12 items
        // already shown.
        server.stop();
        SmartRefreshLayout srl = main.findViewById(R.id.activity_main_srl_refresh);
        srl.autoRefresh();
        idleUntilToast("服务器连接异常");
        assertEquals(12, items(main).size());
        // Resetting the toast makes the next idleUntilToast wait for a new toast, since the same
        // text would otherwise match at once.
        ShadowToast.reset();
        assertTrue(srl.autoLoadMore());
        idleUntilToast("服务器连接异常");
        // Assigning the new server to the field lets AppTest's @After step stop this instance.
        server = BackendServer.start(PORT);
        assertTrue(srl.autoLoadMore()); // the page that failed is asked for again
        idleUntil("page 2", () -> items(main).size() == 14);
    }

    @Test
    public void friendsTabShowsUnreadMessageAndOpensChat() throws Exception {
        RecyclerView rv = friendsWithUnreadHi();
        synchronized (EMClient.getInstance().chatManager()) { // the friend list's workers wait for both replies
            // Two REFRESH_FRIEND broadcasts start two reloads that overlap; the list must still
            // end with one row, not a duplicate.
            for (int i = 0; i < 2; i++) LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("REFRESH_FRIEND"));
            idle(); // both requests go out
            Thread.sleep(500);
            idle(); // both replies are handled
        }
        // A further 300 ms of idling lets any late update land before the rows are counted.
        long settled = System.currentTimeMillis() + 300;
        idleUntil("both friend lists", () -> System.currentTimeMillis() > settled);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The new-friend banner still shows 小红's request.
        assertEquals("小红 向您发起了好友申请", text(rv.getRootView(), R.id.item_main_friend_new_tv_message));
        View row = row(rv, 0);
        assertEquals("小红", text(row, R.id.item_main_friend_tv_title));
        // The unread count of 1 comes from the imported hi.
        assertEquals("1", text(row, R.id.item_main_friend_tv_unread));
        assertEquals("hi", text(row, R.id.item_main_friend_tv_message));
        row.performClick();
        Intent chat = shadowOf((MainActivity) row.getContext()).getNextStartedActivity();
        assertEquals(ChatCustomActivity.class.getName(), chat.getComponent().getClassName());
        // Joining the extras into one string checks HEAD_IMAGE, userId, NAME and ENABLE in a
        // single assert.
        assertEquals("avatar2.png 2 小红 1", chat.getStringExtra("HEAD_IMAGE") + " " + chat.getStringExtra("userId")
                + " " + chat.getStringExtra("NAME") + " " + chat.getStringExtra("ENABLE"));
    }

    @Test
    public void longPressClearsChatThenDeletesFriend() throws Exception {
        RecyclerView rv = friendsWithUnreadHi();
        row(rv, 0).performLongClick();
        pick("清空聊天记录");
        idleUntilToast("已清空");
        View badge = rv.getRootView().findViewById(R.id.activity_main_tv_unread);
        // Clearing the chat hides the main screen's unread badge and empties the row's last
        // message.
        idleUntil("badge gone", () -> badge.getVisibility() == View.GONE);
        assertEquals("", text(row(rv, 0), R.id.item_main_friend_tv_message));
        row(rv, 0).performLongClick();
        pick("删除好友");
        idleUntil("friend gone", () -> rv.getAdapter().getItemCount() == 0);
        // Re-querying the server confirms the deletion removed the friendship there, not only the
        // row.
        FriendModel f = (FriendModel) call(s -> HttpMethods.getInstance().getFriendList(s, "1"));
        assertTrue(f.getFriends().isEmpty());
    }

    @Test
    public void chatShowsConversationSendsTextAndMarksRead() throws Exception {
        // The hi is imported before the screen opens, so opening alone must mark it read.
        receive("hi");
        ChatCustomActivity chat = start(ChatCustomActivity.class, new Intent(app(), ChatCustomActivity.class)
                .putExtra("HEAD_IMAGE", "avatar2.png").putExtra("userId", "2").putExtra("NAME", "小红").putExtra("ENABLE", "1"));
        EMConversation c = EMClient.getInstance().chatManager().getConversation("2");
        assertEquals(0, c.getUnreadMsgCount());
        ListView lv = chat.findViewById(R.id.activity_chat_custom_lv_message);
        assertEquals("小红", text(chat, R.id.toolbar_primary_tv_title));
        EditText input = chat.findViewById(R.id.activity_chat_custom_et_input);
        View send = chat.findViewById(R.id.activity_chat_custom_tv_send);
        // Whitespace-only input is refused with a toast and adds no message, leaving just the hi.
        input.setText("  ");
        send.performClick();
        idleUntilToast("请输入内容");
        assertEquals(1, c.getAllMessages().size());
        input.setText("hello");
        send.performClick();
        // Right after the click, the message to 2 is the conversation's last one and the input is
        // cleared.
        assertEquals("2", c.getLastMessage().getTo());
        assertEquals("hello", ((EMTextMessageBody) c.getLastMessage().getBody()).getMessage());
        assertEquals("", input.getText().toString());
        // The list shows messages asynchronously, so the test idles until both texts are found.
        idleUntil("both shown", () -> withText(lv, "hi") != null && withText(lv, "hello") != null);
    }

    // ---- helpers ----

    private MainActivity home() throws Exception {
        MainActivity main = start(MainActivity.class);
        // More than one item is taken to mean the first page has arrived.
        idleUntil("home feed", () -> items(main).size() > 1);
        return main;
    }

    /**
     * Enables GPS with a last known fix, so a location read on start sees it; call it before
     * home().
     */
    private static void locate(double la, double lo) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(la);
        at.setLongitude(lo);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    private static List<UserBean> items(MainActivity main) {
        return ReflectionHelpers.getField(main, "userList");
    }

    /**
     * Formats each member in list form, e.g. [莉莉 女 上海].
     */
    private static String members(MainActivity main) {
        return items(main).stream().filter(u -> u.getType() == 0)
                .map(u -> u.getNickname() + " " + u.getSex() + " " + u.getRegion()).collect(Collectors.toList()).toString();
    }

    /**
     * scrollToPosition only requests a scroll; idling until a holder is bound at that position
     * makes its view available.
     */
    private static View row(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        idleUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SearchActivity search(MainActivity main) throws Exception {
        // Row 1 is the condition card, and tapping it opens search.
        row(main.findViewById(R.id.activity_main_recycler_home), 1).performClick();
        return next(main, SearchActivity.class);
    }

    private static void tag(SearchActivity s, String name) {
        // Finds the tag by its label inside the tag container; a missing label makes performClick
        // throw a NullPointerException.
        withText(s.findViewById(R.id.dialog_query_tag), name).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps an item of the latest list dialog. */
    private static void pick(String item) {
        // Idling first lets the dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        // The item's parent is the dialog's ListView, and performItemClick with its index fires
        // the item listener.
        ListView list = (ListView) v.getParent();
        list.performItemClick(v, list.indexOfChild(v), 0);
    }

    private static void receive(String text) {
        // Builds an incoming text from 2 to 1 and imports it, so it lands unread in conversation 2
        // without any network delivery.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new EMTextMessageBody(text));
        m.setFrom("2");
        m.setTo("1");
        EMClient.getInstance().chatManager().importMessages(Collections.singletonList(m));
    }

    /** 小明 (1) logged in, 小红 (2) his friend through a request he accepted; the friends tab open with her "hi" unread. */
    private RecyclerView friendsWithUnreadHi() throws Exception {
        logIn("13800000001");
        // User 2 asks user 1, and then 1 answers the request, as the helper's note describes.
        call(s -> HttpMethods.getInstance().askFriendTo(s, "2", "1"));
        call(s -> HttpMethods.getInstance().dealFriendAskingWith(s, "1", "2", "1"));
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.activity_main_tv_friend).performClick();
        RecyclerView rv = main.findViewById(R.id.activity_main_recycler_friend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab slides in and reloads
        // Waits for one row and for the latest dialog to be dismissed, so later taps do not land
        // while loading.
        idleUntil("friend list", () -> rv.getAdapter().getItemCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        receive("hi");
        // The main screen's unread total reading 1 shows that the imported message was counted.
        idleUntil("unread total", () -> "1".equals(text(main, R.id.activity_main_tv_unread)));
        return rv;
    }
}
