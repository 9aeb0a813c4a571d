package net.torvomex.witcherhorse.entity;

import java.util.UUID;

import net.torvomex.witcherhorse.entity.ai.FleeCombatGoal;
import net.torvomex.witcherhorse.entity.ai.RunToOwnerGoal;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.screen.HorseCargoScreenHandler;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.torvomex.witcherhorse.util.WhistleHorseState;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1498;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_747;

/**
 * El Caballo Embrujado.
 *
 * Base: hereda de HorseEntity (montura vanilla). Añadimos:
 * - Un inventario de carga persistente guardado en el silbato asociado
 * - Goals personalizados (huida, correr hacia el dueño)
 * - Efectos según tipo (Pegaso caída lenta e impulso al saltar, Sombra visión nocturna, Spirit impacto)
 *
 * El Silbato (Item) actúa contenedor UUID del caballo.
 * El estado persistente del caballo está en el NBT del silbato.
 */
public class WitcherHorseEntity extends class_1498 {

    // Constantes NBT
    public static final String WHISTLE_TAG = "witcherhorse_active";

    // Campos de estado interno
    private UUID boundWhistleId;
    /**
     * COMMON until bindToWhistle or NBT loading replaces it. Attributes, goals and mounted effects
     * all depend on it.
     */
    private HorseWhistleType whistleType;
    private String horseName;

    // Goals registrados
    private FleeCombatGoal fleeCombatGoal;
    private RunToOwnerGoal runToOwnerGoal;

    // Cooldown para notificaciones de ataque (evitar spam)
    private int notifyAttackCooldown = 0;
    /**
     * The number of ticks before a Spirit impact can hit again. It is set to 8 after a hit.
     */
    private int impactCooldown = 0;

    /**
     * A freshly built horse is COMMON and named "Rocinante" until it is bound or loaded from NBT.
     */
    public WitcherHorseEntity(class_1299<? extends class_1498> entityType, class_1937 world) {
        super(entityType, world);
        this.whistleType = HorseWhistleType.COMMON;
        this.horseName = "Rocinante";
    }

    /**
     * The goals need the owner, so they exist only after this call. Loading from NBT does not call
     * it, which is why fleeCombatGoal is null-checked in method_5643.
     */
    public void initWitcherGoals(class_3222 owner) {
        this.fleeCombatGoal = new FleeCombatGoal(this, owner);
        this.field_6201.method_6277(1, this.fleeCombatGoal);

        // Xra no usa el goal de volver al dueño.
        if (this.whistleType != HorseWhistleType.XRA) {
            this.runToOwnerGoal = new RunToOwnerGoal(this, owner);
            this.field_6201.method_6277(2, this.runToOwnerGoal);
        }
    }

    /**
     * The type is assigned before applyTypeAttributes, so the attributes come from the new type.
     */
    public void bindToWhistle(UUID whistleId, HorseWhistleType type, String name) {
        this.boundWhistleId = whistleId;
        this.whistleType = type;
        this.horseName = name;
        this.method_47873(type.getForcedColor(this.method_37908().field_9229));
        this.method_5665(class_2561.method_43470(name));
        this.method_5880(false);
        this.method_5780(WHISTLE_TAG);
        applyTypeAttributes();
    }

    public UUID getBoundWhistleId() { return boundWhistleId; }
    public HorseWhistleType getWhistleType() { return whistleType; }
    public String getHorseName() { return horseName; }

    /**
     * Este caballo corresponde al silbato?
     */
    public boolean matchesWhistle(class_1799 stack) {
        // A whistle without an id never matches, even when this horse is unbound as well.
        UUID id = WhistleHorseState.getWhistleId(stack);
        return id != null && id.equals(this.boundWhistleId);
    }

