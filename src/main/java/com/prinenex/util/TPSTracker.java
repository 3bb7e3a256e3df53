package com.prinenex.util;

import java.util.ArrayDeque;

/**
 * Static state shared by the whole client. Estimates server TPS from how fast world time advances
 * against wall-clock time.
 */
public class TPSTracker {
    /**
     * Ten samples span nine tick intervals.
     */
    private static final int SAMPLE_SIZE = 10; // Number of ticks to sample
    private static final ArrayDeque<TickSample> tickSamples = new ArrayDeque<>(SAMPLE_SIZE);
    /**
     * Stays at 20 until ten samples exist, and is kept whenever a calculation is skipped.
     */
    private static double currentTPS = 20.0; // Default to 20 TPS (normal)
    
    private static class TickSample {
        final long serverWorldTime;
        final long realWorldTime;
        
        TickSample(long serverWorldTime, long realWorldTime) {
            this.serverWorldTime = serverWorldTime;
            this.realWorldTime = realWorldTime;
        }
    }
    
    public static void onTick(long serverWorldTime) {
        long currentRealTime = System.currentTimeMillis();
        
        tickSamples.offer(new TickSample(serverWorldTime, currentRealTime));
        
        // Keep only the most recent samples
        if (tickSamples.size() > SAMPLE_SIZE) {
            tickSamples.poll();
        }
        
        // Calculate TPS once the sample buffer is full
        if (tickSamples.size() >= SAMPLE_SIZE) {
            calculateTPS();
        }
    }
    
    /**
     * Calculate TPS by tracking server world time progression
     * Server TPS = (change in server world time) / (change in real world time)
     * Clamped to the range 0.1 to 20 TPS
     */
    private static void calculateTPS() {
        if (tickSamples.size() < 2) {
            return; // Need at least 2 samples to calculate
        }
        
        // Get oldest and newest samples
        TickSample firstSample = tickSamples.peek();
        TickSample lastSample = tickSamples.peekLast();
        
        if (firstSample == null || lastSample == null) {
            return;
        }
        
        // Calculate server ticks that occurred (world time delta)
        long serverTicksElapsed = lastSample.serverWorldTime - firstSample.serverWorldTime;
        
        // Calculate real time that elapsed (in milliseconds)
        long realTimeElapsed = lastSample.realWorldTime - firstSample.realWorldTime;
        
        // If world time or wall-clock time did not advance, the previous TPS is kept instead of
        // dropping to the 0.1 floor.
        if (realTimeElapsed > 0 && serverTicksElapsed > 0) {
            // Server TPS = server ticks / seconds
            // Convert milliseconds to seconds: seconds = realTimeElapsed / 1000.0
            double realSecondsElapsed = realTimeElapsed / 1000.0;
            // Example: world time advancing 9 over 450 ms gives 9 / 0.45 = 20.0; over 900 ms gives
            // 10.0.
            currentTPS = serverTicksElapsed / realSecondsElapsed;
            
            // Cap at reasonable values (server TPS should normally be 20)
            // But allow lower values for laggy servers
            currentTPS = Math.min(currentTPS, 20.0);
            // The 0.1 floor keeps getTickDuration finite, at most 10000 ms.
            currentTPS = Math.max(currentTPS, 0.1);
        }
    }
    
    public static double getTickDuration() {
        // Example: 20 TPS gives 50 ms; 10 TPS gives 100 ms.
        return 1000.0 / currentTPS; // Duration in milliseconds
    }
    
    public static String getTPSString() {
        return String.format("%.1f TPS", currentTPS);
    }
}
