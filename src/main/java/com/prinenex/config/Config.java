/*
 * Reads config/prinenex.json the first time it is requested and caches the result in a static
 * field, so later calls share one ConfigData instance. A missing file is created and filled with
 * defaults. A file that cannot be read, cannot be parsed or is empty gives defaults in memory
 * only. ConfigData keeps ordinary settings as primitives and developer settings as nullable
 * wrappers whose getters return a default when the value is null. createConfigScreen binds YACL
 * options directly to the cached object's fields, and its save callback writes that object to
 * disk.
 */
package com.prinenex.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.awt.Color;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Loads, caches and saves prinenex.json in the game directory's config folder, and builds
 * the YACL settings screen.
 */
public class Config {
  /**
   * The path is resolved once when the class loads, from the client instance's field_1697 path
   * plus "/config". The client must therefore exist before Config is first used.
   */
  private static final Path configDir = Paths.get(class_310.method_1551().field_1697.getPath() + "/config");
  private static final Path configFile = Paths.get(configDir + "/prinenex.json");
  /**
   * This stays null until the first getConfigData call, and every caller after that receives this
   * same object.
   */
  private static ConfigData configData;
  
  public static ConfigData getConfigData() {
    if (configData != null) {
      return configData;
    }
    
    try {
      // The directories and an empty file are created first, and then save overwrites the file
      // with the default JSON.
      if (!Files.exists(configFile)) {
        Files.createDirectories(configDir);
        Files.createFile(configFile);
        configData = ConfigData.getDefault();
        configData.save();
        return configData;
      }
    } catch (IOException e) {
      // If the directories or the file cannot be created, defaults are used for the session and
      // nothing is written.
      e.printStackTrace();
      configData = ConfigData.getDefault();
      return configData;
    }

    // Gson builds ConfigData with its no-argument constructor, so keys missing from the file keep
    // their initializer values. For example, {"clickDelay":20} gives clickDelay 20 and leaves
    // everything else at its default.
    try (FileReader reader = new FileReader(configFile.toFile())) {
      configData = new Gson().fromJson(reader, ConfigData.class);
    } catch (IOException | JsonParseException e) {
      // Malformed JSON is replaced with defaults in memory. The file on disk stays unchanged until
      // the next save.
      e.printStackTrace();
      configData = ConfigData.getDefault();
    }
    // An empty file parses to null.
    if (configData == null) {
      configData = ConfigData.getDefault();
    }
    
    return configData;
  }

  /**
   * Field names are the JSON keys and also the /scp subcommand names, because ConfigCommand
   * reflects over them. Renaming a field changes both.
   */
  public static class ConfigData {
    // Click delay in milliseconds (added to the base 2-tick/10cps limit)
    public int clickDelay = 0;
    // Toggle for holding the spell keybindings to continuously cast
    public boolean holdToMultiCast = false;
    // Override melee hit logic
    public boolean overrideMeleeHit = false;
    // Hold to melee hit (only when overrideMeleeHit is true)
    public boolean holdToMeleeHit = false;
    // Benchmark HUD (spells/s and clicks/s display)
    public boolean benchmarkHud = false;
    // HUD text color as ARGB
    public int hudTextColor = -724574465;

    // Developer fields - null when developer is disabled
    public Boolean developer = null;
    /**
     * By default Gson leaves null fields out of its output, so developer keys do not appear in the
     * file until initializeDeveloperOptions or a command sets them.
     */
    public Integer hudSampleMS = null;
    public Boolean tpsLog = null;
    public Boolean spellLog = null;
    public Integer cacheSize = null;
    public Boolean cacheLog = null;

    /**
     * These values repeat the field initializers, so the result matches a plain new ConfigData().
     */
    public static ConfigData getDefault() {
      ConfigData config = new ConfigData();
      config.clickDelay = 0;
      config.holdToMultiCast = false;
      config.overrideMeleeHit = false;
      config.holdToMeleeHit = false;
      config.benchmarkHud = false;
      config.hudTextColor = -724574465;
      return config;
    }

    public boolean isDeveloperMode() {
      // The null check guards the unboxing, so both null and false count as off.
      return developer != null && developer;
    }

    public int getHudSampleMS() {
      // The 5000 fallback matches the value that initializeDeveloperOptions stores.
      return hudSampleMS != null ? hudSampleMS : 5000;
    }

    public boolean isTpsLog() {
      return tpsLog != null && tpsLog;
    }

    public boolean isSpellLog() {
      return spellLog != null && spellLog;
    }

    public int getCacheSize() {
      return cacheSize != null ? cacheSize : 8;
    }

    public boolean isCacheLog() {
      return cacheLog != null && cacheLog;
    }

    public int getHudTextColor() {
      return hudTextColor;
    }