    /**
     * Interacción: click derecho monta (comportamiento vanilla).
     *              Shift + click derecho del dueño sin silbato en mano abre inventario de carga.
     *              Con silbato en mano → interacción vanilla por defecto.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // An unowned horse has no owner UUID, so no player counts as its owner.
        boolean isOwner = this.method_6139() != null && this.method_6139().equals(player.method_5667());

        // Solo el dueño interactúa
        if (!this.method_37908().method_8608() && !isOwner) {
            if (player instanceof class_3222 sp) {
                sp.method_7353(class_2561.method_43469("msg.witcherhorse.not_your_horse", this.horseName), true);
            }
            return class_1269.field_5814;
        }

        // Si tiene silbato en mano, no abre el inventario de carga
        if (player.method_5715() && !this.method_37908().method_8608()) {
            // A whistle in either hand counts, whichever hand triggered the interaction.
            boolean isHoldingWhistle =
                    InventoryScanner.isWhistle(player.method_6047())
                    || InventoryScanner.isWhistle(player.method_6079());

            if (isHoldingWhistle) {
                // Interacción vanilla por defecto
                return super.method_5992(player, hand);
            }
        }

        // Solo el dueño abre inventario de carga con Shift sin silbato en mano
        if (player.method_5715() && !this.method_37908().method_8608() && isOwner) {
            // Only a server player can open a screen. Otherwise control falls through to the
            // vanilla mount.
            if (player instanceof class_3222 sp) {
                openCargoScreen(sp);
                return class_1269.field_5812;
            }
        }

        // Montar (acción por defecto de HorseEntity)
        return super.method_5992(player, hand);
    }

    /**
     * Abre el inventario de carga en el silbato.
     * Crea un HorseCargoInventory sobre el ItemStack del silbato y manda
     * un GUI custom como ScreenHandler.
     */
    private void openCargoScreen(class_3222 player) {
        // If the owner no longer carries the bound whistle, nothing opens, yet the caller still
        // returns field_5812.
        class_1799 whistle = InventoryScanner.findWhistleById(player, this.boundWhistleId);
        if (whistle.method_7960()) return;

        // The inventory wraps the whistle stack, so the cargo lives on the item and not on the
        // entity.
        HorseCargoInventory inv = new HorseCargoInventory(whistle, this.whistleType);
        class_2561 title = class_2561.method_43470(this.horseName);

        player.method_17355(new class_747(
                (syncId, playerInv, p) -> createCargoScreen(syncId, playerInv, inv),
                title
        ));
    }

    private class_1703 createCargoScreen(int syncId,
                                         class_1661 playerInv,
                                         HorseCargoInventory inv) {
        return HorseCargoScreenHandler.createServer(syncId, playerInv, inv);
    }

