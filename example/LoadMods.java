import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraftforge.fml.common.Mod;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Does Forge's part for the mod classes named on the command line: reads each one's @Mod id,
 * refuses it unless META-INF/mods.toml declares that id, and otherwise constructs it.
 */
public class LoadMods {
    public static void main(String[] args) throws Exception {
        for (String className : args) {
            System.out.println("loaded " + load(Class.forName(className)));
        }
    }

    static String load(Class<?> modClass) throws Exception {
        String id = modClass.getAnnotation(Mod.class).value();
        try (Reader toml = new InputStreamReader(LoadMods.class.getResourceAsStream("/META-INF/mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(toml).get("mods");
            if (mods.stream().noneMatch(mod -> id.equals(mod.get("modId")))) {
                throw new IllegalStateException("META-INF/mods.toml declares no mod with id " + id);
            }
        }
        modClass.getDeclaredConstructor().newInstance();
        return id;
    }
}