    /**
     * Only null fields are filled, so stored values survive when developer mode is turned on
     * again. For example, cacheSize 16 stays 16.
     */
    public void initializeDeveloperOptions() {
      if (developer == null) developer = true;
      if (hudSampleMS == null) hudSampleMS = 5000;
      if (tpsLog == null) tpsLog = false;
      if (spellLog == null) spellLog = false;
      if (cacheSize == null) cacheSize = 8;
      if (cacheLog == null) cacheLog = false;
    }

    /**
     * Each call overwrites the whole file. An IOException is rethrown unchecked, and
     * ConfigCommand's setters catch it as a generic Exception.
     */
    public void save() {
      try (FileWriter writer = new FileWriter(configFile.toFile())) {
        new Gson().toJson(this, writer);
        writer.flush();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
  }

  public static class_437 createConfigScreen(class_437 parent) {
    ConfigData config = Config.getConfigData();
    // Each binding's first argument is the value YACL resets to, and the lambdas read and write
    // the cached object. Only the screen limits clickDelay to the range -100 to 200. The color
    // option keeps alpha in both directions, because Color(int, true) reads ARGB and getRGB
    // returns it.
    return YetAnotherConfigLib.createBuilder()
      .title(class_2561.method_43470("Spell Caster+ Configuration"))
      .category(ConfigCategory.createBuilder()
        .name(class_2561.method_43470("General"))
        .tooltip(class_2561.method_43470("General mod settings"))
        .group(OptionGroup.createBuilder()
          .name(class_2561.method_43470("Spell Casting"))
          .description(OptionDescription.of(class_2561.method_43470("Configure spell casting behavior")))
          .option(Option.<Integer>createBuilder()
            .name(class_2561.method_43470("Click Delay (ms)"))
            .description(OptionDescription.of(
              class_2561.method_43470("Additional delay in milliseconds added to base 2 tick (10 cps) limit. Can be negative to reduce delay.")))
            .binding(
             0,
             () -> config.clickDelay,
             value -> config.clickDelay = value)
            .controller(opt -> IntegerFieldControllerBuilder.create(opt)
              .min(-100)
              .max(200)
            )
            .build())
          .option(Option.<Boolean>createBuilder()
            .name(class_2561.method_43470("Hold to Multi-Cast"))
            .description(OptionDescription.of(
              class_2561.method_43470("When enabled, holding a spell key continuously casts the spell")))
            .binding(
             false,
             () -> config.holdToMultiCast,
             value -> config.holdToMultiCast = value)
            .controller(TickBoxControllerBuilder::create)
            .build())
          .build())
        .group(OptionGroup.createBuilder()
          .name(class_2561.method_43470("Melee Combat"))
          .description(OptionDescription.of(class_2561.method_43470("Configure melee attack behavior")))
          .option(Option.<Boolean>createBuilder()
            .name(class_2561.method_43470("Override Melee Hit"))
            .description(OptionDescription.of(
              class_2561.method_43470("When enabled, melee attacks are handled by the mod instead of default game behaviour.")))
            .binding(
             false,
             () -> config.overrideMeleeHit,
             value -> config.overrideMeleeHit = value)
            .controller(TickBoxControllerBuilder::create)
            .build())
          .option(Option.<Boolean>createBuilder()
            .name(class_2561.method_43470("Hold to Melee Hit"))
            .description(OptionDescription.of(
              class_2561.method_43470("When enabled, holding left-click continuously attacks. Requires 'Override Melee Hit' to be enabled.")))
            .binding(
             false,
             () -> config.holdToMeleeHit,
             value -> config.holdToMeleeHit = value)
            .controller(TickBoxControllerBuilder::create)
            .build())
          .build())
        .group(OptionGroup.createBuilder()
          .name(class_2561.method_43470("Display"))
          .description(OptionDescription.of(class_2561.method_43470("Configure visual elements")))
          .option(Option.<Boolean>createBuilder()
            .name(class_2561.method_43470("Benchmark HUD"))
            .description(OptionDescription.of(
              class_2561.method_43470("Displays performance statistics (Spells/s and Clicks/s) at the bottom right of the screen.")))
            .binding(
             false,
             () -> config.benchmarkHud,
             value -> config.benchmarkHud = value)
            .controller(TickBoxControllerBuilder::create)
            .build())
          .option(Option.<Color>createBuilder()
            .name(class_2561.method_43470("HUD Text Color"))
            .description(OptionDescription.of(
              class_2561.method_43470("Color of the HUD text.")))
            .binding(
             new Color(-724574465, true),
             () -> new Color(config.hudTextColor, true),
             value -> config.hudTextColor = value.getRGB())
            .controller(ColorControllerBuilder::create)
            .build())
          .build())
        .build())
      .save(() -> {
        // Reassigning the cache keeps getConfigData returning the edited object.
        // PrineNex.configData is not reassigned here.
        config.save();
        configData = config;
      })
      .build()
      .generateScreen(parent);
  }
}
