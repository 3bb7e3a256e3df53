/*
 * Polls four spell keys, and optionally a melee key, on each tick call and turns presses into
 * SequenceCache requests. Each spell is a fixed three-click pattern that starts with RIGHT, and
 * isArcher is passed as the invert flag, so archers get the mirrored pattern. In single-cast mode
 * a spell fires when its key goes from released to pressed. In hold mode it also repeats while
 * held, once spellCastDelay ms have passed since its last accepted cast. Per-key previous-state
 * and last-cast fields carry this between calls; they are plain unsynchronized fields written only
 * from tick and the methods it calls.
 */
package com.prinenex.handler;

import com.prinenex.PrineNex;
import com.prinenex.util.ClassChecker;
import com.prinenex.util.CooldownChecker;
import com.prinenex.util.TPSTracker;

import net.minecraft.class_304;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpellKeybindHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrineNex.MOD_ID);

    private final SequenceCache sequenceCache;
    private final class_304 spell1Key;
    private final class_304 spell2Key;
    private final class_304 spell3Key;
    private final class_304 spell4Key;

    // Track last cast times for hold-to-multi-cast mode
    private long lastSpell1Cast = 0;
    /**
     * Updated only when a cast is accepted in hold mode, so a cast rejected because the cache is
     * full is retried on the next tick instead of waiting a full delay.
     */
    private long lastSpell2Cast = 0;
    private long lastSpell3Cast = 0;
    private long lastSpell4Cast = 0;
    
    // Track previous key states for single-cast mode
    private boolean wasSpell1Pressed = false;
    /**
     * Written on every tick in both modes, so switching modes does not produce a spurious new
     * press.
     */
    private boolean wasSpell2Pressed = false;
    private boolean wasSpell3Pressed = false;
    private boolean wasSpell4Pressed = false;
    
    // Melee hit override state tracking
    private long lastMeleeHit = 0;
    /**
     * wasMeleePressed is written on every melee pass in both modes, while wasOnCooldown and the
     * timing fields are only used in hold mode.
     */
    private boolean wasMeleePressed = false;
    private boolean wasOnCooldown = false;
    
    // Cooldown measurement (Simple: time from cooldown start to end)
    private long cooldownStartTime = 0;
    /**
     * Holds the last cooldown length that fell strictly between 50 and 2000 ms.
     */
    private long measuredCooldownDuration = 0;
    
    public SpellKeybindHandler(SequenceCache sequenceCache, class_304 spell1Key, class_304 spell2Key, class_304 spell3Key, class_304 spell4Key) {
        this.sequenceCache = sequenceCache;
        this.spell1Key = spell1Key;
        this.spell2Key = spell2Key;
        this.spell3Key = spell3Key;
        this.spell4Key = spell4Key;
    }
    
    public void tick(class_310 client) {

        boolean isArcher = ClassChecker.isArcher(client);
        boolean holdToMultiCast = PrineNex.configData.holdToMultiCast;
        // Wall-clock milliseconds, shared by all handlers in this tick so they compare against the
        // same instant.
        long currentTime = System.currentTimeMillis();
        long spellCastDelay = PrineNex.getSpellCastDelay();

        // Melee runs first, so a melee click queued in this tick sits ahead of any spell clicks in
        // the FIFO cache.
        if (PrineNex.configData.overrideMeleeHit) handleMeleeHit(client, currentTime);

        // Spell 1: Right-Left-Right
        handleSpell1(isArcher, holdToMultiCast, currentTime, spellCastDelay);

        // Spell 2: Right-Right-Right
        handleSpell2(isArcher, holdToMultiCast, currentTime, spellCastDelay);

        // Spell 3: Right-Left-Left
        handleSpell3(isArcher, holdToMultiCast, currentTime, spellCastDelay);

        // Spell 4: Right-Right-Left
        handleSpell4(isArcher, holdToMultiCast, currentTime, spellCastDelay);

        if (PrineNex.configData.isTpsLog()) {
            // Logs only when client.field_1687 exists and its method_75260 value is a multiple of
            // 100, not on every tick.
            if (client.field_1687 != null && client.field_1687.method_75260() % 100==0)
                LOGGER.info("Current server TPS: {}", TPSTracker.getTPSString());
        }
    }
    
    /**
     * Hold-mode example: with spellCastDelay 500 and an accepted cast at t=1000, holding the key
     * does nothing at 1400 and casts again at 1500. A fresh press casts immediately, whatever the
     * delay.
     */
    private void handleSpell1(boolean isArcher, boolean holdToMultiCast, long currentTime, long spellCastDelay) {
        boolean isPressed = spell1Key.method_1434();
        boolean isNewPress = isPressed && !wasSpell1Pressed;

        if (holdToMultiCast) {
            // Hold to multicast mode
            if (isNewPress || (isPressed && currentTime - lastSpell1Cast >= spellCastDelay)) {
                // For an archer the invert flag turns RLR into LRL.
                boolean success = sequenceCache.addSequence(isArcher,
                    SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.LEFT, SequenceCache.ClickType.RIGHT);
                if (success) {
                    lastSpell1Cast = currentTime;
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog()) {
                        LOGGER.info("Spell 1 cast (RLR)");
                    }
                }
            }
        } else {
            // Single cast on key press
            if (isNewPress) {
                boolean success = sequenceCache.addSequence(isArcher, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.LEFT, SequenceCache.ClickType.RIGHT);
                if (success) {
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog())
                        LOGGER.info("Spell 1 cast (RLR)");
                }
            }
        }

        // Must run after the checks above, because isNewPress compares against the previous tick's
        // state.
        wasSpell1Pressed = isPressed;
    }
    
    /**
     * Same flow as handleSpell1 with the pattern RRR; for an archer every click becomes LEFT.
     */
    private void handleSpell2(boolean isArcher, boolean holdToMultiCast, long currentTime, long spellCastDelay) {
        boolean isPressed = spell2Key.method_1434();
        boolean isNewPress = isPressed && !wasSpell2Pressed;

        if (holdToMultiCast) {
            // Hold to multicast mode
            if (isNewPress || (isPressed && currentTime - lastSpell2Cast >= spellCastDelay)) {
                boolean success = sequenceCache.addSequence(isArcher,
                    SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.RIGHT);
                if (success) {
                    lastSpell2Cast = currentTime;
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog()) {
                        LOGGER.info("Spell 2 cast (RRR)");
                    }
                }
            }
        } else {
            // Single cast on key press
            if (isNewPress) {
                boolean success = sequenceCache.addSequence(isArcher, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.RIGHT);
                if (success) {
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog())
                        LOGGER.info("Spell 2 cast (RRR)");
                }
            }
        }

        wasSpell2Pressed = isPressed;
    }
    
    /**
     * Same flow as handleSpell1 with the pattern RLL, which becomes LRR for an archer.
     */
    private void handleSpell3(boolean isArcher, boolean holdToMultiCast, long currentTime, long spellCastDelay) {
        boolean isPressed = spell3Key.method_1434();
        boolean isNewPress = isPressed && !wasSpell3Pressed;

        if (holdToMultiCast) {
            // Hold to multicast mode
            if (isNewPress || (isPressed && currentTime - lastSpell3Cast >= spellCastDelay)) {
                boolean success = sequenceCache.addSequence(isArcher,
                    SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.LEFT, SequenceCache.ClickType.LEFT);
                if (success) {
                    lastSpell3Cast = currentTime;
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog()) {
                        LOGGER.info("Spell 3 cast (RLL)");
                    }
                }
            }
        } else {
            // Single cast on key press
            if (isNewPress) {
                boolean success = sequenceCache.addSequence(isArcher, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.LEFT, SequenceCache.ClickType.LEFT);
                if (success) {
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog())
                        LOGGER.info("Spell 3 cast (RLL)");
                }
            }
        }

        wasSpell3Pressed = isPressed;
    }

    /**
     * Same flow as handleSpell1 with the pattern RRL, which becomes LLR for an archer.
     */
    private void handleSpell4(boolean isArcher, boolean holdToMultiCast, long currentTime, long spellCastDelay) {
        boolean isPressed = spell4Key.method_1434();
        boolean isNewPress = isPressed && !wasSpell4Pressed;

        if (holdToMultiCast) {
            // Hold to multicast mode
            if (isNewPress || (isPressed && currentTime - lastSpell4Cast >= spellCastDelay)) {
                boolean success = sequenceCache.addSequence(isArcher,
                        SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.LEFT);
                if (success) {
                    lastSpell4Cast = currentTime;
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog()) {
                        LOGGER.info("Spell 4 cast (RRL)");
                    }
                }
            }
        } else {
            // Single cast on key press
            if (isNewPress) {
                boolean success = sequenceCache.addSequence(isArcher, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.RIGHT, SequenceCache.ClickType.LEFT);
                if (success) {
                    PrineNex.getBenchmarkHud().recordSpellCast();
                    if (PrineNex.configData.isSpellLog())
                        LOGGER.info("Spell 4 cast (RRL)");
                }
            }
        }

        wasSpell4Pressed = isPressed;
    }
    
    /**
     * In hold mode a single uncounted click is queued each time the effective cooldown goes from
     * on to off while the key is held and isWeapon is true. In press mode one click is queued per
     * new press.
     */
    private void handleMeleeHit(class_310 client, long currentTime) {

        boolean holdToMeleeHit = PrineNex.configData.holdToMeleeHit;
        boolean isWeapon = ClassChecker.isWeapon(client);
        boolean isArcher = ClassChecker.isArcher(client);
        // Archer = Right, Others = Left
        class_304 meleeKey = isArcher ? client.field_1690.field_1904 : client.field_1690.field_1886;
        SequenceCache.ClickType clickType = isArcher ? SequenceCache.ClickType.RIGHT : SequenceCache.ClickType.LEFT;
        boolean isMeleePressed = meleeKey.method_1434();

        
        if (holdToMeleeHit) {
            // Hold mode: hit again each time the cooldown ends
            if (isMeleePressed && isWeapon) {
                // Check if player is on cooldown
                boolean isOnCooldown = CooldownChecker.isOnCooldown(client);
                
                // To prevent multiple clicks in quick succession we check if enough time passed since last hit
                long timeSinceLastHit = currentTime - lastMeleeHit;
                // Example: lastMeleeHit 1000 and now 1050 gives 50 < 100, so this counts as on
                // cooldown even if CooldownChecker reports false. When lastMeleeHit is 0 the
                // margin does not apply.
                boolean isEffectivelyOnCooldown = isOnCooldown || (lastMeleeHit > 0 && timeSinceLastHit < 100); // 100ms safety margin


                // A rising edge only records when the cooldown started; nothing is queued here.
                if (isEffectivelyOnCooldown && !wasOnCooldown) {
                    cooldownStartTime = currentTime;
                    
                } else if (!isEffectivelyOnCooldown && wasOnCooldown) {
                    // The cooldown just finished
                    // Measure the cooldown duration
                    if (cooldownStartTime > 0) {
                        long duration = currentTime - cooldownStartTime;
                        // Example: a start of 1000 and an end of 1600 stores 600, while an end of
                        // 3500 gives 2500, which is discarded. If cooldownStartTime is 0 no
                        // measurement is taken, but the hit is still queued.
                        if (duration > 50 && duration < 2000) {
                           measuredCooldownDuration = duration;
                        }
                    }
                    
                    // So, add melee sequence to cache
                    boolean success = sequenceCache.addMeleeSequence(clickType);
                    if (success) {
                        // Set only when the cache accepted the click, so the 100 ms margin starts
                        // from a click that was actually queued.
                        lastMeleeHit = currentTime;
                    }
                }
                
                // Update cooldown state
                wasOnCooldown = isEffectivelyOnCooldown;
            } else {
                // Because wasOnCooldown is left true, the first held tick with no cooldown is seen
                // as a falling edge and hits immediately. If the key is pressed while already on
                // cooldown, no rising edge is seen, so the duration goes unmeasured but the hit
                // still follows when the cooldown clears.
                wasOnCooldown = true; // update state to avoid false starts
                lastMeleeHit = 0;

                cooldownStartTime = 0;
            }
        } else {
            // No cooldown handling
            // Translate one press to one click action
            if (isMeleePressed && !wasMeleePressed && isWeapon) {
                sequenceCache.addMeleeSequence(clickType);
            }
        }
        // Tracked in hold mode as well, so switching to press mode does not fire a click for a key
        // that is already held.
        wasMeleePressed = isMeleePressed;
    }
}
