// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by a registry): the extra-transaction handle.
package me.yokeyword.fragmentation;

public interface ExtraTransaction {
}
