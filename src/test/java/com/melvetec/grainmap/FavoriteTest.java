/*
 * Robolectric test that makes favourites with the toggles on the all-depots list and then works
 * the favourites screen. Twelve rows are toggled on and one is toggled off, leaving eleven
 * favourites. Those eleven load ten per page, with a load more that fails once offline and then
 * succeeds. One favourite is cancelled, and the first row's inquiry dialog, phone button and item
 * click are checked.
 */
package com.melvetec.grainmap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvetec.grainmap.activity.FavoriteActivity;
import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.dialogWithButton;
import static com.melvetec.grainmap.TestSupport.drag;
import static com.melvetec.grainmap.TestSupport.hasText;
import static com.melvetec.grainmap.TestSupport.openList;
import static com.melvetec.grainmap.TestSupport.rowText;
import static com.melvetec.grainmap.TestSupport.rows;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, made with the favourite toggle of the depot list rows. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    /** Taps a list row's favourite toggle and waits for its new text. */
    static void toggle(ListView list, int position, String after) {
        View row = list.getAdapter().getView(position, null, list);
        click(row, R.id.tv_favorite);
        waitFor("favourite " + position, hasText(row, R.id.tv_favorite, after));
    }

    @Test
    public void rowTogglesMakeFavouritesWhichPageCancelAskCallAndOpenTheDetail() throws Exception {
        Activity depots = openList("全部", "全部", "全部");
        ListView list = (ListView) depots.findViewById(R.id.listview);
        waitFor("first page", rows(list, 10));
        list.setSelection(9);
        waitFor("second page", rows(list, 16));
        // The twelve rows span page 1 and two rows of page 2; each starts unfavourited and becomes
        // favourited.
        for (int i = 0; i < 12; i++) {
            assertEquals("收藏", rowText(list, i, R.id.tv_favorite));
            toggle(list, i, "已收藏");
        }
        // Toggling row 11 off again leaves 12 - 1 = 11 favourites.
        toggle(list, 11, "收藏");

        click(depots.getWindow().getDecorView(), R.id.ll_favorite);
        Intent intent = waitForStart(depots, FavoriteActivity.class);
        // Robolectric only records a started intent, so the favourites screen is built from that
        // intent here.
        Activity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        final ListView favs = (ListView) favorites.findViewById(R.id.listview);
        // Eleven favourites at ten per page give a full first page and a single row on page 2.
        waitFor("favourites page 1", rows(favs, 10));
        assertEquals("郑州中原粮食储备库", rowText(favs, 0, R.id.tv_name));
        assertEquals("2380.00元/吨", rowText(favs, 0, R.id.tv_price));
        TestSupport.offline(true); // page 2 fails: loading more again asks for it again
        favs.setSelection(9);
        waitForToast("请检查网络或者服务器出错");
        TestSupport.offline(false);
        // The list is dragged before the last row is selected again, as a user pull would be.
        drag(favs, 1);
        favs.setSelection(9);
        waitFor("favourites page 2", rows(favs, 11));
        assertEquals("市北四方粮站", rowText(favs, 10, R.id.tv_name));

        // Cancelling the first favourite reloads the list: the old second row moves to the top and
        // the old eleventh row lands at row 9.
        click(favs.getAdapter().getView(0, null, favs), R.id.tv_cancel_favorite);
        waitForToast("取消收藏成功");
        waitFor("list after cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return favs.getAdapter().getCount() == 10 && "中原区西郊粮站".equals(rowText(favs, 0, R.id.tv_name));
            }
        });
        assertEquals("市北四方粮站", rowText(favs, 9, R.id.tv_name));

        // The row is taken after the cancel, so it belongs to the new first favourite; the
        // inquiry, the call and the item click below all use it.
        View row = favs.getAdapter().getView(0, null, favs);
        click(row, R.id.tv_suggestion);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(ask, R.id.et_contract, "13900000000");
        // A submit with only the contact filled is refused with a toast; once content is typed,
        // the success dialog appears.
        click(ask, R.id.tv_submit);
        waitForToast("请输入咨询内容");
        type(ask, R.id.et_content, "还收玉米吗？");
        click(ask, R.id.tv_submit);
        waitFor("success dialog", dialogWithButton("确定"));

        click(row, R.id.tv_phone);
        // The phone button starts a dial intent, not a direct call; getNextStartedActivity takes
        // it from the recorded queue.
        Intent call = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());

        // The item click opens the detail with this favourite's depot id in the sticky event.
        favs.performItemClick(row, 0, 0);
        waitForStart(favorites, GrainDepoDetailActivity.class);
        assertEquals("2", EventBus.getDefault().getStickyEvent(ToDepoDetailStickyEvent.class).depoID);
    }
}
