/*
 * Builds the client-side "scp" command tree: "config" opens the settings screen, each int or
 * boolean ConfigData field not on the developer list gets its own typed subcommand found by
 * reflection, and a two-word catch-all acts only on developer field names. Every setter takes the
 * cached object from Config.getConfigData, writes the field reflectively, saves it to disk and
 * stores it in PrineNex.configData so the rest of the mod reads the new value. Setters return 1 on
 * success; they return 0 when a name is rejected or after sending a red error message to chat.
 */
package com.prinenex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.prinenex.PrineNex;
import com.prinenex.config.Config;
import com.prinenex.config.Config.ConfigData;

import java.lang.reflect.Field;
import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class ConfigCommand {
  
  /**
   * These names get no typed subcommand of their own. They can be set only through
   * handleDeveloperCommand, which ignores every name not in this set.
   */
  private static final Set<String> DEVELOPER_ONLY_FIELDS = Set.of(
    "developer", "hudSampleMS", "tpsLog", "spellLog", "cacheSize", "cacheLog"
  );
  
  public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
    LiteralArgumentBuilder<FabricClientCommandSource> scpCommand = ClientCommandManager.literal("scp");
    
    scpCommand.then(ClientCommandManager.literal("config")
      .executes(ConfigCommand::openConfigScreen));
    
    // The result is discarded, but the call loads the config, or creates prinenex.json with
    // defaults, before the command tree is built.
    Config.getConfigData();
    // For the shown ConfigData, the loop produces typed subcommands for the six non-developer
    // fields, for example "/scp clickDelay 20" or "/scp benchmarkHud true". Fields of any other
    // type are passed over silently.
    Field[] fields = ConfigData.class.getDeclaredFields();
    
    for (Field field : fields) {
      field.setAccessible(true);
      String fieldName = field.getName();
      Class<?> fieldType = field.getType();
      
      if (DEVELOPER_ONLY_FIELDS.contains(fieldName)) {
        continue;
      }
      
      // Brigadier parses the integer before setIntegerField runs, so text that is not a number
      // fails at the parser. No bounds are applied at this point.
      if (fieldType == int.class || fieldType == Integer.class) {
        scpCommand.then(ClientCommandManager.literal(fieldName)
          .then(ClientCommandManager.argument("value", IntegerArgumentType.integer())
            .executes(context -> setIntegerField(context, fieldName))));
      } else if (fieldType == boolean.class || fieldType == Boolean.class) {
        scpCommand.then(ClientCommandManager.literal(fieldName)
          .then(ClientCommandManager.argument("value", BoolArgumentType.bool())
            .executes(context -> setBooleanField(context, fieldName))));
      }
    }
    
    // A literal that matches is chosen before this argument branch, so only words that are not
    // field literals reach it, as in "/scp tpsLog true". The second word stays a raw string and
    // the handler parses it against the field's type.
    scpCommand.then(ClientCommandManager.argument("field", StringArgumentType.word())
      .then(ClientCommandManager.argument("valueStr", StringArgumentType.word())
        .executes(ConfigCommand::handleDeveloperCommand)));
    
    dispatcher.register(scpCommand);
  }
  
  private static int handleDeveloperCommand(CommandContext<FabricClientCommandSource> context) {
    String fieldName = StringArgumentType.getString(context, "field");
    String valueStr = StringArgumentType.getString(context, "valueStr");
    
    // Any other word returns 0 and sends no feedback to the player.
    if (!DEVELOPER_ONLY_FIELDS.contains(fieldName)) {
      return 0;
    }
    
    try {
      ConfigData configData = Config.getConfigData();
      // An unknown name throws NoSuchFieldException, which the generic catch below reports as a
      // failure.
      Field field = ConfigData.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      Class<?> fieldType = field.getType();
      
      if (fieldType == Boolean.class || fieldType == boolean.class) {
        // parseBoolean gives true only for "true", in any case. Other input, such as "yes" or "1",
        // becomes false and is not reported as an error.
        boolean value = Boolean.parseBoolean(valueStr);
        
        // Turning developer on fills each developer field that is still null with its default,
        // rather than only setting the flag. Turning it off sets only the developer field to null,
        // and the other developer values stay as stored.
        if (fieldName.equals("developer") && value) {
          configData.initializeDeveloperOptions();
        } else if (fieldName.equals("developer") && !value) {
          field.set(configData, null);
        } else if (field.getType() == Boolean.class) {
          field.set(configData, value);
        } else {
          field.setBoolean(configData, value);
        }
        
        configData.save();
        PrineNex.configData = configData;
        context.getSource().sendFeedback(class_2561.method_43470("§aSet " + fieldName + " to " + value));
        return 1;
      } else if (fieldType == Integer.class || fieldType == int.class) {
        // Input such as "abc" or "5000ms" throws NumberFormatException, which is caught below and
        // reported as an invalid number.
        int value = Integer.parseInt(valueStr);
        
        if (field.getType() == Integer.class) {
          field.set(configData, value);
        } else {
          field.setInt(configData, value);
        }
        
        configData.save();
        PrineNex.configData = configData;
        context.getSource().sendFeedback(class_2561.method_43470("§aSet " + fieldName + " to " + value));
        return 1;
      }
      
    } catch (NumberFormatException e) {
      context.getSource().sendError(class_2561.method_43470("§cInvalid number format"));
      return 0;
    } catch (Exception e) {
      context.getSource().sendError(class_2561.method_43470("§cFailed to set " + fieldName + ": " + e.getMessage()));
      return 0;
    }
    
    // This is reached for a developer field whose type is neither boolean nor int.
    return 0;
  }
  
  private static int openConfigScreen(CommandContext<FabricClientCommandSource> context) {
    class_310 client = class_310.method_1551();
    
    // The screen change is queued on the client's main thread. The feedback below is therefore
    // sent before the screen opens, and client.field_1755 is passed as the parent screen.
    client.execute(() -> {
      client.method_1507(Config.createConfigScreen(client.field_1755));
    });
    
    context.getSource().sendFeedback(class_2561.method_43470("Opening Spell Caster+ configuration..."));
    return 1;
  }
  
  private static int setIntegerField(CommandContext<FabricClientCommandSource> context, String fieldName) {
    // The value arrives already parsed as an int, so only reflection errors and the unchecked
    // exception that save throws reach the catch.
    int value = IntegerArgumentType.getInteger(context, "value");
    
    try {
      final ConfigData configData = Config.getConfigData();
      Field field = ConfigData.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      if (field.getType() == Integer.class) {
        field.set(configData, value);
      } else {
        field.setInt(configData, value);
      }
      
      configData.save();
      PrineNex.configData = configData;
      context.getSource().sendFeedback(class_2561.method_43470("§aSet " + fieldName + " to " + value));
      return 1;
    } catch (Exception e) {
      context.getSource().sendError(class_2561.method_43470("§cFailed to set " + fieldName + ": " + e.getMessage()));
      return 0;
    }
  }
  
  private static int setBooleanField(CommandContext<FabricClientCommandSource> context, String fieldName) {
    // BoolArgumentType accepts only true or false. Any other word is a parse error, unlike the
    // lenient parsing in handleDeveloperCommand.
    boolean value = BoolArgumentType.getBool(context, "value");
    
    try {
      final ConfigData configData = Config.getConfigData();
      Field field = ConfigData.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      
      if (fieldName.equals("developer") && value) {
        configData.initializeDeveloperOptions();
      } else if (fieldName.equals("developer") && !value) {
        field.set(configData, null);
      } else if (field.getType() == Boolean.class) {
        field.set(configData, value);
      } else {
        field.setBoolean(configData, value);
      }
      
      // The config is saved before it is published to PrineNex.configData. If save throws,
      // PrineNex.configData is not reassigned and the error message is sent instead.
      configData.save();
      PrineNex.configData = configData;
      context.getSource().sendFeedback(class_2561.method_43470("§aSet " + fieldName + " to " + value));
      return 1;
    } catch (Exception e) {
      context.getSource().sendError(class_2561.method_43470("§cFailed to set " + fieldName + ": " + e.getMessage()));
      return 0;
    }
  }
}
