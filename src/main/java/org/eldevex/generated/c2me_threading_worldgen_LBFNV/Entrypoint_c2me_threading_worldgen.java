/*
 * Declares a Forge mod with id c2me_threading_worldgen; its constructor does nothing.
 */
package org.eldevex.generated.c2me_threading_worldgen_LBFNV;

import net.minecraftforge.fml.common.Mod;

@Mod("c2me_threading_worldgen")
public class Entrypoint_c2me_threading_worldgen {

    public Entrypoint_c2me_threading_worldgen(){}
}
