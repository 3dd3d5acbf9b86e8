/*
 * Maid behavior that, when the maid holds an INVENTORY_LIST stack, uses up one and throws out a
 * WRITTEN_INVENTORY_LIST stack that records what the maid has viewed. The start check and start
 * both scan every slot of the maid's available inventory. The viewed inventory is flattened and
 * stored in a level capability under a new random UUID, and the stack's tag keeps only that UUID,
 * the author and the time. Stats and a tour trigger are applied only when the owner is a server
 * player.
 */
package studio.selsarel.maid_storage_manager.maid.behavior.view;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import org.jetbrains.annotations.NotNull;

import studio.selsarel.maid_storage_manager.Config;
import studio.selsarel.maid_storage_manager.advancement.AdvancementTypes;
import studio.selsarel.maid_storage_manager.capability.InventoryListDataProvider;
import studio.selsarel.maid_storage_manager.data.InventoryItem;
import studio.selsarel.maid_storage_manager.integration.tour_guide.tours.InventoryListTour;
import studio.selsarel.maid_storage_manager.items.WrittenInvListItem;
import studio.selsarel.maid_storage_manager.registry.ItemRegistry;
import studio.selsarel.maid_storage_manager.util.InvUtil;
import studio.selsarel.maid_storage_manager.util.MathUtil;
import studio.selsarel.maid_storage_manager.util.MemoryUtil;
import studio.selsarel.tour_guide.api.TourGuideTrigger;

public class WriteInventoryListBehavior extends Behavior<EntityMaid> {
    /**
     * An empty memory map sets no memory requirements, so only the inventory check below decides
     * whether the behavior starts.
     */
    public WriteInventoryListBehavior() {
        super(Map.of());
    }

    /**
     * Returns on the first matching slot; an inventory with no match, or no slots, gives false.
     */
    protected boolean checkExtraStartConditions(ServerLevel level, @NotNull EntityMaid maid) {
        CombinedInvWrapper inv = maid.getAvailableInv(true);
        for (int i = 0; i < inv.getSlots(); i++) {
            if (inv.getStackInSlot(i).m_150930_((Item) ItemRegistry.INVENTORY_LIST.get())) {
                return true;
            }
        }
        return false;
    }

    protected void start(@NotNull ServerLevel level, EntityMaid maid, long gameTime) {
        CombinedInvWrapper inv = maid.getAvailableInv(true);
        // Consume one blank list; if it already carried a stored list, drop that stored data
        for (int i = 0; i < inv.getSlots(); i++) {
            if (inv.getStackInSlot(i).m_150930_((Item) ItemRegistry.INVENTORY_LIST.get())) {
                ItemStack extract = inv.extractItem(i, 1, false);
                // Only an extracted stack with a "uuid" tag entry clears level data; if the
                // capability is absent, ifPresent skips the removal.
                if (extract.m_41782_() && extract.m_41783_().m_128441_("uuid")) {
                    level.getCapability(InventoryListDataProvider.INVENTORY_LIST_DATA_CAPABILITY).ifPresent(cap -> {
                        cap.remove(extract.m_41783_().m_128342_("uuid"));
                    });
                }
                // Stops after one match, so each run takes at most one item.
                break;
            }
        }

        ItemStack writtenInvList = ((Item) ItemRegistry.WRITTEN_INVENTORY_LIST.get()).m_7968_().m_255036_(1);

        // A fresh UUID for each write means every written list gets its own stored entry.
        UUID uuid = UUID.randomUUID();
        List<InventoryItem> flatten = MemoryUtil.getViewedInventory(maid).flatten();
        level.getCapability(InventoryListDataProvider.INVENTORY_LIST_DATA_CAPABILITY).ifPresent((data) -> {
            data.addWithCraftable(uuid, flatten);
        });
        CompoundTag nbt = writtenInvList.m_41784_();
        nbt.m_128362_("uuid", uuid);
        nbt.m_128359_("author", maid.m_7755_().getString());
        nbt.m_128356_("time", level.m_46468_());
        writtenInvList.m_41751_(nbt);
        if (maid.m_269323_() instanceof ServerPlayer serverPlayer) {
            // Only the item-count part is capped by invListDamageMax, so the total can reach min
            // plus max; e.g. min 2, factor 0.5, 10 items, max 8 gives 2 + min(8, 5) = 7.
            double attackDamage = Config.invListDamageMin + Math.min(Config.invListDamageMax, Config.invListDamageFactor * flatten.size());
            WrittenInvListItem item = (WrittenInvListItem) ItemRegistry.WRITTEN_INVENTORY_LIST.get();
            // The values passed are the computed targets minus the owner's current attack damage
            // and attack speed attribute values.
            item.setAttributes(writtenInvList, attackDamage - serverPlayer.m_21172_(Attributes.f_22281_), Config.invListDamageAttackSpd - serverPlayer.m_21172_(Attributes.f_22283_));
            InvUtil.throwItem(maid, writtenInvList, MathUtil.getFromToWithFriction(maid, serverPlayer.m_20182_()));
            TourGuideTrigger.trigger(serverPlayer, InventoryListTour.TRIGGER_WRITE_INV);
        } else {
            InvUtil.throwItem(maid, writtenInvList);
        }
        AdvancementTypes.triggerForMaid(maid, "storage_list");
    }


    @Override
    protected boolean m_6114_(ServerLevel level, @NotNull LivingEntity livingEntity) {
        return checkExtraStartConditions(level, (EntityMaid) livingEntity);
    }

    @Override
    protected void m_6735_(@NotNull ServerLevel level, LivingEntity livingEntity, long gameTime) {
        start(level, (EntityMaid) livingEntity, gameTime);
    }
}
