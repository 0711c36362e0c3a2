/*
 * Checks the invite screens against the local test server for a logged-in user. The invite
 * screen's share button must open a chooser that wraps a send intent carrying the invite link, and
 * the reward and rules entries must start their own screens, which the test then builds from the
 * captured intents. A second test pages through the invited-user list: it takes the app offline so
 * the request for the second page fails with a toast, then goes back online and scrolls to the end
 * again to fetch that page.
 */
package com.melvetec.grainmap;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvetec.grainmap.activity.InviteActivity;
import com.melvetec.grainmap.activity.InviteAwardsActivity;
import com.melvetec.grainmap.activity.InviteRulesActivity;
import com.melvetec.grainmap.config.NetConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.drag;
import static com.melvetec.grainmap.TestSupport.rowText;
import static com.melvetec.grainmap.TestSupport.rows;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends (share link, rewards, rules). */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() {
        // login starts the shared server once and logs in through the login screen, so
        // MapApplication holds this user's token and invite code when each test begins.
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void sharesTheInviteLinkShowsTheRewardsAndTheRules() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View root = invite.getWindow().getDecorView();

        // tv_jiangli is bound but has no action: a tap opens nothing
        click(root, R.id.tv_jiangli);
        // Robolectric records started activities instead of launching them, so a null next intent
        // means the tap started nothing.
        assertNull(shadowOf(invite).getNextStartedActivity());

        click(root, R.id.tv_invite);
        // The share goes through a chooser, and the real send intent is its EXTRA_INTENT. Its text
        // must contain the invite registration URL followed directly by the user's code.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(NetConfig.INVITEREG + "INV001"));

        click(root, R.id.tv_toreward);
        // waitForStart consumes the intent the invite screen started, so the awards screen is
        // built with the same extras.
        InviteAwardsActivity awards = Robolectric.buildActivity(InviteAwardsActivity.class,
                waitForStart(invite, InviteAwardsActivity.class)).setup().get();
        final View a = awards.getWindow().getDecorView();
        final ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor("invited users", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts are needed: the adapter holds the two users, and the ListView has
                // laid out two rows that getChildAt below can read.
                return list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        // 13800000002 (verified) and 13800000003 (not): 2 invited, 1 done, 1 open, 1 x 50 yuan
        assertEquals("2人", text(a, R.id.tv_invite_total));
        assertEquals("1人", text(a, R.id.tv_invited));
        assertEquals("1人", text(a, R.id.tv_invited_not));
        assertEquals("50", text(a, R.id.tv_awards));
        assertRow(list.getChildAt(0), "李四", "13800000002", "已完成");
        assertRow(list.getChildAt(1), "王五", "13800000003", "未完成");

        click(root, R.id.tv_torules);
        InviteRulesActivity rules = Robolectric.buildActivity(InviteRulesActivity.class,
                waitForStart(invite, InviteRulesActivity.class)).setup().get();
        View r = rules.getWindow().getDecorView();
        assertEquals("邀请规则", text(r, R.id.tv_title));
        assertEquals(rules.getString(R.string.invite_rules), text(r, R.id.tv_rules));
    }

    @Test
    public void aPageOfInvitedUsersThatFailsIsAskedForAgain() throws Exception {
        // A second login for another user replaces the one from setUp. Eleven users give a first
        // page of 10 rows and one row on page 2.
        TestSupport.login("13800000008", "123456"); // 11 invited users
        View a = Robolectric.buildActivity(InviteAwardsActivity.class).setup().get().getWindow().getDecorView();
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor("page 1", rows(list, 10));
        assertEquals("11人", text(a, R.id.tv_invite_total));
        // offline adds an interceptor to the app's shared OkHttp client, and it fails every
        // request with an IOException. The page-2 request set off below therefore fails, and the
        // network toast appears.
        TestSupport.offline(true);
        // Selecting row 9, the last row of page 1, is the scroll to the end that asks for the next
        // page.
        list.setSelection(9);
        waitForToast("请检查网络或者服务器出错");
        TestSupport.offline(false);
        // The list is moved away from the end and then brought back to it, and the test expects
        // this second scroll to the end to ask for page 2 again.
        drag(list, 1);
        list.setSelection(9);
        waitFor("page 2", rows(list, 11));
        // rowText builds the row from the adapter, so position 10 can be read even if it has not
        // been laid out.
        assertEquals("朱百川", rowText(list, 10, R.id.be_invited));
    }

    private static void assertRow(View row, String name, String phone, String state) {
        assertEquals(name, text(row, R.id.be_invited));
        assertEquals(phone, text(row, R.id.photonum));
        assertEquals(state, text(row, R.id.state));
    }
}
