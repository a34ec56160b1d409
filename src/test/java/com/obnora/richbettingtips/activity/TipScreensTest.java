/*
 * Runs every tip screen under Robolectric against a database built by the test. It checks which
 * location each screen lists, its banner, its old and new buttons, and the screens that the new
 * button leads to. Each test starts from the fifteen-location data written in setUp. Some tests
 * write their own data first, since a screen reads the database when it starts. The default locale
 * is restored after every test because one test switches it to Turkish, which would otherwise
 * change the upper-casing of later banners.
 */
package com.obnora.richbettingtips.activity;

import static com.obnora.richbettingtips.Screens.click;
import static com.obnora.richbettingtips.Screens.rows;
import static com.obnora.richbettingtips.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.obnora.richbettingtips.R;
import com.obnora.richbettingtips.Screens;
import com.obnora.richbettingtips.subs.subs_cs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TipScreensTest {

    /**
     * The text expected when the stored announcement for the correct score or HT/FT screen is
     * empty.
     */
    private static final String CORRECT_SCORE = "Correct Score Amazing Won!  Correct Score Amazing Won!  Correct Score Amazing Won!";

    /**
     * Two tips at each location 0 to 14, keys "LLa" and "LLb", with the home teams "L/1" and "L/2";
     * two announcements at each, "old L" and then "banner L", unless one is given for it.
     */
    private static void database(String... announcements) throws Exception {
        StringBuilder json = new StringBuilder("{'Matchs':{");
        for (int location = 0; location <= 14; location++) {
            // Keys are zero-padded so their string order matches the numbers. Location 3 writes
            // "'03a':{'location':3,'hometeam':'3/1'},'03b':{'location':3,'hometeam':'3/2'},";
            // unpadded, "10a" would sort before "9a".
            json.append(String.format(Locale.ROOT, "'%02da':{'location':%d,'hometeam':'%d/1'},'%02db':{'location':%d,'hometeam':'%d/2'},",
                    location, location, location, location, location, location));
        }
        // Drops the comma after the last tip so the Matchs object is valid JSON.
        json.setLength(json.length() - 1);
        json.append("},'Announcement':{");
        for (int location = 0; location <= 14; location++) {
            json.append(String.format(Locale.ROOT, "'%02da':{'location':%d,'announcement':'old %d'},'%02db':{'location':%d,'announcement':'banner %d'},",
                    location, location, location, location, location, location));
        }
        // Extra announcements get the keys z0, z1 and so on, which sort after every digit key, so
        // each one becomes the last announcement of its location. The tests that pass one expect
        // it to be the banner shown, just as "banner L" is shown over "old L".
        for (int i = 0; i < announcements.length; i++) {
            json.append("'z").append(i).append("':").append(announcements[i]).append(',');
        }
        // Removes the single trailing comma, which belongs to the last extra announcement or, with
        // none given, to location 14's pair.
        json.setLength(json.length() - 1);
        Screens.database(json.append("}}").toString());
    }

    /**
     * With lastKeyFirst, the row from key "LLb" is expected above "LLa". For location 3 that is
     * ["3/2", "3/1"], or ["3/1", "3/2"] when the screen keeps key order.
     */
    private static void assertList(Activity screen, int location, boolean lastKeyFirst) {
        String first = location + "/1", second = location + "/2";
        assertEquals(lastKeyFirst ? Arrays.asList(second, first) : Arrays.asList(first, second), rows(screen, R.id.recyclerView));
    }

    private static String banner(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textView)).getText().toString();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Takes the next recorded intent off the queue, so call it once for each screen opened.
     */
    private static String opened(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() throws Exception {
        database();
    }

    @After
    public void tearDown() {
        // Locale.setDefault is global to the JVM; without this, the Turkish default set in one
        // test would carry into the rest.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void freeTipsOne() {
        Free_Tips_one screen = start(Free_Tips_one.class);
        assertList(screen, 0, true);
        assertEquals("banner 0", banner(screen));

        click(screen, R.id.old_btn);
        // The old list is location 12, shared with Free Tips 2; the old button hides and the new
        // button shows in its place.
        assertList(screen, 12, true);
        assertEquals("You See The Old Tips", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, visibility(screen, R.id.old_btn));
        assertEquals(View.VISIBLE, visibility(screen, R.id.new_btn));

        click(screen, R.id.new_btn);
        assertList(screen, 0, true);
        assertEquals("You See The New Tips", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(screen, R.id.old_btn));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.new_btn));
    }

    @Test
    public void freeTipsTwo() {
        Free_Tips_two screen = start(Free_Tips_two.class);
        assertList(screen, 1, true);
        assertEquals("banner 1", banner(screen));
        click(screen, R.id.old_btn);
        assertList(screen, 12, true);
        click(screen, R.id.new_btn);
        assertList(screen, 1, true);
    }

    @Test
    public void freeTipsThree() {
        casefolding screen = start(casefolding.class);
        assertList(screen, 2, true);
        assertEquals("banner 2", banner(screen));
        // casefolding has no old list: both buttons are GONE, not just INVISIBLE.
        assertEquals(View.GONE, visibility(screen, R.id.old_btn));
        assertEquals(View.GONE, visibility(screen, R.id.new_btn));
    }

    @Test
    public void dailyOneAndTwoKeepKeyOrder() {
        daily_1 one = start(daily_1.class);
        // The daily screens are the only ones here that keep the database's key order.
        assertList(one, 3, false);
        assertEquals("banner 3", banner(one));
        assertEquals(View.INVISIBLE, visibility(one, R.id.old_btn));
        assertEquals(View.INVISIBLE, visibility(one, R.id.new_btn));

        daily_2 two = start(daily_2.class);
        assertList(two, 4, false);
        assertEquals("banner 4", banner(two));
    }

    @Test
    public void correctScoreNewLeadsToSubscriptionUntilAllVipOneDay() {
        cs_old screen = start(cs_old.class);
        assertList(screen, 11, true);
        assertEquals("banner 11", banner(screen));
        assertEquals(View.GONE, visibility(screen, R.id.old_btn));
        click(screen, R.id.new_btn);
        assertEquals(subs_cs.class.getName(), opened(screen));
        assertTrue(screen.isFinishing());

        // "allviponeday" lives in the default shared preferences, not in "prefs". A screen started
        // after it is true sends the new button straight to the VIP list.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("allviponeday", true).apply();
        screen = start(cs_old.class);
        click(screen, R.id.new_btn);
        assertEquals(cs_vip.class.getName(), opened(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void htFtNewLeadsToSubscriptionUntilAllVipOneDay() {
        ht_ft_old screen = start(ht_ft_old.class);
        assertList(screen, 10, true);
        assertEquals("banner 10", banner(screen));
        click(screen, R.id.new_btn);
        assertEquals(subs_cs.class.getName(), opened(screen));

        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("allviponeday", true).apply();
        screen = start(ht_ft_old.class);
        click(screen, R.id.new_btn);
        assertEquals(ht_ft_vip.class.getName(), opened(screen));
    }

    @Test
    public void correctScoreVip() {
        cs_vip screen = start(cs_vip.class);
        // cs_vip's old list is location 11, the list cs_old shows; ht_ft_vip below pairs with
        // location 10 in the same way.
        assertList(screen, 9, true);
        assertEquals("banner 9", banner(screen));
        click(screen, R.id.old_btn);
        assertList(screen, 11, true);
        assertEquals("You See The Old Tips", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.new_btn);
        assertList(screen, 9, true);
        assertEquals("banner 9", banner(screen));
    }

    @Test
    public void htFtVip() {
        ht_ft_vip screen = start(ht_ft_vip.class);
        assertList(screen, 8, true);
        assertEquals("banner 8", banner(screen));
        click(screen, R.id.old_btn);
        assertList(screen, 10, true);
        click(screen, R.id.new_btn);
        assertList(screen, 8, true);
    }

    @Test
    public void silverVip() {
        silver_vip screen = start(silver_vip.class);
        assertList(screen, 6, true);
        assertEquals("banner 6", banner(screen));
        click(screen, R.id.old_btn);
        // Silver and Gold have their own old lists, 13 and 14.
        assertList(screen, 13, true);
        click(screen, R.id.new_btn);
        assertList(screen, 6, true);
    }

    @Test
    public void goldVip() {
        gold_vip screen = start(gold_vip.class);
        assertList(screen, 7, true);
        assertEquals("banner 7", banner(screen));
        click(screen, R.id.old_btn);
        assertList(screen, 14, true);
        click(screen, R.id.new_btn);
        assertList(screen, 7, true);
    }

    @Test
    public void everyScreenKeepsOneListenerANodeAndRemovesThemWhenDestroyed() {
        for (Class<? extends Activity> screen : Arrays.asList(Free_Tips_one.class, Free_Tips_two.class, casefolding.class, daily_1.class,
                daily_2.class, cs_old.class, ht_ft_old.class, cs_vip.class, ht_ft_vip.class, silver_vip.class, gold_vip.class)) {
            int before = DatabaseReference.listenersForTest();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            click(controller.get(), R.id.old_btn);
            click(controller.get(), R.id.new_btn);
            // Two listeners remain after switching to old and back, so a switch must not leave its
            // earlier listener attached, and destroy must remove both.
            assertEquals(screen.getName(), before + 2, DatabaseReference.listenersForTest());
            controller.destroy();
            assertEquals(screen.getName(), before, DatabaseReference.listenersForTest());
        }
    }

    @Test
    public void emptyCorrectScoreAndHtFtBannersShowTheFixedText() throws Exception {
        // The keys z0 and z1 make these empty texts the last announcements at locations 11 and 10.
        database("{'location':11,'announcement':''}", "{'location':10,'announcement':''}");
        assertEquals(CORRECT_SCORE, banner(start(cs_old.class)));
        assertEquals(CORRECT_SCORE, banner(start(ht_ft_old.class)));
    }

    @Test
    public void fixbetIsShownUpperCasedWithTheNameReplaced() throws Exception {
        database("{'location':0,'announcement':'join fixbet now'}", "{'location':3,'announcement':'join fixbet now'}");
        // "join fixbet now" upper-cases to "JOIN FIXBET NOW", and then "FIXBET" gives way to the
        // name. The name keeps its own mixed case, so the expected text requires the upper-casing
        // to happen before the replacement.
        assertEquals("JOIN Ligthing Betting Tips NOW", banner(start(Free_Tips_one.class)));

        // a Turkish locale upper-cases the i to a dotted İ
        Locale.setDefault(new Locale("tr", "TR"));
        // daily_1 gets the same text at location 3 and shows that the upper-casing follows the
        // default locale.
        assertEquals("JOİN Ligthing Betting Tips NOW", banner(start(daily_1.class)));
    }

    @Test
    public void tappingTheBannerSwitchesBetweenOneLineAndTheWholeText() {
        Free_Tips_one screen = start(Free_Tips_one.class);
        TextView text = screen.findViewById(R.id.textView);
        text.performClick();
        // One tap expands the banner to unlimited lines; a second tap folds it back to one.
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        text.performClick();
        assertEquals(1, text.getMaxLines());
    }

    @Test
    public void tipRowShowsEveryFieldAndTheLogoIcon() throws Exception {
        Screens.database("{'Matchs':{'1':{'location':0,'logo':1,'date':'01.12.2026','league':'England','hometeam':'Arsenal',"
                + "'guestteam':'Chelsea','resut':'Over 2.5','odd':'1.85','time':'15:00','reliability':'80%',"
                + "'homeresult':'2','guestresult':'1','branch':'Football'}}}");
        Free_Tips_one screen = start(Free_Tips_one.class);
        // The expected order is the row layout's, not the JSON's: date, time, league, home team,
        // the two results, guest team, branch, then resut, odd and reliability. The logo is an
        // image, so it has no text here.
        assertEquals(Arrays.asList("01.12.2026|15:00|England|Arsenal|2|1|Chelsea|Football|Over 2.5|1.85|80%"), rows(screen, R.id.recyclerView));
    }

    @Test
    public void logoCodesShowWaitingTickAndCross() throws Exception {
        Screens.database("{'Matchs':{'1':{'location':0,'logo':0},'2':{'location':0,'logo':1},'3':{'location':0,'logo':2}}}");
        Free_Tips_one screen = start(Free_Tips_one.class);
        rows(screen, R.id.recyclerView);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int[] icons = new int[3];
        // Keys 1, 2 and 3 carry codes 0, 1 and 2. Shown last key first, the rows hold codes 2, 1
        // and 0, which give x, tik and waiting.
        for (int i = 0; i < 3; i++) {
            ImageView logo = list.getChildAt(i).findViewById(R.id.imageView);
            icons[i] = shadowOf(logo.getDrawable()).getCreatedFromResId();
        }
        // last key first
        assertEquals(Arrays.toString(new int[] {R.drawable.x, R.drawable.tik, R.drawable.waiting}), Arrays.toString(icons));
    }
}
