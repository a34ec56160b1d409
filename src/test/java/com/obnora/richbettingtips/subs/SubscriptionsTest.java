/*
 * Checks the subscription screens subs_cs and allvip against the billing client's static test
 * hooks. setUp clears the shared account and flow answer before each test, since both are static
 * and would otherwise carry from one test to the next. A test sets them before start, because both
 * screens query the owned purchases while starting and act on them at once.
 */
package com.obnora.richbettingtips.subs;

import static com.obnora.richbettingtips.Screens.click;
import static com.obnora.richbettingtips.Screens.rows;
import static com.obnora.richbettingtips.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.obnora.richbettingtips.MainActivity;
import com.obnora.richbettingtips.R;
import com.obnora.richbettingtips.Screens;
import com.obnora.richbettingtips.activity.cs_vip;
import com.obnora.richbettingtips.information;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    private static void tapFirstProduct(Activity screen) {
        // rows lays the list out; without it the RecyclerView has no children and getChildAt(0) is
        // null.
        rows(screen, R.id.recyler_product);
        ((RecyclerView) screen.findViewById(R.id.recyler_product)).getChildAt(0).performClick();
        Screens.settle();
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        BillingClient.resetForTest();
    }

    @Test
    public void subsCsListsTheThreeProductsWithTheBadgeOnTheSixMonthOne() {
        subs_cs screen = start(subs_cs.class);
        // Titles and prices come from the catalogue file products.tsv, and "Best offer" is the
        // badge on the first row, so editing the catalogue changes these expectations.
        assertEquals(Arrays.asList(
                "Best offer|Correct score and HT/FT VIP tips for 6 months|$29.99",
                "Correct score and HT/FT VIP tips for 3 months|$17.99",
                "Correct score and HT/FT VIP tips for 1 month|$6.99"), rows(screen, R.id.recyler_product));
    }

    @Test
    public void aFailingFlowShowsItsResponseCode() {
        // launchBillingFlow then returns code 7 at once, without reaching the purchase listener,
        // and the screen shows the code's name.
        BillingClient.setFlowForTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, false);
        subs_cs screen = start(subs_cs.class);
        tapFirstProduct(screen);
        assertEquals("ITEM_ALREADY_OWNED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedPaymentSheetIsCancelled() {
        subs_cs screen = start(subs_cs.class);
        tapFirstProduct(screen);
        // By default the flow returns OK and then reports USER_CANCELED, so no screen may open.
        assertEquals("User has been cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(screen));
    }

    @Test
    public void anOwnedAcknowledgedSubscriptionOpensCsVip() {
        BillingClient.ownForTest("3_monthly_cs", true);
        subs_cs screen = start(subs_cs.class);
        assertEquals(cs_vip.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnacknowledgedSubscriptionIsAcknowledgedBeforeCsVipOpens() {
        // An unacknowledged purchase gets acknowledged through acknowledgePurchase, whose answer
        // is posted. The settle inside start runs that answer, so cs_vip has opened by the time
        // start returns.
        BillingClient.ownForTest("1_monthly_cs", false);
        subs_cs screen = start(subs_cs.class);
        assertEquals(cs_vip.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void subsCsInfoOpensTheInformationScreen() {
        subs_cs screen = start(subs_cs.class);
        click(screen, R.id.button5);
        Intent intent = next(screen);
        assertEquals(information.class.getName(), intent.getComponent().getClassName());
        information info = start(information.class);
        assertTrue(Screens.texts(info.getWindow().getDecorView()).contains(info.getString(R.string.information)));
    }

    @Test
    public void anOwnedAllVipUnlocksTheVipCategories() {
        BillingClient.ownForTest("all_vip", true);
        allvip screen = start(allvip.class);
        // allvip records the unlock in "prefs", the flag the menu reads, before returning to the
        // menu.
        assertFalse(screen.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("ch", true));
        Intent intent = next(screen);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cancel", intent.getStringExtra("cancel"));
        assertEquals("You Can Acces All Categories,Try Now! Click On a Vip Categories", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidAllVipIsAcknowledgedAndLeadsToTheMenu() {
        // With OK and paying, the flow adds an unacknowledged all_vip purchase and reports it with
        // OK, which leads to the toast and the menu checked below.
        BillingClient.setFlowForTest(BillingClient.BillingResponseCode.OK, true);
        allvip screen = start(allvip.class);
        assertEquals(Arrays.asList("Best offer|All VIP categories for 6 months|$49.99"), rows(screen, R.id.recyler_product));
        tapFirstProduct(screen);
        assertEquals("Congratulations you can access all vips", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allvipInfoShowsTheCampaign() {
        allvip screen = start(allvip.class);
        click(screen, R.id.button5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Access all vip categories for 6 months with the Big Campaign.", shadowOf(dialog).getMessage().toString());
    }
}
