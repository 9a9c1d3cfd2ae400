/*
 * Gives read access to one section's entries as a list, the same list a clean goes through.
 */
package com.jalvaren;

import java.util.List;

/**
 * A section of the junk list, whose checked entries a clean removes.
 */
public interface JunkSection {

    List<JunkEntry> getEntries();
}
