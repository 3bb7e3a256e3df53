package com.prinenex.hud;

import com.prinenex.PrineNex;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Shows spell casts and clicks per second over a rolling time window. Samples are only ever
 * appended with the current time, so each queue stays oldest-first.
 */
public class BenchmarkHud {
    private static final int DEFAULT_SAMPLE_WINDOW_MS = 5000; // 5 seconds
    /**
     * The cap is applied before the window trim. Once it is reached, the oldest samples are
     * dropped and the rate is taken over a shorter span than the full window.
     */
    private static final int MAX_SAMPLES = 1000; // safeguard to prevent unbounded growth
    /**
     * Counted in render calls, not game ticks, so the refresh rate follows the frame rate.
     */
    private static final int UPDATE_INTERVAL_RENDERS = 5; // refresh the display every 5 render calls
    
    // Get the current sample window from config
    private int getSampleWindowMS() {
        return PrineNex.configData.getHudSampleMS();
    }
    
    private static class ClickSample {
        final long timestamp;
        final int count;
        
        ClickSample(long timestamp, int count) {
            this.timestamp = timestamp;
            this.count = count;
        }
    }
    
    private final Queue<ClickSample> spellSamples = new ArrayDeque<>();
    private final Queue<ClickSample> clickSamples = new ArrayDeque<>();
    private double currentSpellsPerSecond = 0.0;
    private double currentClicksPerSecond = 0.0;
    private int renderCounter = 0;
    
    // Cache formatted strings to avoid String.format() every frame
    private String cachedSpellsText = "Spells/s: 0.00";
    private String cachedClicksText = "Clicks/s: 0.00";
    
    public void recordSpellCast() {
        if (!PrineNex.configData.benchmarkHud) return;
        long currentTime = System.currentTimeMillis();
        spellSamples.offer(new ClickSample(currentTime, 1));
        
        // Safeguard: remove oldest if we exceed MAX_SAMPLES
        if (spellSamples.size() > MAX_SAMPLES) {
            spellSamples.poll();
        }
        
        updateSpellsPerSecond(currentTime);
    }
    
    public void recordClick() {
        if (!PrineNex.configData.benchmarkHud) return;
        long currentTime = System.currentTimeMillis();
        clickSamples.offer(new ClickSample(currentTime, 1));
        
        // Safeguard: remove oldest if we exceed MAX_SAMPLES
        if (clickSamples.size() > MAX_SAMPLES) {
            clickSamples.poll();
        }
        
        updateClicksPerSecond(currentTime);
    }
    
    private void updateSpellsPerSecond(long currentTime) {
        int sampleWindow = getSampleWindowMS();
        
        // Remove samples outside the window
        while (!spellSamples.isEmpty() && 
               (currentTime - spellSamples.peek().timestamp) > sampleWindow) {
            spellSamples.poll();
        }
        
        if (spellSamples.isEmpty()) {
            currentSpellsPerSecond = 0.0;
            return;
        }
        
        // Calculate spells per second based on actual time span
        long oldestTime = spellSamples.peek().timestamp;
        long timeSpan = currentTime - oldestTime;
        
        // With one sample, or all samples in the same millisecond, timeSpan is 0. The previous
        // rate is then left as it was instead of dividing by zero.
        if (timeSpan > 0) {
            int totalSpells = spellSamples.size();
            // Example: 10 samples, the oldest 2000 ms ago, give 10 * 1000 / 2000 = 5.00 per
            // second.
            currentSpellsPerSecond = (totalSpells * 1000.0) / timeSpan;
        }
    }
    
    private void updateClicksPerSecond(long currentTime) {
        int sampleWindow = getSampleWindowMS();
        
        // Remove samples outside the window
        while (!clickSamples.isEmpty() && 
               (currentTime - clickSamples.peek().timestamp) > sampleWindow) {
            clickSamples.poll();
        }
        
        if (clickSamples.isEmpty()) {
            currentClicksPerSecond = 0.0;
            return;
        }
        
        // Calculate clicks per second based on actual time span
        long oldestTime = clickSamples.peek().timestamp;
        long timeSpan = currentTime - oldestTime;
        
        if (timeSpan > 0) {
            int totalClicks = clickSamples.size();
            currentClicksPerSecond = (totalClicks * 1000.0) / timeSpan;
        }
    }
    
    public void render(class_332 context) {
        if (!PrineNex.configData.benchmarkHud) return;
        
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        
        // Only update display periodically to reduce overhead
        renderCounter++;
        // Recomputing here with the current time lets the rates fall back to 0 when no new events
        // arrive. The record methods alone only update on new events.
        if (renderCounter >= UPDATE_INTERVAL_RENDERS) {
            renderCounter = 0;
            long currentTime = System.currentTimeMillis();
            
            // Update cached values (only do this periodically)
            updateSpellsPerSecond(currentTime);
            updateClicksPerSecond(currentTime);
            
            // Reformat strings once per interval, not every frame
            cachedSpellsText = String.format("Spells/s: %.2f", currentSpellsPerSecond);
            cachedClicksText = String.format("Clicks/s: %.2f", currentClicksPerSecond);
        }
        
        class_327 textRenderer = client.field_1772;
        int windowWidth = client.method_22683().method_4486();
        int windowHeight = client.method_22683().method_4502();
        
        // Measure text widths
        int spellsTextWidth = textRenderer.method_1727(cachedSpellsText);
        int clicksTextWidth = textRenderer.method_1727(cachedClicksText);
        
        // Position in bottom right
        int padding = 4;
        int lineHeight = 10;
        
        // Calculate box dimensions based on largest text (using fixed width to prevent jumping)
        int fixedBoxWidth = textRenderer.method_1727("Clicks/s: 100.00") + 4; // Fixed width based on largest possible text
        int boxX = windowWidth - fixedBoxWidth - padding;
        // Room for two text lines, the outer padding and a 4 px margin.
        int boxY = windowHeight - (lineHeight * 2) - padding - 4;
        
        // Right-align the text within the fixed-width box
        int spellsTextX = boxX + fixedBoxWidth - spellsTextWidth - 2; // 2px padding from right edge
        int clicksTextX = boxX + fixedBoxWidth - clicksTextWidth - 2; // 2px padding from right edge
        int textY = boxY + 2;
        
        // Get text color from config
        int textColor = PrineNex.configData.getHudTextColor();
        
        // Render text with configured color and shadow (right-aligned via X position)
        context.method_51433(textRenderer, cachedSpellsText, spellsTextX, textY, textColor, true);
        context.method_51433(textRenderer, cachedClicksText, clicksTextX, textY + lineHeight, textColor, true);
    }
}
