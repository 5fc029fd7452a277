/*
 * Robolectric tests for the restart life game, each run through RestartModuleActivityRestart,
 * which places the screen named by its module_name extra in R.id.restart_container. The tests move
 * between screens by clicking a button and launching whichever activity that click started. The
 * LifeManager singleton and its AgeManager properties carry state between screens and between
 * tests run in the same process. Assertions cover toasts, adapter data, manager state and one
 * request count in StubServer.
 */
package com.svkj.lib_restart;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MyApplication;
import com.svkj.lib_restart.base.RestartModuleActivityRestart;
import com.svkj.lib_restart.fragment.AchievementFragmentRestart;
import com.svkj.lib_restart.fragment.DrawCardFragmentRestart;
import com.svkj.lib_restart.fragment.EndFragmentRestart;
import com.svkj.lib_restart.fragment.SummaryFragmentRestart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.achievement.AgeManager;
import app.achievement.DataCallback;
import app.achievement.LifeManager;
import stubserver.StubServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RestartGameTest {
    /**
     * Both are captured from the shared singleton when the test instance is built. State left by
     * earlier tests stays in them, so each test sets what it relies on.
     */
    private final LifeManager manager = LifeManager.Companion.getInstance();
    private final AgeManager p = manager.getProperties();

    private static FragmentActivity launch(Intent intent) {
        return Robolectric.buildActivity(RestartModuleActivityRestart.class, intent).setup().get();
    }

    /**
     * A null screen puts a null module_name extra, which leaves the choice of screen to the
     * activity.
     */
    private static FragmentActivity open(Class<?> screen) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), RestartModuleActivityRestart.class)
                .putExtra("module_name", screen == null ? null : screen.getName()));
    }

    /**
     * getNextStartedActivity takes the started intent off the queue, so each tap launches only the
     * screen that its own click started. The earlier activity is not finished.
     */
    private static FragmentActivity tap(FragmentActivity from, int id) {
        click(from, id);
        return launch(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T> T screen(FragmentActivity a) {
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.restart_container);
    }

    private static void click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Rows must already be bound, or findViewHolderForAdapterPosition returns null. The 100 ms
     * idle lets the updates that the clicks post run before the caller checks the labels.
     */
    private static void pick(RecyclerView list, int... positions) {
        for (int i : positions) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(100);
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void tablesLoadFromTheAssets() {
        open(null);
        // The tables are expected to hold 61 ages. Age 1 has [6.0, 0.2] at index 2 of its events,
        // and there are 10 talents, 24 events and 7 achievements.
        assertEquals(61, p.getAges().size());
        assertEquals(asList(6.0, 0.2), p.getAges().get("1").getEvents().get(2));
        assertEquals(asList(10, 24, 7), asList(manager.getTalents().getTalents().size(),
                manager.getEvents().getEvents().size(), manager.getAchievements().getAchievements().size()));
    }

    @Test
    public void aLife() {
        FragmentActivity a = tap(tap(open(null), R.id.start), R.id.next);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        // With only two talents picked, confirming is refused with a toast.
        pick(list, 0, 1);
        click(a, R.id.confirm);
        assertEquals("天赋数量少于3个！", toast());
        pick(list, 2);
        assertEquals("开启人生", text(a.findViewById(R.id.tv_choose_talent)));
        // A fourth pick changes the label back and makes confirm refuse for too many. Tapping
        // position 3 again deselects it, leaving exactly three.
        pick(list, 3);
        assertEquals("请选择3个天赋", text(a.findViewById(R.id.tv_choose_talent)));
        click(a, R.id.confirm);
        assertEquals("天赋数量大于3个！", toast());
        pick(list, 3);
        a = tap(a, R.id.confirm);
        // The three confirmed talents are expected to be the first three rows of the adapter, in
        // that order.
        assertEquals(((ChooseTalentAdapter) list.getAdapter()).data.subList(0, 3), manager.getTalents().getSelected());
        click(a, R.id.confirm);
        assertEquals("您还有20点属性没有分配！", toast());
        // Confirming with 20 points unassigned is refused. The random button then spreads all 20,
        // as the sum check below shows.
        click(a, R.id.btn_random);
        a = tap(a, R.id.confirm);
        assertEquals(20, manager.getPropertyPoints().values().stream().mapToInt(v -> v).sum());
        assertTrue(ShadowToast.showedToast("解锁成就「开始人生」!"));

        click(a, R.id.btn_speed_800);
        idle(2000);
        // After two seconds at speed 800, retry opens an end screen where AGE is back at -1.
        a = tap(a, R.id.btn_retry);
        assertEquals(-1, p.getProperty("AGE"));

        EndFragmentRestart end = screen(a);
        click(a, R.id.btn_speed_800);
        click(a, R.id.btn_speed_800); // same speed: stops
        assertFalse(end.getHandler().hasMessages(1));
        click(a, R.id.btn_speed_400);
        // Sixty seconds at speed 400 is expected to be enough for the life to end. The (?s) flag
        // lets the middle of the pattern match across line breaks.
        idle(60_000);
        List<String> lines = end.getMAdapter().data;
        String last = lines.get(lines.size() - 1);
        assertTrue(last, last.matches("(?s)" + p.getProperty("AGE") + "岁：.*你死了。"));
        // The list is expected to be scrolled so that the last line is visible.
        assertEquals(lines.size() - 1, ((LinearLayoutManager) end.getRecycler_view().getLayoutManager()).findLastVisibleItemPosition());

        a = tap(a, R.id.btn_summary);
        assertTrue(text(a.findViewById(R.id.tv_properties)).startsWith("享年：" + p.getProperty("AGE")));
        SummaryFragmentRestart summary = screen(a);
        // Clicking the second talent on the summary keeps that talent for the next life.
        summary.getItemViews().get(1).performClick();
        int kept = manager.getTalents().getSelected().get(1).getIndex();
        click(a, R.id.btn_back);
        a = tap(tap(open(null), R.id.start), R.id.next);
        list = a.findViewById(R.id.recycler_view);
        // Only two new picks are made, yet confirm is accepted, so the kept talent fills the third
        // slot and comes first in the selection.
        pick(list, 1, 2);
        tap(a, R.id.confirm);
        assertEquals(kept, manager.getTalents().getSelected().get(0).getIndex());
    }

    @Test
    public void achievements() {
        open(null);
        p.setProperty("LIF", 1);
        p.setProperty("TLT", asList(9));
        // Achievement 2 is marked as earned in an earlier life. Only the newly unlocked one should
        // toast, so the toast count is 1.
        p.addValue("ACHV", "2"); // in an earlier life
        manager.getAchievements().unlockAchievements("START", p);
        assertEquals(1, ShadowToast.shownToastCount());

        FragmentActivity a = open(AchievementFragmentRestart.class);
        // unlocked first, in unlock order
        assertEquals("天选开局 ✔\n选中天选之人", text(((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0)));
        // Two of the seven achievements are unlocked at this point.
        assertEquals("成就达成2/7，抽到橙色概率不变", text(a.findViewById(R.id.tv_achievement)));
        click(a, R.id.rank);
        assertEquals("别卷了，没有排行榜！", toast());
    }

    @Test
    public void enteredFromTheApp() {
        TestSupport.server();
        // StubServer counts the restart game's entry report under a key that includes the app
        // channel.
        String key = "restart_game_" + MyApplication.getChannel();
        int before = StubServer.counts.getOrDefault(key, 0);
        // A non-null restart state makes the screen behave as entered from the app, so opening it
        // sends one report. The state is cleared afterwards so other tests still see the plain
        // module.
        manager.setRestartState(new DataCallback() {});
        open(DrawCardFragmentRestart.class);
        assertTrue(TestSupport.idleUntil(() -> StubServer.counts.getOrDefault(key, 0) == before + 1));
        manager.setRestartState(null);
    }
}
