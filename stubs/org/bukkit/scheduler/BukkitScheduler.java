// Stand-in for the game server's API, which no registry serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable runnable, long firstTick, long period) {
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long tick;

    /** Runs the task on each tick from delay ticks on, every period ticks; returns its id. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, tick + delay, period));
        return lastId;
    }

    public void cancelTask(int taskId) { tasks.remove(taskId); }

    /** There is one plug-in, so its tasks are all the tasks. */
    public void cancelTasks(JavaPlugin plugin) { tasks.clear(); }

    /** Lets count ticks pass, running the tasks that are due on each. */
    public void tick(int count) {
        for (int i = 0; i < count; i++, tick++) {
            for (Task task : new ArrayList<>(tasks.values())) {
                if (tick >= task.firstTick() && (tick - task.firstTick()) % task.period() == 0) task.runnable().run();
            }
        }
    }
}
