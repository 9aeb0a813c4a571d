package net.torvomex.witcherhorse.screen;

import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

/**
 * Handler de pantalla para la alforja del caballo.
 *
 * Estructura de slots (índices absolutos en field_7761):
 *   0  .. rows*9-1 : slots de carga
 *   rows*9 .. rows*9+26 : inventario personal del jugador
 *   rows*9+27 .. rows*9+35 : hotbar del jugador
 */
public class HorseCargoScreenHandler extends class_1703 {

    /**
     * On the server this is the horse's real inventory. On the client it is a placeholder of
     * rows*9 slots, and the slot indices below depend on that size.
     */
    private final class_1263 cargoInventory;
    private final int rows;

    // ─── Constructor interno ───────────────────────────────────────────────

    private HorseCargoScreenHandler(
            class_3917<?> type,
            int syncId,
            class_1661 playerInv,
            class_1263 cargoInv,
            int rows) {
        // Slots are added in a fixed order: cargo, player inventory, then hotbar. method_7601
        // depends on these absolute index ranges.
        super(type, syncId);
        this.cargoInventory = cargoInv;
        this.rows = rows;

        // Notificar al inventario de carga que el jugador lo abre
        cargoInv.method_5435(playerInv.field_7546);

        // ── Slots de carga del caballo (filas de ítems) ────────────────────
        // Índices absolutos 0..rows*9-1
        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < 9; ++c) {
                // The cargo index equals the absolute slot index. Each cell is 18 px from a start
                // of x 8, y 18; for example, row 1, column 2 sits at (44, 36).
                int index = c + r * 9;
                this.method_7621(new class_1735(
                        cargoInv,
                        index,
                        8 + c * 18,
                        18 + r * 18
                ));
            }
        }

        // ── Inventario principal del jugador ───────────────────────────────
        // 13 px de separación entre la última fila de carga y el inventario
        int invTop = 18 + rows * 18 + 13;            // Y de la primera fila del jugador
        // With 3 cargo rows, invTop is 18 + 54 + 13 = 85, so the player rows sit at y 85, 103 and
        // 121.
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 9; ++c) {
                this.method_7621(new class_1735(
                        playerInv,
                        c + r * 9 + 9,               // slots del jugador 9..35
                        8 + c * 18,
                        invTop + r * 18
                ));
            }
        }

        // ── Hotbar del jugador ─────────────────────────────────────────────
        int hotbarTop = invTop + 58; // 58 = 3*18 (altura inv) + 4 (separación)
        // The hotbar is added last, so its absolute indices are rows*9+27..rows*9+35, while they
        // map to player slots 0..8.
        for (int c = 0; c < 9; ++c) {
            this.method_7621(new class_1735(
                    playerInv,
                    c,                               // slots 0..8
                    8 + c * 18,
                    hotbarTop
            ));
        }

        // Índice final: rows*9 + 27 + 9 = rows*9 + 36
    }

    // ─── Factories ─────────────────────────────────────────────────────────

    /** Servidor: con inventario real del caballo. rows derivado por número de slots. */
    public static HorseCargoScreenHandler createServer(
            int syncId,
            class_1661 playerInv,
            HorseCargoInventory cargoInv
    ) {
        // Integer division: any cargo slots beyond a multiple of 9 get no slot in the screen.
        int rows = cargoInv.getCargoSlots() / 9;
        return new HorseCargoScreenHandler(
                typeForRows(rows),
                syncId,
                playerInv,
                cargoInv,
                rows
        );
    }

    /** 2 filas — 18 slots, placeholder genérico. */
    public static HorseCargoScreenHandler createClient2Rows(int syncId, class_1661 playerInv) {
        // Each client factory must pair its type with the same row count and slot count as
        // typeForRows: here 2 rows and 18 slots, and below 27, 54 and 108.
        return new HorseCargoScreenHandler(
                WitcherHorseMod.HORSE_CARGO_2X9,
                syncId,
                playerInv,
                new class_1277(18),
                2
        );
    }

    /** 3 filas — 27 slots, placeholder genérico. */
    public static HorseCargoScreenHandler createClient3Rows(int syncId, class_1661 playerInv) {
        return new HorseCargoScreenHandler(
                WitcherHorseMod.HORSE_CARGO_3X9,
                syncId,
                playerInv,
                new class_1277(27),
                3
        );
    }

    /** 6 filas — 54 slots, placeholder genérico. */
    public static HorseCargoScreenHandler createClient6Rows(int syncId, class_1661 playerInv) {
        return new HorseCargoScreenHandler(
                WitcherHorseMod.HORSE_CARGO_6X9,
                syncId,
                playerInv,
                new class_1277(54),
                6
        );
    }

    /** 12 filas — 108 slots, placeholder genérico. */
    public static HorseCargoScreenHandler createClient12Rows(int syncId, class_1661 playerInv) {
        return new HorseCargoScreenHandler(
                WitcherHorseMod.HORSE_CARGO_12X9,
                syncId,
                playerInv,
                new class_1277(108),
                12
        );
    }

    /**
     * Any row count other than 2, 6 or 12 gets the 3-row type, but the handler keeps the rows
     * value it was given.
     */
    private static class_3917<?> typeForRows(int rows) {
        return switch (rows) {
            case 2  -> WitcherHorseMod.HORSE_CARGO_2X9;
            case 6  -> WitcherHorseMod.HORSE_CARGO_6X9;
            case 12 -> WitcherHorseMod.HORSE_CARGO_12X9;
            default -> WitcherHorseMod.HORSE_CARGO_3X9;
        };
    }

    // ─── Validación ────────────────────────────────────────────────────────

    @Override
    public boolean method_7597(class_1657 player) {
        // The screen stays usable only while the cargo inventory accepts the player. On the
        // client, the placeholder inventory gives this answer.
        return this.cargoInventory.method_5443(player);
    }

    // ─── Shift-click ───────────────────────────────────────────────────────

    /**
     * Shift-click: mueve el stack de la carga al jugador (empezando por el final)
     * o del jugador a la carga.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 out = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            // out is a copy taken before the move. Returning the empty stack reports that nothing
            // could be moved.
            out = stack.method_7972();

            int chestEnd = this.rows * 9;          // slots de carga
            // Both ends are exclusive. For 3 rows, cargo is 0..26 and the player range is 27..62
            // (playerEnd = 63).
            int playerEnd = chestEnd + 27 + 9;     // player inv + hotbar

            // Cargo to player passes true to scan the player range from its end, so the hotbar is
            // tried first. Player to cargo fills from slot 0 upward.
            if (slotIndex < chestEnd) {
                // From chest -> player slots (reverse range)
                if (!this.method_7616(stack, chestEnd, playerEnd, true)) {
                    return class_1799.field_8037;
                }
            } else {
                // From player -> chest slots [0, rows*9)
                if (!this.method_7616(stack, 0, chestEnd, false)) {
                    return class_1799.field_8037;
                }
            }

            // If the merge used up the whole stack, the slot is emptied; otherwise it is only
            // flagged as changed.
            if (stack.method_7960()) {
                slot.method_48931(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }

        return out;
    }

    // ─── Cierre ────────────────────────────────────────────────────────────

    /**
     * Al cerrar la GUI notifica el cierre al inventario de carga
     * y lo marca como modificado.
     */
    @Override
    public void method_7595(class_1657 player) {

        // The parent's close handling runs first, then the cargo inventory gets the close notice
        // and the changed flag.
        super.method_7595(player);
        this.cargoInventory.method_5432(player);
        this.cargoInventory.method_5431();
    }

    // ─── Getter ────────────────────────────────────────────────────────────

    public int getRows() {
        return this.rows;
    }
}