    /**
     * Cuando recibe daño, notificar al dueño (con cooldown).
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The cooldown starts only after a message is sent. While the owner is offline, every hit
        // checks again. The message goes out before super decides whether the damage applies.
        if (!this.method_37908().method_8608() && this.notifyAttackCooldown <= 0) {
            // Notificar al dueño (solo server)
            class_1309 owner = this.resolveOwner();
            if (owner instanceof class_3222 sp) {
                sp.method_7353(class_2561.method_43469("msg.witcherhorse.attacked", this.horseName), false);
                this.notifyAttackCooldown = 60;
            }
        }
        boolean result = super.method_5643(source, amount);

        // Only damage that was actually applied triggers the flee goal.
        if (result && this.fleeCombatGoal != null) {
            this.fleeCombatGoal.markHurt();
        }

        return result;
    }

    private class_1309 resolveOwner() {
        if (this.method_6139() == null || this.method_5682() == null) return null;
        // Looks the owner up among online players only. An offline owner yields null.
        return this.method_5682().method_3760().method_14602(this.method_6139());
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Tickear cooldown de notificaciones
        if (this.notifyAttackCooldown > 0) this.notifyAttackCooldown--;
        if (this.impactCooldown > 0) this.impactCooldown--;

        // Effects, impacts and water movement run only on the server.
        if (!this.method_37908().method_8608()) {
            applyMountedEffects();
            applySpiritImpact();
            applyWaterMovement();
        }
    }

    /**
     * Aplicar effects sobre el jugador montado según el tipo del caballo.
     */
    private void applyMountedEffects() {
        if (!(this.method_5642() instanceof class_3222 rider)) {
            return;
        }
        // Every 40-tick effect is reapplied each tick while ridden, so it ends about 2 seconds
        // after the rider leaves. Night vision (220 ticks) lingers about 11 seconds.
        switch (this.whistleType) {
            case PEGASO -> {
                // Caída lenta para jinete y caballo.
                rider.method_6092(new class_1293(
                        class_1294.field_5906, 40, 0, true, false, true));
                this.method_6092(new class_1293(
                        class_1294.field_5906, 40, 0, true, false, true));
            }
            // The horse gets amplifier 1 and the rider gets 0, so the horse is the faster of the
            // two.
            case SPIRIT -> {
                // Velocidad aplicada al caballo + jugador (refresh corto).
                this.method_6092(new class_1293(
                        class_1294.field_5904, 40, 1, true, false, true));
                rider.method_6092(new class_1293(
                        class_1294.field_5904, 40, 0, true, false, true));
            }
            case SOMBRA -> {
                // Visión nocturna al jugador
                rider.method_6092(new class_1293(
                        class_1294.field_5925, 220, 0, true, false, true));
                // De noche, velocidad para jinete y caballo
                if (this.method_37908().method_23886()) {
                    rider.method_6092(new class_1293(
                            class_1294.field_5904, 40, 0, true, false, true));
                    this.method_6092(new class_1293(
                            class_1294.field_5904, 40, 0, true, false, true));
                }
            }
            case HUESITOS -> {
                // Caída lenta para jinete y caballo.
                rider.method_6092(new class_1293(
                        class_1294.field_5906, 40, 0, true, false, true));
                this.method_6092(new class_1293(
                        class_1294.field_5906, 40, 0, true, false, true));
            }
            default -> { }
        }
    }

    private void applySpiritImpact() {
        if (this.whistleType != HorseWhistleType.SPIRIT || this.impactCooldown > 0) return;
        if (!(this.method_5642() instanceof class_1657)) return;
        // Below a squared speed of 0.08 (about 0.28 per tick) there is no impact.
        if (this.method_18798().method_37268() < 0.08) return;

        // The box grows by 2 horizontally and 1 vertically, and the horse and its rider are
        // excluded. Every mob inside is hit in the same tick. The cooldown starts only if at least
        // one mob was hit.
        for (class_1308 mob : this.method_37908().method_8390(
                class_1308.class,
                this.method_5829().method_1009(2.0, 1.0, 2.0),
                m -> m.method_5805() && m != this && m != this.method_5642())) {
            mob.method_5643(this.method_48923().method_48812(this), 4.0F);
            // The direction is the horse's position minus the mob's, which pushes the mob away
            // from the horse.
            mob.method_6005(0.8, this.method_23317() - mob.method_23317(), this.method_23321() - mob.method_23321());
            this.impactCooldown = 8;
        }
    }

    private void applyWaterMovement() {
        if (!this.method_5799()) return;
        if (!(this.method_5642() instanceof class_1657 rider)) return;

        class_243 look = rider.method_5828(1.0F);
        // The swim speed is always 0.6 times COMMON's base speed, whatever this horse's type is.
        double swimFactor = HorseWhistleType.COMMON.getBaseSpeed() * 0.6;
        class_243 motion = this.method_18798();
        // Vertical velocity never drops below 0.02, so a ridden horse does not sink. Horizontal
        // motion follows where the rider looks.
        this.method_18800(look.field_1352 * swimFactor, Math.max(motion.field_1351, 0.02), look.field_1350 * swimFactor);
        this.field_6007 = true;
    }

