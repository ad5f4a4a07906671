/*
 * Keeps one row's sparse float coefficients as a singly linked list threaded through three
 * parallel arrays. Each slot holds a variable id, its weight and the slot of the next entry; root
 * is the head and -1 ends the chain. A new entry goes after the last node whose id is smaller, so
 * a list built only through add and put stays in ascending id order. Every traversal stops at -1
 * or after currentSize steps. Inserts and removals also update each variable's usageCount and row
 * membership, and updateFromRow combines get, remove and add to substitute another row's terms for
 * one variable.
 */
package unnamed;

import java.util.Arrays;

public class ArrayLinkedVariables implements SolverRow.Variables {
    /**
     * Magnitude below which add treats a weight, or an accumulated sum, as zero; the static block
     * at the end sets it to 0.001.
     */
    private static float EPSILON;
    /**
     * Number of live entries; it also bounds every traversal loop, alongside the -1 end marker.
     */
    int currentSize;
    /**
     * Current capacity of the three arrays: it starts at 8 and doubles each time they are
     * reallocated.
     */
    private int candidate;
    /**
     * Reset to null by remove when the removed variable is this same object.
     */
    private RowVariable candidateVariable;
    /**
     * Variable id stored in each slot; remove writes -1 into a freed slot, and that -1 is what the
     * free-slot scan in add and put looks for.
     */
    private int[] variableIndices;
    /**
     * For each slot, the slot of the next entry, or -1 at the tail.
     */
    private int[] nextIndexArray;
    private float[] variableValues;
    /**
     * Slot of the first entry, or -1 when the row is empty.
     */
    private int root;
    /**
     * While isFull is false, this is the highest slot handed out so far, and the next new entry
     * goes to lastElementIndex + 1. Once isFull, it holds the slot most recently emptied, as a
     * hint for reuse.
     */
    private int lastElementIndex;
    /**
     * Set when appending has reached the last array slot (put also sets it when currentSize
     * reaches capacity); it switches slot choice from appending to reusing freed slots.
     */
    private boolean isFull;
    private final SolverRow row;
    protected final VariableCache cache;

    /**
     * Starts with capacity 8, an empty list and lastElementIndex -1, so the first new entry lands
     * in slot 0.
     */
    ArrayLinkedVariables(SolverRow arrowRow, VariableCache cache) {
        this.currentSize = 0;
        this.candidate = 8;
        this.candidateVariable = null;
        this.variableIndices = new int[this.candidate];
        this.nextIndexArray = new int[this.candidate];
        this.variableValues = new float[this.candidate];
        this.root = -1;
        this.lastElementIndex = -1;
        this.isFull = false;
        this.row = arrowRow;
        this.cache = cache;
    }

    @Override
    public boolean contains(RowVariable variable) {
        if (this.root == -1) {
            return false;
        }
        int index = this.root;

        // Linear scan by id over at most currentSize entries.
        for (int count = 0; index != -1 && count < this.currentSize; ++count) {
            if (this.variableIndices[index] == variable.id) {
                return true;
            }

            index = this.nextIndexArray[index];
        }

        return false;
    }

    @Override
    public RowVariable getVariable(int index) {
        // Walks to list position index (0 is the root) and maps that slot's id through
        // cache.indexedVariables. A negative index or one at or past currentSize gives null.
        // Example: ids 2, 5, 9 in order, so getVariable(1) is the variable with id 5.
        int r = this.root;

        for (int i = 0; r != -1 && i < this.currentSize; ++i) {
            if (i == index) {
                return cache.indexedVariables[this.variableIndices[r]];
            }

            r = this.nextIndexArray[r];
        }

        return null;
    }

    @Override
    public void invert() {
        // Negates every weight in place, e.g. 3·x − 2·y becomes −3·x + 2·y.
        int r = this.root;

        for (int i = 0; r != -1 && i < this.currentSize; ++i) {
            float[] values = this.variableValues;
            values[r] *= -1.0F;
            r = this.nextIndexArray[r];
        }

    }

