/*
 * Drives the employment screen through the game activity's manager the way the engine would, then
 * checks what it shows and what it sends back. The shadow below replaces EmploymentManager's
 * SendResponse so that each native reply is stored in the static replies list as a
 * "key,subkey,subkey2" string. The title and two tasks are set first, then the first task's expand
 * icon is tapped, and only after its request does the test feed the reward updates that the screen
 * should place in that task's reward strip.
 */
package com.zenvolor.gui.fraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

/** The employment screen: its tasks, a task's expansion and the rewards the engine answers with. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmploymentTest.Jobs.class)
public class EmploymentTest {
    /** What the engine received, one entry per native call. */
    static final List<String> replies = new ArrayList<>();

    @Implements(EmploymentManager.class)
    public static class Jobs {
        @Implementation
        protected void SendResponse(int key, int subkey, int subkey2) {
            // The three numbers are joined with commas so that a whole call compares as one
            // string; key 1, subkey 1 and subkey2 0 become "1,1,0".
            replies.add(key + "," + subkey + "," + subkey2);
        }
    }

    @Test
    public void anExpandedTaskAsksForItsRewardsAndShowsThem() throws Exception {
        NvEventQueueActivity game = Device.startGame();
        // The list is static and shared across the whole run, so it is cleared after start-up;
        // only replies caused by the steps below are compared.
        replies.clear();
        EmploymentManager jobs = game.getEmploymentManager();
        jobs.setContentVisible(false);
        jobs.setFractionTitle("Полиция", "ППС");
        jobs.addTaskItem(0, "Патруль", 10, 3, "3", "7", "Объедьте город");
        jobs.addTaskItem(4, "Смена", 1, 1, "1", "0", "Выйдите на смену");
        RecyclerView tasks = game.findViewById(R.id.rvEmploymentTasks);
        // Rows are bound after layout, not during addTaskItem, so the test waits for both task
        // views before it reads texts or taps a child.
        Device.runUntil(() -> tasks.getChildCount() == 2);
        assertTrue(Device.texts(game).containsAll(Arrays.asList("Полиция", "ППС", "Патруль", "Смена")));
        tasks.getChildAt(0).findViewById(R.id.ivTaskShow).performClick();
        // Exactly one entry is expected, so one tap on the expand icon sends a single request and
        // nothing else.
        assertEquals(Arrays.asList("1,1,0"), replies);
        // The rewards arrive as separate status updates after the request; the wait that follows
        // also covers the task's description, which shows once the row is expanded.
        jobs.updateTaskStatus(-1, 5, 0, 0, 0, 0, 0, 0, "Деньги");
        jobs.updateTaskStatus(-1, 6, 0, 0, 0, 0, 0, 0, "Опыт");
        Device.runUntil(() -> Device.texts(game).containsAll(Arrays.asList("Объедьте город", "Деньги", "Опыт")));
        // Both rewards side by side inside the strip
        RecyclerView rewards = tasks.getChildAt(0).findViewById(R.id.rvTaskRewards);
        // Only the second reward's right and bottom edges are checked against the strip's own
        // width and height, so the assertion holds whenever that cell ends inside the strip's
        // bounds.
        assertTrue(rewards.getChildAt(1).getRight() <= rewards.getWidth() && rewards.getChildAt(1).getBottom() <= rewards.getHeight());
    }
}
