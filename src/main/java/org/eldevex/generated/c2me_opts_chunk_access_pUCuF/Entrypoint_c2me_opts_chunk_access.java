/*
 * Marks an empty class as a Forge mod's entry point, with no behaviour.
 */
package org.eldevex.generated.c2me_opts_chunk_access_pUCuF;

import net.minecraftforge.fml.common.Mod;

/**
 * Forge creates this class when it loads the mod with this id.
 */
@Mod(value = "c2me_opts_chunk_access")
public class Entrypoint_c2me_opts_chunk_access {
}
