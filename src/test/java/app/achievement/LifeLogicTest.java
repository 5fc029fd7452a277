/*
 * Tests the life rules on the LifeManager singleton under Robolectric: condition strings, event
 * chains, talent ranks and achievement order. The singleton keeps its state between tests. So
 * setUp loads event data only when none is loaded yet, then clears properties and triggered
 * talents and sets AGE 10, INT 7, EVT 1 and TLT [3, 7].
 */
package app.achievement;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LifeLogicTest {
    private final LifeManager life = LifeManager.Companion.getInstance();
    private final AgeManager p = life.getProperties();

    @Before
    public void setUp() {
        LifeViewModel.Companion.setSContext(RuntimeEnvironment.getApplication());
        if (life.getEvents().getEvents().isEmpty()) new LifeViewModel().fetchData();
        p.getPropertyMap().clear();
        life.getTriggerTalents().clear();
        p.setProperty("AGE", 10);
        p.setProperty("INT", 7);
        p.setProperty("EVT", 1);
        p.setProperty("TLT", asList(3, 7));
    }

    @Test
    public void conditionOperatorsAndGrouping() {
        // These are pairs of condition and expected result, checked against setUp's values.
        // "TLT?[2,7]" holds because 7 is in both lists, and "EVT![1]" fails because EVT is 1.
        Object[] cases = {"AGE=10", true, "AGE!=10", false, "AGE>9&INT<8", true, "AGE>=11|INT<=6", false, "TLT?[2,7]", true,
                "EVT![1]", false, "AGE<5|INT>5&AGE<5", false, "AGE>5&(INT>9|AGE=9)", false, "(AGE<5|INT>5) & ((AGE>5))", true};
        for (int i = 0; i < cases.length; i += 2) {
            assertEquals((String) cases[i], cases[i + 1], ConditionChecker.INSTANCE.checkCondition(p, (String) cases[i]));
        }
    }

    @Test
    public void eventChainBranches() {
        p.setProperty("INT", 8); // exam 13 branches to 14
        // The branch's result comes before event 13's own, EVT gains 13 and 14, and INT goes from
        // 8 to 9.
        assertEquals(asList(new EventResult("EVT", "考上名牌大学", ""), new EventResult("EVT", "参加高考", null)), life.buildEventChain(13));
        assertEquals(asList(1, 13, 14), p.getProperty("EVT"));
        assertEquals(9, p.getProperty("INT"));
        p.setProperty("INT", 5); // no branch: its own postEvent
        // With INT 5 no branch is taken, and the single result carries 13's own follow-up text.
        assertEquals(asList(new EventResult("EVT", "参加高考", "考上普通大学")), life.buildEventChain(13));
    }

    @Test
    public void talentsStopAtTheirRank() {
        p.setProperty("AGE", 50); // ranks: 1 for talent 1, 2 for 8 (AGE?[50,55])
        // At AGE 50 both talents fire. The later null calls give one talent and then none, and
        // leave LIF at 2.
        assertEquals(2, life.doTalents(new ArrayList<>(asList(1, 8))).size());
        assertEquals("长寿", life.doTalents(null).get(0).getName());
        assertEquals(0, life.doTalents(null).size());
        assertEquals(2, p.getProperty("LIF"));
    }

    private static AchievementBean a(int id, int grade, int hide) {
        return new AchievementBean(id, "", "", grade, "", hide, "", false);
    }

    @Test
    public void achievementOrder() {
        List<AchievementBean> list = asList(a(1, 3, 1), a(2, 2, 0), a(3, 0, 1), a(4, 1, 0), a(5, 3, 0), a(6, 0, 0));
        HashMap<Integer, Long> ticks = new HashMap<>();
        ticks.put(5, 20L);
        ticks.put(6, 10L);
        // With these ticks, 6 (tick 10) comes before 5 (tick 20). The shown 4 and 2 then follow by
        // grade 1 and 2, and the hidden 3 and 1 by grade 0 and 3.
        list.sort(new AchievementComparator(life, ticks));
        // unlocked by tick, then shown, then hidden, each by grade
        assertEquals(asList(6, 5, 4, 2, 3, 1), list.stream().map(AchievementBean::getId).collect(Collectors.toList()));
    }
}
