// Stand-in for the Fabric loader: a Java agent that has the real Mixin apply the mixin configs
// named in fabric.mod.json to each class as it loads, and the mod's entrypoints. Not part of the mod.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Loader {
  private static final JsonObject MOD = JsonParser.parseReader(new InputStreamReader(
      ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();

  public static void premain(String args, Instrumentation instrumentation) throws Exception {
    MixinBootstrap.init();
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    for (JsonElement config : MOD.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    IMixinTransformer transformer = ((Service) MixinService.getService()).transformerFactory().createTransformer();
    instrumentation.addTransformer(new ClassFileTransformer() {
      @Override
      public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")
            || name.startsWith("org/spongepowered/")) return null;
        try {
          return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable e) {
          e.printStackTrace();
          throw e;
        }
      }
    });
  }

  /** The mod's entrypoints of this kind in fabric.mod.json, created. */
  public static <T> List<T> entrypoints(String key, Class<T> type) {
    List<T> entrypoints = new ArrayList<>();
    // A kind with no array in fabric.mod.json gives a NullPointerException here, unlike Fabric
    // Loader, which returns an empty list. Each entry must also be a plain class name with a
    // no-argument constructor, where Fabric also accepts adapter objects and static members.
    for (JsonElement name : MOD.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
      try {
        entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("entrypoint " + name, e);
      }
    }
    return entrypoints;
  }
}
