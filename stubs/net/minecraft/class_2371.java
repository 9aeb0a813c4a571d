// Stand-in for Minecraft 1.20.1's DefaultedList (class_2371).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> list;

    private class_2371(List<E> list) {
        this.list = list;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        // Backed by a growable list, so add works here, where the game's fixed-size list throws.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    public static <E> class_2371<E> of() {
        return new class_2371<>(new ArrayList<>());
    }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { return list.set(i, e); }
    @Override public void add(int i, E e) { list.add(i, e); }
    @Override public int size() { return list.size(); }
}
