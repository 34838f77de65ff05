// Stand-in for the server API.
package org.bukkit.scheduler;

/**
 * A class here, unlike Bukkit's BukkitTask interface; the scheduler reads these fields.
 */
public final class BukkitTask {
    final Runnable task;
    final long period;
    long nextTick;
    boolean cancelled;

    BukkitTask(Runnable task, long nextTick, long period) {
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public void cancel() { cancelled = true; }
}
