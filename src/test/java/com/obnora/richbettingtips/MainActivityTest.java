/*
 * Checks under Robolectric which screen each menu button starts, by clicking it through
 * Screens.click and reading the intent the menu recorded. The second test covers the VIP gate.
 * With nothing stored, both VIP buttons open allvip. Once the test writes "ch" = false into the
 * same "prefs" file, the menu starts the Silver and Gold screens themselves, without a restart.
 */
package com.obnora.richbettingtips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.obnora.richbettingtips.activity.Free_Tips_one;
import com.obnora.richbettingtips.activity.Free_Tips_two;
import com.obnora.richbettingtips.activity.casefolding;
import com.obnora.richbettingtips.activity.cs_old;
import com.obnora.richbettingtips.activity.daily_1;
import com.obnora.richbettingtips.activity.daily_2;
import com.obnora.richbettingtips.activity.gold_vip;
import com.obnora.richbettingtips.activity.ht_ft_old;
import com.obnora.richbettingtips.activity.silver_vip;
import com.obnora.richbettingtips.subs.allvip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * getNextStartedActivity takes the oldest recorded intent off a queue, so each click must be
     * paired with exactly one read, or later checks would see an earlier screen.
     */
    private static String opened(MainActivity main, int button) {
        Screens.click(main, button);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Silver and Gold are left to the next test because their target depends on the stored flag.
     */
    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Screens.start(MainActivity.class);
        assertEquals(Free_Tips_one.class.getName(), opened(main, R.id.btn_free_tips_one));
        assertEquals(Free_Tips_two.class.getName(), opened(main, R.id.btn_free_tips_two));
        assertEquals(casefolding.class.getName(), opened(main, R.id.btn_casefolding));
        assertEquals(daily_1.class.getName(), opened(main, R.id.btn_daily_1));
        assertEquals(daily_2.class.getName(), opened(main, R.id.btn_daily_2));
        assertEquals(cs_old.class.getName(), opened(main, R.id.btn_cs_old));
        assertEquals(ht_ft_old.class.getName(), opened(main, R.id.btn_ht_ft_old));
        assertEquals(allvip.class.getName(), opened(main, R.id.btn_allvip));
    }

    @Test
    public void silverAndGoldOpenAllvipUntilItConfirmsTheSubscription() {
        MainActivity main = Screens.start(MainActivity.class);
        assertEquals(allvip.class.getName(), opened(main, R.id.btn_silver_vip));
        assertEquals(allvip.class.getName(), opened(main, R.id.btn_gold_vip));

        // what allvip writes once the all_vip subscription is confirmed
        main.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("ch", false).apply();
        // Same activity instance: this passes only because the click reads the preference, not a
        // value cached in onCreate.
        assertEquals(silver_vip.class.getName(), opened(main, R.id.btn_silver_vip));
        assertEquals(gold_vip.class.getName(), opened(main, R.id.btn_gold_vip));
    }
}
