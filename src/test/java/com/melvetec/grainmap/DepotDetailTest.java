/*
 * Tests GrainDepoDetailActivity for depot 9 while logged in as one user. It checks the shown
 * fields and the single pager image. It toggles the favourite and reopens the screen after each
 * toggle to show the state persisted, with its text and top icon. It then checks the question
 * dialog's validation and counter, the question the server records, and the dial intent for the
 * depot's phone. openDetail and topIcon are package-visible so other tests can reuse them.
 */
package com.melvetec.grainmap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.dialogWithButton;
import static com.melvetec.grainmap.TestSupport.frames;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The depot detail screen. */
@RunWith(RobolectricTestRunner.class)
public class DepotDetailTest {

    @Before
    public void setUp() {
        // The name logged in with here is the userName the server records with the question below.
        TestSupport.login("13800000006", "123456");
    }

    /** Opens the detail as the list does (the sticky depot id, then the screen) and waits for its data. */
    static Activity openDetail(String depotId) {
        // Sticky events stay on the bus, so the screen built next can still receive the depot id
        // after this post.
        EventBus.getDefault().postSticky(new ToDepoDetailStickyEvent(depotId));
        Activity detail = Robolectric.buildActivity(GrainDepoDetailActivity.class).setup().get();
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        waitFor("detail of " + depotId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A set adapter shows the depot's data has arrived.
                return pager.getAdapter() != null;
            }
        });
        return detail;
    }

    static int topIcon(TextView view) {
        // Index 1 of getCompoundDrawables is the top drawable. Its resource id is compared with
        // R.drawable values to tell the two favourite icons apart.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void showsTheDepotAddsAndRemovesTheFavouriteAsksAQuestionAndCalls() {
        Activity detail = openDetail("9");
        final View root = detail.getWindow().getDecorView();
        assertEquals("青岛港南粮食中转库", text(root, R.id.tv_name));
        assertEquals("青岛市市南区港湾路2号", text(root, R.id.tv_address));
        assertEquals("2500.00", text(root, R.id.tv_price));
        assertEquals("6.0万吨", text(root, R.id.tv_inventory));
        assertEquals("20万吨", text(root, R.id.tv_capacity));
        assertEquals("南方港口", text(root, R.id.tv_direction));
        assertEquals("是", text(root, R.id.tv_is_invoice));
        assertEquals("SN-01", text(root, R.id.tv_coperator_id));
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        final ImageView image = (ImageView) pager.getChildAt(0).findViewById(R.id.imv_pic);
        waitFor("depot image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Runs frames on each poll so the image has a chance to load and be drawn.
                frames(root);
                return image.getDrawable() instanceof BitmapDrawable;
            }
        });

        TextView favorite = (TextView) root.findViewById(R.id.tv_favorite);
        assertEquals("收藏", favorite.getText().toString());
        assertEquals(R.drawable.shoucangback, topIcon(favorite));
        click(root, R.id.tv_favorite);
        waitForToast("收藏成功");
        assertEquals("已收藏", favorite.getText().toString());
        assertEquals(R.drawable.shoucang, topIcon(favorite));
        // A newly opened detail reads the favourite state afresh, so "已收藏" there shows it was kept
        // rather than only relabelled. The clicks that follow still use the first screen.
        assertEquals("已收藏", text(openDetail("9").getWindow().getDecorView(), R.id.tv_favorite));
        click(root, R.id.tv_favorite);
        waitForToast("取消收藏成功");
        assertEquals("收藏", favorite.getText().toString());
        assertEquals(R.drawable.shoucangback, topIcon(favorite));
        assertEquals("收藏", text(openDetail("9").getWindow().getDecorView(), R.id.tv_favorite));

        click(root, R.id.tv_suggestion);
        Dialog ask = ShadowDialog.getLatestDialog();
        View askRoot = ask.getWindow().getDecorView();
        click(askRoot, R.id.tv_submit);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        type(askRoot, R.id.et_contract, "13900000000");
        click(askRoot, R.id.tv_submit);
        assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());
        type(askRoot, R.id.et_content, "玉米收购价还会涨吗？");
        // The question is ten characters, and 100 − 10 = 90.
        assertEquals("90/100", text(askRoot, R.id.tv_text_count));
        click(askRoot, R.id.tv_submit);
        waitFor("success dialog", dialogWithButton("确定"));
        // The question dialog closes once the success dialog appears.
        assertFalse(ask.isShowing());
        Map<String, Object> question = TestSupport.server().lastQuestion();
        assertEquals("玉米收购价还会涨吗？", question.get("question"));
        assertEquals("13800000006", question.get("userName")); // the name the asker logged in with

        click(root, R.id.tv_phone);
        // The phone row starts a dial intent with the depot's number as a tel: URI.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000009", call.getDataString());
    }
}