    @Override
    public final void clear() {
        // Detaches each listed variable from this row before dropping the list. The arrays are not
        // wiped; resetting root, lastElementIndex and isFull is enough for the next insert to
        // start again at slot 0.
        for (int r = this.root, i = 0; r != -1 && i < this.currentSize; ++i) {
            RowVariable variable = this.cache.indexedVariables[this.variableIndices[r]];
            if (variable != null) {
                variable.removeFromRow(this.row);
            }

            r = this.nextIndexArray[r];
        }

        this.root = -1;
        this.lastElementIndex = -1;
        this.isFull = false;
        this.currentSize = 0;
    }

    @Override
    public float updateFromRow(SolverRow arrowRow, boolean removeFromDefinition) {
        // Replaces arrowRow.variable here by the terms of arrowRow: its weight is read and
        // removed, then each term of arrowRow is added, scaled by that weight. Example: this row
        // holds 3·x and arrowRow holds 2·y + 1·z, so 6·y and 3·z are merged in. If x is absent,
        // the amount is 0, every scaled weight falls under EPSILON and nothing is added. The
        // amount is returned.
        float amount = this.get(arrowRow.variable);
        this.remove(arrowRow.variable, removeFromDefinition);
        SolverRow.Variables variables = arrowRow.variables;
        int representationVariables = variables.getSize();

        for (int i = 0; i < representationVariables; ++i) {
            RowVariable v2 = variables.getVariable(i);
            this.add(v2, variables.get(v2) * amount, removeFromDefinition);
        }

        return amount;
    }

    @Override
    public final float get(RowVariable variable) {
        // Absent variables read as 0.
        int r = this.root;

        for (int i = 0; r != -1 && i < this.currentSize; ++i) {
            if (this.variableIndices[r] == variable.id) {
                return this.variableValues[r];
            }

            r = this.nextIndexArray[r];
        }

        return 0.0F;
    }

    @Override
    public int getSize() {
        return this.currentSize;
    }

    /**
     * Accumulates weight into the entry for variable, or inserts a new entry if none exists.
     * createRow only decides whether an entry whose sum drops under EPSILON is also detached
     * through removeFromRow; usageCount and currentSize drop either way. A NaN weight fails both
     * comparisons and so is not skipped.
     */
    @Override
    public void add(RowVariable variable, float weight, boolean createRow) {
        if (!(weight > -EPSILON) || !(weight < EPSILON)) { // skip weights that are effectively zero
            // An empty list always restarts at slot 0, whatever slots earlier removals freed.
            if (this.root == -1) { // Initial filling
                this.root = 0;
                this.variableValues[this.root] = weight;
                this.variableIndices[this.root] = variable.id;
                this.nextIndexArray[this.root] = -1;
                ++variable.usageCount;
                variable.addToRow(this.row);
                ++this.currentSize;
                if (!this.isFull) {
                    ++this.lastElementIndex;
                    if (this.lastElementIndex >= this.variableIndices.length) {
                        this.isFull = true;
                        this.lastElementIndex = this.variableIndices.length - 1;
                    }
                }

            } else {
                int previous = -1;

                int r = this.root;

                // One pass both looks for an existing entry and records in previous the last node
                // with a smaller id, which is the insertion point if no match turns up.
                for (int i = 0; r != -1 && i < this.currentSize; ++i) {
                    int id = this.variableIndices[r];
                    if (id == variable.id) { // If exists, add weight
                        this.variableValues[r] += weight;
                        float value = this.variableValues[r];
                        // A sum that ends within EPSILON of zero is snapped to exactly 0 so that
                        // the unlink below runs; e.g. 0.5 + (−0.4995) = 0.0005 becomes 0.
                        if (value > -EPSILON && value < EPSILON) {
                            value = 0.0F;
                        }

                        this.variableValues[r] = value;
                        if (this.variableValues[r] == 0.0F) {
                            // Unlinks the emptied entry; in an ascending list, previous is the
                            // node just before r.
                            if (r == this.root) {
                                this.root = this.nextIndexArray[r];
                            } else {
                                this.nextIndexArray[previous] = this.nextIndexArray[r];
                            }

                            if (createRow) {
                                variable.removeFromRow(this.row);
                            }

                            // When the arrays are full, this slot is remembered as the next one to
                            // reuse.
                            if (this.isFull) {
                                this.lastElementIndex = r;
                            }

                            --variable.usageCount;
                            --this.currentSize;
                        }

                        return;
                    }

                    if (id < variable.id) {
                        previous = r;
                    }

                    r = this.nextIndexArray[r];
                }

                // Slot choice: append after lastElementIndex while not full. When full, reuse the
                // remembered slot if it is marked -1; otherwise fall through to the scan.
                int currentElementIndex = this.lastElementIndex + 1; // No matching entry found
                if (this.isFull) {
                    if (this.variableIndices[this.lastElementIndex] != -1) {
                        currentElementIndex = this.variableIndices.length;
                    } else {
                        currentElementIndex = this.lastElementIndex;
                    }
                }

                // The scan for a -1 slot runs only when there are fewer live entries than slots.
                if (currentElementIndex >= this.variableIndices.length && this.currentSize < this.variableIndices.length) {
                    int freeIndex = 0;

                    while (freeIndex < this.variableIndices.length) {
                        if (this.variableIndices[freeIndex] == -1) {
                            currentElementIndex = freeIndex;
                            break;
                        }

                        ++freeIndex;
                    }
                }

                // With no free slot, capacity doubles (8 to 16, 16 to 32) and the entry takes the
                // old length as its slot, e.g. slot 8 after growing from 8. lastElementIndex
                // becomes old length − 1, so the increment below leaves it on the new slot.
                if (currentElementIndex >= this.variableIndices.length) {
                    currentElementIndex = this.variableIndices.length;
                    this.candidate *= 2;
                    this.isFull = false;
                    this.lastElementIndex = currentElementIndex - 1;
                    this.variableValues = Arrays.copyOf(this.variableValues, this.candidate);
                    this.variableIndices = Arrays.copyOf(this.variableIndices, this.candidate);
                    this.nextIndexArray = Arrays.copyOf(this.nextIndexArray, this.candidate);
                }

                this.variableIndices[currentElementIndex] = variable.id;
                this.variableValues[currentElementIndex] = weight;
                // Links the new entry after previous, or makes it the new root when no existing id
                // is smaller.
                if (previous != -1) {
                    this.nextIndexArray[currentElementIndex] = this.nextIndexArray[previous];
                    this.nextIndexArray[previous] = currentElementIndex;
                } else {
                    this.nextIndexArray[currentElementIndex] = this.root;
                    this.root = currentElementIndex;
                }

                ++variable.usageCount;
                variable.addToRow(this.row);
                ++this.currentSize;
                if (!this.isFull) {
                    ++this.lastElementIndex;
                }

                // Marks the arrays full once appending has reached the last slot.
                if (this.lastElementIndex >= this.variableIndices.length) {
                    this.isFull = true;
                    this.lastElementIndex = this.variableIndices.length - 1;
                }

            }
        }
    }

