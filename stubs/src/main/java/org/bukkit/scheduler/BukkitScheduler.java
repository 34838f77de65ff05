// Stand-in for the server API: runs timers on the server's ticks.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

public final class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, currentTick + delay, period);
        tasks.add(timer);
        return timer;
    }

    /** One tick passes: each due task runs; a copy, as a task may start or cancel timers. */
    public void tick() {
        currentTick++;
        tasks.removeIf(timer -> timer.cancelled);
        for (BukkitTask timer : List.copyOf(tasks)) {
            if (!timer.cancelled && timer.nextTick <= currentTick) {
                timer.nextTick += timer.period;
                timer.task.run();
            }
        }
    }
}
