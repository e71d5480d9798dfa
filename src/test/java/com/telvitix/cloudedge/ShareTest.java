/*
 * Checks the ranking and invitation screens and one manifest receiver against the running app
 * under Robolectric. Native graphics mode gives bitmaps real pixels, which the zxing decoding in
 * qr needs. Each screen test logs in, starts an activity, then waits through idleUntil or
 * idleUntilToast for the server's data before asserting, because lists, scores and the QR image
 * arrive later. WeChat requests are answered by weChatAnswers.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvitix.cloudedge.activity.RankingListActivity;
import com.telvitix.cloudedge.activity.RecommendationActivity;
import com.telvitix.cloudedge.activity.ShareActivity;
import com.telvitix.cloudedge.wechat.AppRegister;
import com.telvitix.cloudedge.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** Rankings with their WeChat share card, invitations with the invite poster, and WeChat's refresh receiver. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTest {
    /**
     * The text the QR code must decode to, both on the share screen's image and in the saved
     * poster.
     */
    private static final String LINK = "http://203.0.113.10/yzy_1/share.html?userid=1";

    /**
     * findViewHolderForAdapterPosition gives null while that row is not laid out, so this returns
     * null instead of throwing. A polling condition such as "莉莉".equals(cell(...)) then just stays
     * false until the rows are bound.
     */
    private static String cell(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** Waits for the share request to reach the WeChat stand-in and runs the answer it starts. */
    private static void weChatAnswers(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so the condition can be polled and
        // next can still take it afterwards. The assert then requires the entry activity to finish
        // itself once created.
        idleUntil("WeChat share", () -> shadowOf(from).peekNextStartedActivity() != null);
        assertTrue(next(from, WXEntryActivity.class).isFinishing());
    }

    /**
     * Copies the pixels row by row (stride w) into the ARGB array RGBLuminanceSource expects, then
     * binarizes and decodes them. decode throws when no readable code is found, so a blank image
     * fails the test with an exception, not a null.
     */
    private static String qr(Bitmap b) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    @Test
    public void rankingsListCharmTycoonAndPopularityAndTheCardIsSharedToWeChat() throws Exception {
        logIn("13800000001");
        RankingListActivity r = start(RankingListActivity.class);
        RecyclerView list = r.findViewById(R.id.activity_ranking_list_recycler);
        idleUntil("charm", () -> "莉莉".equals(cell(list, 0, R.id.item_ranking_list_tv_title)));
        assertEquals("300", cell(list, 0, R.id.item_ranking_list_tv_value));
        assertEquals("婉婷", cell(list, 1, R.id.item_ranking_list_tv_title));
        // Each score label reads value/rank: 30/7 is charm value 30 at place 7, the same two
        // numbers the share card's title repeats.
        assertEquals("30/7", text(r, R.id.activity_ranking_list_tv_score_meili));
        assertEquals("50/5", text(r, R.id.activity_ranking_list_tv_score_tuhao));
        assertEquals("0/1", text(r, R.id.activity_ranking_list_tv_score_renqi));
        click(r.findViewById(R.id.toolbar_transparent_iv_right));
        View card = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("魅力值30，荣登榜单第7名", ((TextView) card.findViewById(R.id.dialog_share_ranking_tv_title)).getText().toString());
        click(card.findViewById(R.id.dialog_share_ranking_tv_share));
        weChatAnswers(r);
        idleUntilToast("分享成功");
        // The tab clicks reuse the same RecyclerView, so each wait keys on a first-row title that
        // only the newly loaded list has.
        click(r.findViewById(R.id.activity_ranking_list_tv_tuhao));
        idleUntil("tycoon", () -> "阿杰".equals(cell(list, 0, R.id.item_ranking_list_tv_title)));
        assertEquals("300", cell(list, 0, R.id.item_ranking_list_tv_value));
        assertEquals("俊峰", cell(list, 1, R.id.item_ranking_list_tv_title));
        click(r.findViewById(R.id.activity_ranking_list_tv_zonghe));
        idleUntil("popularity", () -> "小明".equals(cell(list, 0, R.id.item_ranking_list_tv_title)));
        assertEquals("0", cell(list, 0, R.id.item_ranking_list_tv_value));
        server.stop();
        RankingListActivity offline = start(RankingListActivity.class);
        idleUntilToast("服务器连接异常");
        click(offline.findViewById(R.id.toolbar_transparent_iv_right)); // no scores yet: no card
        // assertSame passes only while the latest popup is still the card opened earlier, so the
        // offline click opened no new popup window.
        assertSame(card, shadowOf(app()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void invitationsShowCodeEarningsInviteesAndThePosterIsSavedAndShared() throws Exception {
        logIn("13800000001");
        RecommendationActivity a = start(RecommendationActivity.class);
        idleUntil("invite code", () -> text(a, R.id.activity_recommendation_tv_code).equals("我的邀请码:YQ10001"));
        assertEquals("1500云豆", text(a, R.id.activity_recommendation_tv_count));
        ListView invitees = a.findViewById(R.id.activity_recommendation_lv_list);
        idleUntil("invitees", () -> withText(invitees, "小红") != null);
        assertTrue(withText(invitees, "+1500云豆") != null);
        assertTrue(withText(invitees, "阿杰") != null); // invited by 小红
        assertTrue(withText(invitees, "莉莉") != null); // invited by 小红 too
        click(a.findViewById(R.id.activity_recommendation_tv_copy));
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YQ10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(a.findViewById(R.id.activity_recommendation_tv_share));
        ShareActivity s = next(a, ShareActivity.class);
        ImageView code = s.findViewById(R.id.activity_share_iv_qrcode);
        // The QR image is set on the ImageView some time after the activity starts, so its
        // drawable is awaited before decoding.
        idleUntil("QR code", () -> code.getDrawable() != null);
        assertEquals(LINK, qr(((BitmapDrawable) code.getDrawable()).getBitmap()));
        // Robolectric reports a permission as denied until it is granted, so the grant comes
        // before the download click that writes to external storage.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(s.findViewById(R.id.activity_share_iv_download));
        idleUntilToast("保存成功");
        // Reads the last file listed in the CLOUD_EDGE folder. If the folder does not exist,
        // listFiles returns null and the test fails on the next line.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CLOUD_EDGE").listFiles();
        Bitmap poster = BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(saved[saved.length - 1].toPath())));
        assertEquals(540, poster.getWidth());
        assertEquals(960, poster.getHeight());
        assertEquals(LINK, qr(poster));
        click(s.findViewById(R.id.activity_share_iv_share));
        weChatAnswers(s);
    }

    @Test
    public void weChatRefreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // get(0) throws when nothing matches, so the test fails both when no receiver handles the
        // action and when the first match is another class.
        assertEquals(AppRegister.class.getName(),
                app().getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
    }
}
