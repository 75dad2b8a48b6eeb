// Stand-in for the Bukkit API: runs timers as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
    private final List<Runnable> timers = new ArrayList<>();

    /**
     * This stub ignores plugin and returns no task to cancel, unlike Bukkit, which returns a
     * BukkitTask.
     */
    public void runTaskTimer(Object plugin, Runnable task, long delay, long period) {
        long[] due = {delay};
        timers.add(() -> {
            if (--due[0] <= 0) {
                due[0] = period;
                task.run();
            }
        });
    }

    public void pass(long ticks) {
        for (long tick = 0; tick < ticks; tick++) {
            timers.forEach(Runnable::run);
        }
    }
}
