// Stand-in for the Bukkit API: repeating tasks, run as the stand-in server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static final class Timer {
        private final Runnable task;
        private final long period;
        private long nextTick;

        private Timer(Runnable task, long nextTick, long period) {
            this.task = task;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    /** Runs the task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        timers.add(new Timer(task, currentTick + delay, period));
    }

    /** Stand-in only: one server tick. */
    public void tick() {
        currentTick++;
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.nextTick <= currentTick) {
                timer.task.run();
                timer.nextTick += timer.period;
            }
        }
    }
}
