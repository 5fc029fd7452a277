package app.achievement;

import static org.junit.Assert.assertEquals;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LifeLogicTest {
    private final LifeManager life = new LifeManager();
    private final AgeManager p = life.getProperties();

    @Before
    public void setUp() {
        LifeViewModel.Companion.setSCOntext(RuntimeEnvironment.getApplication());
        p.setProperty("AGE", 10);
        p.setProperty("INT", 7);
        p.getPropertyMap().put("EVT", new ArrayList<>(Collections.singletonList(10001)));
        p.setProperty("TLT", new ArrayList<>(Arrays.asList(1001, 1002)));
    }

    /** Pairs of condition and expected result. */
    private void expect(Object... cases) {
        for (int i = 0; i < cases.length; i += 2) {
            assertEquals((String) cases[i], cases[i + 1], ConditionChecker.INSTANCE.checkCondition(p, (String) cases[i]));
        }
    }

    @Test
    public void conditionOperators() {
        expect("AGE=10", true, "AGE!=10", false, "AGE!=9", true, "AGE>9", true, "AGE>10", false,
                "AGE>=10", true, "AGE<10", false, "AGE<=10", true, "AGE<11", true,
                "AGE?[5,10]", true, "AGE?[5,6]", false, "AGE![5,6]", true, "AGE![10]", false,
                "TLT?[3,1002]", true, "TLT?[3]", false, "EVT![10002]", true, "EVT![10001]", false, "EVT=10001", true);
    }

    @Test
    public void conditionGrouping() {
        expect("AGE>5|INT>9&AGE<0", true, "AGE<5|INT>5&AGE>5", true, "AGE<5|INT>5&AGE<5", false,
                "AGE>5&INT>9|AGE=10", true, "AGE>5&(INT>9|AGE=9)", false, "(AGE<5|INT>5)&AGE<5", false,
                "(AGE<5|INT>5)&((AGE>5))", true, "AGE>5 & INT<9", true);
    }

    private void event(int id, String post, String effect, String... branches) {
        LinkedTreeMap<Object, Object> eff = new LinkedTreeMap<>();
        if (effect != null) eff.put(effect, 1.0);
        ArrayList<ArrayList<Object>> branch = new ArrayList<>();
        for (String b : branches) {
            branch.add(new ArrayList<>(Arrays.asList(b.split(":")[0], Integer.parseInt(b.split(":")[1]))));
        }
        life.getEvents().getEvents().put(id, new EventConfig(id, "e" + id, "", "", post, "", eff, branch));
    }

    @Test
    public void eventChainBranches() {
        event(1, "p1", "INT", "INT>9:2", "INT>5:3");
        event(2, "", null);
        event(3, "", null, "INT>7:4"); // holds only once event 1's effect is applied
        event(4, "p4", null);
        List<EventResult> chain = life.buildEventChain(1);
        assertEquals(Arrays.asList("e4", "e3", "e1"), chain.stream().map(EventResult::getDesc).collect(Collectors.toList()));
        assertEquals(Arrays.asList("p4", null, null), chain.stream().map(EventResult::getPostEvent).collect(Collectors.toList()));
        assertEquals(Arrays.asList(10001, 1, 3, 4), p.getProperty("EVT"));
        p.setProperty("INT", 0); // no branch holds: the event's own postEvent
        assertEquals(Collections.singletonList(new EventResult("EVT", "e1", "p1")), life.buildEventChain(1));
        assertEquals(1, p.getProperty("INT"));
    }

    private List<String> talents(ArrayList<Integer> ids) {
        return life.doTalents(ids).stream().map(TalentResult::getName).collect(Collectors.toList());
    }

    @Test
    public void talentsStopAtTheirRank() {
        LinkedTreeMap<Object, Object> str = new LinkedTreeMap<>();
        str.put("STR", 1.0);
        life.getTalents().getTalents().put("1", new TalentDef(1, 0, "t1", "d1", "", str, 1, 0));
        life.getTalents().getTalents().put("2", new TalentDef(2, 0, "t2", "d2", "STR>0", new LinkedTreeMap<>(), 2, 0));
        assertEquals(Arrays.asList("t1", "t2"), talents(new ArrayList<>(Arrays.asList(1, 2))));
        assertEquals(Collections.singletonList("t2"), talents(null));
        assertEquals(Collections.emptyList(), talents(null));
    }

    private static AchievementBean a(int id, int grade, int hide) {
        return new AchievementBean(id, "a" + id, "", grade, "", hide, "", false);
    }

    @Test
    public void achievementOrder() {
        List<AchievementBean> list = new ArrayList<>(Arrays.asList(a(1, 3, 1), a(2, 2, 0), a(3, 0, 1), a(4, 1, 0), a(5, 3, 0), a(6, 0, 0)));
        HashMap<Integer, Long> ticks = new HashMap<>();
        ticks.put(5, 20L);
        ticks.put(6, 10L);
        list.sort(new AchievementComparator(life, ticks));
        // unlocked in unlock order, then shown ones by grade, then hidden ones by grade
        assertEquals(Arrays.asList(6, 5, 4, 2, 3, 1), list.stream().map(AchievementBean::getId).collect(Collectors.toList()));
    }
}