    @Override
    public float getValueAt(int targetIndex) {
        // Works like getVariable but returns the weight at list position targetIndex, or 0 when
        // that position is out of range.
        int r = this.root;

        for (int i = 0; r != -1 && i < this.currentSize; ++i) {
            if (i == targetIndex) {
                return this.variableValues[r];
            }

            r = this.nextIndexArray[r];
        }

        return 0.0F;
    }

    @Override
    public final float remove(RowVariable variable, boolean removeFromDefinition) {
        if (this.candidateVariable == variable) {
            this.candidateVariable = null;
        }

        int r = this.root;
        if (this.root == -1) {
            return 0.0F;
        } else {
            int previous = -1;
            int i = 0;

            while (r != -1 && i < this.currentSize) {
                // Returns the removed weight, or 0 when the variable is absent; the weight stays
                // in variableValues and only the id is overwritten. removeFromDefinition only
                // gates removeFromRow, while usageCount and currentSize always drop.
                if (this.variableIndices[r] == variable.id) {
                    if (r == this.root) {
                        this.root = this.nextIndexArray[r];
                    } else {
                        this.nextIndexArray[previous] = this.nextIndexArray[r];
                    }

                    if (removeFromDefinition) {
                        variable.removeFromRow(this.row);
                    }

                    --variable.usageCount;
                    --this.currentSize;
                    // Marking the slot -1 lets the free-slot scan in add and put find it.
                    this.variableIndices[r] = -1;
                    if (this.isFull) {
                        this.lastElementIndex = r;
                    }

                    return this.variableValues[r];
                }

                previous = r;
                r = this.nextIndexArray[r];
                ++i;
            }

            return 0.0F;
        }
    }

