/*
 * Caches one instance for each of the nine cells of a 3 by 3 grid, built when the class loads, and
 * hands them out by row and column so callers share instances. Two cells are equal when both row
 * and column match.
 */
package app.core;

import java.lang.reflect.Array;

public final class GridCell {
    /**
     * Indexed as [row][column]. The static block fills every slot with a cell whose fields match
     * its own indices.
     */
    public static final GridCell[][] CELLS;
    public int row;
    public int column;

    static {
        int[] dimensions = {3, 3};
        GridCell[][] gridCells = (GridCell[][]) Array.newInstance(GridCell.class, dimensions);
        CELLS = gridCells;
        for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 3; columnIndex++) {
                GridCell[] rowCells = CELLS[rowIndex];
                GridCell gridCellObj = new GridCell();
                if (rowIndex < 0 || rowIndex > 2) {
                    throw new IllegalArgumentException("mRow must be in range 0-2");
                }
                if (columnIndex < 0 || columnIndex > 2) {
                    throw new IllegalArgumentException("mColumn must be in range 0-2");
                }
                gridCellObj.row = rowIndex;
                gridCellObj.column = columnIndex;
                rowCells[columnIndex] = gridCellObj;
            }
        }
    }

    public GridCell() {
    }

    /**
     * Returns the cached instance rather than a new one, so two calls with the same arguments give
     * the same object. A row or column outside 0 to 2 throws IllegalArgumentException.
     */
    public static synchronized GridCell of(int row, int column) {
        if (row < 0 || row > 2) {
            throw new IllegalArgumentException("mRow must be in range 0-2");
        }
        if (column < 0 || column > 2) {
            throw new IllegalArgumentException("mColumn must be in range 0-2");
        }
        return CELLS[row][column];
    }

    @Override
    public final boolean equals(Object obj) {
        // A non-GridCell argument, null included, falls to Object.equals, which compares identity
        // and so returns false.
        if (!(obj instanceof GridCell)) {
            return super.equals(obj);
        }
        GridCell other = (GridCell) obj;
        return this.column == other.column && this.row == other.row;
    }

    @Override
    public final String toString() {
        // For row 1 and column 2 this builder holds "(ROW=1,COL=" before it is handed to
        // StringUtils.concatToString along with the column and ")".
        StringBuilder sb = new StringBuilder("(ROW=");
        sb.append(this.row);
        sb.append(",COL=");
        return StringUtils.concatToString(sb, this.column, ")");
    }
}