    /**
     * Aplica los atributos base según whistleType.
     * Se aplica al bindear y al leer el NBT.
     */
    private void applyTypeAttributes() {
        // Aplicar velocidad base custom
        setBaseAttr(class_5134.field_23719, this.whistleType.getBaseSpeed());

        // Aplicar jump strength
        setBaseAttr(class_5134.field_23728, this.whistleType.getBaseJumpStrength());
    }

    private void setBaseAttr(class_1320 attr, double val) {
        class_1324 inst = this.method_5996(attr);
        // An attribute the entity lacks is silently skipped.
        if (inst != null) inst.method_6192(val);
    }

    @Override
    protected void method_45343(float strength, class_243 movement) {
        super.method_45343(strength, movement);
        if (this.whistleType == HorseWhistleType.PEGASO) {
            // Lift scales with the jump strength but uses at least 0.8. For example, strength 0.5
            // adds 0.34*0.8 = 0.272 upward, while strength 1.0 adds 0.34.
            this.method_5762(0.00, 0.34 * Math.max(0.8F, strength), 0.00);
        }
    }

    /**
     * Guarda la información del caballo de vuelta en el silbato
     * y lo marca como no activo.
     */
    public void serializeInto(class_1799 whistleStack) {
        HorseCargoInventory inv = new HorseCargoInventory(whistleStack, this.whistleType);
        class_2487 horseNbt = new class_2487();
        this.method_5647(horseNbt);
        // Equipment is copied out of the full NBT first. "Items" is then removed, so the cargo is
        // not stored twice.
        inv.copyEquipmentFromEntityNbt(horseNbt);
        horseNbt.method_10551("Items");
        WhistleHorseState.setStoredHorseNbt(whistleStack, horseNbt);
        // Clearing the active id marks the horse as stored. syncToWhistle leaves the id alone.
        WhistleHorseState.setActiveHorseId(whistleStack, null);
    }

    /**
     * Sincroniza el estado actual del caballo hacia el silbato sin des-spawnearlo.
     */
    public void syncToWhistle(class_1799 whistleStack) {
        // Same as serializeInto, except the horse stays marked as active.
        HorseCargoInventory inv = new HorseCargoInventory(whistleStack, this.whistleType);
        class_2487 horseNbt = new class_2487();
        this.method_5647(horseNbt);
        inv.copyEquipmentFromEntityNbt(horseNbt);
        horseNbt.method_10551("Items");
        WhistleHorseState.setStoredHorseNbt(whistleStack, horseNbt);
    }

    /**
     * Desaparece el caballo del mundo. Si se encuentra el silbato, lo almacena en él.
     */
    public void serializeAndDiscard(class_3222 owner) {
        // The horse is discarded even when no whistle is found, and its state is then not saved
        // anywhere.
        class_1799 whistle = InventoryScanner.findWhistleById(owner, this.boundWhistleId);
        if (!whistle.method_7960()) {
            serializeInto(whistle);
        }
        this.method_31472();
    }

    // NBT save/load

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // A missing id is omitted, and method_5749 checks for its presence.
        if (boundWhistleId != null) { tag.method_25927("BoundWhistleId", boundWhistleId); }
        tag.method_10582("WitcherHorseType", whistleType.method_15434());
        tag.method_10582("WitcherHorseName", horseName);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_25928("BoundWhistleId")) {
            boundWhistleId = tag.method_25926("BoundWhistleId");
        }
        whistleType = HorseWhistleType.fromString(tag.method_10558("WitcherHorseType"));
        if (tag.method_10545("WitcherHorseName")) {
            horseName = tag.method_10558("WitcherHorseName");
        }
        // When the name key is missing, the current name is kept. A blank name leaves the custom
        // name unchanged.
        if (!horseName.isBlank()) {
            this.method_5665(class_2561.method_43470(horseName));
        }
        this.method_5780(WHISTLE_TAG);
        // The type's base speed and jump strength are reapplied over whatever base values super
        // loaded.
        applyTypeAttributes();
    }

}