    @Override
    public void divideByAmount(float amount) {
        // Divides every weight; with float division, an amount of 0 yields infinities or NaN
        // rather than an exception.
        int r = this.root;

        for (int i = 0; r != -1 && i < this.currentSize; ++i) {
            float[] values = this.variableValues;
            values[r] /= amount;
            r = this.nextIndexArray[r];
        }

    }

    @Override
    public final void put(RowVariable variable, float value) {
        // Sets a weight instead of accumulating it. Exactly 0 removes the entry and detaches the
        // variable from the row. An existing entry is overwritten without the EPSILON snap that
        // add applies, and a new entry takes a slot just as in add.
        if (value == 0.0F) {
            this.remove(variable, true);
        } else {
            int r;
            int previous;
            int i;
            int currentElementIndex;
            if (this.root == -1) {
                this.root = 0;
                this.variableValues[this.root] = value;
                this.variableIndices[this.root] = variable.id;
                this.nextIndexArray[this.root] = -1;
                ++variable.usageCount;
                variable.addToRow(this.row);
                ++this.currentSize;
                if (!this.isFull) {
                    ++this.lastElementIndex;
                    if (this.lastElementIndex >= this.variableIndices.length) {
                        this.isFull = true;
                        this.lastElementIndex = this.variableIndices.length - 1;
                    }
                }

            } else {
                r = this.root;
                previous = -1;

                for (i = 0; r != -1 && i < this.currentSize; ++i) {
                    currentElementIndex = this.variableIndices[r];
                    if (currentElementIndex == variable.id) {
                        this.variableValues[r] = value;
                        return;
                    }

                    if (currentElementIndex < variable.id) {
                        previous = r;
                    }

                    r = this.nextIndexArray[r];
                }

                currentElementIndex = this.lastElementIndex + 1;
                if (this.isFull) {
                    if (this.variableIndices[this.lastElementIndex] != -1) {
                        currentElementIndex = this.variableIndices.length;
                    } else {
                        currentElementIndex = this.lastElementIndex;
                    }
                }

                if (currentElementIndex >= this.variableIndices.length && this.currentSize < this.variableIndices.length) {
                    for (int freeIndex = 0; freeIndex < this.variableIndices.length; ++freeIndex) {
                        if (this.variableIndices[freeIndex] == -1) {
                            currentElementIndex = freeIndex;
                            break;
                        }
                    }
                }

                if (currentElementIndex >= this.variableIndices.length) {
                    currentElementIndex = this.variableIndices.length;
                    this.candidate *= 2;
                    this.isFull = false;
                    this.lastElementIndex = currentElementIndex - 1;
                    this.variableValues = Arrays.copyOf(this.variableValues, this.candidate);
                    this.variableIndices = Arrays.copyOf(this.variableIndices, this.candidate);
                    this.nextIndexArray = Arrays.copyOf(this.nextIndexArray, this.candidate);
                }

                this.variableIndices[currentElementIndex] = variable.id;
                this.variableValues[currentElementIndex] = value;
                if (previous == -1) {
                    this.nextIndexArray[currentElementIndex] = this.root;
                    this.root = currentElementIndex;
                } else {
                    this.nextIndexArray[currentElementIndex] = this.nextIndexArray[previous];
                    this.nextIndexArray[previous] = currentElementIndex;
                }

                ++variable.usageCount;
                variable.addToRow(this.row);
                ++this.currentSize;
                if (!this.isFull) {
                    ++this.lastElementIndex;
                }

                // Unlike add, put also marks the arrays full as soon as the live entries fill
                // every slot.
                if (this.currentSize >= this.variableIndices.length) {
                    this.isFull = true;
                }

                if (this.lastElementIndex >= this.variableIndices.length) {
                    this.isFull = true;
                    this.lastElementIndex = this.variableIndices.length - 1;
                }

            }
        }
    }

    @Override
    public String toString() {
        // Renders each entry as " -> weight : variable" in list order; an empty row gives the
        // empty string.
        int r = this.root;
        String result = "";

        for (int i = 0; r != -1 && i < this.currentSize; ++i) {
            result = result + " -> ";
            result = result + this.variableValues[r] + " : ";
            result = result + this.cache.indexedVariables[this.variableIndices[r]];
            r = this.nextIndexArray[r];
        }

        return result;
    }

    static {
        EPSILON = 0.001F;
    }
}
