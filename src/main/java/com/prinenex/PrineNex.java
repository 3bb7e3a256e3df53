package com.prinenex;

import com.prinenex.command.ConfigCommand;
import com.prinenex.config.Config;
import com.prinenex.handler.SequenceCache;
import com.prinenex.handler.SpellKeybindHandler;
import com.prinenex.hud.BenchmarkHud;
import com.prinenex.util.TPSTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entrypoint that registers four unbound spell keys, the /scp command, a per-tick key
 * handler and a HUD renderer.
 */
public class PrineNex implements ClientModInitializer {
  public static final String MOD_ID = "spell-caster-plus";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  /**
   * Reassigned whenever a command or the config screen saves, and read on every delay calculation,
   * so changes apply without a restart.
   */
  public static Config.ConfigData configData;
  private static final SequenceCache sequenceCache = new SequenceCache();
  private static final BenchmarkHud benchmarkHud = new BenchmarkHud();

  /**
   * Null until onInitializeClient runs; the keybind handler receives these instances when it is
   * built.
   */
  public static class_304 spell1Key;
  public static class_304 spell2Key;
  public static class_304 spell3Key;
  public static class_304 spell4Key;
  
  private static SpellKeybindHandler keybindHandler;

  @Override
  public void onInitializeClient() {
    // Loaded before anything is registered, so the tick handler and the delay methods never see a
    // null config.
    configData = Config.getConfigData();

    // All four spell keys share this one category, which is named after MOD_ID.
    class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60654(MOD_ID));

    // Key code -1 leaves the keybindings unbound by default
    spell1Key = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.spell-caster-plus.spell_1",
        class_3675.class_307.field_1668,
        -1,
        category));

    spell2Key = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.spell-caster-plus.spell_2",
        class_3675.class_307.field_1668,
        -1,
        category));

    spell3Key = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.spell-caster-plus.spell_3",
        class_3675.class_307.field_1668,
        -1,
        category));

    spell4Key = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.spell-caster-plus.spell_4",
        class_3675.class_307.field_1668,
        -1,
        category));

    // Initialize the keybind handler
    keybindHandler = new SpellKeybindHandler(
        sequenceCache,
        spell1Key,
        spell2Key,
        spell3Key,
        spell4Key);

    // Register config command
    ClientCommandRegistrationCallback.EVENT
        .register((dispatcher, registryAccess) -> ConfigCommand.register(dispatcher));

    // Register client tick event to handle keybinds
    ClientTickEvents.END_CLIENT_TICK.register(client -> {
      // Runs at the end of every client tick, so key handling is checked once per tick.
      keybindHandler.tick(client);
    });
    
    // Register HUD rendering
    HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
      // Called on every HUD render pass.
      benchmarkHud.render(drawContext);
    });
  }
  
  /**
   * Calculate the delay between mouse clicks based on current TPS
   */
  public static long getOptimalClickDelay() {
    // Get the current server tick duration in milliseconds
    double tickDuration = TPSTracker.getTickDuration();
    // The base delay is 2 ticks (which equals 10 cps)
    long baseServerTickDelay = 2;
    
    // Convert server ticks to milliseconds based on server performance
    // Multiply by the tick duration to account for server lag
    long baseDelay = (long)(baseServerTickDelay * tickDuration);
    
    // Apply user configuration adjustment
    int configuredMsDelay = PrineNex.configData.clickDelay;
    
    // Calculate final delay
    long totalDelay = baseDelay + configuredMsDelay;
    
    // Ensure a minimum delay of 50 ms
    return Math.max(totalDelay, 50);
  }
  
  /**
   * Get the delay to use between spell casts and initial clicks
   */
  public static long getSpellCastDelay() {
    // Use 3x the optimal delay for spell casting sequence
    return getOptimalClickDelay() * 3;
  }
  
  /**
   * Get the benchmark HUD instance
   */
  public static BenchmarkHud getBenchmarkHud() {
    return benchmarkHud;
  }
}
