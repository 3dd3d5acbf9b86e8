/*
 * Checks LoadMods.load on three entry points and one local class. The first test passes only if
 * the test classpath's mods.toml declares each entry point's @Mod id and each class has a
 * no-argument constructor.
 */
import net.minecraftforge.fml.common.Mod;
import org.eldevex.generated.c2me_opts_chunk_access_pUCuF.Entrypoint_c2me_opts_chunk_access;
import org.eldevex.generated.c2me_server_utils_lWGUU.Entrypoint_c2me_server_utils;
import org.eldevex.generated.c2me_threading_worldgen_LBFNV.Entrypoint_c2me_threading_worldgen;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class LoadModsTest {
    /**
     * Being static, it has a no-argument constructor, so only its id can make load refuse it.
     */
    @Mod("not_in_mods_toml")
    public static class UndeclaredMod {}

    @Test
    public void theThreeModsLoadUnderTheirIds() throws Exception {
        assertEquals("c2me_opts_chunk_access", LoadMods.load(Entrypoint_c2me_opts_chunk_access.class));
        assertEquals("c2me_server_utils", LoadMods.load(Entrypoint_c2me_server_utils.class));
        assertEquals("c2me_threading_worldgen", LoadMods.load(Entrypoint_c2me_threading_worldgen.class));
    }

    @Test
    public void anIdThatModsTomlLacksIsRefused() {
        Exception refused = assertThrows(IllegalStateException.class, () -> LoadMods.load(UndeclaredMod.class));
        // load puts the id into its message.
        assertTrue(refused.getMessage().contains("not_in_mods_toml"));
    }
}
