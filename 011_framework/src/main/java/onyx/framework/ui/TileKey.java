/*
 * Pairs a tile's size with its position as one value key, so two keys match only when both their
 * Dimension and Point are equal.
 */
package onyx.framework.ui;

import java.awt.Dimension;
import java.awt.Point;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class TileKey {

    public final Dimension size;
    public final Point point;

    TileKey(Dimension size, Point point) {
        this.size = size;
        this.point = point;
    }

    @Override
    public int hashCode() {
        // Summing the two hashes keeps equal keys hashing alike, since equals compares exactly
        // these two fields.
        return (size.hashCode() + point.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TileKey) {
            TileKey tile = (TileKey)obj;
            return (size.equals(tile.size) && point.equals(tile.point));
        }
        return false;
    }

    @Override
    public String toString() {
        return ActiveObjectDelegate$1.A_B_C_D("") + size + ActiveObjectDelegate$1.A_B_C_D("") + point + ActiveObjectDelegate$1.A_B_C_D("");
    }
}
