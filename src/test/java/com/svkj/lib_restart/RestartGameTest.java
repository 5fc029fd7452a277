package com.svkj.lib_restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.svkj.lib_restart.base.RestartModuleActivityRestart;
import com.svkj.lib_restart.fragment.AchievementFragmentRestart;
import com.svkj.lib_restart.fragment.DrawCardFragmentRestart;
import com.svkj.lib_restart.fragment.EndFragmentRestart;
import com.svkj.lib_restart.fragment.SetPropertyFragmentRestart;
import com.svkj.lib_restart.fragment.SummaryFragmentRestart;
import com.svkj.lib_restart.fragment.TalentDrawFragmentRestart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.achievement.AchievementBean;
import app.achievement.AgeManager;
import app.achievement.DataCallback;
import app.achievement.LifeManager;
import stubserver.StubServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RestartGameTest {
    private final LifeManager manager = LifeManager.Companion.getInstance();
    private final AgeManager p = manager.getProperties();

    @After
    public void tearDown() {
        manager.setRestartState(null);
    }

    private static FragmentActivity launch(Intent intent) {
        FragmentActivity a = Robolectric.buildActivity(RestartModuleActivityRestart.class, intent).setup().get();
        idle(100);
        return a;
    }

    private static FragmentActivity open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestartModuleActivityRestart.class);
        if (screen != null) intent.putExtra("module_name", screen.getName());
        return launch(intent);
    }

    /** The screen that the given one started. */
    private static FragmentActivity next(FragmentActivity from) {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T> T screen(FragmentActivity a) {
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.restart_container);
    }

    private static void click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void pick(RecyclerView list, int... positions) {
        for (int i : positions) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(100);
    }

    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void g1TablesLoadFromTheAssets() {
        open(null);
        assertEquals(96, p.getAges().size());
        assertEquals(Arrays.asList(10303.0, 0.05), p.getAges().get("30").getEvents().get(2));
        assertEquals(2, manager.getTalents().getTalents().get("1008").getRank()); // AGE?[60,80]
        assertEquals(Arrays.asList("STR<1", 10104), manager.getEvents().getEvents().get(10103).getBranch().get(0));
        assertEquals("LIF>=1", manager.getExtras().getAchievements().get("1").getCondition());
    }

    @Test
    public void g2ALife() {
        FragmentActivity a = open(null);
        click(a, R.id.start);
        a = next(a);
        click(a, R.id.next);
        assertTrue(a.isFinishing());
        a = next(a);
        TalentDrawFragmentRestart draw = screen(a);
        assertEquals(10, draw.getAdapter().getItemCount());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        pick(list, 0, 1);
        assertEquals("请选择3个天赋", draw.getTv_choose_talent().getText());
        click(a, R.id.confirm);
        assertEquals("天赋数量少于3个！", toast());
        pick(list, 2);
        assertEquals("开启人生", draw.getTv_choose_talent().getText());
        assertTrue(row(list, 2).startsWith("✔ "));
        pick(list, 3);
        click(a, R.id.confirm);
        assertEquals("天赋数量大于3个！", toast());
        pick(list, 3);
        click(a, R.id.confirm);
        assertEquals(draw.getAdapter().data.subList(0, 3), manager.getTalents().getSelected());

        a = next(a);
        click(a, R.id.confirm);
        assertEquals("您还有20点属性没有分配！", toast());
        click(a, R.id.btn_random);
        assertEquals(20, ((SetPropertyFragmentRestart) screen(a)).getProperties().values().stream().mapToInt(v -> v).sum());
        click(a, R.id.confirm);

        a = next(a);
        EndFragmentRestart end = screen(a);
        assertTrue(ShadowToast.showedToast("解锁成就「开始人生」!"));
        click(a, R.id.btn_speed_800);
        assertTrue(end.getHandler().hasMessages(1));
        click(a, R.id.btn_speed_800); // the same speed again stops
        assertFalse(end.getHandler().hasMessages(1));
        click(a, R.id.btn_speed_400);
        idle(60_000);
        assertTrue((Integer) p.getProperty("LIF") < 1);
        List<String> lines = end.getMAdapter().data;
        String last = lines.get(lines.size() - 1);
        assertTrue(last, last.startsWith(p.getProperty("AGE") + "岁：") && last.endsWith("你死了。"));
        assertEquals(lines.size() - 1, ((LinearLayoutManager) end.getRecycler_view().getLayoutManager()).findLastVisibleItemPosition());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_summary).getVisibility());
        click(a, R.id.btn_retry);
        assertTrue(a.isFinishing());
        a = next(a);
        assertEquals(-1, p.getProperty("AGE"));
        click(a, R.id.btn_speed_400);
        idle(60_000);
        click(a, R.id.btn_summary);

        a = next(a);
        SummaryFragmentRestart summary = screen(a);
        String shown = ((TextView) a.findViewById(R.id.tv_properties)).getText().toString();
        assertTrue(shown, shown.startsWith("享年：" + p.getProperty("AGE")));
        summary.getItemViews().get(1).performClick();
        assertSame(manager.getTalents().getSelected().get(1), summary.getSelectedTalent());
        summary.getItemViews().get(1).performClick();
        assertNull(summary.getSelectedTalent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void g3Achievements() {
        open(null);
        p.getPropertyMap().clear();
        p.setProperty("LIF", 1);
        p.setProperty("TLT", new ArrayList<>(Collections.singletonList(1010)));
        manager.getExtras().unlockAchievements("START", p);
        assertTrue(ShadowToast.showedToast("解锁成就「天选开局」!"));
        assertEquals(2, ShadowToast.shownToastCount());
        manager.getExtras().unlockAchievements("START", p);
        assertEquals(2, ShadowToast.shownToastCount());

        FragmentActivity a = open(AchievementFragmentRestart.class);
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        assertEquals("开始人生 ✔\n开始一段人生", row(rows, 0));
        assertTrue(row(rows, 1).startsWith("天选开局 ✔"));
        // unlocked ones in unlock order, then the shown ones by grade, then the hidden ones by grade
        List<AchievementBean> shown = ((BaseQuickAdapter<AchievementBean>) rows.getAdapter()).data;
        assertEquals(Arrays.asList(1, 2, 3, 4, 6, 10, 5, 9, 8, 7), shown.stream().map(AchievementBean::getId).collect(Collectors.toList()));
        assertEquals("成就达成2/10，抽到橙色概率不变", ((TextView) a.findViewById(R.id.tv_achievement)).getText().toString());
        click(a, R.id.rank);
        assertEquals("别卷了，没有排行榜！", toast());
    }

    @Test
    public void g4EnteredFromTheApp() {
        TestSupport.server();
        String key = "restart_game_" + MyApplication.getChannel();
        int before = StubServer.counts.getOrDefault(key, 0);
        manager.setRestartState(new DataCallback() {
        });
        open(DrawCardFragmentRestart.class);
        assertTrue(TestSupport.idleUntil(() -> StubServer.counts.getOrDefault(key, 0) == before + 1));
        manager.setRestartState(null);
        open(DrawCardFragmentRestart.class);
        idle(1000);
        assertEquals(before + 1, (int) StubServer.counts.getOrDefault(key, 0));
    }
}
