/*
 * Holds one public constant, an array of twenty package names, and has no methods, so any matching
 * against the list happens in the code that reads it.
 */
package catalog;

/** Packages that count as games even when the Applications app does not mark them so. */
public final class KnownPackages {
    /**
     * Each entry is a full package name in its exact letter case, as in the mixed-case one near
     * the end; final fixes only the array reference, not its elements.
     */
    public static final String[] GAME_PACKAGE_NAMES = {
            "com.king.candycrushsaga",
            "com.king.candycrushsodasaga",
            "com.supercell.clashofclans",
            "com.supercell.clashroyale",
            "com.supercell.brawlstars",
            "com.supercell.hayday",
            "com.rovio.angrybirds",
            "com.kiloo.subwaysurf",
            "com.imangi.templerun2",
            "com.mojang.minecraftpe",
            "com.roblox.client",
            "com.innersloth.spacemafia",
            "com.outfit7.mytalkingtomfree",
            "com.halfbrick.fruitninjafree",
            "com.zeptolab.ctr.ads",
            "com.gameloft.android.ANMP.GloftA9HM",
            "com.ea.game.pvzfree_row",
            "com.miniclip.eightballpool",
            "com.nianticlabs.pokemongo",
            "com.dts.freefireth"
    };
}
