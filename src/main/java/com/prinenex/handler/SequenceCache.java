/*
 * Queues click sequences from callers and plays them back on one daemon worker thread, sending one
 * packet per click and sleeping for PrineNex.getOptimalClickDelay() after each. Callers add work
 * through addSequence, which is checked against the configured cache size and can swap LEFT and
 * RIGHT, or through addMeleeSequence, which skips that check. currentClicks, guarded by the
 * instance monitor, holds the clicks of counted sequences that are queued or still playing, and
 * the worker subtracts them once a sequence ends. The worker starts in the constructor and blocks
 * on the queue while it is empty.
 */
package com.prinenex.handler;

import com.prinenex.PrineNex;
import com.prinenex.util.PacketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.class_1268;
import net.minecraft.class_2879;
import net.minecraft.class_2886;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SequenceCache {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrineNex.MOD_ID);

    public enum ClickType {
        LEFT, RIGHT
    }

    /**
     * Read on every add, so a changed cache size applies from the next add. It limits counted
     * clicks, not the number of queued sequences.
     */
    private int getMaxCacheSize() {
        return PrineNex.configData.getCacheSize();
    }

    /**
     * Carries its own countTowardsLimit flag so the worker knows whether finishing it must release
     * slots in currentClicks.
     */
    private static class ClickSequence {
        final List<ClickType> clicks = new ArrayList<>();
        final boolean countTowardsLimit;

        ClickSequence(boolean countTowardsLimit, ClickType... clicks) {
            for (ClickType click : clicks) {
                this.clicks.add(click);
            }
            this.countTowardsLimit = countTowardsLimit;
        }

        int size() {
            return clicks.size();
        }
    }

    /**
     * Created without a capacity, so offer only fails at Integer.MAX_VALUE entries; the practical
     * bound is the currentClicks check in addSequenceInternal.
     */
    private final BlockingQueue<ClickSequence> sequenceCache = new LinkedBlockingQueue<>();
    private final Thread processorThread;
    private volatile boolean running = true;
    /**
     * Read and written only under this object's monitor: in size, in addSequenceInternal and in
     * the worker's synchronized block.
     */
    private int currentClicks = 0;

    public SequenceCache() {
        this.processorThread = new Thread(this::processCache, "SpellCaster-SequenceCache");
        // Daemon, so this worker does not keep the JVM running on exit.
        this.processorThread.setDaemon(true);
        this.processorThread.start();
    }

    private void processCache() {
        while (running) {
            try {
                // Take the next sequence from the queue (blocking)
                ClickSequence sequence = sequenceCache.take();

                if (PrineNex.configData.isCacheLog()) {
                    LOGGER.info("Processing sequence with {} clicks", sequence.clicks.size());
                }

                // Process each click in the sequence
                try {
                    for (int i = 0; i < sequence.clicks.size(); i++) {
                        ClickType clickType = sequence.clicks.get(i);

                        // Execute the click on the processor thread
                        executeClick(clickType);

                        // Use the optimal delay from PrineNex for between-click timing
                        long delay = PrineNex.getOptimalClickDelay();
                        // The sleep follows every click, including the last. A three-click
                        // sequence with a 50 ms delay therefore holds its slots for about 150 ms
                        // plus send time.
                        Thread.sleep(delay);
                    }
                } finally {
                    // Only update currentClicks if the sequence was counted
                    if (sequence.countTowardsLimit) {
                        // Counted clicks are released only after the whole sequence and its delays
                        // finish, or when a click throws. A queued three-click spell holds three
                        // slots until then. Melee sequences were never added to the count, so
                        // nothing is subtracted for them.
                        synchronized (this) {
                            currentClicks -= sequence.size();
                        }
                    }
                }

            } catch (InterruptedException e) {
                LOGGER.warn("Click processor interrupted", e);
                // Restores the interrupt flag and leaves the loop; nothing in this class starts
                // the worker again.
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                // Any other failure is logged and the loop moves on to the next sequence; the
                // finally block has already released the counted slots.
                LOGGER.error("Error processing sequence", e);
            }
        }
    }

    public synchronized boolean addMeleeSequence(ClickType... clicks) {
        // Melee sequences are not counted towards the click limit
        return addSequenceInternal(false, false, clicks);
    }

    public synchronized boolean addSequence(boolean invert, ClickType... clicks) {
        return addSequenceInternal(true, invert, clicks);
    }

    /**
     * Returns false when there are no clicks or when a counted sequence does not fit. Example:
     * with a max of 6, currentClicks 4 and a three-click spell, the available space is 2, which is
     * less than 3, so nothing is queued. Melee sequences skip the check entirely.
     */
    private synchronized boolean addSequenceInternal(boolean countTowardsLimit, boolean invert, ClickType... clicks) {
        if (clicks.length == 0) {
            return false;
        }
        ClickType[] finalClicks = clicks;
        // If invert is true, swap LEFT and RIGHT in the sequence
        if (invert) {
            // A new array is built here, so the caller's array is left unchanged.
            finalClicks = new ClickType[clicks.length];
            for (int i = 0; i < clicks.length; i++) {
                // With only two constants, mapping everything that is not LEFT to LEFT completes
                // the swap.
                finalClicks[i] = clicks[i] == ClickType.LEFT ? ClickType.RIGHT : ClickType.LEFT;
            }
        }
        if (countTowardsLimit) {
            int maxCacheSize = getMaxCacheSize();
            int availableSpace = maxCacheSize - currentClicks;

            if (availableSpace < finalClicks.length) {
                if (PrineNex.configData.isCacheLog()) {
                    LOGGER.info("Cache full: {} clicks in buffer, max {}", currentClicks, maxCacheSize);
                }
                return false; // Does not fit in cache
            }
        }

        ClickSequence sequence = new ClickSequence(countTowardsLimit, finalClicks);
        boolean added = sequenceCache.offer(sequence);

        if (added) {
            if (countTowardsLimit) {
                // This method holds the monitor, so the worker's decrement for this sequence
                // cannot run before this increment, even if the worker has already taken it.
                currentClicks += finalClicks.length;
            }
            if (PrineNex.configData.isCacheLog()) {
                LOGGER.info("Added sequence to cache: {} clicks, total in buffer: {}",
                        finalClicks.length, currentClicks);
            }
        }

        return added;
    }

    /**
     * Returns without sending if client.field_1724 or client.field_1687 is null. The caller still
     * sleeps and still releases the slots for that click. Both branches use class_1268.field_5808
     * and record a click on the benchmark HUD.
     */
    private void executeClick(ClickType clickType) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        switch (clickType) {
            case LEFT:
                PacketUtils.sendPacket(client, new class_2879(class_1268.field_5808));
                // Record click on the benchmark HUD
                PrineNex.getBenchmarkHud().recordClick();
                if (PrineNex.configData.isCacheLog()) {
                    LOGGER.debug("Sent left click packet");
                }
                break;
            case RIGHT:
                // The two trailing values are read from client.field_1724 at send time, not when
                // the sequence was queued.
                PacketUtils.sendPacket(client, new class_2886(
                        class_1268.field_5808,
                        0,
                        client.field_1724.method_36454(),
                        client.field_1724.method_36455()
                ));
                // Record click on the benchmark HUD
                PrineNex.getBenchmarkHud().recordClick();
                if (PrineNex.configData.isCacheLog()) {
                    LOGGER.debug("Sent right click packet");
                }
                break;
        }
    }

    /**
     * Reports counted clicks, not queue length, so melee sequences never appear here.
     */
    public synchronized int size() {
        return currentClicks;
    }
}
